/*
 * Maps a name to files/<image dir>/<name>.png under the app's private storage and writes a bitmap
 * there as PNG. A failed write removes the file and returns null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.valteno.universalmarketingmockup3d.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps sticker bitmaps as files/<R.string.image>/<name>.png, the path the poster editor later
 * lists and deletes.
 */
public class BitmapStore {
    private final Context context;

    private BitmapStore(Context context) {
        // Keeps only the application context, so a store never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static BitmapStore getInstance(Context context) {
        // A new, stateless store on each call; instances share nothing but the files themselves.
        return new BitmapStore(context);
    }

    public File file(String name) {
        return new File(new File(context.getFilesDir(), context.getString(R.string.image)), name + ".png");
    }

    public File save(String name, Bitmap bitmap) {
        File file = file(name);
        // Creates the folder on the first save.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect; a false return is
            // treated like an I/O error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Could not write " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes any partial file so a failed save leaves nothing behind; callers must handle
            // the null return.
            file.delete();
            return null;
        }
        return file;
    }
}
