/*
 * Pairs a Bitmap with an int index; both fields are public and mutable.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapEntry {
    public Bitmap bitmap;
    public int index;

    public BitmapEntry(Bitmap bitmap, int index) {
        this.bitmap = bitmap;
        this.index = index;
    }
}
