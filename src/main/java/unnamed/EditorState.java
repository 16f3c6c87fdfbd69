package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * The image the editor screens share: the committed image, whether one is loaded, and its size.
 * The editor hub sets it; the adjustment, border and crop screens read it and write their result
 * back. The old image is never recycled here: the first one is the caller's own bitmap.
 */
public class EditorState {
    public static Bitmap currentImage;
    public static boolean imageLoaded;
    public static int imageWidth;
    public static int imageHeight;
    /** Options for decoding the original again on reset; null decodes with the defaults. */
    public static BitmapFactory.Options decodeOptions;
    public static int undoCount;
    public static int redoCount;

    public static void setImage(boolean loaded, Bitmap image) {
        imageLoaded = loaded;
        currentImage = image;
    }

    /**
     * The sizes a design of width x height pixels is offered at: its own size, then three-quarter,
     * half and quarter size, keeping the aspect ratio and dropping any that round to nothing.
     */
    public static ArrayList<Point> getPrintSizes(int height, int width) {
        ArrayList<Point> sizes = new ArrayList<>();
        for (int quarters = 4; quarters >= 1; quarters--) {
            if (width * quarters / 4 > 0 && height * quarters / 4 > 0) {
                sizes.add(new Point(width * quarters / 4, height * quarters / 4));
            }
        }
        return sizes;
    }
}
