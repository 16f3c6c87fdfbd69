package unnamed;

/** Gives a cell of a layout a mask shape; svgIndex picks the mask in CollageShape. */
public class CellFilter {
    public final int cellIndex;
    public final int svgIndex;

    public CellFilter(int cellIndex, int svgIndex) {
        this.cellIndex = cellIndex;
        this.svgIndex = svgIndex;
    }
}
