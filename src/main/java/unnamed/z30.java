package unnamed;

/** Result of the eyedropper (PickColorImageActivity): the colour picked (0 on cancel) and the caller's tag. */
public interface z30 {
    void a(int color, String tag, int unused);
}
