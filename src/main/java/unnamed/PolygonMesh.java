/*
 * Splits a set of closed point contours into MeshShape segments and lets the selected shape be
 * dragged while it stays a margin away from its neighbouring points. rebuildShapes turns every
 * edge into a shape and joins edges of later contours into shapes that accept them. It then
 * computes per-point weights from other shapes' slopes and merges shapes whose slopes match and
 * that share a point. Shapes refer to contour points through a Point whose x is the contour index
 * and y the point index, so contours holds the positions that moveSelected edits and
 * syncPointsToShapes copies back into the shapes.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

public class PolygonMesh {
    public final boolean closed;
    public final float height;
    /**
     * Each inner list is one contour whose last point joins back to its first.
     */
    public ArrayList<ArrayList<PointF>> contours;
    /**
     * Minimum distance, in contour coordinate units, that clampX and clampY keep between the
     * selected shape and its limit neighbours.
     */
    public float margin;
    public ArrayList<MeshShape> shapes;
    public final float width;
    /**
     * Index into shapes of the shape being dragged; it starts at -1, so clampX, clampY and
     * moveSelected need it set to an existing shape first.
     */
    public int selectedIndex;

    public PolygonMesh(ArrayList<ArrayList<PointF>> contours, float width, float height, boolean closed) {
        this.shapes = new ArrayList<>();
        this.margin = 175.0f;
        this.selectedIndex = -1;
        this.contours = new ArrayList<>();
        this.contours = contours;
        this.width = width;
        this.height = height;
        this.closed = closed;
    }

    /**
     * B is read before it is removed, and the removal shifts every later index down by one,
     * including A when A is greater than B.
     */
    public final void mergeShape(int indexA, int indexB) {
        this.shapes.get(indexA).merge(this.shapes.get(indexB));
        this.shapes.remove(indexB);
    }

    /**
     * Appends one weight per point index, in pointIndices order, so moveSelected can pair
     * weights.get(i) with pointIndices.get(i).
     */
    public final void computeShapeWeights() {
        for (int i = 0; i < this.shapes.size(); i++) {
            MeshShape shape = this.shapes.get(i);
            for (int j = 0; j < shape.pointIndices.size(); j++) {
                float weight = findWeight(i, shape.pointIndices.get(j));
                shape.weights.add(Float.valueOf(weight));
            }
        }
    }

    /**
     * Uses the distances to the neighbour points at positiveXLimitIndex and negativeXLimitIndex. A
     * positive move may reach the first distance minus margin, and a negative move the second;
     * anything larger is cut to that limit. With distance 300 and margin 175, 100 passes through
     * and 200 becomes 125. NaN fails every test and returns 0.
     */
    public final float clampX(float miniDx) {
        MeshShape selectedShape = this.shapes.get(this.selectedIndex);
        Point topLeftContourLeftPoint = selectedShape.neighborIndices.get(selectedShape.positiveXLimitIndex);
        Point bottomRightContourLeftPoint = selectedShape.neighborIndices.get(selectedShape.negativeXLimitIndex);
        PointF topLeftCornerL = this.contours.get(topLeftContourLeftPoint.x).get(topLeftContourLeftPoint.y);
        PointF bottomRightCornerL = this.contours.get(bottomRightContourLeftPoint.x).get(bottomRightContourLeftPoint.y);
        float topLeftXL = selectedShape.distanceTo(topLeftCornerL);
        float bottomRightXL = selectedShape.distanceTo(bottomRightCornerL);

        float adjustedMiniX = 0.0f;
        if (miniDx >= 0.0f && miniDx < topLeftXL - this.margin) {
            adjustedMiniX = miniDx;
        } else {
            if (miniDx < 0.0f && (-miniDx) < bottomRightXL - this.margin) {
                adjustedMiniX = miniDx;
            } else {
                if (miniDx >= 0.0f) {
                    adjustedMiniX = topLeftXL - this.margin;
                } else if (miniDx < 0.0f) {
                    adjustedMiniX = (-bottomRightXL) + this.margin;
                }
            }
        }
        return adjustedMiniX;
    }

    /**
     * Same rule as clampX on the vertical axis, using positiveYLimitIndex and negativeYLimitIndex;
     * with a second-side distance of 250, -100 becomes -75.
     */
    public final float clampY(float miniDy) {
        MeshShape selectedShape = this.shapes.get(this.selectedIndex);
        Point topLeftContourTopPoint = selectedShape.neighborIndices.get(selectedShape.positiveYLimitIndex);
        Point bottomRightContourBottomPoint = selectedShape.neighborIndices.get(selectedShape.negativeYLimitIndex);
        PointF topLeftCornerL = this.contours.get(topLeftContourTopPoint.x).get(topLeftContourTopPoint.y);
        PointF bottomRightCornerL = this.contours.get(bottomRightContourBottomPoint.x).get(bottomRightContourBottomPoint.y);
        float topRightYL = selectedShape.distanceTo(topLeftCornerL);
        float bottomLeftYL = selectedShape.distanceTo(bottomRightCornerL);

        float adjustedMiniY = 0.0f;
        if (miniDy >= 0.0f && miniDy < topRightYL - this.margin) {
            adjustedMiniY = miniDy;
        } else {
            if (miniDy < 0.0f && (-miniDy) < bottomLeftYL - this.margin) {
                adjustedMiniY = miniDy;
            } else {
                if (miniDy >= 0.0f) {
                    adjustedMiniY = topRightYL - this.margin;
                } else if (miniDy < 0.0f) {
                    adjustedMiniY = (-bottomLeftYL) + this.margin;
                }
            }
        }
        return adjustedMiniY;
    }

    /**
     * Throws away all shapes and rebuilds them from contours, so an earlier selectedIndex now
     * refers to the new list.
     */
    public void rebuildShapes() {
        if (this.shapes == null) {
            this.shapes = new ArrayList<>();
        } else {
            this.shapes.clear();
        }

        for (int contourIndex = 0; contourIndex < this.contours.size(); contourIndex++) {
            for (int polyPointIndex = 0; polyPointIndex < this.contours.get(contourIndex).size(); polyPointIndex++) {
                // Indices wrap around the contour: with four points and index 3, the edge runs
                // from point 3 to point 0, with neighbours at point 2 before it and point 1 after
                // its end.
                int minusIndex = polyPointIndex - 1;
                int plusPlusIndex = polyPointIndex + 2;
                if (minusIndex < 0) {
                    minusIndex = this.contours.get(contourIndex).size() - 1;
                }
                if (plusPlusIndex == this.contours.get(contourIndex).size()) {
                    plusPlusIndex = 0;
                }
                if (plusPlusIndex == this.contours.get(contourIndex).size() + 1) {
                    plusPlusIndex = 1;
                }
                PointF k1 = this.contours.get(contourIndex).get(minusIndex);
                PointF k2 = this.contours.get(contourIndex).get(plusPlusIndex);
                int plusIndex = polyPointIndex + 1;
                if (plusIndex > this.contours.get(contourIndex).size() - 1) {
                    plusIndex = 0;
                }
                PointF p1 = this.contours.get(contourIndex).get(polyPointIndex);
                PointF p2 = this.contours.get(contourIndex).get(plusIndex);
                Point indexPolyPoint1 = new Point(contourIndex, polyPointIndex);
                Point indexPolyPoint2 = new Point(contourIndex, plusIndex);
                Point indexPolyK1 = new Point(contourIndex, minusIndex);
                Point indexPolyK2 = new Point(contourIndex, plusPlusIndex);

                // Edges of the first contour never join an existing shape; each one starts its
                // own.
                if (contourIndex != 0) {
                    // Add the segment to the first shape that accepts it, otherwise start a new shape
                    boolean wasAdded = false;
                    for (int shapeIndex = 0; shapeIndex < this.shapes.size(); shapeIndex++) {
                        if (this.shapes.get(shapeIndex).containsSegment(p1, p2)) {
                            this.shapes.get(shapeIndex).addSegment(p1, p2, indexPolyPoint1, indexPolyPoint2);
                            // Offsets run from each edge end to the contour point beyond it, and
                            // neighborIndices keeps those neighbours in the same pair order as the
                            // edge's points, which moveSelected relies on when it rebuilds
                            // offsets.
                            this.shapes.get(shapeIndex).neighborOffsets.add(new PointF(-p1.x + k1.x, -p1.y + k1.y));
                            this.shapes.get(shapeIndex).neighborOffsets.add(new PointF(-p2.x + k2.x, -p2.y + k2.y));
                            this.shapes.get(shapeIndex).neighborIndices.add(indexPolyK1);
                            this.shapes.get(shapeIndex).neighborIndices.add(indexPolyK2);
                            wasAdded = true;
                            break;
                        }
                    }
                    if (!wasAdded) {
                        MeshShape shape = new MeshShape(p1, p2, indexPolyPoint1, indexPolyPoint2);
                        shape.neighborOffsets.add(new PointF(-p1.x + k1.x, -p1.y + k1.y));
                        shape.neighborOffsets.add(new PointF(-p2.x + k2.x, -p2.y + k2.y));
                        shape.neighborIndices.add(indexPolyK1);
                        shape.neighborIndices.add(indexPolyK2);
                        this.shapes.add(shape);
                    }
                } else {
                    MeshShape shape = new MeshShape(p1, p2, indexPolyPoint1, indexPolyPoint2);
                    shape.neighborOffsets.add(new PointF(-p1.x + k1.x, -p1.y + k1.y));
                    shape.neighborOffsets.add(new PointF(-p2.x + k2.x, -p2.y + k2.y));
                    shape.neighborIndices.add(indexPolyK1);
                    shape.neighborIndices.add(indexPolyK2);

                    this.shapes.add(shape);
                }
            }
        }

        // Weights come from the shapes as first built, before merging changes the list that
        // findWeight searches.
        computeShapeWeights();

        resolveOverlaps();

        for (int shapeIndex = 0; shapeIndex < this.shapes.size(); shapeIndex++) {
            this.shapes.get(shapeIndex).setSize(this.width, this.height);
            this.shapes.get(shapeIndex).update();
            // Shapes at odd positions in the final list are marked alternate, so the marking
            // shifts whenever merging changes positions.
            this.shapes.get(shapeIndex).setAlternate(shapeIndex % 2 == 1);
        }
    }

    /**
     * Returns the slope of the first other shape that uses the same contour point, or 0 when no
     * other shape shares it.
     */
    public final float findWeight(int currentIndex, Point pointL) {
        for (int shapeIndex = 0; shapeIndex < this.shapes.size(); shapeIndex++) {
            if (shapeIndex != currentIndex) {
                MeshShape shape = this.shapes.get(shapeIndex);
                for (int shapePointIndex = 0; shapePointIndex < shape.pointIndices.size(); shapePointIndex++) {
                    if (shape.pointIndices.get(shapePointIndex).x == pointL.x && shape.pointIndices.get(shapePointIndex).y == pointL.y) {
                        return shape.slope;
                    }
                }
            }
        }
        return 0;
    }

    public final void resolveOverlaps() {
        mergeOverlaps();

    }

    /**
     * Finds two different shapes whose slopes match and that share a point within 0.001 on both
     * axes, merges the second into the first, then rescans from the start through resolveOverlaps,
     * because the merge invalidates the loop indices. It stops once a full scan finds no pair; the
     * recursion depth equals the number of merges.
     */
    public final void mergeOverlaps() {
        for (int shapeIndex = 0; shapeIndex < this.shapes.size(); shapeIndex++) {
            for (int mergeIndex = 0; mergeIndex < this.shapes.size(); mergeIndex++) {
                if ((shapeIndex == mergeIndex) || !this.shapes.get(shapeIndex).matchesSlope(this.shapes.get(mergeIndex).slope)) {
                    continue;
                }
                for (int shapeLineIndex = 0; shapeLineIndex < this.shapes.get(shapeIndex).points.size(); shapeLineIndex++) {
                    for (int mergeIndexLineIndex = 0; mergeIndexLineIndex < this.shapes.get(mergeIndex).points.size(); mergeIndexLineIndex++) {
                        PointF l1 = this.shapes.get(shapeIndex).points.get(shapeLineIndex);
                        PointF l2 = this.shapes.get(mergeIndex).points.get(mergeIndexLineIndex);
                        if (Math.abs(l1.x - l2.x) < 0.001f && Math.abs(l1.y - l2.y) < 0.001f) {
                            mergeShape(shapeIndex, mergeIndex);
                            resolveOverlaps();
                            return;
                        }
                    }
                }
            }
        }
    }


    /**
     * Steep shapes, with a slope beyond ±1, follow the clamped horizontal drag, and flatter shapes
     * follow the vertical one. Each point also shifts on the other axis, using its weight as a
     * dy/dx ratio: weight 2 with dx 10 adds 20 to y, and weight 0.5 with dy 10 adds 20 to x. A
     * weight of 0 leaves the other axis unchanged, and moves of 0.001 or less are ignored.
     */
    public void moveSelected(float dx, float dy) {
        if (this.shapes == null || this.shapes.get(this.selectedIndex) == null || this.shapes.get(this.selectedIndex).pointIndices == null) {
            return;
        }
        for (int pointIndex = 0; pointIndex < this.shapes.get(this.selectedIndex).pointIndices.size(); pointIndex++) {
            Point point = this.shapes.get(this.selectedIndex).pointIndices.get(pointIndex);

            boolean chainShapePermitted = false;
            if ((this.shapes.get(this.selectedIndex).slope > 1.0f) || (this.shapes.get(this.selectedIndex).slope < -1.0f)) {
                chainShapePermitted = true;
            }

            float adjustedDX = clampX(dx);
            float adjustedDY = clampY(dy);
            if ((chainShapePermitted) && (Math.abs(adjustedDX) > 0.001f)) {
                float weight = this.shapes.get(this.selectedIndex).weights.get(pointIndex);
                this.contours.get(point.x).get(point.y).x += adjustedDX;
                if (!Float.isInfinite(weight)) {
                    this.contours.get(point.x).get(point.y).y += adjustedDX * weight;
                }

                // Each contour point moves, but the shape itself is offset only once, using the
                // first point's weight.
                if (pointIndex == 0) {
                    this.shapes.get(this.selectedIndex).offsetX(adjustedDX);
                    if (!Float.isInfinite(weight)) {
                        this.shapes.get(this.selectedIndex).offsetY(adjustedDX * weight);
                    }
                }

            } else if (!chainShapePermitted && (Math.abs(adjustedDY) > 0.001f)) {
                float weight = this.shapes.get(this.selectedIndex).weights.get(pointIndex);

                this.contours.get(point.x).get(point.y).y += adjustedDY;
                if (Math.abs(weight) > 0.001f) {
                    this.contours.get(point.x).get(point.y).x += adjustedDY / weight;
                }

                if (pointIndex == 0) {
                    this.shapes.get(this.selectedIndex).offsetY(adjustedDY);
                    if (Math.abs(weight) > 0.001f) {
                        this.shapes.get(this.selectedIndex).offsetX(adjustedDY / weight);
                    }
                }
            }
        }

        // Offsets are rebuilt for every shape, because moved contour points can also be other
        // shapes' neighbours; neighborIndices is read in pairs that match points at the same
        // positions.
        for (int shapeIndex = 0; shapeIndex < this.shapes.size(); shapeIndex++) {
            //Rebuild shape
            MeshShape shape = this.shapes.get(shapeIndex);
            shape.neighborOffsets.clear();
            for (int polyShapePointIndex = 0; polyShapePointIndex < shape.neighborIndices.size(); polyShapePointIndex += 2) {
                PointF k1 = this.contours.get(shape.neighborIndices.get(polyShapePointIndex).x).get(shape.neighborIndices.get(polyShapePointIndex).y);
                PointF k2 = this.contours.get(shape.neighborIndices.get(polyShapePointIndex + 1).x).get(shape.neighborIndices.get(polyShapePointIndex + 1).y);
                PointF p1 = shape.points.get(polyShapePointIndex);
                PointF p2 = shape.points.get(polyShapePointIndex + 1);
                shape.neighborOffsets.add(new PointF(-p1.x + k1.x, -p1.y + k1.y));
                shape.neighborOffsets.add(new PointF(-p2.x + k2.x, -p2.y + k2.y));
            }

            this.shapes.get(shapeIndex).update();
            this.shapes.get(shapeIndex).setAlternate(shapeIndex % 2 == 1);
        }
    }

    /**
     * Copies the current contour coordinates into each shape's points through pointIndices, then
     * resets the shape's line from its first two points, so each shape needs at least two.
     */
    public void syncPointsToShapes() {
        for (int shapeIndex = 0; shapeIndex < this.shapes.size(); shapeIndex++) {
            MeshShape shape = this.shapes.get(shapeIndex);
            for (int i = 0; i < shape.pointIndices.size(); i++) {
                Point indexPolyPoint = shape.pointIndices.get(i);
                PointF p1 = this.contours.get(indexPolyPoint.x).get(indexPolyPoint.y);
                shape.points.get(i).set(p1.x, p1.y);
            }
            shape.setLine(shape.points.get(0), shape.points.get(1));
        }
    }

}
