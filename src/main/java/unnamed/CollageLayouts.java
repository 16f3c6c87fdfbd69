/*
 * Builds a fixed catalogue of two-polygon collage layouts scaled to the given width and height and
 * appends them in a fixed order to the inherited collageLayoutList. Every vertex is a fraction of
 * width or height, so with width 1000 and height 800 the point (0.5f·width, 0.3f·height) becomes
 * (500, 240). The first seven layouts, and five more in the middle, split the frame into two
 * neighbouring pieces along straight or zigzag seams. The rest pair a full-frame rectangle with an
 * inset shape, or place two overlapping rectangles. Insertion order is each layout's list index,
 * so reordering blocks shifts every later index.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;

public class CollageLayouts extends GlyphBase {
	public CollageLayouts(int width, int height) {
		collageLayoutList = new ArrayList<>();
		// The int dimensions become float coordinates: left and top are 0, right is the full width
		// and bottom is the full height, while halfX and halfY mark the centre lines.
		float right = width * 1;
		float bottom = height * 1;
		float top = 0.0f * height;
		float left = width * 0.0f;
		float halfY = height * 0.5f;
		float halfX = width * 0.5f;

		// Layout 0 is two rectangles meeting at x = halfX, with the left piece first; width 1000
		// puts the seam at 500. A fresh list is made for each layout, so no two regions share a
		// list object.
		ArrayList<PointF[]> paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(halfX, bottom),
			new PointF(halfX, top),
			new PointF(left, top)
		});
		paths.add(new PointF[] {
			new PointF(halfX, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(halfX, bottom)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		// Layout 1 has a horizontal seam at halfY: the first polygon covers y from halfY to height
		// and the second covers y from 0 to halfY.
		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, halfY),
			new PointF(right, halfY),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(left, halfY),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, halfY)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// Layout 2 moves the seam to a third of the height, so with height 900 the first piece
		// spans y 300 to 900 and the second spans 0 to 300.
		float third = height * 0.33333334f;
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, third),
			new PointF(right, third),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(left, third),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, third)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		// Layout 3 has a zigzag seam of seven points stepping x by a sixth of the width while y
		// alternates between 0.5833 and 0.41667 of the height; for height 1200 that is about 700
		// and 500.
		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, height * 0.5833f),
			new PointF(width * 0.1667f, height * 0.41667f),
			new PointF(width * 0.333f, height * 0.5833f),
			new PointF(width * 0.5f, height * 0.41667f),
			new PointF(width * 0.6667f, height * 0.5833f),
			new PointF(width * 0.8333f, height * 0.41667f),
			new PointF(width * 1, height * 0.5833f),
			new PointF(width * 1, height * 1)
		});
		// The second polygon walks the same zigzag points in reverse, so the two pieces share the
		// seam exactly with no gap or overlap.
		paths.add(new PointF[] {
			new PointF(width * 0, height * 0.5833f),
			new PointF(width * 0, height * 0),
			new PointF(width * 1, height * 0),
			new PointF(width * 1, height * 0.5833f),
			new PointF(width * 0.8333f, height * 0.41667f),
			new PointF(width * 0.6667f, height * 0.5833f),
			new PointF(width * 0.5f, height * 0.41667f),
			new PointF(width * 0.333f, height * 0.5833f),
			new PointF(width * 0.1667f, height * 0.41667f)
		});
		LayoutRegion region = new LayoutRegion(paths);
		// Only the two zigzag layouts set mirrored to true.
		region.layoutType = false;
		region.mirrored = true;
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		// Layout 4 has a slanted seam from (0, halfY) on the left edge to (width, third) on the
		// right; height 900 gives y 450 falling to 300.
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, halfY),
			new PointF(right, third),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(left, halfY),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, third)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// Layout 5 puts a horizontal seam at two thirds of the height: the first piece spans y
		// from two thirds to the full height and the second spans the rest.
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, 0.6666667f * height),
			new PointF(right, 0.6666667f * height),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(left, 0.6666667f * height),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, 0.6666667f * height)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// Layout 6 slants the seam the other way from layout 4, running from (0, third) to (width,
		// two thirds of the height).
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, third),
			new PointF(right, 0.6666667f * height),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(left, third),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, 0.6666667f * height)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// In layout 7 the first polygon covers the whole frame and the second is a rectangle inset
		// from 0.55 to 0.88 of each side, so it lies on top of the first instead of sharing a
		// seam.
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {

			new PointF(width * 0.55f, height * 0.55f),
			new PointF(width * 0.55f, height * 0.88f),
			new PointF(width * 0.88f, height * 0.88f),
			new PointF(width * 0.88f, height * 0.55f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		// setSpecialIndex(1) is called on every layout whose second polygon sits inside or
		// overlaps the first, and on no seam-split layout.
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		// Layouts 8 and 9 share one inset rectangle, x 0.4 to 0.88 and y 0.45 to 0.93, and differ
		// only in the CellFilter arguments.
		paths.add(new PointF[] {
			new PointF(width * 0.4f, height * 0.45f),
			new PointF(width * 0.4f, height * 0.93f),
			new PointF(width * 0.88f, height * 0.93f),
			new PointF(width * 0.88f, height * 0.45f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(1, 1));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.4f, height * 0.45f),
			new PointF(width * 0.4f, height * 0.93f),
			new PointF(width * 0.88f, height * 0.93f),
			new PointF(width * 0.88f, height * 0.45f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		// This is the same geometry as layout 8; a second filter argument of 0 instead of 1 is the
		// only change.
		region.filters.add(new CellFilter(1, 0));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);



		// Layout 10 has a vertical seam at a third of the width; width 1200 puts it at 400 and
		// leaves the second piece twice as wide.
		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(width * 0.33333334f, top),
			new PointF(width * 0.33333334f, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.33333334f, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(width * 0.33333334f, bottom)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// Layout 11 has a slanted seam from (width/3, 0) to (2·width/3, height), and both polygons
		// list those same two seam points.
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(width * 0.33333334f, top),
			new PointF(width * 0.6666667f, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.33333334f, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(width * 0.6666667f, bottom)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// Layout 12 has a vertical seam at two thirds of the width.
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(width * 0.6666667f, top),
			new PointF(width * 0.6666667f, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.6666667f, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(width * 0.6666667f, bottom)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// Layout 13 reverses layout 11's slant, running from (2·width/3, 0) to (width/3, height).
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(width * 0.6666667f, top),
			new PointF(width * 0.33333334f, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.6666667f, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(width * 0.33333334f, bottom)
		});
		collageLayoutList.add(new LayoutRegion(paths));

		paths = new ArrayList<>();
		// Layout 14 turns layout 3's zigzag vertical, with x alternating between 0.5833 and
		// 0.41667 of the width every sixth of the height; the first polygon holds the right-hand
		// piece.
		paths.add(new PointF[] {
			new PointF(right, top),
			new PointF(width * 0.5833f, top),
			new PointF(width * 0.41667f, height * 0.1667f),
			new PointF(width * 0.5833f, height * 0.333f),
			new PointF(width * 0.41667f, height * 0.5f),
			new PointF(width * 0.5833f, height * 0.6667f),
			new PointF(width * 0.41667f, height * 0.8333f),
			new PointF(width * 0.5833f, height * 1),
			new PointF(width * 1, height * 1)
		});
		// The left-hand piece traces the same zigzag in reverse order, so the seam points match
		// one for one.
		paths.add(new PointF[] {
			new PointF(width * 0.5833f, height * 0),
			new PointF(width * 0, height * 0),
			new PointF(width * 0, height * 1),
			new PointF(width * 0.5833f, height * 1),
			new PointF(width * 0.41667f, height * 0.8333f),
			new PointF(width * 0.5833f, height * 0.6667f),
			new PointF(width * 0.41667f, height * 0.5f),
			new PointF(width * 0.5833f, height * 0.333f),
			new PointF(width * 0.41667f, height * 0.1667f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.mirrored = true;
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		// Layout 15 is a full frame with a six-vertex inset spanning x 0.25 to 0.75 and y 0.2 to
		// 0.8, whose left and right edges are vertical.
		paths.add(new PointF[] {
			new PointF(width * 0.25f, height * 0.35f),
			new PointF(width * 0.5f, height * 0.2f),
			new PointF(width * 0.75f, height * 0.35f),
			new PointF(width * 0.75f, height * 0.65f),
			new PointF(width * 0.5f, height * 0.8f),
			new PointF(width * 0.25f, height * 0.65f)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.setSpecialIndex(1);
		collageLayoutList.add(region);


		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		// Layout 16 has a four-vertex inset with its corners a quarter of each side away from the
		// centre (halfX, halfY), forming a diamond.
		paths.add(new PointF[] {
			new PointF(width * 0.5f, height * 0.25f),
			new PointF(width * 0.75f, height * 0.5f),
			new PointF(width * 0.5f, height * 0.75f),
			new PointF(width * 0.25f, height * 0.5f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		// Layout 17 has a five-vertex inset with a horizontal edge at 0.2619 of the height and its
		// single largest-y vertex at (halfX, 0.7942 of the height).
		paths.add(new PointF[] {
			new PointF(width * 0.32738096f, height * 0.26190478f),
			new PointF(width * 0.67261904f, height * 0.26190478f),
			new PointF(width * 0.7797619f, height * 0.5909864f),
			new PointF(width * 0.5f, height * 0.7942177f),
			new PointF(width * 0.22023809f, height * 0.5909864f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.setSpecialIndex(1);
		collageLayoutList.add(region);



		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		// Layout 18 has a three-vertex inset with its base along y = 0.2 of the height and its
		// apex at (halfX, 0.8 of the height); layout 23 flips it.
		paths.add(new PointF[] {
			new PointF(width * 0.5f, height * 0.8f),
			new PointF(width * 0.846f, height * 0.2f),
			new PointF(width * 0.154f, height * 0.2f)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		// Layouts 19 to 22, 24 and 25 use centred inset rectangles with margins of 0.13, 0.23 or
		// 0.17 of each side, and are told apart by margin and by the CellFilter's second argument.
		paths.add(new PointF[] {
			new PointF(width * 0.13f, height * 0.13f),
			new PointF(width * 0.13f, height * 0.87f),
			new PointF(width * 0.87f, height * 0.87f),
			new PointF(width * 0.87f, height * 0.13f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(1, 0));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.23f, height * 0.23f),
			new PointF(width * 0.23f, height * 0.77f),
			new PointF(width * 0.77f, height * 0.77f),
			new PointF(width * 0.77f, height * 0.23f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(1, 1));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.17f, height * 0.17f),
			new PointF(width * 0.17f, height * 0.83f),
			new PointF(width * 0.83f, height * 0.83f),
			new PointF(width * 0.83f, height * 0.17f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(1, 35));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.23f, height * 0.23f),
			new PointF(width * 0.23f, height * 0.77f),
			new PointF(width * 0.77f, height * 0.77f),
			new PointF(width * 0.77f, height * 0.23f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.setSpecialIndex(1);
		// Layout 22 has the same 0.23 margin as layout 20 but attaches no filter.
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		// Layout 23 flips layout 18's triangle, with its apex at y 0.2 of the height and its base
		// at y 0.8.
		paths.add(new PointF[] {
			new PointF(width * 0.5f, height * 0.2f),
			new PointF(width * 0.846f, height * 0.8f),
			new PointF(width * 0.154f, height * 0.8f)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		// Layouts 19, 24 and 25 share the 0.13 margin and differ only in the filter's second
		// argument.
		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.13f, height * 0.13f),
			new PointF(width * 0.13f, height * 0.87f),
			new PointF(width * 0.87f, height * 0.87f),
			new PointF(width * 0.87f, height * 0.13f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(1, 7));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, top),
			new PointF(right, top),
			new PointF(right, bottom)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.13f, height * 0.13f),
			new PointF(width * 0.13f, height * 0.87f),
			new PointF(width * 0.87f, height * 0.87f),
			new PointF(width * 0.87f, height * 0.13f),
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(1, 9));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		// Layout 26 is two rectangles that overlap rather than split the frame: the first spans x
		// 0 to 0.8 and y 0 to 0.72, the second x 0.5 to 1 and y 0.55 to 1, so they overlap in x
		// 0.5 to 0.8 and y 0.55 to 0.72.
		paths.add(new PointF[] {
			new PointF(left, height * 0.72f),
			new PointF(left, top),
			new PointF(width * 0.8f, top),
			new PointF(width * 0.8f, height * 0.72f)
		});
		paths.add(new PointF[] {
			new PointF(right, height * 0.55f),
			new PointF(right, bottom),
			new PointF(width * 0.5f, bottom),
			new PointF(width * 0.5f, height * 0.55f)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		// The overlapping layouts each add two CellFilters whose first arguments are 0 and 1 and
		// whose second arguments match.
		region.filters.add(new CellFilter(0, 0));
		region.filters.add(new CellFilter(1, 0));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		// In layout 27 the first rectangle spans x 0 to 0.7 and y 0.3 to 1 and the second spans x
		// 0.55 to 1 and y 0 to 0.45, so they overlap in x 0.55 to 0.7 and y 0.3 to 0.45.
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(left, 0.3f * height),
			new PointF(0.7f * width, 0.3f * height),
			new PointF(0.7f * width, bottom)
		});
		paths.add(new PointF[] {
			new PointF(right, top),
			new PointF(right, height * 0.45f),
			new PointF(width * 0.55f, height * 0.45f),
			new PointF(width * 0.55f, top)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(0, 1));
		region.filters.add(new CellFilter(1, 1));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		// Layouts 28 to 30 share two vertical strips, x 0 to 0.6 and x 0.4 to 1, which overlap
		// across the middle fifth; width 1000 gives an overlap from 400 to 600. Only their filters
		// differ.
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(width * 0.6f, bottom),
			new PointF(width * 0.6f, top),
			new PointF(left, top)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.4f, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(width * 0.4f, bottom)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(0, 0));
		region.filters.add(new CellFilter(1, 0));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(width * 0.6f, bottom),
			new PointF(width * 0.6f, top),
			new PointF(left, top)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.4f, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(width * 0.4f, bottom)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(0, 9));
		region.filters.add(new CellFilter(1, 9));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

		paths = new ArrayList<>();
		paths.add(new PointF[] {
			new PointF(left, bottom),
			new PointF(width * 0.6f, bottom),
			new PointF(width * 0.6f, top),
			new PointF(left, top)
		});
		paths.add(new PointF[] {
			new PointF(width * 0.4f, top),
			new PointF(right, top),
			new PointF(right, bottom),
			new PointF(width * 0.4f, bottom)
		});
		region = new LayoutRegion(paths);
		region.layoutType = false;
		region.filters.add(new CellFilter(0, 1));
		region.filters.add(new CellFilter(1, 1));
		region.setSpecialIndex(1);
		collageLayoutList.add(region);

	}
}
