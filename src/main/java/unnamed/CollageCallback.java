package unnamed;

/** Told by the collage editor when a collage has been built and shown. */
public interface CollageCallback {
    void onLoaded();
}
