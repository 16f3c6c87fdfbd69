package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a bitmap once it is ready, e.g. a captured border preview or a processed picture.
 */
public interface BitmapCallback {
    void onCaptured(Bitmap bitmap);
}
