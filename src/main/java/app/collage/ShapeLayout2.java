/*
 * Builds a fixed catalogue of seventeen collage layouts, each of eight cells, for a frame of the
 * given size, and stores them in order in the inherited groups list. The constructor multiplies
 * hard-coded fractions of a unit square by w and h. It gathers each layout's cells as PointF
 * arrays in a fresh list and wraps that list in a PolygonGroup. The first sixteen layouts split
 * the frame into axis-aligned rectangles, and the last splits it into eight triangles that meet at
 * the centre. In every layout the cells share edges and together cover the whole frame with no
 * overlap.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.PolygonGroup;

// Each group is one layout variant: a list of polygon cells scaled to the given width and height.
public class ShapeLayout2 extends BaseLayout {

    /**
     * Every x is a fraction of w and every y a fraction of h, both between 0 and 1, so each layout
     * keeps its proportions at any frame size; for w = 800 and h = 600 the point (w * 0.25f, h *
     * 0.5f) becomes (200, 300). The int arguments are widened to float for each product and are
     * not checked, so a w or h of zero flattens every cell to a line or a point.
     */
    public ShapeLayout2(int w,int h) {
        // Replaces the inherited list with a new one, so each group's index is its order of
        // insertion below: 0 for the first list and 16 for the triangle group.
        groups = new ArrayList();
        // Layout 0: the top half is split at x = 0.5. Its left part becomes two tall cells 0.25
        // wide, and its right part becomes two wide cells 0.25 high. The bottom half reverses
        // this, with two wide cells on the left stacked at y = 0.75 and two tall cells on the
        // right split at x = 0.75.
        ArrayList<PointF[]> list = new ArrayList();
        // Cell corners run edge by edge around the rectangle, but the starting corner and the
        // direction change from cell to cell; this one starts at (0, 0.5) and ends at (0, 0). With
        // w = 400 and h = 300 it spans x from 0 to 100 and y from 0 to 150.
        list.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.25f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        list.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.25f, h * 0.0f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});
        list.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 1.0f, h * 0.25f)});
        list.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.5f, h * 0.25f)});
        list.add(new PointF[]{new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f)});
        list.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.5f, h * 1.0f)});
        list.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.75f, h * 1.0f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});
        list.add(new PointF[]{new PointF(w * 0.75f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.75f, h * 0.5f)});

        // A new list is made for each group and is not touched again after this call, so no two
        // groups share a cell list.
        groups.add(new PolygonGroup(list));
        // Layout 1: three rows, each one third high. The top and bottom rows hold three equal
        // cells, and the middle row holds two halves split at x = 0.5.
        ArrayList<PointF[]> list1 = new ArrayList();
        // 0.33333334f and 0.6666667f are the float thirds used in every layout. Neighbouring cells
        // repeat exactly the same product, such as w * 0.33333334f, so a shared edge lands on
        // identical coordinates in both cells.
        list1.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f)});
        list1.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f)});
        list1.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f)});
        list1.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.6666667f)});
        list1.add(new PointF[]{new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f)});
        list1.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f)});
        list1.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f)});
        list1.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f)});

        groups.add(new PolygonGroup(list1));
        // Layout 2: the column form of layout 1, with three columns one third wide. The outer
        // columns are cut into thirds vertically, and the middle column is cut into two halves at
        // y = 0.5.
        ArrayList<PointF[]> list2 = new ArrayList();
        list2.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f)});
        list2.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f)});
        list2.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f)});
        list2.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 1.0f)});
        list2.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.5f)});
        list2.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f)});
        list2.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f)});
        list2.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f)});

        groups.add(new PolygonGroup(list2));
        // Layout 3: three horizontal bands with edges at y = 0.29166666 and y = 0.7083333. These
        // sum to about 1, so the top and bottom bands are both about 0.2917 high and the middle
        // band is about 0.4167. The top band holds two quarter-width cells and then a half-width
        // cell. The middle band holds two halves, and the bottom band holds a half-width cell and
        // then two quarter-width cells.
        ArrayList<PointF[]> list3 = new ArrayList();
        // With h = 240 the band edges fall at about 70 and 170, leaving a middle band about 100
        // high.
        list3.add(new PointF[]{new PointF(w * 0.0f, h * 0.29166666f), new PointF(w * 0.25f, h * 0.29166666f), new PointF(w * 0.25f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f)});
        list3.add(new PointF[]{new PointF(w * 0.25f, h * 0.29166666f), new PointF(w * 0.5f, h * 0.29166666f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.25f, h * 0.0f)});
        list3.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.29166666f), new PointF(w * 1.0f, h * 0.29166666f)});
        list3.add(new PointF[]{new PointF(w * 0.0f, h * 0.7083333f), new PointF(w * 0.5f, h * 0.7083333f), new PointF(w * 0.5f, h * 0.29166666f), new PointF(w * 0.0f, h * 0.29166666f)});
        list3.add(new PointF[]{new PointF(w * 0.5f, h * 0.7083333f), new PointF(w * 0.5f, h * 0.29166666f), new PointF(w * 1.0f, h * 0.29166666f), new PointF(w * 1.0f, h * 0.7083333f)});
        list3.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.7083333f), new PointF(w * 0.5f, h * 0.7083333f), new PointF(w * 0.5f, h * 1.0f)});
        list3.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.75f, h * 1.0f), new PointF(w * 0.75f, h * 0.7083333f), new PointF(w * 0.5f, h * 0.7083333f)});
        list3.add(new PointF[]{new PointF(w * 0.75f, h * 1.0f), new PointF(w * 0.75f, h * 0.7083333f), new PointF(w * 1.0f, h * 0.7083333f), new PointF(w * 1.0f, h * 1.0f)});

        groups.add(new PolygonGroup(list3));
        // Layout 4: four columns 0.25 wide, each cut once, with the cut alternating between y =
        // 0.25 and y = 0.75 from column to column. The first and third columns are cut at 0.25 and
        // the second and fourth at 0.75, which gives a staggered brick pattern.
        ArrayList<PointF[]> list4 = new ArrayList();
        list4.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.25f, h * 0.0f), new PointF(w * 0.25f, h * 0.25f)});
        list4.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.25f, h * 0.25f), new PointF(w * 0.0f, h * 0.25f)});
        list4.add(new PointF[]{new PointF(w * 0.25f, h * 0.75f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.25f, h * 0.0f)});
        list4.add(new PointF[]{new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.25f, h * 0.75f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.5f, h * 1.0f)});
        list4.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.75f, h * 1.0f), new PointF(w * 0.75f, h * 0.25f), new PointF(w * 0.5f, h * 0.25f)});
        list4.add(new PointF[]{new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.75f, h * 0.0f), new PointF(w * 0.75f, h * 0.25f)});
        list4.add(new PointF[]{new PointF(w * 0.75f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 0.75f, h * 0.75f)});
        list4.add(new PointF[]{new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.75f, h * 0.0f), new PointF(w * 0.75f, h * 0.75f)});

        groups.add(new PolygonGroup(list4));

        // Layout 5: a regular grid of four columns by two rows, every cell 0.25 wide and 0.5 high;
        // with w = 800 and h = 600 each cell is 200 by 300.
        ArrayList<PointF[]> list5 = new ArrayList();
        list5.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.25f, h * 0.0f), new PointF(w * 0.25f, h * 0.5f)});
        list5.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        list5.add(new PointF[]{new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.25f, h * 0.0f)});
        list5.add(new PointF[]{new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f)});
        list5.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.75f, h * 1.0f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});
        list5.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.75f, h * 0.0f), new PointF(w * 0.75f, h * 0.5f)});
        list5.add(new PointF[]{new PointF(w * 0.75f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.75f, h * 0.5f)});
        list5.add(new PointF[]{new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.75f, h * 0.0f), new PointF(w * 0.75f, h * 0.5f)});

        groups.add(new PolygonGroup(list5));
        // Layout 6: a left block 0.5833333 wide beside a right column cut into thirds. The left
        // block has one cell across its top half and, below it, a two-by-two grid of cells
        // 0.29166666 wide and 0.25 high. Because 0.29166666 is half of 0.5833333, the small cells
        // split the block evenly.
        ArrayList<PointF[]> list6 = new ArrayList();
        // With w = 1200 the block edge falls at about 700 and the inner split at about 350.
        list6.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.5f)});
        list6.add(new PointF[]{new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.29166666f, h * 0.5f), new PointF(w * 0.29166666f, h * 0.75f)});
        list6.add(new PointF[]{new PointF(w * 0.29166666f, h * 0.75f), new PointF(w * 0.29166666f, h * 0.5f), new PointF(w * 0.5833333f, h * 0.5f), new PointF(w * 0.5833333f, h * 0.75f)});
        list6.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.29166666f, h * 0.75f), new PointF(w * 0.29166666f, h * 1.0f)});
        list6.add(new PointF[]{new PointF(w * 0.29166666f, h * 1.0f), new PointF(w * 0.29166666f, h * 0.75f), new PointF(w * 0.5833333f, h * 0.75f), new PointF(w * 0.5833333f, h * 1.0f)});
        list6.add(new PointF[]{new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.33333334f)});
        list6.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f)});
        list6.add(new PointF[]{new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f)});

        groups.add(new PolygonGroup(list6));
        // Layout 7: keeps the right column of thirds from layout 6 and also uses 0.5833333 as a y
        // edge. Above that edge the left block holds two rows of two cells, 0.29166666 wide, with
        // the rows running from 0 to 0.25 and from 0.25 to 0.5833333. Below it a single cell spans
        // the whole left block.
        ArrayList<PointF[]> list7 = new ArrayList();
        list7.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.29166666f, h * 0.0f), new PointF(w * 0.29166666f, h * 0.25f)});
        list7.add(new PointF[]{new PointF(w * 0.29166666f, h * 0.25f), new PointF(w * 0.29166666f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.25f)});
        list7.add(new PointF[]{new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.33333334f)});
        list7.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f)});
        list7.add(new PointF[]{new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f)});
        list7.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5833333f), new PointF(w * 0.5833333f, h * 0.5833333f), new PointF(w * 0.5833333f, h * 1.0f)});
        list7.add(new PointF[]{new PointF(w * 0.29166666f, h * 0.25f), new PointF(w * 0.29166666f, h * 0.5833333f), new PointF(w * 0.0f, h * 0.5833333f), new PointF(w * 0.0f, h * 0.25f)});
        list7.add(new PointF[]{new PointF(w * 0.29166666f, h * 0.5833333f), new PointF(w * 0.29166666f, h * 0.25f), new PointF(w * 0.5833333f, h * 0.25f), new PointF(w * 0.5833333f, h * 0.5833333f)});

        groups.add(new PolygonGroup(list7));
        // Layout 8: a right column starting at x = 0.6666667, cut into four rows 0.25 high. The
        // left part has two third-width cells in the top quarter. Below them are two cells
        // 0.6666667 wide, one running from y = 0.25 to 0.6666667 and one from 0.6666667 to 1.
        ArrayList<PointF[]> list8 = new ArrayList();
        list8.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.25f)});
        list8.add(new PointF[]{new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f)});
        list8.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.75f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.75f)});
        list8.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.75f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.75f)});
        list8.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f)});
        list8.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.25f)});
        list8.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f)});
        list8.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.6666667f)});

        groups.add(new PolygonGroup(list8));
        // Layout 9: two upper rows 0.25 high, each holding three third-width cells, above a bottom
        // half split at x = 0.6666667 into a wide cell and a narrow one. The listed order is not
        // always left to right: the top row is given right, middle, left, and the second row left,
        // middle, right.
        ArrayList<PointF[]> list9 = new ArrayList();
        list9.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.25f)});
        list9.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f)});
        list9.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.25f)});
        list9.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.5f)});
        list9.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.5f)});
        list9.add(new PointF[]{new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.5f)});
        list9.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 1.0f)});
        list9.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f)});

        groups.add(new PolygonGroup(list9));

        // Layout 10: two columns by four rows of equal cells, 0.5 wide and 0.25 high. They are
        // listed down the left column first and then down the right, so index 4 is the top-right
        // cell.
        ArrayList<PointF[]> list10 = new ArrayList();
        list10.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.25f)});
        list10.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.5f, h * 0.5f)});
        list10.add(new PointF[]{new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f)});
        list10.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.5f, h * 1.0f)});
        list10.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.5f, h * 0.25f)});
        list10.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.5f)});
        list10.add(new PointF[]{new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.75f)});
        list10.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 1.0f)});

        groups.add(new PolygonGroup(list10));
        // Layout 11: four bands 0.25 high. The upper two are each split in half at x = 0.5. The
        // third band is split at x = 0.6666667 and the bottom band at x = 0.33333334, so the two
        // lower bands have their wide cells on opposite sides.
        ArrayList<PointF[]> list11 = new ArrayList();

        list11.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.25f)});
        list11.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.5f, h * 0.5f)});
        list11.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.33333334f, h * 0.75f), new PointF(w * 0.33333334f, h * 1.0f)});
        list11.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.5f, h * 0.25f)});
        list11.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.5f)});
        list11.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.75f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 1.0f)});
        list11.add(new PointF[]{new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.75f)});
        list11.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.75f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.75f)});

        groups.add(new PolygonGroup(list11));
        // Layout 12: four bands 0.25 high, each split in two. The split alternates between x =
        // 0.6666667 for the first and third bands and x = 0.33333334 for the second and fourth, so
        // the wide cells zigzag from left to right down the frame.
        ArrayList<PointF[]> list12 = new ArrayList();
        list12.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.5f)});
        list12.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.33333334f, h * 0.75f), new PointF(w * 0.33333334f, h * 1.0f)});
        list12.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.5f)});
        list12.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.75f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 1.0f)});
        list12.add(new PointF[]{new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.75f)});
        list12.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.75f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.75f)});
        list12.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.25f)});
        list12.add(new PointF[]{new PointF(w * 1.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.25f)});

        groups.add(new PolygonGroup(list12));
        // Layout 13: four bands 0.25 high. The top and bottom bands each hold three third-width
        // cells, and the two middle bands are single full-width cells.
        ArrayList<PointF[]> list13 = new ArrayList();
        list13.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.25f)});
        list13.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.25f)});
        list13.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.25f)});
        list13.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.25f), new PointF(w * 1.0f, h * 0.5f)});
        list13.add(new PointF[]{new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.75f)});
        list13.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.33333334f, h * 0.75f), new PointF(w * 0.33333334f, h * 1.0f)});
        list13.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.75f), new PointF(w * 0.33333334f, h * 0.75f)});
        list13.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.75f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 1.0f)});

        groups.add(new PolygonGroup(list13));
        // Layout 14: a three-by-three grid of thirds in which the middle row keeps its left cell
        // as is and merges its centre and right cells into one cell running from x = 0.33333334 to
        // 1.
        ArrayList<PointF[]> list14 = new ArrayList();
        list14.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f)});
        list14.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f)});
        list14.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f)});
        list14.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f)});
        list14.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f)});
        list14.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f)});
        list14.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f)});
        list14.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f)});

        groups.add(new PolygonGroup(list14));
        // Layout 15: the mirror of layout 14 across the vertical centre line, so its middle row
        // merges the left and centre cells into one cell running from x = 0 to 0.6666667.
        ArrayList<PointF[]> list15 = new ArrayList();
        // The top and bottom rows match layout 14 cell for cell, in the same order; only the two
        // middle-row cells differ.
        list15.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f)});
        list15.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f)});
        list15.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f)});
        list15.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f)});
        list15.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f)});
        list15.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f)});
        list15.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.6666667f)});
        list15.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f)});

        groups.add(new PolygonGroup(list15));
        // Layout 16: each quadrant of the frame is halved by a diagonal from the frame centre
        // (0.5, 0.5) to the quadrant's outer corner. Together the cuts trace both frame diagonals
        // plus the two centre lines, giving eight triangles that meet at the centre. With w = 400
        // and h = 300 each triangle has area 0.5 * 200 * 150 = 15000, one eighth of 120000.
        ArrayList<PointF[]> list16 = new ArrayList();
        // Triangles are three-point arrays, unlike the four-point rectangles above. This first one
        // is the half of the top-left quadrant that borders the edge y = 0, cut off by the
        // diagonal from (0, 0) to the centre.
        list16.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f)});
        list16.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f)});
        list16.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f)});
        list16.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f)});
        list16.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f)});
        list16.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f)});
        list16.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 1.0f)});
        list16.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f)});
        // The group is kept in a local variable rather than passed straight to add, because its
        // rotatable field is changed before it joins the list.
        PolygonGroup polygonGroup = new PolygonGroup(list16);
        // This is the only group that sets rotatable, and it sets it to false. The sixteen rectangle
        // groups keep whatever value PolygonGroup starts with.
        polygonGroup.rotatable = false;
        // Appended last, so the triangle layout is the final group, at index 16.
        groups.add(polygonGroup);

    }
}
