package unnamed;

/** Result of the eyedropper (PickColorImageActivity): the colour picked (0 on cancel) and the caller's tag. */
public interface ColorPickListener {
    void onColorPicked(int color, String tag, int unused);
}
