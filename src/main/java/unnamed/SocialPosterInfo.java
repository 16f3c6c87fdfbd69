package unnamed;

import java.io.Serializable;

/** The size of a poster design; width > height opens the landscape editor. */
public class SocialPosterInfo implements Serializable {
    public float width, height;

    public SocialPosterInfo(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
