package unnamed;

import android.graphics.Bitmap;

/** Holds a background bitmap of the collage view until the view is torn down. */
public class BitmapHolder {
    public Bitmap bitmap;

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
