package unnamed;

/** A category of preset images: its cover image, its name and how many images it holds. */
public class PresetImage {
    public String imageUrl;
    public String category;
    public int imageCount;
}
