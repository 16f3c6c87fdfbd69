/*
 * Builds a PolygonMesh from the cell outlines of a GlyphBase layout on a 1000 x 1000 frame, drags
 * a seam, and checks that neighbouring cells move together and that the margin limits the drag.
 * After each move, syncPointsToShapes pushes the mesh's points back, and restorePoints is called
 * on the shapes before their bounds and region are read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class PolygonMeshTest {

    /** The seam of the two-halves layout drags both cells and stops at the margin. */
    @Test
    public void seamDragMovesBothCellsAndClamps() {
        CollageShape[] shapes = new CollageShape[2];
        // Layout 0 of the two-photo table holds two cells side by side.
        PolygonMesh mesh = mesh(0, shapes);
        mesh.margin = 100;
        int visible = 0;
        // The loop counts the mesh shapes that are not hidden and selects the last one; exactly
        // one is expected, the seam, centred at x = 500.
        for (int i = 0; i < mesh.shapes.size(); i++) {
            if (!mesh.shapes.get(i).hidden) {
                visible++;
                mesh.selectedIndex = i;
            }
        }
        assertEquals(1, visible);
        assertEquals(500, mesh.shapes.get(mesh.selectedIndex).center.x, 0.01);
        // A drag of (100, 40) moves the seam to x = 600 in both cells, while the top edge stays at
        // 0.
        mesh.moveSelected(100, 40);
        mesh.syncPointsToShapes();
        for (CollageShape shape : shapes) {
            shape.restorePoints(shape.points);
        }
        assertEquals(600, shapes[0].bounds.right, 0.5);
        assertEquals(600, shapes[1].bounds.left, 0.5);
        assertEquals(0, shapes[0].bounds.top, 0.5);
        // A further 900 would put the seam at 1500, but it stops at 1000 - margin 100 = 900; the
        // region then contains x = 950 but not x = 850.
        mesh.moveSelected(900, 0);
        mesh.syncPointsToShapes();
        shapes[1].restorePoints(shapes[1].points);
        assertEquals(900, shapes[1].bounds.left, 0.5);
        assertTrue(shapes[1].region.contains(950, 500));
        assertFalse(shapes[1].region.contains(850, 500));
    }

    /** A shallow seam whose corner meets a flat edge moves up and down, and its corner stays on the side. */
    @Test
    public void shallowSeamDragKeepsTheCornerOnTheFrame() {
        CollageShape[] shapes = new CollageShape[3];
        PolygonMesh mesh = mesh(26, shapes);
        mesh.margin = 10;
        mesh.selectedIndex = 1;
        // With margin 10 and shape 1 selected, a downward drag of 50 leaves cell 0 spanning the
        // full width, 0 to 1000.
        mesh.moveSelected(0, 50);
        mesh.syncPointsToShapes();
        shapes[0].restorePoints(shapes[0].points);
        assertEquals(1000, shapes[0].bounds.right, 0.5);
        assertEquals(0, shapes[0].bounds.left, 0.5);
    }

    /** A mesh over the cells of layout `layout` of the table for as many photos as shapes holds. */
    private static PolygonMesh mesh(int layout, CollageShape[] shapes) {
        // The table is built for as many photos as the array has slots, on a 1000 x 1000 frame;
        // the layout index picks one of its arrangements.
        GlyphBase table = GlyphBase.create(shapes.length, 1000, 1000, false);
        LayoutRegion region = table.collageLayoutList.get(layout);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ArrayList<ArrayList<PointF>> contours = new ArrayList<>();
        for (int i = 0; i < shapes.length; i++) {
            // Each array slot is filled here, so callers read the created shapes through the array
            // they passed in.
            shapes[i] = new CollageShape(region.paths.get(i), photo, null, 0, 0, false, i, false, null, null, 1000, 1, false, 1000, 1000, i, null);
            ArrayList<PointF> contour = new ArrayList<>();
            // Each contour is a new list holding the shape's own PointF objects, not copies of
            // them.
            for (PointF p : shapes[i].points) {
                contour.add(p);
            }
            contours.add(contour);
        }
        PolygonMesh mesh = new PolygonMesh(contours, 1000, 1000, true);
        // Called before returning, so callers see mesh.shapes already populated.
        mesh.rebuildShapes();
        return mesh;
    }
}
