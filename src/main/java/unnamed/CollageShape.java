/*
 * Models one collage cell from its layout polygon and places a photo in it. The constructor scales
 * the polygon into the frame, then restorePoints derives the unpadded outline, the padded and
 * effect-shaped clip path, its region and the optional mask, and fit places the photo with matrix.
 * The padding, path-effect and mask-flip setters rebuild this geometry, so cellBounds, bounds and
 * mask stay in step with points. Touch and button handlers change matrix, and hit tests go through
 * the photo's mapped corners or the inverse matrix. drawShape draws a free scrapbook photo with
 * frame and handles, while drawShapeWithLayer draws a grid cell clipped to path and mask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;

import com.valteno.universalmarketingmockup3d.print.model.CollageInfoModel;

/**
 * One photo cell of a collage: a polygon (shared with the layout's mesh, in the scaled frame)
 * drawn at the frame offset, with the photo placed by matrix, clipped to the polygon after padding
 * and corner rounding, and optionally to a mask shape.
 */
public class CollageShape {
    /**
     * Maps photo pixels into view coordinates; fit sets it and the rotate, scale, translate and
     * button methods compose onto it with post-operations.
     */
    public final Matrix matrix = new Matrix();
    /** Bounds of the drawn (padded) cell, in view coordinates. */
    public final RectF bounds = new RectF();
    /** Bounds of the cell before padding, which the photo is fitted to. */
    public final RectF cellBounds = new RectF();
    /**
     * Area covered by the padded path, clipped to bounds rounded outward to whole pixels.
     */
    public final Region region = new Region();
    /**
     * The polygon in frame space, without the view offset; polygon adds offsetX and offsetY when
     * it builds a path.
     */
    public PointF[] points;
    public final int svgIndex;
    public final int shapeMode;
    public final boolean scrapBook;
    public final boolean mirrored;
    public final float offsetX;
    public final float offsetY;
    public final int viewWidth;
    public Bitmap bitmap;
    public NinePatchDrawable borderDrawable;
    public float padding;
    public boolean maskFlipH;
    public boolean maskFlipV;
    /**
     * Unpadded polygon in view coordinates, used for cellBounds and for clearing the layer under
     * an overlapping cell.
     */
    public final Path outline = new Path();
    /**
     * Padded polygon after effectPaint's path effect; this is the clip the grid photo is drawn
     * through.
     */
    public final Path path = new Path();
    /**
     * Built by buildMask when svgIndex is not negative, otherwise null, in which case only path
     * clips the photo.
     */
    public Path mask;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * CLEAR transfer mode erases whatever lies under the shape it draws instead of painting
     * colour.
     */
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke for the selection outline and handle rings in scrapbook mode.
     */
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fixes shapeMode at 1 and takes svgIndex directly, ignoring the filter's own index.
     */
    public CollageShape(PointF[] path, Bitmap bitmap, CellFilter filter, int offsetX, int offsetY, boolean scrapBook, int index, boolean locked,
                        Bitmap defaultBitmap, Bitmap fallbackBitmap, int viewWidth, boolean mirrored, int svgIndex, int width, int height,
                        int cellIndex, CollageInfoModel info) {
        this(path, bitmap, offsetX, offsetY, scrapBook, defaultBitmap, viewWidth, 1, mirrored, svgIndex, width, height);
    }

    /**
     * Takes svgIndex from the filter, or -1 when there is none, so no mask is built.
     */
    public CollageShape(PointF[] path, Bitmap bitmap, CellFilter filter, int offsetX, int offsetY, boolean scrapBook, int index, boolean locked,
                        Bitmap defaultBitmap, Bitmap fallbackBitmap, int viewWidth, int shapeMode, boolean mirrored, int width, int height,
                        int cellIndex, CollageInfoModel info) {
        this(path, bitmap, offsetX, offsetY, scrapBook, defaultBitmap, viewWidth, shapeMode, mirrored, filter == null ? -1 : filter.svgIndex, width, height);
    }

