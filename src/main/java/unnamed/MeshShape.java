package unnamed;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A straight border of a collage mesh: the collinear segments of the cells that meet along it,
 * as point pairs with their (contour, point) indices. Dragging its handle moves the border.
 * Borders lying on the frame edge are hidden.
 */
public class MeshShape {
    public final ArrayList<PointF> points = new ArrayList<>();
    public final ArrayList<Point> pointIndices = new ArrayList<>();
    /** Per point, the contour point before or after its segment, i.e. the far corner. */
    public final ArrayList<Point> neighborIndices = new ArrayList<>();
    /** Per point, the vector from the point to its neighbour. */
    public final ArrayList<PointF> neighborOffsets = new ArrayList<>();
    /** Per point, the slope of the other border through it, along which the point slides. */
    public final ArrayList<Float> weights = new ArrayList<>();
    public float slope;
    public int positiveXLimitIndex;
    public int negativeXLimitIndex;
    public int positiveYLimitIndex;
    public int negativeYLimitIndex;
    public boolean hidden;
    public final PointF center = new PointF();
    /** The slope the handle icon is turned by. */
    public float angle;
    public boolean alternate;
    public float width;
    public float height;

    public MeshShape(PointF p1, PointF p2, Point index1, Point index2) {
        addSegment(p1, p2, index1, index2);
        slope = slopeOf(p1, p2);
    }

    public static float slopeOf(PointF p1, PointF p2) {
        return (p2.y - p1.y) / (p2.x - p1.x);
    }

    public void addSegment(PointF p1, PointF p2, Point index1, Point index2) {
        points.add(new PointF(p1.x, p1.y));
        points.add(new PointF(p2.x, p2.y));
        pointIndices.add(index1);
        pointIndices.add(index2);
    }

    public void merge(MeshShape other) {
        points.addAll(other.points);
        pointIndices.addAll(other.pointIndices);
        neighborIndices.addAll(other.neighborIndices);
        neighborOffsets.addAll(other.neighborOffsets);
        weights.addAll(other.weights);
    }

    /** True when one of the segments has the same two ends, in either order. */
    public boolean containsSegment(PointF p1, PointF p2) {
        for (int i = 0; i + 1 < points.size(); i += 2) {
            if ((near(points.get(i), p1) && near(points.get(i + 1), p2)) || (near(points.get(i), p2) && near(points.get(i + 1), p1))) {
                return true;
            }
        }
        return false;
    }

    public static boolean near(PointF a, PointF b) {
        return Math.abs(a.x - b.x) < 0.001f && Math.abs(a.y - b.y) < 0.001f;
    }

    public boolean matchesSlope(float other) {
        if (Float.isInfinite(slope) || Float.isInfinite(other)) {
            return Float.isInfinite(slope) && Float.isInfinite(other);
        }
        return Math.abs(slope - other) < 0.001f;
    }

    /** Distance from the border's line to a point. */
    public float distanceTo(PointF p) {
        PointF a = points.get(0);
        PointF b = points.get(1);
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float len = (float) Math.hypot(dx, dy);
        if (len == 0.0f) {
            return (float) Math.hypot(p.x - a.x, p.y - a.y);
        }
        return Math.abs(dx * (p.y - a.y) - dy * (p.x - a.x)) / len;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setAlternate(boolean alternate) {
        this.alternate = alternate;
    }

    public void offsetX(float dx) {
        center.x += dx;
    }

    public void offsetY(float dy) {
        center.y += dy;
    }

    public void setLine(PointF p1, PointF p2) {
        slope = slopeOf(p1, p2);
        update();
    }

    /**
     * Puts the handle in the middle of the border's extent, hides it when the whole border lies
     * on one frame edge, and picks the nearest far corner on each side as the drag limits.
     */
    public void update() {
        angle = slope;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        boolean left = true, right = true, top = true, bottom = true;
        for (PointF p : points) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
            left &= Math.abs(p.x) < 1.0f;
            right &= Math.abs(p.x - width) < 1.0f;
            top &= Math.abs(p.y) < 1.0f;
            bottom &= Math.abs(p.y - height) < 1.0f;
        }
        center.set((minX + maxX) / 2.0f, (minY + maxY) / 2.0f);
        hidden = left || right || top || bottom;
        float px = Float.MAX_VALUE, nx = Float.MAX_VALUE, py = Float.MAX_VALUE, ny = Float.MAX_VALUE;
        for (int i = 0; i < neighborOffsets.size(); i++) {
            PointF o = neighborOffsets.get(i);
            if (o.x > 0 && o.x < px) { px = o.x; positiveXLimitIndex = i; }
            if (o.x < 0 && -o.x < nx) { nx = -o.x; negativeXLimitIndex = i; }
            if (o.y > 0 && o.y < py) { py = o.y; positiveYLimitIndex = i; }
            if (o.y < 0 && -o.y < ny) { ny = -o.y; negativeYLimitIndex = i; }
        }
    }

    public boolean isHit(float x, float y, float radius) {
        return Math.hypot(x - center.x, y - center.y) <= radius;
    }
}
