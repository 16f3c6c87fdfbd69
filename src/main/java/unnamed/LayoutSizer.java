package unnamed;

/**
 * Fits an image's aspect ratio inside a view: the largest width x height of the image's shape that
 * the view holds. Ready once all four sizes are known (above zero).
 */
public class LayoutSizer {
    private int width;
    private int height;
    private boolean ready;

    public void measure(int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        ready = imageWidth > 0 && imageHeight > 0 && viewWidth > 0 && viewHeight > 0;
        if (ready) {
            float scale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
            width = Math.max(1, Math.round(imageWidth * scale));
            height = Math.max(1, Math.round(imageHeight * scale));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
