package unnamed;

/** Sizes of the collage view's drawing layer. */
public final class LayerConstants {
    /** How far the shape layer reaches past the left and right canvas edges, in pixels. */
    public static final float LAYER_MARGIN = 200.0f;

    private LayerConstants() {
    }
}
