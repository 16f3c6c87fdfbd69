package unnamed;

import java.io.Serializable;

/** A product image for one side of a printed product ("front", "left", "right_logo", ...). */
public class ImageDetails implements Serializable {
    public String side;
    public String imageUrl;

    public ImageDetails(String side, String imageUrl) {
        this.side = side;
        this.imageUrl = imageUrl;
    }
}
