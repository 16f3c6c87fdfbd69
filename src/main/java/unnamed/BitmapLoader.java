/*
 * Declares how a Source is turned into an Android Bitmap; each implementation supplies the
 * decoding.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoader {
  Bitmap load(Source source);
}