    /**
     * The layout's frame-unit points are scaled in place to the frame area the offsets leave, so
     * the mesh built from them works in the same space.
     */
    private CollageShape(PointF[] points, Bitmap bitmap, int offsetX, int offsetY, boolean scrapBook, Bitmap defaultBitmap, int viewWidth,
                         int shapeMode, boolean mirrored, int svgIndex, int width, int height) {
        // A missing photo falls back to defaultBitmap; fit still returns early if both are null.
        this.bitmap = bitmap != null ? bitmap : defaultBitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scrapBook = scrapBook;
        this.viewWidth = viewWidth;
        this.shapeMode = shapeMode;
        this.mirrored = mirrored;
        this.svgIndex = svgIndex;
        // Shrinks points so the offset margins fit on both sides, e.g. width 1000 and offsetX 50
        // give sx = 900 / 1000 = 0.9; a non-positive size leaves that axis unscaled.
        float sx = width > 0 ? (width - 2.0f * offsetX) / width : 1.0f;
        float sy = height > 0 ? (height - 2.0f * offsetY) / height : 1.0f;
        for (PointF p : points) {
            p.set(p.x * sx, p.y * sy);
        }
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        framePaint.setStyle(Paint.Style.STROKE);
        // Frame stroke scales with the view, e.g. 1080 px wide gives 4.5 px.
        framePaint.setStrokeWidth(viewWidth / 240.0f);
        // Geometry must exist before fit, because fit reads cellBounds.
        restorePoints(points);
        fit();
    }

    /** Re-reads the polygon (after a border drag) and rebuilds outline, padding, region and mask. */
    public void restorePoints(PointF[] points) {
        this.points = points;
        outline.reset();
        // Inset 0 gives the plain polygon, whose bounds are the cell the photo is fitted to.
        polygon(points, 0.0f, outline);
        outline.computeBounds(cellBounds, true);
        Path inset = new Path();
        polygon(points, padding, inset);
        path.reset();
        // getFillPath applies the path effect, such as corner rounding, to the inset polygon; with
        // no effect set the inset polygon passes through unchanged.
        effectPaint.getFillPath(inset, path);
        path.computeBounds(bounds, true);
        Rect clip = new Rect();
        bounds.roundOut(clip);
        // Region.setPath needs a clip region; the rounded-out bounds cover the whole path.
        region.setPath(path, new Region(clip));
        // Runs last because the mask is sized from bounds, which was just recomputed.
        buildMask();
    }

    /** Adds the polygon inset by d along each edge's inward normal, offset into view coordinates. */
    public final void polygon(PointF[] pts, float d, Path out) {
        int n = pts.length;
        float area = 0.0f;
        // Shoelace sum of twice the signed area, whose sign gives the winding direction.
        for (int i = 0; i < n; i++) {
            PointF a = pts[i], b = pts[(i + 1) % n];
            area += a.x * b.y - b.x * a.y;
        }
        // normal returns the left normal of each edge; flipping it for the other winding keeps
        // positive d pointing inward either way.
        float side = area > 0 ? 1.0f : -1.0f;
        for (int i = 0; i < n; i++) {
            PointF a = pts[(i + n - 1) % n], v = pts[i], b = pts[(i + 1) % n];
            // n1 offsets the incoming edge a→v and n2 the outgoing edge v→b, each by d.
            float[] n1 = normal(a, v, side * d), n2 = normal(v, b, side * d);
            float d1x = v.x - a.x, d1y = v.y - a.y, d2x = b.x - v.x, d2y = b.y - v.y;
            float px = a.x + n1[0], py = a.y + n1[1], qx = v.x + n2[0], qy = v.y + n2[1];
            float cross = d1x * d2y - d1y * d2x;
            // Fallback for parallel edges, where the two offset lines never cross: just shift the
            // vertex along n1.
            float x = v.x + n1[0], y = v.y + n1[1];
            if (Math.abs(cross) > 1e-4f) {
                // Solves p + t·d1 = q + s·d2 for the corner of the two offset lines. For a 100×100
                // square inset by 10, vertex (0,0) gets the offset lines x = 10 and y = 10,
                // meeting at (10,10).
                float t = ((qx - px) * d2y - (qy - py) * d2x) / cross;
                x = px + t * d1x;
                y = py + t * d1y;
            }
            if (i == 0) {
                out.moveTo(offsetX + x, offsetY + y);
            } else {
                out.lineTo(offsetX + x, offsetY + y);
            }
        }
        out.close();
    }

