/*
 * Fills the inherited collageLayoutList with a fixed catalogue of 54 layouts, each made of three
 * polygons whose corners are fractions of the width and height given to the constructor. The
 * constructor does all the work. For each layout it collects three PointF arrays in a List and
 * wraps that List in a LayoutRegion. It may then adjust the region through layoutType, filters and
 * setSpecialIndex before appending it. A layout's position in the list therefore comes only from
 * the order in which it is built. Coordinates are computed once at construction, so a different
 * tile size needs a new instance.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

// Predefined layout regions, scaled to the given tile size.
public class TilePathSet extends GlyphBase {

    /**
     * GlyphBase's no-argument constructor runs first, implicitly, and then every layout is built.
     * No argument is checked: a width or height of 0 collapses every x or y coordinate to 0. Each
     * coordinate is the int converted to float and then multiplied, so a factor of 0.5f gives
     * 150.0 at width 300. In the comments below, top means the y = 0 edge, left means the x = 0
     * edge, and a bare fraction stands for the factor applied to width or height.
     */
    public TilePathSet(int width, int height) {
        // Assigning a new list replaces anything already in collageLayoutList. After construction, collageLayoutList
        // holds exactly the blocks below, in this order. Each block's index in collageLayoutList follows
        // from the blocks above it, so adding, removing or reordering a block shifts every later
        // index.
        collageLayoutList = new ArrayList<>();
        new ArrayList<>();

        // pList collects the polygons of one layout. Each PointF[] added to it is one closed shape
        // listed corner by corner, and the order of the adds fixes the piece positions 0, 1 and 2
        // inside that layout.
        List<PointF[]> pList = new ArrayList<>();

        // Index 0 is three full-height columns split at 1/3 and 2/3 of the width, listed middle
        // column first, then left, then right. 0.33333334f and 0.6666667f are the float values
        // nearest 1/3 and 2/3, giving x = 100 and x = 200 at width 300. Neighbouring columns use
        // the same expression for their shared edge, so the edges match exactly.
        pList.add(new PointF[]{
                new PointF(width * 0.33333334f, height * 1f),
                new PointF(width * 0.33333334f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 1f),
        });
        // Left column, from 0 to 1/3 of the width. Its corners start at the bottom-left and turn
        // the opposite way to the middle column's corners, so the pieces of one layout do not all
        // share one winding.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.33333334f, height * 1f),
                new PointF(width * 0.33333334f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        // Right column, from x 2/3 to the right edge. The three columns together cover the tile
        // with no gap and no overlap.
        pList.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 0.0f),
        });
        // Neither layoutType nor setSpecialIndex is touched here, so this region keeps whatever
        // the LayoutRegion constructor sets. The same holds for every block that ends with
        // collageLayoutList.add(new LayoutRegion(pList)).
        collageLayoutList.add(new LayoutRegion(pList));

        // pList gets a fresh list, so no later add can reach the list already handed to the region
        // at index 0.
        pList = new ArrayList<>();
        // Index 1 is the right half of the tile at full height, with the left half split into two
        // pieces below.
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
        });
        // Bottom-left block, x 0 to 0.5 and y 2/3 to 1. At height 600 it spans y 400 to 600.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.6666667f),
                new PointF(width * 0.0f, height * 0.6666667f),
        });
        // Top-left block, y 0 to 2/3. It uses the same height * 0.6666667f edge as the piece
        // above, so the left half is covered without gap or overlap.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.6666667f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.6666667f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 2 has a top half and a bottom half that together cover the whole tile. A third
        // rectangle sits over their shared edge, so pieces 0 and 1 each lie partly under piece 2.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        // Inset rectangle, x 0.2 to 0.8 and y 0.25 to 0.75. At 1000 by 800 it spans x 200 to 800
        // and y 200 to 600, centred on the tile.
        pList.add(new PointF[]{
                new PointF(width * 0.2f, height * 0.25f),
                new PointF(width * 0.2f, height * 0.75f),
                new PointF(width * 0.8f, height * 0.75f),
                new PointF(width * 0.8f, height * 0.25f),
        });
        // The region is held in reg rather than passed straight to add, because its fields are
        // changed before it is appended.
        LayoutRegion reg = new LayoutRegion(pList);
        // layoutType is set to false at indexes 2 and 5, 14 to 34, 40 and 42 to 53. Indexes 0, 1,
        // 3, 4, 6 to 13, 35 to 39 and 41 keep the value the LayoutRegion constructor gives.
        reg.layoutType = false;
        // The inset rectangle sits at index 2, the same number passed to setSpecialIndex. Every region
        // in this file that calls setSpecialIndex(2) has its overlapping inset shape at index 2.
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // Index 3 keeps the right third whole from x 2/3, and splits the left two thirds at half
        // height into pieces 1 and 2. It mirrors index 6 in width.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(width * 0.6666667f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 0.5f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 4 is the left half, then the right half split at y 0.5 into a top piece 1 and a
        // bottom piece 2. Index 52 repeats these three areas and adds filters.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 5 has left and right halves side by side, with the same inset as index 2 over
        // their shared edge at x 0.5. It differs from index 2 only in the direction of the halves.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.2f, height * 0.25f),
                new PointF(width * 0.2f, height * 0.75f),
                new PointF(width * 0.8f, height * 0.75f),
                new PointF(width * 0.8f, height * 0.25f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // Index 6 keeps the left third whole and splits the right two thirds at half height. At
        // width 300 the split starts at x 100.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.33333334f, height * 1f),
                new PointF(width * 0.33333334f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.33333334f, height * 0.0f),
                new PointF(width * 0.33333334f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.33333334f, height * 0.5f),
                new PointF(width * 0.33333334f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 7 keeps the left two thirds whole and splits the right third at y 0.5. It mirrors
        // index 41 in width.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(width * 0.6666667f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.5f),
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 8 is three equal bands stacked at y 1/3 and 2/3. At height 900 they run 0 to 300,
        // 300 to 600 and 600 to 900.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.33333334f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.6666667f),
                new PointF(width * 0.0f, height * 0.33333334f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 1f, height * 0.6666667f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.6666667f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 1f, height * 1f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 9 is a top band down to y 1/3, with the remaining two thirds split at x 0.5 into a
        // bottom-left piece 1 and a bottom-right piece 2.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.33333334f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        // At 600 by 900 this bottom-left piece spans x 0 to 300 and y 300 to 900.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.33333334f),
                new PointF(width * 0.0f, height * 0.33333334f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 0.5f, height * 0.33333334f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 10 keeps the bottom half whole and splits the top half at x 0.5 into a left piece
        // 1 and a right piece 2.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 11 is three bands cut at y 0.25 and 0.75, so the middle band is twice the height
        // of each outer one: 200, 400 and 200 at height 800.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.25f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.75f),
                new PointF(width * 0.0f, height * 0.25f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.75f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.75f),
                new PointF(width * 1f, height * 0.75f),
                new PointF(width * 1f, height * 1f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 12 keeps the bottom third whole from y 2/3 and splits the top two thirds at x 0.5.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 0.0f, height * 0.6666667f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.6666667f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.6666667f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 0.5f, height * 0.6666667f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 13 keeps the bottom two thirds whole from y 1/3 and splits the top third at x 0.5.
        // It follows the pattern of index 12 with the band heights swapped.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 0.0f, height * 0.33333334f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.33333334f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.33333334f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 0.5f, height * 0.33333334f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 14 begins a run, through index 34, of layouts built from slanted edges. Here the
        // three pieces meet at the tile centre. Piece 0 is the left part, bounded by the line from
        // the centre to the bottom-left corner. Piece 1 is the triangle below the centre. Piece 2
        // is the right part.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
        });
        // Triangle with its apex at the centre and its base along the whole bottom edge. Its two
        // slanted sides are shared with pieces 0 and 2.
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 15 has a top triangle with its apex at the centre, then the right and left
        // remainders. Those two meet along x = 0.5 from the centre down to the bottom edge.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // In index 16, piece 0 is the top region cut off by the line from the centre to the
        // top-right corner. Piece 1 is the triangle against the right edge. Piece 2 is the bottom
        // remainder, which meets piece 0 along y 0.5 on the left.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 17 has a triangle on the left edge with its apex at the centre. The top and bottom
        // remainders meet along y = 0.5 from the centre to the right edge.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // In index 18, the anti-diagonal from the top-right to the bottom-left corner cuts off
        // piece 2. The centre lies on that diagonal, and the line from the top-left corner to the
        // centre splits the other half into a top triangle and a left triangle.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 19 is cut along the main diagonal instead, from top-left to bottom-right. Piece 2
        // is the lower-left half, and the upper-right half splits at the centre into a top
        // triangle and a right triangle.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        // Lower-left half below the diagonal from (0, 0) to (1, 1). The two upper triangles meet
        // this diagonal at the centre.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // In index 20, piece 2 is the upper-left half above the anti-diagonal. The lower-right
        // half splits at the centre into a bottom triangle (piece 0) and a right triangle (piece
        // 1).
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // In index 21, piece 0 is the upper-right half above the main diagonal. The lower-left
        // half splits at the centre into a left triangle (piece 1) and a bottom triangle (piece
        // 2).
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 22 uses the top-right quarter square as piece 2. The rest is split by the line
        // from the centre to the bottom-left corner into a left part and a bottom part.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 23 starts with the top-left quarter square. The rest is split into a right part
        // and a bottom part by the line from the centre to the bottom-right corner.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 24 starts with the bottom-left quarter square. The rest is split by the line from
        // the centre to the top-right corner into a top part and a right part.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 25 starts with the bottom-right quarter square. The rest is split into a top part
        // and a left part by the line from the centre to the top-left corner.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // In index 26, two parallel slanted cuts, from (0, 0.5) to (1, 0) and from (0, 1) to (1,
        // 0.5), give a top-left triangle, a parallelogram and a bottom-right triangle. At height
        // 800 both cuts rise 400 across the width.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        // Parallelogram between the two cuts. Its sides on the left and right edges are each half
        // the tile height.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // In index 27 the cuts slope the other way, (0, 0) to (1, 0.5) and (0, 0.5) to (1, 1), so
        // the triangles sit top-right and bottom-left.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 28 is the vertical counterpart of index 26. Cuts from (0.5, 0) to (0, 1) and from
        // (1, 0) to (0.5, 1) leave a left triangle, a parallelogram and a right triangle.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 29 uses cuts from (0, 0) to (0.5, 1) and from (0.5, 0) to (1, 1), mirroring index
        // 28 in width.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        // Parallelogram between the cuts, half the width across at every height.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 30 is a downward triangle with its base on the top edge and its apex at the bottom
        // centre (0.5, 1), flanked by a right triangle and a left triangle.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 31 is an upward triangle with its apex at the top centre (0.5, 0) and its base on
        // the bottom edge, then the right and left triangles beside it.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 32 is two corner triangles and the six-cornered remainder. 0.5833333f is the float
        // nearest 7/12. At 1200 by 1200 the top-left triangle has legs of 600 along each edge. The
        // bottom-right one runs from y 700 on the right edge to x 600 on the bottom edge.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.5833333f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
        });
        // The remainder repeats both corner cuts as its own edges, so the three pieces fill the
        // tile without overlap. Its six corners start on the top edge at x 0.5.
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.5833333f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 33 has a top piece above a straight cut from (0, 2/3) to (1, 1/3), and that cut
        // passes through the centre. The line from the centre to (2/3, 1) on the bottom edge
        // splits the part below.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 0.0f, height * 0.6666667f),
        });
        // Bottom-left piece, bounded above by the same cut as piece 0 and on the right by the line
        // from the centre to (2/3, 1).
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.6666667f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.6666667f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.33333334f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.6666667f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // In index 34 all three pieces meet at (7/12, 7/12), since 0.41666666f and 0.5833333f are
        // the floats nearest 5/12 and 7/12. At 1200 by 1200 the meeting point is (700, 700). The
        // cuts reach the top edge at x 500, the left edge at y 900 and the right edge at y 800.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.41666666f, height * 0.0f),
                new PointF(width * 0.5833333f, height * 0.5833333f),
                new PointF(width * 0.0f, height * 0.75f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.41666666f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 0.5833333f, height * 0.5833333f),
        });
        // This piece has five corners, because its upper edge bends at the shared point (7/12,
        // 7/12).
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.75f),
                new PointF(width * 0.5833333f, height * 0.5833333f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 35 is three bands divided by slanted cuts, one from y 5/12 on the left to 1/4 on
        // the right and one from 3/4 to 7/12. At height 1200 the cuts run 500 to 300 and 900 to
        // 700, so the middle band is 400 high at both edges. Unlike indexes 14 to 34, this one
        // leaves layoutType unchanged.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 0.0f, height * 0.41666666f),
        });
        // Middle band. Its corners reuse the lower corners of piece 0 and the upper corners of
        // piece 2, so the bands share exact coordinates.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.41666666f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.5833333f),
                new PointF(width * 0.0f, height * 0.75f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.75f),
                new PointF(width * 1f, height * 0.5833333f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 36 keeps the right half whole and splits the left half at y 0.5. It mirrors index
        // 4 in width.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 37 is slanted bands again, with cuts from y 1/4 to 5/12 and from 3/4 to 2/3. At
        // height 1200 they run 300 to 500 and 900 to 800, so the middle band is 600 high at the
        // left edge and 300 at the right.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.25f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 0.41666666f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.41666666f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 0.0f, height * 0.75f),
                new PointF(width * 0.0f, height * 0.25f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.75f),
                new PointF(width * 1f, height * 0.6666667f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 38 is three columns with slanted dividers, one from x 1/4 at the top to 5/12 at
        // the bottom and one from 7/12 to 3/4. At width 1200 these run 300 to 500 and 700 to 900,
        // keeping the middle column 400 wide at both edges.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.25f, height * 0.0f),
                new PointF(width * 0.41666666f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.0f),
                new PointF(width * 0.5833333f, height * 0.0f),
                new PointF(width * 0.75f, height * 1f),
                new PointF(width * 0.41666666f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5833333f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.75f, height * 1f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 39 uses dividers from x 1/4 to 5/12 and from 3/4 to 2/3.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.25f, height * 0.0f),
                new PointF(width * 0.41666666f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        // At width 1200 this middle column is 600 wide at the top (300 to 900) and 300 at the
        // bottom (500 to 800). That difference is what sets this layout apart from index 38.
        pList.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.0f),
                new PointF(width * 0.75f, height * 0.0f),
                new PointF(width * 0.6666667f, height * 1f),
                new PointF(width * 0.41666666f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.6666667f, height * 1f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // In index 40 the three pieces meet at the centre. One cut runs from the centre to the
        // left edge at y 0.5. Two more run to the top and bottom edges at x 5/6 (0.8333333f),
        // which is 1000 at width 1200.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.8333333f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        // The right piece has five corners because its left side bends inward to the centre; the
        // other two pieces each have four.
        pList.add(new PointF[]{
                new PointF(width * 0.8333333f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.8333333f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.8333333f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        collageLayoutList.add(reg);

        // Index 41 keeps the right two thirds whole from x 1/3 and splits the left third at y 0.5.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.33333334f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.33333334f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.33333334f, height * 1f),
                new PointF(width * 0.33333334f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.33333334f, height * 0.0f),
                new PointF(width * 0.33333334f, height * 0.5f),
        });
        collageLayoutList.add(new LayoutRegion(pList));

        // Index 42 has left and right halves with a centred square inset over their shared edge, x
        // and y both from 0.2 to 0.8. This inset is taller than the one at index 5, which spans y
        // 0.25 to 0.75.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.2f, height * 0.2f),
                new PointF(width * 0.2f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.2f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // The single filter has 2 as its first argument, the same position the inset holds in
        // pList. Index 44 has identical points and differs only in the second argument, 1 instead
        // of 9.
        reg.filters.add(new CellFilter(2, 9));
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // Index 43 has top and bottom halves with the square inset from index 42. Compared with
        // index 2, the inset reaches y 0.2 to 0.8 instead of 0.25 to 0.75.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.2f, height * 0.2f),
                new PointF(width * 0.2f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.2f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        reg.filters.add(new CellFilter(2, 1));
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // Index 44 uses the same points as index 42, so the two layouts cover the same areas and
        // differ only in the CellFilter values added below.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.2f, height * 0.2f),
                new PointF(width * 0.2f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.2f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        reg.filters.add(new CellFilter(2, 1));
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // The two left pieces span 0 to 0.58 of the width, and the right piece starts at 0.42.
        // They overlap by 0.16, which is 16 at width 100. This block has no setSpecialIndex call, unlike
        // the regions whose overlapping shape sits at index 2.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0f, height * 0.0f),
                new PointF(width * 0f, height * 0.5f),
                new PointF(width * 0.58f, height * 0.5f),
                new PointF(width * 0.58f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0f, height * 0.5f),
                new PointF(width * 0f, height * 1f),
                new PointF(width * 0.58f, height * 1f),
                new PointF(width * 0.58f, height * 0.5f)
        });
        // The right piece spans only y 0.25 to 0.75 and reaches the right edge. The areas at x
        // 0.58 to 1 above y 0.25 and below y 0.75 therefore belong to no piece: two strips of 420
        // by 250 at 1000 by 1000.
        pList.add(new PointF[]{
                new PointF(width * 0.42f, height * 0.25f),
                new PointF(width * 0.42f, height * 0.75f),
                new PointF(width * 1.0f, height * 0.75f),
                new PointF(width * 1.0f, height * 0.25f)
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // The three filters take first arguments 0, 1 and 2 in turn, all with the same second
        // argument. Index 46 repeats the pattern with 0 and index 47 with 1.
        reg.filters.add(new CellFilter(0, 9));
        reg.filters.add(new CellFilter(1, 9));
        reg.filters.add(new CellFilter(2, 9));
        collageLayoutList.add(reg);

        // Index 46 mirrors index 45 with a smaller overlap. The right pieces start at x 0.46 and
        // the left piece ends at 0.54, so they overlap by 0.08, which is 80 at width 1000.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.46f, height * 0.0f),
                new PointF(width * 0.46f, height * 0.5f),
                new PointF(width * 1.0f, height * 0.5f),
                new PointF(width * 1.0f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.46f, height * 1f),
                new PointF(width * 0.46f, height * 0.5f)
        });
        // The left piece spans only y 0.25 to 0.75, so x 0 to 0.46 above and below it is covered
        // by no piece.
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.25f),
                new PointF(width * 0.0f, height * 0.75f),
                new PointF(width * 0.54f, height * 0.75f),
                new PointF(width * 0.54f, height * 0.25f)
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // First arguments run 0, 1 and 2 again, each paired with 0.
        reg.filters.add(new CellFilter(0, 0));
        reg.filters.add(new CellFilter(1, 0));
        reg.filters.add(new CellFilter(2, 0));
        collageLayoutList.add(reg);

        // Index 47 uses margins instead of exact edges. At 1000 by 1000 the two top pieces start
        // 20 in from the top and left edges, with a 20-wide gap between x 500 and 520. The bottom
        // piece overlaps them from y 480 to 500 and stops 20 above the bottom edge.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.02f, height * 0.02f),
                new PointF(width * 0.02f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.02f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.52f, height * 0.02f),
                new PointF(width * 1f, height * 0.02f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 0.52f, height * 0.5f)
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.48f),
                new PointF(width * 1f, height * 0.48f),
                new PointF(width * 1f, height * 0.98f),
                new PointF(width * 0.0f, height * 0.98f)
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // All three filters carry 1 as their second argument.
        reg.filters.add(new CellFilter(0, 1));
        reg.filters.add(new CellFilter(1, 1));
        reg.filters.add(new CellFilter(2, 1));
        collageLayoutList.add(reg);

        // Index 48 uses the same points as index 43; only the CellFilter second value, 0 instead
        // of 1, sets it apart.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.2f, height * 0.2f),
                new PointF(width * 0.2f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.8f),
                new PointF(width * 0.8f, height * 0.2f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // A single filter whose first argument is 2, the inset's position, as at indexes 42 to 44.
        reg.filters.add(new CellFilter(2, 0));
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // Index 49 is three full-width bands that overlap. At height 1000 they span y 0 to 416,
        // 250 to 768 and 600 to 1000, so neighbouring bands share 166 and then 168 units.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.41601562f),
                new PointF(width * 1f, height * 0.41601562f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.768f),
                new PointF(width * 0.0f, height * 0.25f),
                new PointF(width * 1f, height * 0.25f),
                new PointF(width * 1f, height * 0.768f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.0f, height * 0.6f),
                new PointF(width * 1f, height * 0.6f),
                new PointF(width * 1f, height * 1f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // Each filter gets its own second value here, 105, 106 and 107, unlike indexes 45 to 47,
        // which repeat one value.
        reg.filters.add(new CellFilter(0, 105));
        reg.filters.add(new CellFilter(1, 106));
        reg.filters.add(new CellFilter(2, 107));
        collageLayoutList.add(reg);

        // Index 50 is two full-height columns that overlap, x 0 to 0.697 and x 0.313 to 1. At
        // width 1000 they share x 313 to 697.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.6972656f, height * 0.0f),
                new PointF(width * 0.6972656f, height * 1f),
                new PointF(width * 0.0f, height * 1f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.31345314f, height * 0.0f),
                new PointF(width * 1f, height * 0.0f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 0.31345314f, height * 1f),
        });
        // Inset from x 0.142 to 0.840 and y 0.182 to 0.805. It lies across the whole overlap of
        // the two columns and stays inside the tile on every side.
        pList.add(new PointF[]{
                new PointF(width * 0.142f, height * 0.182f),
                new PointF(width * 0.840f, height * 0.182f),
                new PointF(width * 0.840f, height * 0.805f),
                new PointF(width * 0.142f, height * 0.805f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // The filters have first arguments 0, 1 and 2 with second arguments 75, 77 and 76, so the
        // second values do not rise in list order.
        reg.filters.add(new CellFilter(0, 75));
        reg.filters.add(new CellFilter(1, 77));
        reg.filters.add(new CellFilter(2, 76));
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // Index 51 is left and right halves with a diamond over their shared edge. The diamond's
        // corners sit 0.25 from the centre along each axis: x and y from 250 to 750 at 1000 by
        // 1000.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.5f, height * 0.25f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        reg.setSpecialIndex(2);
        collageLayoutList.add(reg);

        // Index 52 covers the same three areas as index 4 (left half, right top, right bottom),
        // with layoutType set to false and three filters whose first arguments run 0 to 2.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.0f),
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 1f, height * 0.5f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // Second values 99, 100 and 101 follow in list order. These filters and layoutType are all
        // that separate this region from index 4.
        reg.filters.add(new CellFilter(0, 99));
        reg.filters.add(new CellFilter(1, 100));
        reg.filters.add(new CellFilter(2, 101));
        collageLayoutList.add(reg);

        // In index 53 the top piece reaches y 0.65 while the bottom pieces start at 0.5, so at
        // height 1000 they overlap from y 500 to 650. The two bottom pieces meet at x 0.5.
        pList = new ArrayList<>();
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.0f),
                new PointF(width * 0.0f, height * 0.65f),
                new PointF(width * 1f, height * 0.65f),
                new PointF(width * 1f, height * 0.0f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.0f, height * 0.5f),
                new PointF(width * 0.0f, height * 1f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 0.5f, height * 0.5f),
        });
        pList.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5f),
                new PointF(width * 0.5f, height * 1f),
                new PointF(width * 1f, height * 1f),
                new PointF(width * 1f, height * 0.5f),
        });
        reg = new LayoutRegion(pList);
        reg.layoutType = false;
        // Second values 102, 103 and 104 follow in list order.
        reg.filters.add(new CellFilter(0, 102));
        reg.filters.add(new CellFilter(1, 103));
        reg.filters.add(new CellFilter(2, 104));
        // Last append. collageLayoutList now holds 54 regions at indexes 0 to 53, and a layout
        // added after this one leaves every earlier index unchanged.
        collageLayoutList.add(reg);
    }
}
