package unnamed;

import java.util.ArrayList;

/**
 * A table of collage layouts for one photo count, each a LayoutRegion of cell polygons sized to
 * the frame it was built for. Tables exist for 2 photos (CollageLayouts) and 3 (TilePathSet).
 */
public abstract class GlyphBase {
    /** Thumbnail size of the static tables the layout strip draws. */
    public static final int THUMB_SIZE = 100;
    /** Thumbnail tables indexed by photo count - 1; null where no table exists. */
    public static final GlyphBase[] layouts = {null, new CollageLayouts(THUMB_SIZE, THUMB_SIZE), new TilePathSet(THUMB_SIZE, THUMB_SIZE)};
    public ArrayList<LayoutRegion> collageLayoutList;

    /**
     * Builds the table for count photos in a width by height frame; null when there is none.
     * Scrapbook mode has no table of its own.
     */
    public static GlyphBase create(int count, int width, int height, boolean scrapBook) {
        if (count == 2) {
            return new CollageLayouts(width, height);
        }
        if (count == 3) {
            return new TilePathSet(width, height);
        }
        return null;
    }
}
