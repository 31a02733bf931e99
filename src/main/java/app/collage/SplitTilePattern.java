/*
 * Builds ten fixed collage layout variants, cutting a width-by-height canvas into four-cornered
 * cells whose corners are fractions of the two sides, so one set of fractions serves any canvas
 * size. The constructor fills the inherited groups list in a set order, and each variant's list of
 * corner arrays is wrapped in a PolygonGroup. The position of each add call is that variant's
 * index. Nine variants are axis-aligned grids whose break lines sit on simple fractions, while one
 * uses slanted seams. Two variants are marked not rotatable, and one of those also gets a
 * CellAnchor for every cell index.
 */
package app.collage;

import android.graphics.PointF;

import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own. Every cell corner is computed once in the constructor from the width
 * and height passed in, so a canvas of another size needs a new instance.
 */
public class SplitTilePattern extends BaseLayout {
    /**
     * width and height are ints that each multiplication promotes to float, so corners can land
     * between pixels: for width 1000, the factor 0.3125f gives 312.5. A width or height of zero
     * collapses every cell to zero extent along that axis, since every x (or every y) then becomes
     * 0.
     */
    public SplitTilePattern(int width, int height) {
        // Replaces the inherited list with a new one before any add, so the variants fill indices
        // 0 to 9 in the order they are built below. Inserting a variant shifts the index of every
        // later one.
        this.groups = new ArrayList<>();

        // Every group is one layout variant made of thirteen quadrilateral cells.
        List<PointF[]> polygons = new ArrayList<>();
        // Cells here walk the outer ring of a 4 by 4 quarter grid clockwise from the top-left
        // corner: four across the top, down the right side, back along the bottom, then up the
        // left, ending with the centre block. The list index of each polygon is its position in
        // the group, so reordering these adds changes which index each region gets.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.25f, 0),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(0, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.25f, 0),
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.75f, 0),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f)
        });
        // Top-right corner, closing the top row at index 3. The right column then continues
        // downward with the second and third quarter rows.
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width, height * 0.25f),
                new PointF(width, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width, height * 0.5f),
                new PointF(width, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)
        });
        // The bottom-right corner lists its points starting from its top-right corner instead of
        // its top-left. It keeps the same on-screen clockwise turn as its neighbours: down, left,
        // then up.
        polygons.add(new PointF[]{
                new PointF(width, height * 0.75f),
                new PointF(width, height),
                new PointF(width * 0.75f, height),
                new PointF(width * 0.75f, height * 0.75f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height),
                new PointF(width * 0.5f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.5f, height),
                new PointF(width * 0.25f, height)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.25f, height),
                new PointF(0, height)
        });
        // The left column climbs back up, with rows y 0.5h to 0.75h and then 0.25h to 0.5h,
        // closing the ring twelve cells after it began.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0, height * 0.75f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(0, height * 0.5f)
        });
        // The centre block spans two quarters each way, so its area is four times that of any ring
        // cell. With an 800 by 800 canvas its corners sit at 200 and 600 on both axes. It is added
        // last, giving it index 12.
        polygons.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f)
        });
        // Wrapped with no anchors added and no rotation flag set, so this variant keeps whatever
        // PolygonGroup sets by default.
        groups.add(new PolygonGroup(polygons));

        // A new list is created rather than clearing the old one, so the list handed to the
        // previous group is left untouched even if PolygonGroup keeps that reference. The cells
        // that follow repeat variant 0 point for point. This variant differs only in the anchors
        // and flag set after it.
        polygons = new ArrayList<>();
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.25f, 0),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(0, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.25f, 0),
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.5f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.75f, 0),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.5f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width, height * 0.25f),
                new PointF(width, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width, height * 0.5f),
                new PointF(width, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f)
        });
        polygons.add(new PointF[]{
                new PointF(width, height * 0.75f),
                new PointF(width, height),
                new PointF(width * 0.75f, height),
                new PointF(width * 0.75f, height * 0.75f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.75f, height),
                new PointF(width * 0.5f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.5f, height * 0.75f),
                new PointF(width * 0.5f, height),
                new PointF(width * 0.25f, height)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(width * 0.25f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.5f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(width * 0.25f, height * 0.75f),
                new PointF(0, height * 0.75f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.25f),
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.25f, height * 0.5f),
                new PointF(0, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.25f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.75f),
                new PointF(width * 0.25f, height * 0.75f)
        });
        PolygonGroup group = new PolygonGroup(polygons);
        // Adds one CellAnchor per cell index, 0 through 12, each with a second argument of 0. The
        // bound 13 is tied to the cell count above: adding or removing a cell without changing it
        // leaves a cell with no anchor, or an anchor whose index has no cell.
        for (int i = 0; i < 13; i++) {
            group.anchors.add(new CellAnchor(i, 0));
        }
        // Set before the group is added to the list, so this variant is stored already marked not
        // rotatable. Variant 0, with identical cells, leaves the flag at the PolygonGroup default.
        group.rotatable = false;
        groups.add(group);

        polygons = new ArrayList<>();
        // Break lines here sit on sixteenths: 0.1875 is 3/16, 0.3125 is 5/16, 0.375 is 6/16,
        // 0.4375 is 7/16, 0.625 is 10/16 and 0.8125 is 13/16. At 1600 by 1600 this first cell
        // covers x 0 to 500 and y 0 to 300. The first three cells stack down a left column 5/16
        // wide.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.3125f, 0),
                new PointF(width * 0.3125f, height * 0.1875f),
                new PointF(0, height * 0.1875f)
        });
        // Lists its corners from the top-right and moves down first, which is still clockwise on
        // screen.
        polygons.add(new PointF[]{
                new PointF(width * 0.3125f, height * 0.1875f),
                new PointF(width * 0.3125f, height * 0.4375f),
                new PointF(0, height * 0.4375f),
                new PointF(0, height * 0.1875f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.3125f, height * 0.4375f),
                new PointF(width * 0.3125f, height * 0.8125f),
                new PointF(0, height * 0.8125f),
                new PointF(0, height * 0.4375f)
        });
        // The bottom strip from y 13/16 is cut at 6/16 and 10/16, not at the 5/16 column line
        // above it, so the bottom seams do not continue the columns. At width 1600 the cuts fall
        // at 600 and 1000, while the column above ends at 500.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.8125f),
                new PointF(width * 0.375f, height * 0.8125f),
                new PointF(width * 0.375f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.375f, height * 0.8125f),
                new PointF(width * 0.625f, height * 0.8125f),
                new PointF(width * 0.625f, height),
                new PointF(width * 0.375f, height)
        });
        // The middle column, x 5/16 to 10/16, breaks its rows at 4/16 and 8/16, unlike the left
        // column's 3/16 and 7/16. The 13/16 line is the only horizontal seam the two columns
        // share.
        polygons.add(new PointF[]{
                new PointF(width * 0.3125f, 0),
                new PointF(width * 0.625f, 0),
                new PointF(width * 0.625f, height * 0.25f),
                new PointF(width * 0.3125f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.3125f, height * 0.25f),
                new PointF(width * 0.625f, height * 0.25f),
                new PointF(width * 0.625f, height * 0.5f),
                new PointF(width * 0.3125f, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.625f, height * 0.5f),
                new PointF(width * 0.625f, height * 0.8125f),
                new PointF(width * 0.3125f, height * 0.8125f),
                new PointF(width * 0.3125f, height * 0.5f)
        });
        // The right block starts with a strip 6/16 wide down to 3/16. Below it come two
        // side-by-side columns split at x 13/16, then two full-width strips that reach the bottom
        // edge.
        polygons.add(new PointF[]{
                new PointF(width * 0.625f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.1875f),
                new PointF(width * 0.625f, height * 0.1875f)
        });
        // A narrow column 3/16 wide running from y 3/16 to 10/16. At 1600 by 1600 that is 300 by
        // 700 pixels.
        polygons.add(new PointF[]{
                new PointF(width * 0.625f, height * 0.1875f),
                new PointF(width * 0.8125f, height * 0.1875f),
                new PointF(width * 0.8125f, height * 0.625f),
                new PointF(width * 0.625f, height * 0.625f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.8125f, height * 0.1875f),
                new PointF(width, height * 0.1875f),
                new PointF(width, height * 0.625f),
                new PointF(width * 0.8125f, height * 0.625f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.625f, height * 0.625f),
                new PointF(width, height * 0.625f),
                new PointF(width, height * 0.8125f),
                new PointF(width * 0.625f, height * 0.8125f)
        });
        polygons.add(new PointF[]{
                new PointF(width, height * 0.8125f),
                new PointF(width, height),
                new PointF(width * 0.625f, height),
                new PointF(width * 0.625f, height * 0.8125f)
        });
        groups.add(new PolygonGroup(polygons));

        polygons = new ArrayList<>();
        // Break lines here sit on eighteenths written as rounded float literals: 0.22222222f is
        // about 4/18, 0.2777778f 5/18, 0.44444445f 8/18, 0.5555556f 10/18, 0.6666667f 12/18,
        // 0.7222222f 13/18, 0.7777778f 14/18 and 0.8333333f 15/18. Neighbouring cells repeat the
        // identical literal on a shared edge, so seams meet exactly. Changing one occurrence
        // without the others opens a gap or an overlap.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.2777778f, 0),
                new PointF(width * 0.2777778f, height * 0.22222222f),
                new PointF(0, height * 0.22222222f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.22222222f),
                new PointF(width * 0.2777778f, height * 0.22222222f),
                new PointF(width * 0.2777778f, height * 0.44444445f),
                new PointF(0, height * 0.44444445f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.2777778f, 0),
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.5f, height * 0.44444445f),
                new PointF(width * 0.2777778f, height * 0.44444445f)
        });
        // Cells are not listed row by row. Indices 0 to 2 fill the upper left, index 3 jumps to
        // the top strip of the right half, and the rest of the left half follows as indices 4 to 7
        // before the right half resumes at index 8.
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.2777778f),
                new PointF(width * 0.5f, height * 0.2777778f)
        });
        // The two halves meet at x 0.5w and cut their rows independently. The left half breaks at
        // 4/18, 8/18, 12/18 and 15/18, the right half at 5/18, 10/18 and 14/18. With height 1800,
        // the left seams fall at 400, 800, 1200 and 1500 and the right seams at 500, 1000 and
        // 1400.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.44444445f),
                new PointF(width * 0.5f, height * 0.44444445f),
                new PointF(width * 0.5f, height * 0.6666667f),
                new PointF(0, height * 0.6666667f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.6666667f),
                new PointF(width * 0.2777778f, height * 0.6666667f),
                new PointF(width * 0.2777778f, height * 0.8333333f),
                new PointF(0, height * 0.8333333f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.2777778f, height * 0.6666667f),
                new PointF(width * 0.5f, height * 0.6666667f),
                new PointF(width * 0.5f, height * 0.8333333f),
                new PointF(width * 0.2777778f, height * 0.8333333f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.8333333f),
                new PointF(width * 0.5f, height * 0.8333333f),
                new PointF(width * 0.5f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.2777778f),
                new PointF(width * 0.7222222f, height * 0.2777778f),
                new PointF(width * 0.7222222f, height * 0.5555556f),
                new PointF(width * 0.5f, height * 0.5555556f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.7222222f, height * 0.2777778f),
                new PointF(width, height * 0.2777778f),
                new PointF(width, height * 0.5555556f),
                new PointF(width * 0.7222222f, height * 0.5555556f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.5555556f),
                new PointF(width, height * 0.5555556f),
                new PointF(width, height * 0.7777778f),
                new PointF(width * 0.5f, height * 0.7777778f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.7777778f),
                new PointF(width * 0.7222222f, height * 0.7777778f),
                new PointF(width * 0.7222222f, height),
                new PointF(width * 0.5f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.7222222f, height * 0.7777778f),
                new PointF(width, height * 0.7777778f),
                new PointF(width, height),
                new PointF(width * 0.7222222f, height)
        });
        groups.add(new PolygonGroup(polygons));

        polygons = new ArrayList<>();
        // Eighteenths again, with 0.33333334f as 6/18. The top band, down to 6/18, holds four
        // columns cut at 5/18, 9/18 and 14/18. The third column is split at 4/18, which gives this
        // band five cells.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.2777778f, 0),
                new PointF(width * 0.2777778f, height * 0.33333334f),
                new PointF(0, height * 0.33333334f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.2777778f, 0),
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.5f, height * 0.33333334f),
                new PointF(width * 0.2777778f, height * 0.33333334f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.7777778f, 0),
                new PointF(width * 0.7777778f, height * 0.22222222f),
                new PointF(width * 0.5f, height * 0.22222222f)
        });
        // This cell is only 2/18 tall, from 4/18 to 6/18. At 1800 by 1800 it spans y 400 to 600
        // while being 500 wide.
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.22222222f),
                new PointF(width * 0.7777778f, height * 0.22222222f),
                new PointF(width * 0.7777778f, height * 0.33333334f),
                new PointF(width * 0.5f, height * 0.33333334f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.7777778f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.33333334f),
                new PointF(width * 0.7777778f, height * 0.33333334f)
        });
        // Below 6/18 the canvas splits at x 8/18 and 12/18. The left part holds two cells side by
        // side above one wide bottom cell, the middle column breaks once at 13/18, and the right
        // column stacks three cells broken at 10/18 and 14/18.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.33333334f),
                new PointF(width * 0.22222222f, height * 0.33333334f),
                new PointF(width * 0.22222222f, height * 0.6666667f),
                new PointF(0, height * 0.6666667f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.22222222f, height * 0.33333334f),
                new PointF(width * 0.44444445f, height * 0.33333334f),
                new PointF(width * 0.44444445f, height * 0.6666667f),
                new PointF(width * 0.22222222f, height * 0.6666667f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.6666667f),
                new PointF(width * 0.44444445f, height * 0.6666667f),
                new PointF(width * 0.44444445f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.44444445f, height * 0.33333334f),
                new PointF(width * 0.6666667f, height * 0.33333334f),
                new PointF(width * 0.6666667f, height * 0.7222222f),
                new PointF(width * 0.44444445f, height * 0.7222222f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.44444445f, height * 0.7222222f),
                new PointF(width * 0.6666667f, height * 0.7222222f),
                new PointF(width * 0.6666667f, height),
                new PointF(width * 0.44444445f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.33333334f),
                new PointF(width, height * 0.33333334f),
                new PointF(width, height * 0.5555556f),
                new PointF(width * 0.6666667f, height * 0.5555556f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.5555556f),
                new PointF(width, height * 0.5555556f),
                new PointF(width, height * 0.7777778f),
                new PointF(width * 0.6666667f, height * 0.7777778f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.6666667f, height * 0.7777778f),
                new PointF(width, height * 0.7777778f),
                new PointF(width, height),
                new PointF(width * 0.6666667f, height)
        });
        groups.add(new PolygonGroup(polygons));

        polygons = new ArrayList<>();
        // Eighteenths again, plus 0.16666667f and 0.33333334f as 3/18 and 6/18. The top band is
        // 5/18 tall and cut at 5/18, 10/18 and 15/18, so the first three cells are 5/18 wide and
        // the last is only 3/18. At width 1800 that is 500, 500, 500 and 300.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.2777778f, 0),
                new PointF(width * 0.2777778f, height * 0.2777778f),
                new PointF(0, height * 0.2777778f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.2777778f, 0),
                new PointF(width * 0.5555556f, 0),
                new PointF(width * 0.5555556f, height * 0.2777778f),
                new PointF(width * 0.2777778f, height * 0.2777778f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5555556f, 0),
                new PointF(width * 0.8333333f, 0),
                new PointF(width * 0.8333333f, height * 0.2777778f),
                new PointF(width * 0.5555556f, height * 0.2777778f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.8333333f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.2777778f),
                new PointF(width * 0.8333333f, height * 0.2777778f)
        });
        // The left column, 6/18 wide, stacks two cells at 5/18 to 9/18 and 9/18 to 13/18. It then
        // splits its bottom band at 3/18 into two cells side by side.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.2777778f),
                new PointF(width * 0.33333334f, height * 0.2777778f),
                new PointF(width * 0.33333334f, height * 0.5f),
                new PointF(0, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.5f),
                new PointF(width * 0.33333334f, height * 0.5f),
                new PointF(width * 0.33333334f, height * 0.7222222f),
                new PointF(0, height * 0.7222222f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.7222222f),
                new PointF(width * 0.16666667f, height * 0.7222222f),
                new PointF(width * 0.16666667f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.16666667f, height * 0.7222222f),
                new PointF(width * 0.33333334f, height * 0.7222222f),
                new PointF(width * 0.33333334f, height),
                new PointF(width * 0.16666667f, height)
        });
        // The middle column, from x 6/18 to 13/18, stacks three cells broken at 10/18 and 14/18.
        // The right column has only one break, at 10/18, which leaves its last cell 8/18 tall.
        polygons.add(new PointF[]{
                new PointF(width * 0.33333334f, height * 0.2777778f),
                new PointF(width * 0.7222222f, height * 0.2777778f),
                new PointF(width * 0.7222222f, height * 0.5555556f),
                new PointF(width * 0.33333334f, height * 0.5555556f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.33333334f, height * 0.5555556f),
                new PointF(width * 0.7222222f, height * 0.5555556f),
                new PointF(width * 0.7222222f, height * 0.7777778f),
                new PointF(width * 0.33333334f, height * 0.7777778f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.33333334f, height * 0.7777778f),
                new PointF(width * 0.7222222f, height * 0.7777778f),
                new PointF(width * 0.7222222f, height),
                new PointF(width * 0.33333334f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.7222222f, height * 0.2777778f),
                new PointF(width, height * 0.2777778f),
                new PointF(width, height * 0.5555556f),
                new PointF(width * 0.7222222f, height * 0.5555556f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.7222222f, height * 0.5555556f),
                new PointF(width, height * 0.5555556f),
                new PointF(width, height),
                new PointF(width * 0.7222222f, height)
        });
        groups.add(new PolygonGroup(polygons));

        // Slanted cells
        polygons = new ArrayList<>();
        // Corners here are not axis-aligned. Interior junction points such as (0.4w, 0.25h),
        // (0.75w, 0.2h), (0.7w, 0.45h) and (0.35w, 0.55h) are written into every cell that meets
        // there, so neighbouring quadrilaterals share exact edges. At 1000 by 1000 this first cell
        // has corners (0,0), (300,0), (400,250) and (0,250), so its right side leans outward as it
        // descends.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.3f, 0),
                new PointF(width * 0.4f, height * 0.25f),
                new PointF(0, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.3f, 0),
                new PointF(width * 0.65f, 0),
                new PointF(width * 0.75f, height * 0.2f),
                new PointF(width * 0.4f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.65f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.25f),
                new PointF(width * 0.75f, height * 0.2f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.2f),
                new PointF(width, height * 0.25f),
                new PointF(width, height * 0.5f),
                new PointF(width * 0.7f, height * 0.45f)
        });
        // The central cell is bounded entirely by interior junctions. At 1000 by 1000 its corners
        // are (400,250), (750,200), (700,450) and (350,550), and it touches no canvas edge.
        polygons.add(new PointF[]{
                new PointF(width * 0.4f, height * 0.25f),
                new PointF(width * 0.75f, height * 0.2f),
                new PointF(width * 0.7f, height * 0.45f),
                new PointF(width * 0.35f, height * 0.55f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.25f),
                new PointF(width * 0.4f, height * 0.25f),
                new PointF(width * 0.35f, height * 0.55f),
                new PointF(0, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.5f),
                new PointF(width * 0.35f, height * 0.55f),
                new PointF(width * 0.4f, height * 0.75f),
                new PointF(0, height * 0.8f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.35f, height * 0.55f),
                new PointF(width * 0.7f, height * 0.45f),
                new PointF(width * 0.7f, height * 0.75f),
                new PointF(width * 0.4f, height * 0.75f)
        });
        // The lower edge of this cell runs from (w, 0.6h) to (0.7w, 0.75h). Below it, two cells
        // meet at (0.8w, 0.7h), which lies on that same line: at 1000 by 1000, two-thirds of the
        // way from (1000,600) to (700,750) is (800,700). Moving that point off the line would open
        // a gap or an overlap between these cells.
        polygons.add(new PointF[]{
                new PointF(width * 0.7f, height * 0.45f),
                new PointF(width, height * 0.5f),
                new PointF(width, height * 0.6f),
                new PointF(width * 0.7f, height * 0.75f)
        });
        // Its bottom edge spans x 0.6w to 0.9w along the canvas bottom. Its top edge is one of the
        // two pieces of the slanted line described above.
        polygons.add(new PointF[]{
                new PointF(width * 0.7f, height * 0.75f),
                new PointF(width * 0.8f, height * 0.7f),
                new PointF(width * 0.9f, height),
                new PointF(width * 0.6f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.8f, height * 0.7f),
                new PointF(width, height * 0.6f),
                new PointF(width, height),
                new PointF(width * 0.9f, height)
        });
        // The bottom-left pieces share (0.4w, 0.75h) and (0.35w, h) with their neighbours, so the
        // seam from (0.35w, 0.55h) through (0.4w, 0.75h) down to (0.35w, h) zigzags instead of
        // running straight.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.8f),
                new PointF(width * 0.4f, height * 0.75f),
                new PointF(width * 0.35f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.4f, height * 0.75f),
                new PointF(width * 0.7f, height * 0.75f),
                new PointF(width * 0.6f, height),
                new PointF(width * 0.35f, height)
        });
        // Marked not rotatable like variant 1, but no anchors are added to this one.
        group = new PolygonGroup(polygons);
        group.rotatable = false;
        groups.add(group);

        polygons = new ArrayList<>();
        // Break lines here are tenths and quarters of each side. This first cell starts its corner
        // list at its bottom-left and goes up first, still clockwise on screen. The top row begins
        // with three cells, each 0.25w wide and 0.3h tall.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.3f),
                new PointF(0, 0),
                new PointF(width * 0.25f, 0),
                new PointF(width * 0.25f, height * 0.3f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.25f, 0),
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.5f, height * 0.3f),
                new PointF(width * 0.25f, height * 0.3f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, 0),
                new PointF(width * 0.75f, 0),
                new PointF(width * 0.75f, height * 0.3f),
                new PointF(width * 0.5f, height * 0.3f)
        });
        // The top-right cell stops at 0.25h, not at the 0.3h of the three cells to its left, so
        // the right column's seams are offset from the rest. The column continues down with breaks
        // at 0.6h and 0.85h; at 1000 by 1000 its cells are 250, 350, 250 and 150 tall.
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.25f),
                new PointF(width * 0.75f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width, height * 0.25f),
                new PointF(width, height * 0.6f),
                new PointF(width * 0.75f, height * 0.6f),
                new PointF(width * 0.75f, height * 0.25f)
        });
        polygons.add(new PointF[]{
                new PointF(width, height * 0.6f),
                new PointF(width, height * 0.85f),
                new PointF(width * 0.75f, height * 0.85f),
                new PointF(width * 0.75f, height * 0.6f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.75f, height * 0.85f),
                new PointF(width, height * 0.85f),
                new PointF(width, height),
                new PointF(width * 0.75f, height)
        });
        // Below the top row, the area left of 0.75w splits at x 0.4w. The left column is cut at
        // 0.55h and the middle column at 0.5h, and both end at 0.8h.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.3f),
                new PointF(width * 0.4f, height * 0.3f),
                new PointF(width * 0.4f, height * 0.55f),
                new PointF(0, height * 0.55f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.4f, height * 0.55f),
                new PointF(width * 0.4f, height * 0.8f),
                new PointF(0, height * 0.8f),
                new PointF(0, height * 0.55f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.4f, height * 0.3f),
                new PointF(width * 0.75f, height * 0.3f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.4f, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.4f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.5f),
                new PointF(width * 0.75f, height * 0.8f),
                new PointF(width * 0.4f, height * 0.8f)
        });
        // The bottom strip from 0.8h splits at 0.3w rather than 0.4w, so its seam is offset from
        // the column above. The right-hand piece is listed first, which makes the bottom-left cell
        // the last index, 12.
        polygons.add(new PointF[]{
                new PointF(width * 0.3f, height * 0.8f),
                new PointF(width * 0.75f, height * 0.8f),
                new PointF(width * 0.75f, height),
                new PointF(width * 0.3f, height)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.8f),
                new PointF(width * 0.3f, height * 0.8f),
                new PointF(width * 0.3f, height),
                new PointF(0, height)
        });
        groups.add(new PolygonGroup(polygons));

        polygons = new ArrayList<>();
        // Break lines here sit on thirteenths: 0.23076923f is about 3/13, 0.30769232f 4/13,
        // 0.46153846f 6/13, 0.53846157f 7/13, 0.61538464f 8/13, 0.6923077f 9/13 and 0.7692308f
        // 10/13. Four horizontal bands break at 3/13, 6/13 and 10/13, and cells are listed band by
        // band from left to right. At 1300 by 1300 each 1/13 step is 100 pixels.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.23076923f, 0),
                new PointF(width * 0.23076923f, height * 0.23076923f),
                new PointF(0, height * 0.23076923f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.23076923f, 0),
                new PointF(width * 0.61538464f, 0),
                new PointF(width * 0.61538464f, height * 0.23076923f),
                new PointF(width * 0.23076923f, height * 0.23076923f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.61538464f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.23076923f),
                new PointF(width * 0.61538464f, height * 0.23076923f)
        });
        // The second band shifts its column cuts to 4/13 and 9/13, staggering them against the
        // 3/13 and 8/13 cuts of the bands above and below.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.23076923f),
                new PointF(width * 0.30769232f, height * 0.23076923f),
                new PointF(width * 0.30769232f, height * 0.46153846f),
                new PointF(0, height * 0.46153846f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.30769232f, height * 0.23076923f),
                new PointF(width * 0.6923077f, height * 0.23076923f),
                new PointF(width * 0.6923077f, height * 0.46153846f),
                new PointF(width * 0.30769232f, height * 0.46153846f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.6923077f, height * 0.23076923f),
                new PointF(width, height * 0.23076923f),
                new PointF(width, height * 0.46153846f),
                new PointF(width * 0.6923077f, height * 0.46153846f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.46153846f),
                new PointF(width * 0.23076923f, height * 0.46153846f),
                new PointF(width * 0.23076923f, height * 0.7692308f),
                new PointF(0, height * 0.7692308f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.23076923f, height * 0.46153846f),
                new PointF(width * 0.61538464f, height * 0.46153846f),
                new PointF(width * 0.61538464f, height * 0.7692308f),
                new PointF(width * 0.23076923f, height * 0.7692308f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.61538464f, height * 0.46153846f),
                new PointF(width, height * 0.46153846f),
                new PointF(width, height * 0.7692308f),
                new PointF(width * 0.61538464f, height * 0.7692308f)
        });
        // The last band, 3/13 tall, holds four cells cut at 4/13, 7/13 and 10/13. At width 1300
        // they are 400, 300, 300 and 300 wide.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.7692308f),
                new PointF(width * 0.30769232f, height * 0.7692308f),
                new PointF(width * 0.30769232f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.30769232f, height * 0.7692308f),
                new PointF(width * 0.53846157f, height * 0.7692308f),
                new PointF(width * 0.53846157f, height),
                new PointF(width * 0.30769232f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.53846157f, height * 0.7692308f),
                new PointF(width * 0.7692308f, height * 0.7692308f),
                new PointF(width * 0.7692308f, height),
                new PointF(width * 0.53846157f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.7692308f, height * 0.7692308f),
                new PointF(width, height * 0.7692308f),
                new PointF(width, height),
                new PointF(width * 0.7692308f, height)
        });
        groups.add(new PolygonGroup(polygons));

        polygons = new ArrayList<>();
        // Break lines here sit on fourteenths: 0.21428572f is about 3/14, 0.2857143f 4/14,
        // 0.35714287f 5/14, 0.64285713f 9/14, 0.71428573f 10/14 and 0.78571427f 11/14, with 0.5 as
        // 7/14. Four bands break at 3/14, 7/14 and 11/14, so the middle two bands are 4/14 tall
        // and the outer two are 3/14.
        polygons.add(new PointF[]{
                new PointF(0, 0),
                new PointF(width * 0.2857143f, 0),
                new PointF(width * 0.2857143f, height * 0.21428572f),
                new PointF(0, height * 0.21428572f)
        });
        // Added second even though it lies in the second band, so this cell is index 1 and the top
        // band's other two cells take indices 2 and 3. Its band is cut at 5/14 and 10/14,
        // staggered against the 4/14 and 9/14 cuts of the bands above and below.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.21428572f),
                new PointF(width * 0.35714287f, height * 0.21428572f),
                new PointF(width * 0.35714287f, height * 0.5f),
                new PointF(0, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.2857143f, 0),
                new PointF(width * 0.64285713f, 0),
                new PointF(width * 0.64285713f, height * 0.21428572f),
                new PointF(width * 0.2857143f, height * 0.21428572f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.64285713f, 0),
                new PointF(width, 0),
                new PointF(width, height * 0.21428572f),
                new PointF(width * 0.64285713f, height * 0.21428572f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.35714287f, height * 0.21428572f),
                new PointF(width * 0.71428573f, height * 0.21428572f),
                new PointF(width * 0.71428573f, height * 0.5f),
                new PointF(width * 0.35714287f, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.71428573f, height * 0.21428572f),
                new PointF(width, height * 0.21428572f),
                new PointF(width, height * 0.5f),
                new PointF(width * 0.71428573f, height * 0.5f)
        });
        polygons.add(new PointF[]{
                new PointF(0, height * 0.5f),
                new PointF(width * 0.2857143f, height * 0.5f),
                new PointF(width * 0.2857143f, height * 0.78571427f),
                new PointF(0, height * 0.78571427f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.2857143f, height * 0.5f),
                new PointF(width * 0.64285713f, height * 0.5f),
                new PointF(width * 0.64285713f, height * 0.78571427f),
                new PointF(width * 0.2857143f, height * 0.78571427f)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.64285713f, height * 0.5f),
                new PointF(width, height * 0.5f),
                new PointF(width, height * 0.78571427f),
                new PointF(width * 0.64285713f, height * 0.78571427f)
        });
        // The bottom band has four cells cut at 3/14, 7/14 and 11/14. At width 1400 they are 300,
        // 400, 400 and 300 wide.
        polygons.add(new PointF[]{
                new PointF(0, height * 0.78571427f),
                new PointF(width * 0.21428572f, height * 0.78571427f),
                new PointF(width * 0.21428572f, height),
                new PointF(0, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.21428572f, height * 0.78571427f),
                new PointF(width * 0.5f, height * 0.78571427f),
                new PointF(width * 0.5f, height),
                new PointF(width * 0.21428572f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.5f, height * 0.78571427f),
                new PointF(width * 0.78571427f, height * 0.78571427f),
                new PointF(width * 0.78571427f, height),
                new PointF(width * 0.5f, height)
        });
        polygons.add(new PointF[]{
                new PointF(width * 0.78571427f, height * 0.78571427f),
                new PointF(width, height * 0.78571427f),
                new PointF(width, height),
                new PointF(width * 0.78571427f, height)
        });
        // Added last, so this variant takes index 9 in the groups list.
        groups.add(new PolygonGroup(polygons));
    }
}
