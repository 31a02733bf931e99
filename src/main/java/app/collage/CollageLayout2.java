/*
 * Builds nine fixed ways of cutting a width-by-height rectangle into twelve four-cornered cells
 * and stores them, in order, in the inherited groups list. All of the work happens in the
 * constructor. Each cell is an array of four PointF corners, computed by scaling fractional
 * positions by width and height. A cell list is wrapped in a PolygonGroup and appended, and the
 * next group starts from a fresh list. In every group the cells cover the whole rectangle edge to
 * edge. Most cells are axis-aligned rectangles, while the fifth and sixth groups use slanted
 * dividers that make trapezoids.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.PolygonGroup;

/**
 * The class declares no fields or methods of its own. What it contributes is the contents it
 * places into groups during construction, so the corner positions stay fixed at the size passed
 * in.
 */
public class CollageLayout2 extends BaseLayout {

    /**
     * Every fractional coordinate is multiplied by width or height. For width 800 and height 600,
     * the point (x1, y1) lands at (200, about 200). A zero width or height collapses every corner
     * onto one line or point, and nothing here rejects such values.
     */
    public CollageLayout2(int width, int height) {
        // groups is not declared in this class, so it comes from BaseLayout. Assigning a new list
        // replaces whatever the superclass constructor left there. The nine add calls below then
        // fill it in order, so index 0 is the plain four-by-three grid and index 8 is the last
        // group built.
        groups = new ArrayList<>();
        new ArrayList<>();
        // Corner points are given as fractions of the layout's width and height.
        float neww = width, newh = height;
        // lines is pointed at a new list before each group rather than cleared and reused. As a
        // result, no list is changed after it has been handed to a PolygonGroup.
        ArrayList<PointF[]> lines;
        // These four names get new PointF objects for every cell. Cells that meet at the same
        // position therefore hold separate objects, and changing one cell's corner in place leaves
        // its neighbour's copy where it was.
        PointF firstPoint, secondPoint, thirdPoint, fourthPoint;
        // x1 to x3 cut the width into quarters, and x4 is the far edge at 1.0. Other column
        // positions used later, such as 0.3125 or 0.4375, are written inline rather than held in
        // variables.
        float x1 = 0.25f;
        float x2 = 0.5f;
        float x3 = 0.75f;
        float x4 = 1.0f;
        // y1 and y2 cut the height into thirds, and y3 is the far edge. At height 600 they put row
        // boundaries at about 200 and 400. Groups 4 to 7 use inline quarter heights such as 0.25
        // and 0.75 instead.
        float y1 = 0.33333334f;
        float y2 = 0.6666667f;
        float y3 = 1.0f;

        // Group 1 is a plain grid with columns split at x1, x2 and x3 and rows split at y1 and y2.
        // It is listed row by row, low x first, and every cell is a quarter of the width by a
        // third of the height, or 200 by 200 at 800 by 600.
        lines = new ArrayList<>();
        // Cells here list corners as (low x, low y), (high x, low y), (high x, high y), (low x,
        // high y), so each pair of consecutive points forms one side. Every cell in all nine
        // groups goes round its edge in this same rotational direction. A few start from a
        // different corner, and those are noted where they occur.
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * x1, newh * 0.0f);
        thirdPoint = new PointF(neww * x1, newh * y1);
        fourthPoint = new PointF(neww * 0.0f, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.0f);
        secondPoint = new PointF(neww * x2, newh * 0.0f);
        thirdPoint = new PointF(neww * x2, newh * y1);
        fourthPoint = new PointF(neww * x1, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * y1);
        fourthPoint = new PointF(neww * x2, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * y1);
        fourthPoint = new PointF(neww * x3, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * y1);
        secondPoint = new PointF(neww * x1, newh * y1);
        thirdPoint = new PointF(neww * x1, newh * y2);
        fourthPoint = new PointF(neww * 0.0f, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * y1);
        secondPoint = new PointF(neww * x2, newh * y1);
        thirdPoint = new PointF(neww * x2, newh * y2);
        fourthPoint = new PointF(neww * x1, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * y1);
        secondPoint = new PointF(neww * x3, newh * y1);
        thirdPoint = new PointF(neww * x3, newh * y2);
        fourthPoint = new PointF(neww * x2, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * y1);
        secondPoint = new PointF(neww * x4, newh * y1);
        thirdPoint = new PointF(neww * x4, newh * y2);
        fourthPoint = new PointF(neww * x3, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * y2);
        secondPoint = new PointF(neww * x1, newh * y2);
        thirdPoint = new PointF(neww * x1, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * y2);
        secondPoint = new PointF(neww * x2, newh * y2);
        thirdPoint = new PointF(neww * x2, newh * y3);
        fourthPoint = new PointF(neww * x1, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * y2);
        secondPoint = new PointF(neww * x3, newh * y2);
        thirdPoint = new PointF(neww * x3, newh * y3);
        fourthPoint = new PointF(neww * x2, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * y2);
        secondPoint = new PointF(neww * x4, newh * y2);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * x3, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The finished twelve-cell list becomes one group. The order of the lines.add calls above
        // fixes each cell's index inside that group.
        groups.add(new PolygonGroup(lines));

