/*
 * Computes ten fixed rectangular tilings of a width x height area and appends each one, as a
 * PolygonGroup, to the groups list inherited from BaseLayout. Every tiling holds fifteen cells.
 * Each cell is a four-corner PointF array whose x values are fractions of the width and whose y
 * values are fractions of the height, so the same fractions stretch to any size. Within a tiling
 * the cells meet edge to edge and together cover the whole area without overlap. The constructor
 * assigns a fresh list to groups, so anything groups held before construction is dropped.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.PolygonGroup;

/**
 * Builds ten fixed tile arrangements for one width x height and stores them in groups, which
 * comes from BaseLayout. All the work happens in this constructor, so a new size needs a new
 * instance.
 */
public class TileLayout extends BaseLayout {

    // Each group is one layout; each polygon holds the four corners of a cell, scaled to width x height.
    public TileLayout(int width, int height) {
        // Groups are appended in the order they are built, so the first group ends up at index 0
        // of groups and the last at index 9.
        groups = new ArrayList<>();
        new ArrayList<>();

        // The int arguments are widened to float once here, so every product below is float
        // arithmetic. For example, with width 700 and height 1400 a fraction of 0.5f gives x 350
        // and y 700.
        float l = width;
        float h = height;
        // r1 is zero, so every r1 * l or r1 * h term is 0 and every (1 - r1) * l term is exactly
        // l. Cells touching the left or top edge therefore start at 0, and cells touching the
        // right edge end at the full width, matching the 1 * h used for the bottom edge.
        float r1 = 0;

        // First tiling: a left column and a right column, each cut into five stacked cells at the
        // same row breaks, frame a middle column. The middle column holds a top cell, then a row
        // split into two side by side, then a single row, then a bottom cell.
        ArrayList<PointF[]> polygons1 = new ArrayList<>();
        // Corners run top-left, top-right, bottom-right, bottom-left, which is clockwise with y
        // growing downward. With width 700 and height 1400 this cell spans x 0 to about 200 and y
        // 0 to about 200. It is square here only because h is twice l; with equal sides it would
        // be twice as wide as tall.
        polygons1.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.2857143f * l, r1 * h),
                new PointF(0.2857143f * l, 0.14285715f * h), new PointF(r1 * l, 0.14285715f * h)});
        // This cell's top edge reuses the exact expression 0.14285715f * h that closed the cell
        // above, so both compute the identical float and meet with no gap or overlap. Every shared
        // edge below is reused the same way, so moving a break means changing it in every cell
        // that touches it.
        polygons1.add(new PointF[]{new PointF(r1 * l, 0.14285715f * h), new PointF(0.2857143f * l, 0.14285715f * h),
                new PointF(0.2857143f * l, 0.2857143f * h), new PointF(r1 * l, 0.2857143f * h)});
        // The top middle cell is as tall as the first two left cells together, because its bottom
        // edge is the same 0.2857143f * h break they end on.
        polygons1.add(new PointF[]{new PointF(0.2857143f * l, r1 * h), new PointF(0.71428573f * l, r1 * h),
                new PointF(0.71428573f * l, 0.2857143f * h), new PointF(0.2857143f * l, 0.2857143f * h)});
        polygons1.add(new PointF[]{new PointF(0.71428573f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.14285715f * h), new PointF(0.71428573f * l, 0.14285715f * h)});
        polygons1.add(new PointF[]{new PointF(0.71428573f * l, 0.14285715f * h), new PointF((1 - r1) * l, 0.14285715f * h),
                new PointF((1 - r1) * l, 0.2857143f * h), new PointF(0.71428573f * l, 0.2857143f * h)});
        // This is the tallest cell of the right column, running from the second row break to the
        // third; with height 1400 that is about y 400 to 1000.
        polygons1.add(new PointF[]{new PointF(0.71428573f * l, 0.2857143f * h), new PointF((1 - r1) * l, 0.2857143f * h),
                new PointF((1 - r1) * l, 0.71428573f * h), new PointF(0.71428573f * l, 0.71428573f * h)});
        polygons1.add(new PointF[]{new PointF(0.71428573f * l, 0.71428573f * h), new PointF((1 - r1) * l, 0.71428573f * h),
                new PointF((1 - r1) * l, 0.85714287f * h), new PointF(0.71428573f * l, 0.85714287f * h)});
        polygons1.add(new PointF[]{new PointF(0.71428573f * l, 0.85714287f * h), new PointF((1 - r1) * l, 0.85714287f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.71428573f * l, 1 * h)});
        // This bottom middle cell starts at its top-right corner and runs bottom-right,
        // bottom-left, top-left. The turn is still clockwise, but the first array element is a
        // different corner than in the other cells, so code that reads a fixed index as a fixed
        // corner sees this cell rotated.
        polygons1.add(new PointF[]{new PointF(0.71428573f * l, 0.71428573f * h), new PointF(0.71428573f * l, 1 * h),
                new PointF(0.2857143f * l, 1 * h), new PointF(0.2857143f * l, 0.71428573f * h)});
        polygons1.add(new PointF[]{new PointF(r1 * l, 0.71428573f * h), new PointF(0.2857143f * l, 0.71428573f * h),
                new PointF(0.2857143f * l, 0.85714287f * h), new PointF(r1 * l, 0.85714287f * h)});
        polygons1.add(new PointF[]{new PointF(r1 * l, 0.85714287f * h), new PointF(0.2857143f * l, 0.85714287f * h),
                new PointF(0.2857143f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        // The left column's tall middle cell is added only after the lower left cells, and the
        // centre cells come last. A cell's index within its group is fixed solely by the order of
        // these add calls, so reordering them renumbers the cells.
        polygons1.add(new PointF[]{new PointF(r1 * l, 0.2857143f * h), new PointF(0.2857143f * l, 0.2857143f * h),
                new PointF(0.2857143f * l, 0.71428573f * h), new PointF(r1 * l, 0.71428573f * h)});
        // The row below the top middle cell is split at half the width. With width 700 the left
        // piece spans x about 200 to 350 and the right piece 350 to about 500.
        polygons1.add(new PointF[]{new PointF(0.2857143f * l, 0.2857143f * h), new PointF(0.5f * l, 0.2857143f * h),
                new PointF(0.5f * l, 0.5f * h), new PointF(0.2857143f * l, 0.5f * h)});
        polygons1.add(new PointF[]{new PointF(0.5f * l, 0.2857143f * h), new PointF(0.71428573f * l, 0.2857143f * h),
                new PointF(0.71428573f * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h)});
        polygons1.add(new PointF[]{new PointF(0.2857143f * l, 0.5f * h), new PointF(0.71428573f * l, 0.5f * h),
                new PointF(0.71428573f * l, 0.71428573f * h), new PointF(0.2857143f * l, 0.71428573f * h)});
        groups.add(new PolygonGroup(polygons1));

        // Second tiling: the area splits into a left half and a right half, each cut into six rows
        // of equal height with breaks at 0.16666667f, 0.33333334f, 0.5f, 0.6666667f and
        // 0.8333333f. In the left half only the third row is split, at 0.25f of the width. In the
        // right half the first and fifth rows are split, at 0.75f.
        ArrayList<PointF[]> polygons2 = new ArrayList<>();
        // With height 1200 each row is about 200 tall, so this top-left cell covers y 0 to 200 and
        // x 0 to half the width.
        polygons2.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.5f * l, r1 * h),
                new PointF(0.5f * l, 0.16666667f * h), new PointF(r1 * l, 0.16666667f * h)});
        polygons2.add(new PointF[]{new PointF(r1 * l, 0.16666667f * h), new PointF(0.5f * l, 0.16666667f * h),
                new PointF(0.5f * l, 0.33333334f * h), new PointF(r1 * l, 0.33333334f * h)});
        // The third left row is split at 0.25f into two cells of equal size; for width 800 they
        // span x 0 to 200 and x 200 to 400.
        polygons2.add(new PointF[]{new PointF(r1 * l, 0.33333334f * h), new PointF(0.25f * l, 0.33333334f * h),
                new PointF(0.25f * l, 0.5f * h), new PointF(r1 * l, 0.5f * h)});
        polygons2.add(new PointF[]{new PointF(0.25f * l, 0.33333334f * h), new PointF(0.5f * l, 0.33333334f * h),
                new PointF(0.5f * l, 0.5f * h), new PointF(0.25f * l, 0.5f * h)});
        polygons2.add(new PointF[]{new PointF(r1 * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h),
                new PointF(0.5f * l, 0.6666667f * h), new PointF(r1 * l, 0.6666667f * h)});
        polygons2.add(new PointF[]{new PointF(r1 * l, 0.6666667f * h), new PointF(0.5f * l, 0.6666667f * h),
                new PointF(0.5f * l, 0.8333333f * h), new PointF(r1 * l, 0.8333333f * h)});
        polygons2.add(new PointF[]{new PointF(r1 * l, 0.8333333f * h), new PointF(0.5f * l, 0.8333333f * h),
                new PointF(0.5f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        // The top row of the right half is split at 0.75f; the next three right rows each span the
        // whole right half.
        polygons2.add(new PointF[]{new PointF(0.5f * l, r1 * h), new PointF(0.75f * l, r1 * h),
                new PointF(0.75f * l, 0.16666667f * h), new PointF(0.5f * l, 0.16666667f * h)});
        polygons2.add(new PointF[]{new PointF(0.75f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.16666667f * h), new PointF(0.75f * l, 0.16666667f * h)});
        polygons2.add(new PointF[]{new PointF(0.5f * l, 0.16666667f * h), new PointF((1 - r1) * l, 0.16666667f * h),
                new PointF((1 - r1) * l, 0.33333334f * h), new PointF(0.5f * l, 0.33333334f * h)});
        polygons2.add(new PointF[]{new PointF(0.5f * l, 0.33333334f * h), new PointF((1 - r1) * l, 0.33333334f * h),
                new PointF((1 - r1) * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h)});
        polygons2.add(new PointF[]{new PointF(0.5f * l, 0.5f * h), new PointF((1 - r1) * l, 0.5f * h),
                new PointF((1 - r1) * l, 0.6666667f * h), new PointF(0.5f * l, 0.6666667f * h)});
        // The fifth row of the right half is split again at 0.75f, which leaves the bottom right
        // row as one wide cell.
        polygons2.add(new PointF[]{new PointF(0.5f * l, 0.6666667f * h), new PointF(0.75f * l, 0.6666667f * h),
                new PointF(0.75f * l, 0.8333333f * h), new PointF(0.5f * l, 0.8333333f * h)});
        polygons2.add(new PointF[]{new PointF(0.75f * l, 0.6666667f * h), new PointF((1 - r1) * l, 0.6666667f * h),
                new PointF((1 - r1) * l, 0.8333333f * h), new PointF(0.75f * l, 0.8333333f * h)});
        polygons2.add(new PointF[]{new PointF(0.5f * l, 0.8333333f * h), new PointF((1 - r1) * l, 0.8333333f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.5f * l, 1 * h)});
        // Each tiling gets its own list and freshly created PointF objects, so no point object
        // built here is shared between two groups.
        groups.add(new PolygonGroup(polygons2));

        // Third tiling: a top half and a bottom half, each made of five columns with breaks at
        // 0.16666667f, 0.33333334f, 0.6666667f and 0.8333333f of the width, so the middle column
        // is twice as wide as the others. In the top half the first, third and fifth columns are
        // cut at 0.25f of the height and the other two stay whole. The bottom half reverses this
        // pattern, giving eight cells above and seven below.
        ArrayList<PointF[]> polygons3 = new ArrayList<>();
        polygons3.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.16666667f * l, r1 * h),
                new PointF(0.16666667f * l, 0.25f * h), new PointF(r1 * l, 0.25f * h)});
        polygons3.add(new PointF[]{new PointF(r1 * l, 0.25f * h), new PointF(0.16666667f * l, 0.25f * h),
                new PointF(0.16666667f * l, 0.5f * h), new PointF(r1 * l, 0.5f * h)});
        // The second column runs the full top half uncut. With height 1000 that is y 0 to 500,
        // while its neighbours stop at 250.
        polygons3.add(new PointF[]{new PointF(0.16666667f * l, r1 * h), new PointF(0.33333334f * l, r1 * h),
                new PointF(0.33333334f * l, 0.5f * h), new PointF(0.16666667f * l, 0.5f * h)});
        polygons3.add(new PointF[]{new PointF(0.33333334f * l, r1 * h), new PointF(0.6666667f * l, r1 * h),
                new PointF(0.6666667f * l, 0.25f * h), new PointF(0.33333334f * l, 0.25f * h)});
        polygons3.add(new PointF[]{new PointF(0.33333334f * l, 0.25f * h), new PointF(0.6666667f * l, 0.25f * h),
                new PointF(0.6666667f * l, 0.5f * h), new PointF(0.33333334f * l, 0.5f * h)});
        polygons3.add(new PointF[]{new PointF(0.6666667f * l, r1 * h), new PointF(0.8333333f * l, r1 * h),
                new PointF(0.8333333f * l, 0.5f * h), new PointF(0.6666667f * l, 0.5f * h)});
        polygons3.add(new PointF[]{new PointF(0.8333333f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.25f * h), new PointF(0.8333333f * l, 0.25f * h)});
        polygons3.add(new PointF[]{new PointF(0.8333333f * l, 0.25f * h), new PointF((1 - r1) * l, 0.25f * h),
                new PointF((1 - r1) * l, 0.5f * h), new PointF(0.8333333f * l, 0.5f * h)});
        // The bottom half starts here; its first column is a single cell from 0.5f to the full
        // height.
        polygons3.add(new PointF[]{new PointF(r1 * l, 0.5f * h), new PointF(0.16666667f * l, 0.5f * h),
                new PointF(0.16666667f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        polygons3.add(new PointF[]{new PointF(0.16666667f * l, 0.5f * h), new PointF(0.33333334f * l, 0.5f * h),
                new PointF(0.33333334f * l, 0.75f * h), new PointF(0.16666667f * l, 0.75f * h)});
        polygons3.add(new PointF[]{new PointF(0.16666667f * l, 0.75f * h), new PointF(0.33333334f * l, 0.75f * h),
                new PointF(0.33333334f * l, 1 * h), new PointF(0.16666667f * l, 1 * h)});
        polygons3.add(new PointF[]{new PointF(0.33333334f * l, 0.5f * h), new PointF(0.6666667f * l, 0.5f * h),
                new PointF(0.6666667f * l, 1 * h), new PointF(0.33333334f * l, 1 * h)});
        polygons3.add(new PointF[]{new PointF(0.6666667f * l, 0.5f * h), new PointF(0.8333333f * l, 0.5f * h),
                new PointF(0.8333333f * l, 0.75f * h), new PointF(0.6666667f * l, 0.75f * h)});
        polygons3.add(new PointF[]{new PointF(0.6666667f * l, 0.75f * h), new PointF(0.8333333f * l, 0.75f * h),
                new PointF(0.8333333f * l, 1 * h), new PointF(0.6666667f * l, 1 * h)});
        polygons3.add(new PointF[]{new PointF(0.8333333f * l, 0.5f * h), new PointF((1 - r1) * l, 0.5f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.8333333f * l, 1 * h)});
        groups.add(new PolygonGroup(polygons3));

        // Fourth tiling: the same five column breaks as the third, but every column runs the full
        // height and holds three stacked cells, making 5 x 3 = 15. The outer and middle columns
        // break at 0.25f and 0.5f of the height. The second and fourth columns break at
        // 0.41666666f and 0.7083333f instead.
        ArrayList<PointF[]> polygons4 = new ArrayList<>();
        polygons4.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.16666667f * l, r1 * h),
                new PointF(0.16666667f * l, 0.25f * h), new PointF(r1 * l, 0.25f * h)});
        polygons4.add(new PointF[]{new PointF(r1 * l, 0.25f * h), new PointF(0.16666667f * l, 0.25f * h),
                new PointF(0.16666667f * l, 0.5f * h), new PointF(r1 * l, 0.5f * h)});
        polygons4.add(new PointF[]{new PointF(r1 * l, 0.5f * h), new PointF(0.16666667f * l, 0.5f * h),
                new PointF(0.16666667f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        // With height 1200 this cell runs y 0 to about 500, and the two below run about 500 to 850
        // and 850 to 1200. These rows do not line up with the 300 and 600 breaks of the
        // neighbouring columns.
        polygons4.add(new PointF[]{new PointF(0.16666667f * l, r1 * h), new PointF(0.33333334f * l, r1 * h),
                new PointF(0.33333334f * l, 0.41666666f * h), new PointF(0.16666667f * l, 0.41666666f * h)});
        polygons4.add(new PointF[]{new PointF(0.16666667f * l, 0.41666666f * h), new PointF(0.33333334f * l, 0.41666666f * h),
                new PointF(0.33333334f * l, 0.7083333f * h), new PointF(0.16666667f * l, 0.7083333f * h)});
        polygons4.add(new PointF[]{new PointF(0.16666667f * l, 0.7083333f * h), new PointF(0.33333334f * l, 0.7083333f * h),
                new PointF(0.33333334f * l, 1 * h), new PointF(0.16666667f * l, 1 * h)});
        polygons4.add(new PointF[]{new PointF(0.33333334f * l, r1 * h), new PointF(0.6666667f * l, r1 * h),
                new PointF(0.6666667f * l, 0.25f * h), new PointF(0.33333334f * l, 0.25f * h)});
        polygons4.add(new PointF[]{new PointF(0.33333334f * l, 0.25f * h), new PointF(0.6666667f * l, 0.25f * h),
                new PointF(0.6666667f * l, 0.5f * h), new PointF(0.33333334f * l, 0.5f * h)});
        polygons4.add(new PointF[]{new PointF(0.33333334f * l, 0.5f * h), new PointF(0.6666667f * l, 0.5f * h),
                new PointF(0.6666667f * l, 1 * h), new PointF(0.33333334f * l, 1 * h)});
        polygons4.add(new PointF[]{new PointF(0.6666667f * l, r1 * h), new PointF(0.8333333f * l, r1 * h),
                new PointF(0.8333333f * l, 0.41666666f * h), new PointF(0.6666667f * l, 0.41666666f * h)});
        polygons4.add(new PointF[]{new PointF(0.6666667f * l, 0.41666666f * h), new PointF(0.8333333f * l, 0.41666666f * h),
                new PointF(0.8333333f * l, 0.7083333f * h), new PointF(0.6666667f * l, 0.7083333f * h)});
        polygons4.add(new PointF[]{new PointF(0.6666667f * l, 0.7083333f * h), new PointF(0.8333333f * l, 0.7083333f * h),
                new PointF(0.8333333f * l, 1 * h), new PointF(0.6666667f * l, 1 * h)});
        polygons4.add(new PointF[]{new PointF(0.8333333f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.25f * h), new PointF(0.8333333f * l, 0.25f * h)});
        polygons4.add(new PointF[]{new PointF(0.8333333f * l, 0.25f * h), new PointF((1 - r1) * l, 0.25f * h),
                new PointF((1 - r1) * l, 0.5f * h), new PointF(0.8333333f * l, 0.5f * h)});
        polygons4.add(new PointF[]{new PointF(0.8333333f * l, 0.5f * h), new PointF((1 - r1) * l, 0.5f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.8333333f * l, 1 * h)});
        groups.add(new PolygonGroup(polygons4));

        // Fifth tiling: five full-width rows with breaks at 0.18518518f, 0.37037036f, 0.6296296f
        // and 0.8148148f of the height, each row cut into three cells. The two cuts move from row
        // to row, so no vertical seam continues straight into the next row, like courses of
        // bricks.
        ArrayList<PointF[]> polygons5 = new ArrayList<>();
        // With width 540 and height 540 this first cell spans x 0 to about 200 and y 0 to about
        // 100.
        polygons5.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.37037036f * l, r1 * h),
                new PointF(0.37037036f * l, 0.18518518f * h), new PointF(r1 * l, 0.18518518f * h)});
        polygons5.add(new PointF[]{new PointF(0.37037036f * l, r1 * h), new PointF(0.7037037f * l, r1 * h),
                new PointF(0.7037037f * l, 0.18518518f * h), new PointF(0.37037036f * l, 0.18518518f * h)});
        polygons5.add(new PointF[]{new PointF(0.7037037f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.18518518f * h), new PointF(0.7037037f * l, 0.18518518f * h)});
        polygons5.add(new PointF[]{new PointF(r1 * l, 0.18518518f * h), new PointF(0.25925925f * l, 0.18518518f * h),
                new PointF(0.25925925f * l, 0.37037036f * h), new PointF(r1 * l, 0.37037036f * h)});
        polygons5.add(new PointF[]{new PointF(0.25925925f * l, 0.18518518f * h), new PointF(0.5925926f * l, 0.18518518f * h),
                new PointF(0.5925926f * l, 0.37037036f * h), new PointF(0.25925925f * l, 0.37037036f * h)});
        polygons5.add(new PointF[]{new PointF(0.5925926f * l, 0.18518518f * h), new PointF((1 - r1) * l, 0.18518518f * h),
                new PointF((1 - r1) * l, 0.37037036f * h), new PointF(0.5925926f * l, 0.37037036f * h)});
        // The middle row is the tallest, about 140 of 540 against about 100 for each other row.
        // Its first cell is the widest in this tiling at about 260.
        polygons5.add(new PointF[]{new PointF(r1 * l, 0.37037036f * h), new PointF(0.4814815f * l, 0.37037036f * h),
                new PointF(0.4814815f * l, 0.6296296f * h), new PointF(r1 * l, 0.6296296f * h)});
        polygons5.add(new PointF[]{new PointF(0.4814815f * l, 0.37037036f * h), new PointF(0.7407407f * l, 0.37037036f * h),
                new PointF(0.7407407f * l, 0.6296296f * h), new PointF(0.4814815f * l, 0.6296296f * h)});
        polygons5.add(new PointF[]{new PointF(0.7407407f * l, 0.37037036f * h), new PointF((1 - r1) * l, 0.37037036f * h),
                new PointF((1 - r1) * l, 0.6296296f * h), new PointF(0.7407407f * l, 0.6296296f * h)});
        polygons5.add(new PointF[]{new PointF(r1 * l, 0.6296296f * h), new PointF(0.2962963f * l, 0.6296296f * h),
                new PointF(0.2962963f * l, 0.8148148f * h), new PointF(r1 * l, 0.8148148f * h)});
        polygons5.add(new PointF[]{new PointF(0.2962963f * l, 0.6296296f * h), new PointF(0.5925926f * l, 0.6296296f * h),
                new PointF(0.5925926f * l, 0.8148148f * h), new PointF(0.2962963f * l, 0.8148148f * h)});
        polygons5.add(new PointF[]{new PointF(0.5925926f * l, 0.6296296f * h), new PointF((1 - r1) * l, 0.6296296f * h),
                new PointF((1 - r1) * l, 0.8148148f * h), new PointF(0.5925926f * l, 0.8148148f * h)});
        // The last row reuses the first row's cuts at 0.37037036f and 0.7037037f, so its cells
        // have the same widths as the top row.
        polygons5.add(new PointF[]{new PointF(r1 * l, 0.8148148f * h), new PointF(0.37037036f * l, 0.8148148f * h),
                new PointF(0.37037036f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        polygons5.add(new PointF[]{new PointF(0.37037036f * l, 0.8148148f * h), new PointF(0.7037037f * l, 0.8148148f * h),
                new PointF(0.7037037f * l, 1 * h), new PointF(0.37037036f * l, 1 * h)});
        polygons5.add(new PointF[]{new PointF(0.7037037f * l, 0.8148148f * h), new PointF((1 - r1) * l, 0.8148148f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.7037037f * l, 1 * h)});
        groups.add(new PolygonGroup(polygons5));

        // Sixth tiling: three columns split at 0.5f and 0.75f of the width. The left half holds
        // four rows of 0.25f each. The middle column adds breaks at 0.125f and 0.875f for six
        // cells, and the right column adds a break at 0.625f for five, so 4 + 6 + 5 = 15.
        ArrayList<PointF[]> polygons6 = new ArrayList<>();
        polygons6.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.5f * l, r1 * h),
                new PointF(0.5f * l, 0.25f * h), new PointF(r1 * l, 0.25f * h)});
        polygons6.add(new PointF[]{new PointF(r1 * l, 0.25f * h), new PointF(0.5f * l, 0.25f * h),
                new PointF(0.5f * l, 0.5f * h), new PointF(r1 * l, 0.5f * h)});
        polygons6.add(new PointF[]{new PointF(r1 * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h),
                new PointF(0.5f * l, 0.75f * h), new PointF(r1 * l, 0.75f * h)});
        polygons6.add(new PointF[]{new PointF(r1 * l, 0.75f * h), new PointF(0.5f * l, 0.75f * h),
                new PointF(0.5f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        // With height 800 the first two middle cells are 100 tall each, half the 200 of the left
        // cells beside them.
        polygons6.add(new PointF[]{new PointF(0.5f * l, r1 * h), new PointF(0.75f * l, r1 * h),
                new PointF(0.75f * l, 0.125f * h), new PointF(0.5f * l, 0.125f * h)});
        polygons6.add(new PointF[]{new PointF(0.5f * l, 0.125f * h), new PointF(0.75f * l, 0.125f * h),
                new PointF(0.75f * l, 0.25f * h), new PointF(0.5f * l, 0.25f * h)});
        polygons6.add(new PointF[]{new PointF(0.5f * l, 0.25f * h), new PointF(0.75f * l, 0.25f * h),
                new PointF(0.75f * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h)});
        polygons6.add(new PointF[]{new PointF(0.5f * l, 0.5f * h), new PointF(0.75f * l, 0.5f * h),
                new PointF(0.75f * l, 0.75f * h), new PointF(0.5f * l, 0.75f * h)});
        polygons6.add(new PointF[]{new PointF(0.5f * l, 0.75f * h), new PointF(0.75f * l, 0.75f * h),
                new PointF(0.75f * l, 0.875f * h), new PointF(0.5f * l, 0.875f * h)});
        polygons6.add(new PointF[]{new PointF(0.5f * l, 0.875f * h), new PointF(0.75f * l, 0.875f * h),
                new PointF(0.75f * l, 1 * h), new PointF(0.5f * l, 1 * h)});
        polygons6.add(new PointF[]{new PointF(0.75f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.25f * h), new PointF(0.75f * l, 0.25f * h)});
        polygons6.add(new PointF[]{new PointF(0.75f * l, 0.25f * h), new PointF((1 - r1) * l, 0.25f * h),
                new PointF((1 - r1) * l, 0.5f * h), new PointF(0.75f * l, 0.5f * h)});
        // The right column splits only its third quarter, at 0.625f. With height 800 that gives
        // two 100-tall cells from y 400 to 600, between 200-tall cells above and below.
        polygons6.add(new PointF[]{new PointF(0.75f * l, 0.5f * h), new PointF((1 - r1) * l, 0.5f * h),
                new PointF((1 - r1) * l, 0.625f * h), new PointF(0.75f * l, 0.625f * h)});
        polygons6.add(new PointF[]{new PointF(0.75f * l, 0.625f * h), new PointF((1 - r1) * l, 0.625f * h),
                new PointF((1 - r1) * l, 0.75f * h), new PointF(0.75f * l, 0.75f * h)});
        polygons6.add(new PointF[]{new PointF(0.75f * l, 0.75f * h), new PointF((1 - r1) * l, 0.75f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.75f * l, 1 * h)});
        groups.add(new PolygonGroup(polygons6));

        // Seventh tiling: the same three columns and four-row left half as the sixth. The middle
        // column holds five cells: four of 0.1875f of the height above a final quarter. The right
        // column holds six cells, with heights 0.1875f, 0.125f and 0.1875f in each half.
        ArrayList<PointF[]> polygons7 = new ArrayList<>();
        polygons7.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.5f * l, r1 * h),
                new PointF(0.5f * l, 0.25f * h), new PointF(r1 * l, 0.25f * h)});
        polygons7.add(new PointF[]{new PointF(r1 * l, 0.25f * h), new PointF(0.5f * l, 0.25f * h),
                new PointF(0.5f * l, 0.5f * h), new PointF(r1 * l, 0.5f * h)});
        polygons7.add(new PointF[]{new PointF(r1 * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h),
                new PointF(0.5f * l, 0.75f * h), new PointF(r1 * l, 0.75f * h)});
        polygons7.add(new PointF[]{new PointF(r1 * l, 0.75f * h), new PointF(0.5f * l, 0.75f * h),
                new PointF(0.5f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        // With height 1600 each of the first four middle cells is 300 tall, and the last one is
        // 400.
        polygons7.add(new PointF[]{new PointF(0.5f * l, r1 * h), new PointF(0.75f * l, r1 * h),
                new PointF(0.75f * l, 0.1875f * h), new PointF(0.5f * l, 0.1875f * h)});
        polygons7.add(new PointF[]{new PointF(0.5f * l, 0.1875f * h), new PointF(0.75f * l, 0.1875f * h),
                new PointF(0.75f * l, 0.375f * h), new PointF(0.5f * l, 0.375f * h)});
        polygons7.add(new PointF[]{new PointF(0.5f * l, 0.375f * h), new PointF(0.75f * l, 0.375f * h),
                new PointF(0.75f * l, 0.5625f * h), new PointF(0.5f * l, 0.5625f * h)});
        polygons7.add(new PointF[]{new PointF(0.5f * l, 0.5625f * h), new PointF(0.75f * l, 0.5625f * h),
                new PointF(0.75f * l, 0.75f * h), new PointF(0.5f * l, 0.75f * h)});
        polygons7.add(new PointF[]{new PointF(0.5f * l, 0.75f * h), new PointF(0.75f * l, 0.75f * h),
                new PointF(0.75f * l, 1 * h), new PointF(0.5f * l, 1 * h)});
        polygons7.add(new PointF[]{new PointF(0.75f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.1875f * h), new PointF(0.75f * l, 0.1875f * h)});
        // With height 1600 this right cell runs y 300 to 500, so it is 200 tall. Its counterpart
        // from 0.6875f to 0.8125f matches it in the lower half.
        polygons7.add(new PointF[]{new PointF(0.75f * l, 0.1875f * h), new PointF((1 - r1) * l, 0.1875f * h),
                new PointF((1 - r1) * l, 0.3125f * h), new PointF(0.75f * l, 0.3125f * h)});
        polygons7.add(new PointF[]{new PointF(0.75f * l, 0.3125f * h), new PointF((1 - r1) * l, 0.3125f * h),
                new PointF((1 - r1) * l, 0.5f * h), new PointF(0.75f * l, 0.5f * h)});
        polygons7.add(new PointF[]{new PointF(0.75f * l, 0.5f * h), new PointF((1 - r1) * l, 0.5f * h),
                new PointF((1 - r1) * l, 0.6875f * h), new PointF(0.75f * l, 0.6875f * h)});
        polygons7.add(new PointF[]{new PointF(0.75f * l, 0.6875f * h), new PointF((1 - r1) * l, 0.6875f * h),
                new PointF((1 - r1) * l, 0.8125f * h), new PointF(0.75f * l, 0.8125f * h)});
        polygons7.add(new PointF[]{new PointF(0.75f * l, 0.8125f * h), new PointF((1 - r1) * l, 0.8125f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.75f * l, 1 * h)});
        groups.add(new PolygonGroup(polygons7));

        // Eighth tiling: six columns with breaks at 0.16666667f, 0.33333334f, 0.5f, 0.6666667f and
        // 0.8333333f of the width, split into a top half and a bottom half. In the top half the
        // second and fifth columns are cut at 0.25f. In the bottom half only the third column is
        // cut, at 0.75f, so there are eight cells above and seven below.
        ArrayList<PointF[]> polygons8 = new ArrayList<>();
        polygons8.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.16666667f * l, r1 * h),
                new PointF(0.16666667f * l, 0.5f * h), new PointF(r1 * l, 0.5f * h)});
        polygons8.add(new PointF[]{new PointF(0.16666667f * l, r1 * h), new PointF(0.33333334f * l, r1 * h),
                new PointF(0.33333334f * l, 0.25f * h), new PointF(0.16666667f * l, 0.25f * h)});
        polygons8.add(new PointF[]{new PointF(0.16666667f * l, 0.25f * h), new PointF(0.33333334f * l, 0.25f * h),
                new PointF(0.33333334f * l, 0.5f * h), new PointF(0.16666667f * l, 0.5f * h)});
        polygons8.add(new PointF[]{new PointF(0.33333334f * l, r1 * h), new PointF(0.5f * l, r1 * h),
                new PointF(0.5f * l, 0.5f * h), new PointF(0.33333334f * l, 0.5f * h)});
        // The third and fourth columns meet at 0.5f and both run the whole top half. With width
        // 1200 and height 1000, each is 200 wide and 500 tall.
        polygons8.add(new PointF[]{new PointF(0.5f * l, r1 * h), new PointF(0.6666667f * l, r1 * h),
                new PointF(0.6666667f * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h)});
        polygons8.add(new PointF[]{new PointF(0.6666667f * l, r1 * h), new PointF(0.8333333f * l, r1 * h),
                new PointF(0.8333333f * l, 0.25f * h), new PointF(0.6666667f * l, 0.25f * h)});
        polygons8.add(new PointF[]{new PointF(0.6666667f * l, 0.25f * h), new PointF(0.8333333f * l, 0.25f * h),
                new PointF(0.8333333f * l, 0.5f * h), new PointF(0.6666667f * l, 0.5f * h)});
        polygons8.add(new PointF[]{new PointF(0.8333333f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.5f * h), new PointF(0.8333333f * l, 0.5f * h)});
        polygons8.add(new PointF[]{new PointF(r1 * l, 0.5f * h), new PointF(0.16666667f * l, 0.5f * h),
                new PointF(0.16666667f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        polygons8.add(new PointF[]{new PointF(0.16666667f * l, 0.5f * h), new PointF(0.33333334f * l, 0.5f * h),
                new PointF(0.33333334f * l, 1 * h), new PointF(0.16666667f * l, 1 * h)});
        // This is the only cut in the bottom half: with height 1000 the third column splits into y
        // 500 to 750 and y 750 to 1000.
        polygons8.add(new PointF[]{new PointF(0.33333334f * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h),
                new PointF(0.5f * l, 0.75f * h), new PointF(0.33333334f * l, 0.75f * h)});
        polygons8.add(new PointF[]{new PointF(0.33333334f * l, 0.75f * h), new PointF(0.5f * l, 0.75f * h),
                new PointF(0.5f * l, 1 * h), new PointF(0.33333334f * l, 1 * h)});
        polygons8.add(new PointF[]{new PointF(0.5f * l, 0.5f * h), new PointF(0.6666667f * l, 0.5f * h),
                new PointF(0.6666667f * l, 1 * h), new PointF(0.5f * l, 1 * h)});
        polygons8.add(new PointF[]{new PointF(0.6666667f * l, 0.5f * h), new PointF(0.8333333f * l, 0.5f * h),
                new PointF(0.8333333f * l, 1 * h), new PointF(0.6666667f * l, 1 * h)});
        polygons8.add(new PointF[]{new PointF(0.8333333f * l, 0.5f * h), new PointF((1 - r1) * l, 0.5f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.8333333f * l, 1 * h)});
        groups.add(new PolygonGroup(polygons8));

        // Ninth tiling: a frame of nine cells around a central block. Breaks at 0.23076923f and
        // 0.7692308f on both axes give four corner cells plus left, right and top edge cells. The
        // bottom edge is cut at 0.46153846f into two cells, and the inner block holds six cells in
        // three rows.
        ArrayList<PointF[]> polygons9 = new ArrayList<>();
        // The corner cells use the same fractions on both axes. With width and height both 1300,
        // this one spans x and y 0 to about 300; with unequal sides it stretches into a rectangle.
        polygons9.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.23076923f * l, r1 * h),
                new PointF(0.23076923f * l, 0.23076923f * h), new PointF(r1 * l, 0.23076923f * h)});
        polygons9.add(new PointF[]{new PointF(0.23076923f * l, r1 * h), new PointF(0.7692308f * l, r1 * h),
                new PointF(0.7692308f * l, 0.23076923f * h), new PointF(0.23076923f * l, 0.23076923f * h)});
        polygons9.add(new PointF[]{new PointF(0.7692308f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.23076923f * h), new PointF(0.7692308f * l, 0.23076923f * h)});
        polygons9.add(new PointF[]{new PointF(r1 * l, 0.23076923f * h), new PointF(0.23076923f * l, 0.23076923f * h),
                new PointF(0.23076923f * l, 0.7692308f * h), new PointF(r1 * l, 0.7692308f * h)});
        polygons9.add(new PointF[]{new PointF(r1 * l, 0.7692308f * h), new PointF(0.23076923f * l, 0.7692308f * h),
                new PointF(0.23076923f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        polygons9.add(new PointF[]{new PointF(0.7692308f * l, 0.23076923f * h), new PointF((1 - r1) * l, 0.23076923f * h),
                new PointF((1 - r1) * l, 0.7692308f * h), new PointF(0.7692308f * l, 0.7692308f * h)});
        polygons9.add(new PointF[]{new PointF(0.7692308f * l, 0.7692308f * h), new PointF((1 - r1) * l, 0.7692308f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.7692308f * l, 1 * h)});
        // The bottom edge is the only side of the frame cut in two; with width 1300 the pieces run
        // x about 300 to 600 and about 600 to 1000.
        polygons9.add(new PointF[]{new PointF(0.23076923f * l, 0.7692308f * h), new PointF(0.46153846f * l, 0.7692308f * h),
                new PointF(0.46153846f * l, 1 * h), new PointF(0.23076923f * l, 1 * h)});
        polygons9.add(new PointF[]{new PointF(0.46153846f * l, 0.7692308f * h), new PointF(0.7692308f * l, 0.7692308f * h),
                new PointF(0.7692308f * l, 1 * h), new PointF(0.46153846f * l, 1 * h)});
        // Inner cells are added bottom row first, moving up. The inner rows run from 0.61538464f
        // to 0.7692308f, from 0.46153846f to 0.61538464f, and from 0.23076923f to 0.46153846f of
        // the height.
        polygons9.add(new PointF[]{new PointF(0.23076923f * l, 0.61538464f * h), new PointF(0.53846157f * l, 0.61538464f * h),
                new PointF(0.53846157f * l, 0.7692308f * h), new PointF(0.23076923f * l, 0.7692308f * h)});
        polygons9.add(new PointF[]{new PointF(0.53846157f * l, 0.61538464f * h), new PointF(0.7692308f * l, 0.61538464f * h),
                new PointF(0.7692308f * l, 0.7692308f * h), new PointF(0.53846157f * l, 0.7692308f * h)});
        // The middle inner row is cut at 0.46153846f, while the rows above and below it are cut at
        // 0.53846157f, so its seam does not line up with theirs. This row's right cell is listed
        // before its left one.
        polygons9.add(new PointF[]{new PointF(0.46153846f * l, 0.46153846f * h), new PointF(0.7692308f * l, 0.46153846f * h),
                new PointF(0.7692308f * l, 0.61538464f * h), new PointF(0.46153846f * l, 0.61538464f * h)});
        polygons9.add(new PointF[]{new PointF(0.23076923f * l, 0.46153846f * h), new PointF(0.46153846f * l, 0.46153846f * h),
                new PointF(0.46153846f * l, 0.61538464f * h), new PointF(0.23076923f * l, 0.61538464f * h)});
        polygons9.add(new PointF[]{new PointF(0.23076923f * l, 0.23076923f * h), new PointF(0.53846157f * l, 0.23076923f * h),
                new PointF(0.53846157f * l, 0.46153846f * h), new PointF(0.23076923f * l, 0.46153846f * h)});
        polygons9.add(new PointF[]{new PointF(0.53846157f * l, 0.23076923f * h), new PointF(0.7692308f * l, 0.23076923f * h),
                new PointF(0.7692308f * l, 0.46153846f * h), new PointF(0.53846157f * l, 0.46153846f * h)});
        groups.add(new PolygonGroup(polygons9));

        // The tenth tiling matches the second in its first twelve cells: the whole left half, and
        // the right half down to 0.6666667f of the height. The last three cells differ. Here the
        // fifth right row spans the full right half and the bottom right row is split at 0.75f,
        // the reverse of the second tiling.
        ArrayList<PointF[]> polygons10 = new ArrayList<>();
        // This group repeats the second group cell for cell, with the same corners in the same
        // order, so both entries in groups hold the same arrangement. An edit to one copy does
        // not carry over to the other.
        polygons10.add(new PointF[]{new PointF(r1 * l, r1 * h), new PointF(0.5f * l, r1 * h),
                new PointF(0.5f * l, 0.16666667f * h), new PointF(r1 * l, 0.16666667f * h)});
        polygons10.add(new PointF[]{new PointF(r1 * l, 0.16666667f * h), new PointF(0.5f * l, 0.16666667f * h),
                new PointF(0.5f * l, 0.33333334f * h), new PointF(r1 * l, 0.33333334f * h)});
        polygons10.add(new PointF[]{new PointF(r1 * l, 0.33333334f * h), new PointF(0.25f * l, 0.33333334f * h),
                new PointF(0.25f * l, 0.5f * h), new PointF(r1 * l, 0.5f * h)});
        polygons10.add(new PointF[]{new PointF(0.25f * l, 0.33333334f * h), new PointF(0.5f * l, 0.33333334f * h),
                new PointF(0.5f * l, 0.5f * h), new PointF(0.25f * l, 0.5f * h)});
        polygons10.add(new PointF[]{new PointF(r1 * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h),
                new PointF(0.5f * l, 0.6666667f * h), new PointF(r1 * l, 0.6666667f * h)});
        polygons10.add(new PointF[]{new PointF(r1 * l, 0.6666667f * h), new PointF(0.5f * l, 0.6666667f * h),
                new PointF(0.5f * l, 0.8333333f * h), new PointF(r1 * l, 0.8333333f * h)});
        polygons10.add(new PointF[]{new PointF(r1 * l, 0.8333333f * h), new PointF(0.5f * l, 0.8333333f * h),
                new PointF(0.5f * l, 1 * h), new PointF(r1 * l, 1 * h)});
        polygons10.add(new PointF[]{new PointF(0.5f * l, r1 * h), new PointF(0.75f * l, r1 * h),
                new PointF(0.75f * l, 0.16666667f * h), new PointF(0.5f * l, 0.16666667f * h)});
        polygons10.add(new PointF[]{new PointF(0.75f * l, r1 * h), new PointF((1 - r1) * l, r1 * h),
                new PointF((1 - r1) * l, 0.16666667f * h), new PointF(0.75f * l, 0.16666667f * h)});
        polygons10.add(new PointF[]{new PointF(0.5f * l, 0.16666667f * h), new PointF((1 - r1) * l, 0.16666667f * h),
                new PointF((1 - r1) * l, 0.33333334f * h), new PointF(0.5f * l, 0.33333334f * h)});
        polygons10.add(new PointF[]{new PointF(0.5f * l, 0.33333334f * h), new PointF((1 - r1) * l, 0.33333334f * h),
                new PointF((1 - r1) * l, 0.5f * h), new PointF(0.5f * l, 0.5f * h)});
        polygons10.add(new PointF[]{new PointF(0.5f * l, 0.5f * h), new PointF((1 - r1) * l, 0.5f * h),
                new PointF((1 - r1) * l, 0.6666667f * h), new PointF(0.5f * l, 0.6666667f * h)});
        // The layout departs from the second tiling here: this fifth right row is a single cell
        // running from x 0.5f to the full width.
        polygons10.add(new PointF[]{new PointF(0.5f * l, 0.6666667f * h), new PointF((1 - r1) * l, 0.6666667f * h),
                new PointF((1 - r1) * l, 0.8333333f * h), new PointF(0.5f * l, 0.8333333f * h)});
        // The bottom row of the right half is split at 0.75f; with width 800 the pieces run x 400
        // to 600 and x 600 to 800.
        polygons10.add(new PointF[]{new PointF(0.5f * l, 0.8333333f * h), new PointF(0.75f * l, 0.8333333f * h),
                new PointF(0.75f * l, 1 * h), new PointF(0.5f * l, 1 * h)});
        polygons10.add(new PointF[]{new PointF(0.75f * l, 0.8333333f * h), new PointF((1 - r1) * l, 0.8333333f * h),
                new PointF((1 - r1) * l, 1 * h), new PointF(0.75f * l, 1 * h)});
        // This is the tenth and last group added, so groups ends with ten entries, each holding
        // 15 cells.
        groups.add(new PolygonGroup(polygons10));
    }
}
