/*
 * Resolves a URI to a file path: a file URI gives its path directly, and any other URI is looked
 * up in the content resolver's DATA column.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Turns a file or MediaStore URI into a file path; null when the provider has none. */
public class UriPathResolver {
    public final Context context;

    public UriPathResolver(Context context) {
        this.context = context;
    }

    public String resolvePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor is closed automatically. A null cursor, an empty result, or a
        // RuntimeException from the provider all lead to the null return below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
