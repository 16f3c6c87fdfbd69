package unnamed;

/** The answer of an image details request: whether it succeeded, and a message. */
public interface ImageDetailsCallback {
    void onImageResponse(Boolean response, String message);
}
