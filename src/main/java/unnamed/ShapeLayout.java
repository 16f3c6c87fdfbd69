package unnamed;

/** The cells of one layout as built for the collage view; a cell is null when its photo failed. */
public class ShapeLayout {
    public final CollageShape[] shapes;
    public boolean layoutType = true;
    public int specialIndex = -1;

    public ShapeLayout(CollageShape[] shapes) {
        this.shapes = shapes;
    }

    public void setSpecialIndex(int index) {
        specialIndex = index;
    }

    public int getSpecialIndex() {
        return specialIndex;
    }
}
