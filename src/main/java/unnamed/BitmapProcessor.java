/*
 * Declares one operation that processes a bitmap for a request and reports through a callback.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    public void process(Bitmap picture, BitmapRequest request, BitmapCallback callback);
}