    /**
     * Left perpendicular of a→b scaled to length d; a zero-length edge gives no offset instead of
     * dividing by zero.
     */
    private static float[] normal(PointF a, PointF b, float d) {
        float dx = b.x - a.x, dy = b.y - a.y;
        float len = (float) Math.hypot(dx, dy);
        return len == 0.0f ? new float[]{0.0f, 0.0f} : new float[]{-dy / len * d, dx / len * d};
    }

    /** Mask shapes: circle, heart, star, diamond, hexagon, picked by svgIndex, fitted into the cell. */
    public final void buildMask() {
        if (svgIndex < 0) {
            mask = null;
            return;
        }
        // Radius is half the shorter side of the padded bounds, so the shape fits the cell and is
        // centred on it.
        float r = Math.min(bounds.width(), bounds.height()) / 2.0f;
        float cx = bounds.centerX(), cy = bounds.centerY();
        mask = new Path();
        // Indices repeat every five; 0 and any remainder not listed draw the circle.
        switch (svgIndex % 5) {
            case 1:
                mask.moveTo(cx, cy + r);
                // Heart: two mirrored cubic curves run from the bottom point at cy + r up to the
                // notch at cy - 0.45r.
                mask.cubicTo(cx - 1.6f * r, cy - 0.1f * r, cx - 0.6f * r, cy - 1.3f * r, cx, cy - 0.45f * r);
                mask.cubicTo(cx + 0.6f * r, cy - 1.3f * r, cx + 1.6f * r, cy - 0.1f * r, cx, cy + r);
                break;
            case 2:
                star(cx, cy, r, r * 0.45f, 5);
                break;
            case 3:
                // Two tips with equal inner and outer radius give four vertices at 90° steps: a
                // diamond.
                star(cx, cy, r, r, 2);
                break;
            case 4:
                // Three tips with equal radii give six vertices at 60° steps: a hexagon.
                star(cx, cy, r, r, 3);
                break;
            default:
                mask.addCircle(cx, cy, r, Path.Direction.CW);
                break;
        }
        // Mirrors the mask about the cell centre, so a flip keeps it in place.
        Matrix flip = new Matrix();
        flip.setScale(maskFlipH ? -1.0f : 1.0f, maskFlipV ? -1.0f : 1.0f, cx, cy);
        mask.transform(flip);
    }

