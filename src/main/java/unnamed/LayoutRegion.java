package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One collage layout: a polygon per cell, in frame units. layoutType false means the shared
 * borders cannot be dragged. The special index names a cell that overlaps the others.
 */
public class LayoutRegion {
    public final List<PointF[]> paths;
    public final ArrayList<CellFilter> filters = new ArrayList<>();
    public boolean layoutType = true;
    public boolean mirrored;
    public int specialIndex = -1;

    public LayoutRegion(List<PointF[]> paths) {
        this.paths = paths;
    }

    public boolean getFlag() {
        return mirrored;
    }

    public void setSpecialIndex(int index) {
        specialIndex = index;
    }

    public int getSpecialIndex() {
        return specialIndex;
    }

    /** The mask filter of a cell, or null. If several name the cell, the last wins. */
    public CellFilter getFilter(int cellIndex) {
        CellFilter found = null;
        for (CellFilter filter : filters) {
            if (filter.cellIndex == cellIndex) {
                found = filter;
            }
        }
        return found;
    }
}