        // Group 2 keeps the first and last rows of group 1 but replaces the middle row with a
        // two-by-two block. That block is split at x2 and at half the height, and the group still
        // has twelve cells.
        lines = new ArrayList<>();
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * x1, newh * 0.0f);
        thirdPoint = new PointF(neww * x1, newh * y1);
        fourthPoint = new PointF(neww * 0.0f, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.0f);
        secondPoint = new PointF(neww * x2, newh * 0.0f);
        thirdPoint = new PointF(neww * x2, newh * y1);
        fourthPoint = new PointF(neww * x1, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * y1);
        fourthPoint = new PointF(neww * x2, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * y1);
        fourthPoint = new PointF(neww * x3, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // Each cell in this block is half the width and one sixth of the height. The band from y1
        // to 0.5 and the band from 0.5 to y2 are both 1/6, so at height 600 each is 100 high.
        firstPoint = new PointF(neww * 0.0f, newh * y1);
        secondPoint = new PointF(neww * x2, newh * y1);
        thirdPoint = new PointF(neww * x2, newh * 0.5f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * y1);
        secondPoint = new PointF(neww * x4, newh * y1);
        thirdPoint = new PointF(neww * x4, newh * 0.5f);
        fourthPoint = new PointF(neww * x2, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.5f);
        secondPoint = new PointF(neww * x2, newh * 0.5f);
        thirdPoint = new PointF(neww * x2, newh * y2);
        fourthPoint = new PointF(neww * 0.0f, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.5f);
        secondPoint = new PointF(neww * x4, newh * 0.5f);
        thirdPoint = new PointF(neww * x4, newh * y2);
        fourthPoint = new PointF(neww * x2, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * y2);
        secondPoint = new PointF(neww * x1, newh * y2);
        thirdPoint = new PointF(neww * x1, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * y2);
        secondPoint = new PointF(neww * x2, newh * y2);
        thirdPoint = new PointF(neww * x2, newh * y3);
        fourthPoint = new PointF(neww * x1, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * y2);
        secondPoint = new PointF(neww * x3, newh * y2);
        thirdPoint = new PointF(neww * x3, newh * y3);
        fourthPoint = new PointF(neww * x2, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * y2);
        secondPoint = new PointF(neww * x4, newh * y2);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * x3, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is group index 1.
        groups.add(new PolygonGroup(lines));

        // Group 3 starts from the group 1 grid. The first two cells of the first row become one
        // half-width area cut horizontally at 1/6 of the height. The last two cells of the bottom
        // row become a half-width area cut at 5/6. The middle row is unchanged, so there are 2+2 +
        // 4 + 2+2 = 12 cells.
        lines = new ArrayList<>();
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * x2, newh * 0.0f);
        thirdPoint = new PointF(neww * x2, newh * (1.0f/6.0f));
        fourthPoint = new PointF(neww * 0.0f, newh * (1.0f/6.0f));
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This rectangle spans x from 0 to x2 and y from 1/6 to y1. Its corner list starts at (x2,
        // 1/6) and continues through (x2, y1), (0, y1) and (0, 1/6). It goes round in the same
        // direction as other cells, but index 0 holds the high-x corner.
        firstPoint = new PointF(neww * x2, newh * (1.0f/6.0f));
        secondPoint = new PointF(neww * x2, newh * y1);
        thirdPoint = new PointF(neww * 0.0f, newh * y1);
        fourthPoint = new PointF(neww * 0.0f, newh * (1.0f/6.0f));
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * y1);
        fourthPoint = new PointF(neww * x2, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * y1);
        fourthPoint = new PointF(neww * x3, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * y1);
        secondPoint = new PointF(neww * x1, newh * y1);
        thirdPoint = new PointF(neww * x1, newh * y2);
        fourthPoint = new PointF(neww * 0.0f, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * y1);
        secondPoint = new PointF(neww * x2, newh * y1);
        thirdPoint = new PointF(neww * x2, newh * y2);
        fourthPoint = new PointF(neww * x1, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * y1);
        secondPoint = new PointF(neww * x3, newh * y1);
        thirdPoint = new PointF(neww * x3, newh * y2);
        fourthPoint = new PointF(neww * x2, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * y1);
        secondPoint = new PointF(neww * x4, newh * y1);
        thirdPoint = new PointF(neww * x4, newh * y2);
        fourthPoint = new PointF(neww * x3, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * y2);
        secondPoint = new PointF(neww * x1, newh * y2);
        thirdPoint = new PointF(neww * x1, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * y2);
        secondPoint = new PointF(neww * x2, newh * y2);
        thirdPoint = new PointF(neww * x2, newh * y3);
        fourthPoint = new PointF(neww * x1, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * y2);
        secondPoint = new PointF(neww * x4, newh * y2);
        thirdPoint = new PointF(neww * x4, newh * (5.0f/6.0f));
        fourthPoint = new PointF(neww * x2, newh * (5.0f/6.0f));
        // This is the high-x half of the bottom row, x2 to x4, split at 5/6 into two strips. Each
        // strip is 1/6 of the height, or 100 high at 600.
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * (5.0f/6.0f));
        secondPoint = new PointF(neww * x4, newh * (5.0f/6.0f));
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * x2, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is group index 2.
        groups.add(new PolygonGroup(lines));

        // Group 4 replaces the thirds with quarter heights and uses inline column positions. First
        // comes a full-width strip from y 0 to 0.25, split at 0.4375 and at x3 into three cells of
        // widths 0.4375, 0.3125 and 0.25.
        lines = new ArrayList<>();
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * 0.4375f, newh * 0.0f);
        thirdPoint = new PointF(neww * 0.4375f, newh * 0.25f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.4375f, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * 0.25f);
        fourthPoint = new PointF(neww * 0.4375f, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * 0.25f);
        fourthPoint = new PointF(neww * x3, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // Below the strip, the remaining area is divided into three columns at 0.3125 and 0.625.
        // This high-x column, 0.625 to 1, is stacked in quarter-height rows. Its last row is split
        // again at 0.8125 into two cells of width 0.1875.
        firstPoint = new PointF(neww * 0.625f, newh * 0.25f);
        secondPoint = new PointF(neww * x4, newh * 0.25f);
        thirdPoint = new PointF(neww * x4, newh * 0.5f);
        fourthPoint = new PointF(neww * 0.625f, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.625f, newh * 0.5f);
        secondPoint = new PointF(neww * x4, newh * 0.5f);
        thirdPoint = new PointF(neww * x4, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.625f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.625f, newh * 0.75f);
        secondPoint = new PointF(neww * 0.8125f, newh * 0.75f);
        thirdPoint = new PointF(neww * 0.8125f, newh * y3);
        fourthPoint = new PointF(neww * 0.625f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.8125f, newh * 0.75f);
        secondPoint = new PointF(neww * x4, newh * 0.75f);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * 0.8125f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The low-x column, 0 to 0.3125, is three quarter-height cells that together run from 0.25
        // to the far edge.
        firstPoint = new PointF(neww * 0.0f, newh * 0.25f);
        secondPoint = new PointF(neww * 0.3125f, newh * 0.25f);
        thirdPoint = new PointF(neww * 0.3125f, newh * 0.5f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.5f);
        secondPoint = new PointF(neww * 0.3125f, newh * 0.5f);
        thirdPoint = new PointF(neww * 0.3125f, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.75f);
        secondPoint = new PointF(neww * 0.3125f, newh * 0.75f);
        thirdPoint = new PointF(neww * 0.3125f, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The centre column, 0.3125 to 0.625, is split once at 0.6875 of the height. This gives a
        // tall cell 0.4375 high and a short one 0.3125 high, which is 262.5 and 187.5 at height
        // 600.
        firstPoint = new PointF(neww * 0.3125f, newh * 0.25f);
        secondPoint = new PointF(neww * 0.625f, newh * 0.25f);
        thirdPoint = new PointF(neww * 0.625f, newh * 0.6875f);
        fourthPoint = new PointF(neww * 0.3125f, newh * 0.6875f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.3125f, newh * 0.6875f);
        secondPoint = new PointF(neww * 0.625f, newh * 0.6875f);
        thirdPoint = new PointF(neww * 0.625f, newh * y3);
        fourthPoint = new PointF(neww * 0.3125f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is group index 3. Its twelve cells are three in the strip, four in the high-x
        // column, three in the low-x column and two in the centre.
        groups.add(new PolygonGroup(lines));

        // Group 5 bends its two column dividers. The low-x divider passes through x = 0.375,
        // 0.3125, 0.25, 0.3125 and 0.375 at y = 0, 0.25, 0.5, 0.75 and 1. The high-x divider
        // mirrors it at 0.625, 0.6875, 0.75, 0.6875 and 0.625. The centre column is therefore 0.25
        // wide at both ends and 0.5 wide at y = 0.5, and rows break at quarter heights.
        lines = new ArrayList<>();
        // Neighbouring cells repeat the same divider points, for example (0.375, 0) and (0.3125,
        // 0.25) here and in the next cell. That repetition is what keeps a slanted edge shared,
        // with no gap or overlap. Moving a divider point means changing it in every cell that
        // lists it.
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * 0.375f, newh * 0.0f);
        thirdPoint = new PointF(neww * 0.3125f, newh * 0.25f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.375f, newh * 0.0f);
        secondPoint = new PointF(neww * 0.625f, newh * 0.0f);
        thirdPoint = new PointF(neww * 0.6875f, newh * 0.25f);
        fourthPoint = new PointF(neww * 0.3125f, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.625f, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * 0.25f);
        fourthPoint = new PointF(neww * 0.6875f, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // In the second quarter the dividers move out to x1 and x3 at y = 0.5. The centre cell
        // widens from 0.375 of the width on its first edge to 0.5 on its second.
        firstPoint = new PointF(neww * 0.0f, newh * 0.25f);
        secondPoint = new PointF(neww * 0.3125f, newh * 0.25f);
        thirdPoint = new PointF(neww * x1, newh * 0.5f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.3125f, newh * 0.25f);
        secondPoint = new PointF(neww * 0.6875f, newh * 0.25f);
        thirdPoint = new PointF(neww * x3, newh * 0.5f);
        fourthPoint = new PointF(neww * x1, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.6875f, newh * 0.25f);
        secondPoint = new PointF(neww * x4, newh * 0.25f);
        thirdPoint = new PointF(neww * x4, newh * 0.5f);
        fourthPoint = new PointF(neww * x3, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // From here the order is the low-x outer cells of the lower half, then the high-x outer
        // cells, then the two centre cells. Cell indices in this group therefore do not follow row
        // order the way groups 1 to 4 do.
        firstPoint = new PointF(neww * 0.0f, newh * 0.5f);
        secondPoint = new PointF(neww * x1, newh * 0.5f);
        thirdPoint = new PointF(neww * 0.3125f, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.75f);
        secondPoint = new PointF(neww * 0.3125f, newh * 0.75f);
        thirdPoint = new PointF(neww * 0.375f, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.5f);
        secondPoint = new PointF(neww * x4, newh * 0.5f);
        thirdPoint = new PointF(neww * x4, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.6875f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.6875f, newh * 0.75f);
        secondPoint = new PointF(neww * x4, newh * 0.75f);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * 0.625f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This centre cell begins at (0.625, y3) and runs to (0.375, y3) before rising to the 0.75
        // row. It keeps the same rotational direction as the others, but index 0 is its high-x,
        // high-y corner.
        firstPoint = new PointF(neww * 0.625f, newh * y3);
        secondPoint = new PointF(neww * 0.375f, newh * y3);
        thirdPoint = new PointF(neww * 0.3125f, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.6875f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This cell narrows from x1 to x3 at y = 0.5 down to 0.3125 to 0.6875 at 0.75. It mirrors
        // the second-quarter cell, so the centre column is widest where the two meet.
        firstPoint = new PointF(neww * x1, newh * 0.5f);
        secondPoint = new PointF(neww * x3, newh * 0.5f);
        thirdPoint = new PointF(neww * 0.6875f, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.3125f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is group index 4.
        groups.add(new PolygonGroup(lines));

        // Group 6 keeps columns at x1, x2 and x3 but bends both row boundaries into chevrons. The
        // first boundary runs from (0, 0.25) through (x1, y1) to (x2, 0.41666666), then back
        // through (x3, y1) to (1, 0.25). Each quarter of width shifts y by about 0.0833, so each
        // half of the boundary is one straight segment. The second boundary mirrors it, from (0,
        // 0.75) to (x2, 0.5833333).
        lines = new ArrayList<>();
        // This cell lists (0, 0.25) first and then moves to the origin and along the y = 0 edge.
        // The rotational direction is unchanged, but index 0 is its low-x, high-y corner.
        firstPoint = new PointF(neww * 0.0f, newh * 0.25f);
        secondPoint = new PointF(neww * 0.0f, newh * 0.0f);
        thirdPoint = new PointF(neww * x1, newh * 0.0f);
        fourthPoint = new PointF(neww * x1, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The two inner cells of the first row reach further at x2 (0.41666666) than at x1 and x3
        // (y1). Their second edges therefore slope toward the centre line and meet at a point on
        // it.
        firstPoint = new PointF(neww * x1, newh * 0.0f);
        secondPoint = new PointF(neww * x2, newh * 0.0f);
        thirdPoint = new PointF(neww * x2, newh * 0.41666666f);
        fourthPoint = new PointF(neww * x1, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * y1);
        fourthPoint = new PointF(neww * x2, newh * 0.41666666f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * 0.25f);
        fourthPoint = new PointF(neww * x3, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The low-x column below the bend is split by the line from (0, 0.75) to (x1, y2). Both
        // cells are trapezoids whose vertical side at x1 is shared with the next column.
        firstPoint = new PointF(neww * 0.0f, newh * 0.25f);
        secondPoint = new PointF(neww * x1, newh * y1);
        thirdPoint = new PointF(neww * x1, newh * y2);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.75f);
        secondPoint = new PointF(neww * x1, newh * y2);
        thirdPoint = new PointF(neww * x1, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The centre band is narrowest at x2, where it runs only from 0.41666666 to 0.5833333,
        // about one sixth of the height. This cell and the one after it start at their x2 corner,
        // which puts index 0 on the high-x side.
        firstPoint = new PointF(neww * x2, newh * 0.41666666f);
        secondPoint = new PointF(neww * x2, newh * 0.5833333f);
        thirdPoint = new PointF(neww * x1, newh * y2);
        fourthPoint = new PointF(neww * x1, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.5833333f);
        secondPoint = new PointF(neww * x2, newh * y3);
        thirdPoint = new PointF(neww * x1, newh * y3);
        fourthPoint = new PointF(neww * x1, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.41666666f);
        secondPoint = new PointF(neww * x3, newh * y1);
        thirdPoint = new PointF(neww * x3, newh * y2);
        fourthPoint = new PointF(neww * x2, newh * 0.5833333f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * y2);
        secondPoint = new PointF(neww * x3, newh * y3);
        thirdPoint = new PointF(neww * x2, newh * y3);
        fourthPoint = new PointF(neww * x2, newh * 0.5833333f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The high-x column mirrors the low-x one. It uses (1, 0.25) and (1, 0.75) on the outer
        // edge and y1 and y2 at x3, so its cells are trapezoids slanting the other way.
        firstPoint = new PointF(neww * x3, newh * y1);
        secondPoint = new PointF(neww * x4, newh * 0.25f);
        thirdPoint = new PointF(neww * x4, newh * 0.75f);
        fourthPoint = new PointF(neww * x3, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * y2);
        secondPoint = new PointF(neww * x4, newh * 0.75f);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * x3, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is group index 5.
        groups.add(new PolygonGroup(lines));

        // Group 7 cuts the height into quarters. The first and last quarter are full rows of four
        // quarter-width cells. The middle half has a low-x and a high-x column cell, each half the
        // height, around a centre from x1 to x3 split at 0.5 into two stacked cells.
        lines = new ArrayList<>();
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * x1, newh * 0.0f);
        thirdPoint = new PointF(neww * x1, newh * 0.25f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.0f);
        secondPoint = new PointF(neww * x2, newh * 0.0f);
        thirdPoint = new PointF(neww * x2, newh * 0.25f);
        fourthPoint = new PointF(neww * x1, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * 0.25f);
        fourthPoint = new PointF(neww * x2, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * 0.25f);
        fourthPoint = new PointF(neww * x3, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.25f);
        secondPoint = new PointF(neww * x1, newh * 0.25f);
        thirdPoint = new PointF(neww * x1, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.25f);
        secondPoint = new PointF(neww * x3, newh * 0.25f);
        thirdPoint = new PointF(neww * x3, newh * 0.5f);
        fourthPoint = new PointF(neww * x1, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.5f);
        secondPoint = new PointF(neww * x3, newh * 0.5f);
        thirdPoint = new PointF(neww * x3, newh * 0.75f);
        fourthPoint = new PointF(neww * x1, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.25f);
        secondPoint = new PointF(neww * x4, newh * 0.25f);
        thirdPoint = new PointF(neww * x4, newh * 0.75f);
        fourthPoint = new PointF(neww * x3, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.75f);
        secondPoint = new PointF(neww * x1, newh * 0.75f);
        thirdPoint = new PointF(neww * x1, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.75f);
        secondPoint = new PointF(neww * x2, newh * 0.75f);
        thirdPoint = new PointF(neww * x2, newh * y3);
        fourthPoint = new PointF(neww * x1, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.75f);
        secondPoint = new PointF(neww * x3, newh * 0.75f);
        thirdPoint = new PointF(neww * x3, newh * y3);
        fourthPoint = new PointF(neww * x2, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.75f);
        secondPoint = new PointF(neww * x4, newh * 0.75f);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * x3, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is group index 6.
        groups.add(new PolygonGroup(lines));

        // Group 8 has three columns, with the centre one from x1 to x3 twice as wide as each outer
        // one, and four quarter-height rows, listed row by row. At 800 by 600 the cells are 200 or
        // 400 wide and 150 high.
        lines = new ArrayList<>();
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * x1, newh * 0.0f);
        thirdPoint = new PointF(neww * x1, newh * 0.25f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * 0.25f);
        fourthPoint = new PointF(neww * x1, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * 0.25f);
        fourthPoint = new PointF(neww * x3, newh * 0.25f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.25f);
        secondPoint = new PointF(neww * x1, newh * 0.25f);
        thirdPoint = new PointF(neww * x1, newh * 0.5f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.25f);
        secondPoint = new PointF(neww * x3, newh * 0.25f);
        thirdPoint = new PointF(neww * x3, newh * 0.5f);
        fourthPoint = new PointF(neww * x1, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.25f);
        secondPoint = new PointF(neww * x4, newh * 0.25f);
        thirdPoint = new PointF(neww * x4, newh * 0.5f);
        fourthPoint = new PointF(neww * x3, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.5f);
        secondPoint = new PointF(neww * x1, newh * 0.5f);
        thirdPoint = new PointF(neww * x1, newh * 0.75f);
        fourthPoint = new PointF(neww * 0.0f, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.5f);
        secondPoint = new PointF(neww * x3, newh * 0.5f);
        thirdPoint = new PointF(neww * x3, newh * 0.75f);
        fourthPoint = new PointF(neww * x1, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.5f);
        secondPoint = new PointF(neww * x4, newh * 0.5f);
        thirdPoint = new PointF(neww * x4, newh * 0.75f);
        fourthPoint = new PointF(neww * x3, newh * 0.75f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * 0.75f);
        secondPoint = new PointF(neww * x1, newh * 0.75f);
        thirdPoint = new PointF(neww * x1, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * 0.75f);
        secondPoint = new PointF(neww * x3, newh * 0.75f);
        thirdPoint = new PointF(neww * x3, newh * y3);
        fourthPoint = new PointF(neww * x1, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.75f);
        secondPoint = new PointF(neww * x4, newh * 0.75f);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * x3, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is group index 7.
        groups.add(new PolygonGroup(lines));

        // Group 9 uses the thirds grid. The low-x half of the first row is split into two strips
        // 1/6 high, and the high-x half of the middle row is split at 0.5. The low-x half of the
        // bottom row is split at 5/6, and the remaining cells are quarter-width by third-height.
        lines = new ArrayList<>();
        firstPoint = new PointF(neww * 0.0f, newh * 0.0f);
        secondPoint = new PointF(neww * x2, newh * 0.0f);
        thirdPoint = new PointF(neww * x2, newh * (1.0f/6.0f));
        fourthPoint = new PointF(neww * 0.0f, newh * (1.0f/6.0f));
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This second strip spans the same area as the reordered cell in group 3, but its list
        // starts at (0, 1/6), so index 0 is its low-x, low-y corner.
        firstPoint = new PointF(neww * 0.0f, newh * (1.0f/6.0f));
        secondPoint = new PointF(neww * x2, newh * (1.0f/6.0f));
        thirdPoint = new PointF(neww * x2, newh * y1);
        fourthPoint = new PointF(neww * 0.0f, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.0f);
        secondPoint = new PointF(neww * x3, newh * 0.0f);
        thirdPoint = new PointF(neww * x3, newh * y1);
        fourthPoint = new PointF(neww * x2, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * 0.0f);
        secondPoint = new PointF(neww * x4, newh * 0.0f);
        thirdPoint = new PointF(neww * x4, newh * y1);
        fourthPoint = new PointF(neww * x3, newh * y1);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * y1);
        secondPoint = new PointF(neww * x1, newh * y1);
        thirdPoint = new PointF(neww * x1, newh * y2);
        fourthPoint = new PointF(neww * 0.0f, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x1, newh * y1);
        secondPoint = new PointF(neww * x2, newh * y1);
        thirdPoint = new PointF(neww * x2, newh * y2);
        fourthPoint = new PointF(neww * x1, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The high-x half of the middle row, x2 to x4, is two cells each 1/6 of the height. They
        // meet at 0.5, the same split group 2 applies to the whole middle row.
        firstPoint = new PointF(neww * x2, newh * y1);
        secondPoint = new PointF(neww * x4, newh * y1);
        thirdPoint = new PointF(neww * x4, newh * 0.5f);
        fourthPoint = new PointF(neww * x2, newh * 0.5f);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * 0.5f);
        secondPoint = new PointF(neww * x4, newh * 0.5f);
        thirdPoint = new PointF(neww * x4, newh * y2);
        fourthPoint = new PointF(neww * x2, newh * y2);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // The low-x half of the bottom row, 0 to x2, is split at 5/6 into two strips 1/6 high.
        // This mirrors the split of the first row above.
        firstPoint = new PointF(neww * 0.0f, newh * y2);
        secondPoint = new PointF(neww * x2, newh * y2);
        thirdPoint = new PointF(neww * x2, newh * (5.0f/6.0f));
        fourthPoint = new PointF(neww * 0.0f, newh * (5.0f/6.0f));
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * 0.0f, newh * (5.0f/6.0f));
        secondPoint = new PointF(neww * x2, newh * (5.0f/6.0f));
        thirdPoint = new PointF(neww * x2, newh * y3);
        fourthPoint = new PointF(neww * 0.0f, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x2, newh * y2);
        secondPoint = new PointF(neww * x3, newh * y2);
        thirdPoint = new PointF(neww * x3, newh * y3);
        fourthPoint = new PointF(neww * x2, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        firstPoint = new PointF(neww * x3, newh * y2);
        secondPoint = new PointF(neww * x4, newh * y2);
        thirdPoint = new PointF(neww * x4, newh * y3);
        fourthPoint = new PointF(neww * x3, newh * y3);
        lines.add(new PointF[]{firstPoint, secondPoint, thirdPoint, fourthPoint});
        // This is the last group, at index 8. After it, groups holds nine groups of twelve cells
        // each, so 108 cells and 432 separate PointF objects are created per instance.
        groups.add(new PolygonGroup(lines));
    }
}
