package unnamed;

import com.valteno.universalmarketingmockup3d.AppController;

/** Paths the app derives from its own context. */
public class ResourceStrings {
    /** Where SQLiteOpenHelper keeps the database of this name. */
    public static String getDatabasePath(String name) {
        return AppController.getInstance().getDatabasePath(name).getPath();
    }
}