    private void star(float cx, float cy, float outer, float inner, int tips) {
        for (int i = 0; i < tips * 2; i++) {
            // Vertices are spaced by π / tips and start at −π/2, the top in y-down view
            // coordinates, alternating outer and inner radii.
            double a = Math.PI * i / tips - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(a)), y = cy + (float) (r * Math.sin(a));
            if (i == 0) {
                mask.moveTo(x, y);
            } else {
                mask.lineTo(x, y);
            }
        }
        mask.close();
    }

    /** Centre-crops the photo into the cell (scrapbook: fits it inside). */
    public final void fit() {
        if (bitmap == null) {
            return;
        }
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // Scrapbook uses the smaller ratio so the whole photo shows; a grid cell uses the larger
        // so the photo covers it. A 600×600 photo in a 300×200 cell scales by max(0.5, 0.333) =
        // 0.5 to 300×300, and the 50 px over at the top and bottom falls outside path.
        float s = scrapBook ? Math.min(cellBounds.width() / bw, cellBounds.height() / bh)
                : Math.max(cellBounds.width() / bw, cellBounds.height() / bh);
        matrix.setScale(s, s);
        // Centres the scaled photo on the cell's centre.
        matrix.postTranslate(cellBounds.centerX() - bw * s / 2.0f, cellBounds.centerY() - bh * s / 2.0f);
    }

    public void updateMatrix() {
        fit();
    }

    public void release() {
        bitmap = null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap, boolean refit) {
        this.bitmap = bitmap;
        if (refit) {
            fit();
        }
    }

    public void setPathEffect(PathEffect effect) {
        effectPaint.setPathEffect(effect);
        restorePoints(points);
    }

    public void applyPadding(float padding, int viewWidth, int viewHeight) {
        this.padding = padding;
        restorePoints(points);
    }

    public void setHorizontalFlip(boolean flip) {
        maskFlipH = flip;
        buildMask();
    }

    public void setVerticalFlip(boolean flip) {
        maskFlipV = flip;
        buildMask();
    }

    public void setBorderDrawable(NinePatchDrawable drawable) {
        borderDrawable = drawable;
    }

    /** Corners of the placed photo: top-left, top-right, bottom-right, bottom-left. */
    public final float[] getCorners() {
        // Without a photo every corner maps from the origin.
        float w = bitmap == null ? 0 : bitmap.getWidth(), h = bitmap == null ? 0 : bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    public float[] getCenter() {
        float[] c = getCorners();
        // Midpoint of the top-left and bottom-right corners, which stays the centre under rotation
        // or skew because the matrix maps the photo to a parallelogram.
        return new float[]{(c[0] + c[4]) / 2.0f, (c[1] + c[5]) / 2.0f};
    }

    private float handleRadius() {
        // Hit radius of a handle, e.g. 54 px on a 1080 px view; the handle rings are drawn at half
        // this radius.
        return viewWidth / 20.0f;
    }

    public boolean isInRotateArea(float x, float y) {
        float[] c = getCorners();
        // The rotate handle sits on the bottom-right corner of the placed photo.
        return Math.hypot(x - c[4], y - c[5]) <= handleRadius();
    }

    public boolean isInScaleArea(float x, float y) {
        float[] c = getCorners();
        // The scale handle sits on the top-right corner.
        return Math.hypot(x - c[2], y - c[3]) <= handleRadius();
    }

    public boolean containsPoint(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, e.g. one scaled to zero, counts as a miss.
        if (bitmap == null || !matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The touch is mapped back into photo pixels and tested against the photo rectangle, which
        // handles any rotation.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    public float getMinDimension() {
        return Math.min(cellBounds.width(), cellBounds.height());
    }

    public void getRotationValues(float[] values) {
        matrix.getValues(values);
    }

    /** Restores a stored photo matrix (rotation, zoom and position); other text is ignored. */
    public void applyRotation(String values) {
        // Expects the nine values in Matrix.getValues order, comma-separated; any other count
        // leaves matrix as it is.
        String[] parts = values.split(",");
        if (parts.length == 9) {
            float[] v = new float[9];
            for (int i = 0; i < 9; i++) {
                v[i] = Float.parseFloat(parts[i].trim());
            }
            matrix.setValues(v);
        }
    }

    private float[] pivot() {
        // Scrapbook photos turn about their own centre, grid photos about the centre of the padded
        // cell.
        return scrapBook ? getCenter() : new float[]{bounds.centerX(), bounds.centerY()};
    }

    public void rotateBy(float degrees) {
        float[] c = pivot();
        matrix.postRotate(degrees, c[0], c[1]);
    }

    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // Length of the mapped x unit vector, which ignores rotation and mirroring: rotated 90° at
        // scale 2, MSCALE_X is 0 and MSKEW_Y is 2, giving 2.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public void scaleBy(float sx, float sy) {
        float[] c = getCenter();
        matrix.postScale(sx, sy, c[0], c[1]);
    }

    public void scaleAround(float sx, float sy, float px, float py) {
        matrix.postScale(sx, sy, px, py);
    }

    public void translateBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /**
     * The cell buttons: 1 re-fit, 2/3 rotate right/left by 90, 4/5 flip horizontally/vertically,
     * 6/7 rotate by -5/+5 degrees, 8/9 zoom in/out by 10 %, 10-13 move left/right/up/down by a
     * twentieth of the cell. Returns the mode, or -1 for an unknown one.
     */
    public int applyScaleMode(int mode) {
        float[] c = pivot();
        // Move step is a twentieth of the cell, e.g. 20 px for a 400 px wide cell.
        float stepX = cellBounds.width() / 20.0f, stepY = cellBounds.height() / 20.0f;
        switch (mode) {
            case 1: fit(); break;
            case 2: matrix.postRotate(90.0f, c[0], c[1]); break;
            case 3: matrix.postRotate(-90.0f, c[0], c[1]); break;
            // A negative scale about the pivot mirrors the photo in place.
            case 4: matrix.postScale(-1.0f, 1.0f, c[0], c[1]); break;
            case 5: matrix.postScale(1.0f, -1.0f, c[0], c[1]); break;
            case 6: matrix.postRotate(-5.0f, c[0], c[1]); break;
            case 7: matrix.postRotate(5.0f, c[0], c[1]); break;
            case 8: matrix.postScale(1.1f, 1.1f, c[0], c[1]); break;
            case 9: matrix.postScale(1 / 1.1f, 1 / 1.1f, c[0], c[1]); break;
            case 10: matrix.postTranslate(-stepX, 0.0f); break;
            case 11: matrix.postTranslate(stepX, 0.0f); break;
            case 12: matrix.postTranslate(0.0f, -stepY); break;
            case 13: matrix.postTranslate(0.0f, stepY); break;
            default: return -1;
        }
        return mode;
    }

    /** Scrapbook drawing: the free photo with its frame, and when selected its outline and handles. */
    public void drawShape(Canvas canvas, int width, int height, boolean selected, boolean snapped) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        float[] c = getCorners();
        if (borderDrawable != null) {
            RectF r = new RectF();
            // The frame covers the axis-aligned bounds of the mapped photo, so on a rotated photo
            // it is larger than the photo itself.
            matrix.mapRect(r, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            Rect frame = new Rect();
            r.roundOut(frame);
            borderDrawable.setBounds(frame);
            borderDrawable.draw(canvas);
        }
        if (selected) {
            // Green shows that the current position has snapped.
            framePaint.setColor(snapped ? Color.GREEN : Color.BLUE);
            Path p = new Path();
            p.moveTo(c[0], c[1]);
            p.lineTo(c[2], c[3]);
            p.lineTo(c[4], c[5]);
            p.lineTo(c[6], c[7]);
            p.close();
            canvas.drawPath(p, framePaint);
            // Rotate handle at the bottom-right corner and scale handle at the top-right, matching
            // isInRotateArea and isInScaleArea.
            canvas.drawCircle(c[4], c[5], handleRadius() / 2.0f, framePaint);
            canvas.drawCircle(c[2], c[3], handleRadius() / 2.0f, framePaint);
        }
    }

    /**
     * Grid drawing into the view's layer: the photo clipped to the padded, rounded cell and its
     * mask. An overlapping cell (special) first clears its unpadded outline in the layer, so the
     * padding shows as a gap to the cell beneath.
     */
    public void drawShapeWithLayer(Canvas canvas, int width, int height, int layerId, boolean special, boolean selected, boolean single,
                                   int cropLeft, int panelWidth) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Clearing the whole unpadded outline and then drawing only inside the padded path leaves
        // the padding ring transparent down through the layer.
        if (special && layerId != 0 && padding > 0) {
            canvas.drawPath(outline, clearPaint);
        }
        // save and restore limit both clips to this photo, so later cells draw unclipped.
        canvas.save();
        canvas.clipPath(path);
        if (mask != null) {
            canvas.clipPath(mask);
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
