/*
 * Builds a fixed set of thirteen collage layouts as polygon groups, each made of exactly seven
 * polygons whose corners are fractions of the width and height passed in, so the same shapes
 * stretch to any canvas size. All the work happens in the constructor: it creates the inherited
 * groups list, then builds one group at a time and appends it, so a group's list position follows
 * build order. Coordinate variables declared while building an early group are reused by later
 * ones, so the blocks must stay in this order. Groups 1 and 13 have identical geometry and seven
 * anchors each.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;

/**
 * Declares no fields of its own; its only job is to fill the inherited groups field during
 * construction.
 */
public class ShapeLayout extends BaseLayout {

    /**
     * Width and height are used only as scale factors: every coordinate is one of them times a
     * constant fraction. A zero width puts every x at 0 and a zero height every y at 0, and
     * nothing here checks the sizes. Each call allocates its own PointF objects, so two layouts
     * built here never share points.
     */
    public ShapeLayout(int width, int height) {
        // Assigned before any group is added, which replaces whatever the superclass constructor
        // may have left in the field. The list ends with exactly thirteen groups, from group 1 at
        // index 0 to group 13 at index 12.
        groups = new ArrayList<>();

        // group 1
        ArrayList<PointF[]> points = new ArrayList<>();
        // Every named fraction below is computed from these two values. Several, such as left,
        // right, top, bottom, midY and quarterX, are declared inside one group's block but reused
        // by later groups.
        float w = width;
        float h = height;

        // Centre column of group 1: 0.3085 + 0.6915 = 1, so the column is centred and 0.383 of the
        // width wide. Rows split at 0.333 and 0.666 of the height, giving cells 0.333, 0.333 and
        // 0.334 tall. With width 1000 and height 1500 the column runs from x 308.5 to 691.5, with
        // cuts at y 499.5 and 999.
        float left1 = w * 0.3085f;
        float right1 = w * 0.6915f;
        float top = h * 0.0f;
        float third1 = h * 0.333f;
        float twoThirds1 = h * 0.666f;
        float bottom = h * 1.0f;
        // Corners of this cell are listed top-left, top-right, bottom-left, bottom-right, and the
        // other cells of group 1 and all seven of group 13 keep that order.
        PointF lt1 = new PointF(left1, top);
        PointF rt1 = new PointF(right1, top);
        PointF lb1 = new PointF(left1, third1);
        PointF rb1 = new PointF(right1, third1);
        points.add(new PointF[]{lt1, rt1, lb1, rb1});
        points.add(new PointF[]{
                new PointF(left1, third1),
                new PointF(right1, third1),
                new PointF(left1, twoThirds1),
                new PointF(right1, twoThirds1)
        });
        points.add(new PointF[]{
                new PointF(left1, twoThirds1),
                new PointF(right1, twoThirds1),
                new PointF(left1, bottom),
                new PointF(right1, bottom)
        });
        // Two side columns, each 0.383 wide like the centre one (0.40425 - 0.02125 and 0.97875 -
        // 0.59575), with equal 0.02125 margins at the outer edges. Their cells are 0.333 tall and
        // start at 0.1665, half a cell lower than the centre column, so the side stacks end at
        // 0.8325. At width 1000 the left column spans 21.25 to 404.25 and the right one 595.75 to
        // 978.75, reaching past the centre column's edges at 308.5 and 691.5.
        float left2 = w * 0.02125f;
        float right2 = w * 0.40425f;
        float top2 = h * 0.1665f;
        float bottom2 = h * 0.4995f;
        float bottom3 = h * 0.8325f;
        float left4 = w * 0.59575f;
        float right4 = w * 0.97875f;
        points.add(new PointF[]{
                new PointF(left2, top2),
                new PointF(right2, top2),
                new PointF(left2, bottom2),
                new PointF(right2, bottom2)
        });
        points.add(new PointF[]{
                new PointF(left2, bottom2),
                new PointF(right2, bottom2),
                new PointF(left2, bottom3),
                new PointF(right2, bottom3)
        });
        points.add(new PointF[]{
                new PointF(left4, top2),
                new PointF(right4, top2),
                new PointF(left4, bottom2),
                new PointF(right4, bottom2)
        });
        points.add(new PointF[]{
                new PointF(left4, bottom2),
                new PointF(right4, bottom2),
                new PointF(left4, bottom3),
                new PointF(right4, bottom3)
        });
        // Cells are stored in the order centre top, centre middle, centre bottom, then left upper,
        // left lower, right upper, right lower.
        PolygonGroup group1 = new PolygonGroup(points);
        // rotatable is set to false only on groups 1, 2 and 13. Every other group keeps whatever
        // PolygonGroup starts with.
        group1.rotatable = false;
        // The seven anchors take first arguments 0 through 6, one for each position in the
        // seven-cell list above, and all take 70 as their second argument.
        group1.anchors.add(new CellAnchor(0, 70));
        group1.anchors.add(new CellAnchor(1, 70));
        group1.anchors.add(new CellAnchor(2, 70));
        group1.anchors.add(new CellAnchor(3, 70));
        group1.anchors.add(new CellAnchor(4, 70));
        group1.anchors.add(new CellAnchor(5, 70));
        group1.anchors.add(new CellAnchor(6, 70));
        groups.add(group1);

        // group 2: hexagon in the middle with surrounding pieces
        ArrayList<PointF[]> points2 = new ArrayList<>();
        // Hexagon corners run clockwise on screen from the upper left, at x fractions 0.25, 0.5
        // and 0.75 and y fractions 0.2, 0.35, 0.65 and 0.8, so the hexagon is symmetric about the
        // canvas centre. On a 1000 by 1000 canvas its top point is (500, 200) and its bottom point
        // is (500, 800).
        float quarterX = w * 0.25f;
        float hexTop = h * 0.35f;
        float midX = w * 0.5f;
        float hexPeak = h * 0.2f;
        float threeQuartersX = w * 0.75f;
        float hexBottom = h * 0.65f;
        float hexLow = h * 0.8f;

        points2.add(new PointF[]{
                new PointF(quarterX, hexTop),
                new PointF(midX, hexPeak),
                new PointF(threeQuartersX, hexTop),
                new PointF(threeQuartersX, hexBottom),
                new PointF(midX, hexLow),
                new PointF(quarterX, hexBottom)
        });
        // left and midY, like quarterX, midX and threeQuartersX above, are reused by later groups,
        // so they must stay declared before those blocks.
        float left = 0.0f * w;
        float midY = h * 0.5f;
        // Left piece: runs from the hexagon's lower-left corner out to the middle of the left
        // edge, up that edge to the top-left corner, then back along the top to x 0.25.
        points2.add(new PointF[]{
                new PointF(quarterX, hexBottom),
                new PointF(left, midY),
                new PointF(left, top),
                new PointF(quarterX, top)
        });
        // topCut is an x position on the top edge, so it scales with width. This triangle runs
        // from the hexagon's upper-left corner up to the top edge and along it to 0.85 of the
        // width. Turning it half a turn about the centre gives the bottom triangle built with
        // bottomCut, and the same half turn maps each side piece in this group onto another.
        float topCut = 0.85f * w;
        points2.add(new PointF[]{
                new PointF(quarterX, hexTop),
                new PointF(quarterX, top),
                new PointF(topCut, top)
        });
        float right = w * 1.0f;
        // Upper-right piece: goes from 0.85 of the width on the top edge to the top-right corner,
        // down to the middle of the right edge, then back to the hexagon's top point. Its
        // half-turn image is the lower-left piece.
        points2.add(new PointF[]{
                new PointF(topCut, top),
                new PointF(right, top),
                new PointF(right, midY),
                new PointF(midX, hexPeak)
        });
        // Right piece: half-turn image of the left piece. It runs from the hexagon's upper-right
        // corner to the middle of the right edge, down to the bottom-right corner, then back along
        // the bottom to x 0.75.
        points2.add(new PointF[]{
                new PointF(threeQuartersX, hexTop),
                new PointF(right, midY),
                new PointF(right, bottom),
                new PointF(threeQuartersX, bottom)
        });
        // bottomCut is 1 - 0.85, the mirror of topCut through the centre. At width 1000 the bottom
        // triangle ends at x 150, where the top one ends at 850.
        float bottomCut = 0.15f * w;
        points2.add(new PointF[]{
                new PointF(threeQuartersX, hexBottom),
                new PointF(threeQuartersX, bottom),
                new PointF(bottomCut, bottom)
        });
        points2.add(new PointF[]{
                new PointF(left, midY),
                new PointF(midX, hexLow),
                new PointF(bottomCut, bottom),
                new PointF(left, bottom)
        });
        PolygonGroup group2 = new PolygonGroup(points2);
        group2.rotatable = false;
        groups.add(group2);

        // group 3
        ArrayList<PointF[]> points3 = new ArrayList<>();
        // Group 3 starts with a left column of three cells, each a third wide and a third tall,
        // stacked bottom, middle, top. The remaining two thirds of the width is split into four
        // rectangles.
        float twoThirdsY = h * 0.6666667f;
        float thirdX = w * 0.33333334f;
        points3.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, twoThirdsY),
                new PointF(thirdX, twoThirdsY),
                new PointF(thirdX, bottom)
        });
        float thirdY = 0.33333334f * h;
        points3.add(new PointF[]{
                new PointF(thirdX, twoThirdsY),
                new PointF(thirdX, thirdY),
                new PointF(left, thirdY),
                new PointF(left, twoThirdsY)
        });
        points3.add(new PointF[]{
                new PointF(thirdX, thirdY),
                new PointF(thirdX, top),
                new PointF(left, top),
                new PointF(left, thirdY)
        });
        // splitX and splitY are close to 0.6 and 5/12. The upper-right area is cut at splitX into
        // two cells that reach down to splitY. On a 900 by 1200 canvas those cells run from x 300
        // to about 540 and from about 540 to 900, both from y 0 to 500.
        float splitX = w * 0.59999996f;
        float splitY = h * 0.41666666f;
        points3.add(new PointF[]{
                new PointF(splitX, splitY),
                new PointF(splitX, top),
                new PointF(thirdX, top),
                new PointF(thirdX, splitY)
        });
        points3.add(new PointF[]{
                new PointF(splitX, splitY),
                new PointF(right, splitY),
                new PointF(right, top),
                new PointF(splitX, top)
        });
        // Below splitY the cut moves: lowerSplitX, close to 11/15 of the width, divides the rest
        // of the height into a wider left cell and a narrower right cell. At width 900 those run
        // from 300 to 660 and from 660 to 900, so the vertical cuts above and below splitY do not
        // line up.
        float lowerSplitX = 0.73333335f * w;
        points3.add(new PointF[]{
                new PointF(thirdX, bottom),
                new PointF(lowerSplitX, bottom),
                new PointF(lowerSplitX, splitY),
                new PointF(thirdX, splitY)
        });
        points3.add(new PointF[]{
                new PointF(lowerSplitX, bottom),
                new PointF(right, bottom),
                new PointF(right, splitY),
                new PointF(lowerSplitX, splitY)
        });
        groups.add(new PolygonGroup(points3));

        // group 4
        ArrayList<PointF[]> points4 = new ArrayList<>();
        // Group 4 has a full-height strip over the left quarter. The other three quarters are
        // split at x 0.5 and 0.75 and at half the height, giving two rows of three cells, each a
        // quarter wide and half tall.
        points4.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(quarterX, bottom),
                new PointF(quarterX, top),
                new PointF(left, top)
        });
        points4.add(new PointF[]{
                new PointF(midX, top),
                new PointF(quarterX, top),
                new PointF(quarterX, midY),
                new PointF(midX, midY)
        });
        points4.add(new PointF[]{
                new PointF(threeQuartersX, top),
                new PointF(midX, top),
                new PointF(midX, midY),
                new PointF(threeQuartersX, midY)
        });
        points4.add(new PointF[]{
                new PointF(threeQuartersX, top),
                new PointF(right, top),
                new PointF(right, midY),
                new PointF(threeQuartersX, midY)
        });
        points4.add(new PointF[]{
                new PointF(midX, midY),
                new PointF(quarterX, midY),
                new PointF(quarterX, bottom),
                new PointF(midX, bottom)
        });
        points4.add(new PointF[]{
                new PointF(midX, midY),
                new PointF(threeQuartersX, midY),
                new PointF(threeQuartersX, bottom),
                new PointF(midX, bottom)
        });
        points4.add(new PointF[]{
                new PointF(threeQuartersX, midY),
                new PointF(right, midY),
                new PointF(right, bottom),
                new PointF(threeQuartersX, bottom)
        });
        groups.add(new PolygonGroup(points4));

        // group 5
        ArrayList<PointF[]> points5 = new ArrayList<>();
        // Group 5 has a full-width band over the top third, then a row of three cells in the
        // middle third and another in the bottom third. The first bottom-row cell has the same
        // corners, in the same order, as group 3's first cell.
        points5.add(new PointF[]{
                new PointF(left, thirdY),
                new PointF(left, top),
                new PointF(right, top),
                new PointF(right, thirdY)
        });
        points5.add(new PointF[]{
                new PointF(left, twoThirdsY),
                new PointF(left, thirdY),
                new PointF(thirdX, thirdY),
                new PointF(thirdX, twoThirdsY)
        });
        // twoThirdsX first appears here and is reused through group 10. At width 900 the columns
        // split at 300 and 600.
        float twoThirdsX = 0.6666667f * w;
        points5.add(new PointF[]{
                new PointF(thirdX, thirdY),
                new PointF(twoThirdsX, thirdY),
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(thirdX, twoThirdsY)
        });
        points5.add(new PointF[]{
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(right, twoThirdsY),
                new PointF(right, thirdY),
                new PointF(twoThirdsX, thirdY)
        });
        points5.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, twoThirdsY),
                new PointF(thirdX, twoThirdsY),
                new PointF(thirdX, bottom)
        });
        points5.add(new PointF[]{
                new PointF(thirdX, twoThirdsY),
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(twoThirdsX, bottom),
                new PointF(thirdX, bottom)
        });
        points5.add(new PointF[]{
                new PointF(twoThirdsX, bottom),
                new PointF(right, bottom),
                new PointF(right, twoThirdsY),
                new PointF(twoThirdsX, twoThirdsY)
        });
        groups.add(new PolygonGroup(points5));

        // group 6
        ArrayList<PointF[]> points6 = new ArrayList<>();
        // Group 6 uses the same three-by-three grid as group 5 but puts the full-width band in the
        // middle third. The bottom row of three comes first, then the top row of three, and the
        // band is stored last.
        points6.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, twoThirdsY),
                new PointF(thirdX, twoThirdsY),
                new PointF(thirdX, bottom)
        });
        points6.add(new PointF[]{
                new PointF(thirdX, twoThirdsY),
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(twoThirdsX, bottom),
                new PointF(thirdX, bottom)
        });
        points6.add(new PointF[]{
                new PointF(twoThirdsX, bottom),
                new PointF(right, bottom),
                new PointF(right, twoThirdsY),
                new PointF(twoThirdsX, twoThirdsY)
        });
        points6.add(new PointF[]{
                new PointF(left, thirdY),
                new PointF(left, top),
                new PointF(thirdX, top),
                new PointF(thirdX, thirdY)
        });
        points6.add(new PointF[]{
                new PointF(twoThirdsX, thirdY),
                new PointF(twoThirdsX, top),
                new PointF(thirdX, top),
                new PointF(thirdX, thirdY)
        });
        points6.add(new PointF[]{
                new PointF(twoThirdsX, top),
                new PointF(right, top),
                new PointF(right, thirdY),
                new PointF(twoThirdsX, thirdY)
        });
        points6.add(new PointF[]{
                new PointF(left, twoThirdsY),
                new PointF(left, thirdY),
                new PointF(right, thirdY),
                new PointF(right, twoThirdsY)
        });
        groups.add(new PolygonGroup(points6));

        // group 7
        ArrayList<PointF[]> points7 = new ArrayList<>();
        // Group 7 has two wide cells covering two thirds of the width in the middle and bottom
        // rows, a top row of three cells, and two cells in the right third for the middle and
        // bottom rows. The wide cells are listed first.
        points7.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, twoThirdsY),
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(twoThirdsX, bottom)
        });
        points7.add(new PointF[]{
                new PointF(left, twoThirdsY),
                new PointF(left, thirdY),
                new PointF(twoThirdsX, thirdY),
                new PointF(twoThirdsX, twoThirdsY)
        });
        points7.add(new PointF[]{
                new PointF(thirdX, top),
                new PointF(left, top),
                new PointF(left, thirdY),
                new PointF(thirdX, thirdY)
        });
        points7.add(new PointF[]{
                new PointF(thirdX, top),
                new PointF(twoThirdsX, top),
                new PointF(twoThirdsX, thirdY),
                new PointF(thirdX, thirdY)
        });
        points7.add(new PointF[]{
                new PointF(twoThirdsX, top),
                new PointF(right, top),
                new PointF(right, thirdY),
                new PointF(twoThirdsX, thirdY)
        });
        points7.add(new PointF[]{
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(right, twoThirdsY),
                new PointF(right, thirdY),
                new PointF(twoThirdsX, thirdY)
        });
        points7.add(new PointF[]{
                new PointF(twoThirdsX, bottom),
                new PointF(right, bottom),
                new PointF(right, twoThirdsY),
                new PointF(twoThirdsX, twoThirdsY)
        });
        groups.add(new PolygonGroup(points7));

        // group 8
        ArrayList<PointF[]> points8 = new ArrayList<>();
        // Group 8 splits the top row into thirds and the middle and bottom rows into halves at
        // midX. At width 900 the upper cuts sit at 300 and 600 and the lower ones at 450.
        points8.add(new PointF[]{
                new PointF(left, twoThirdsY),
                new PointF(left, thirdY),
                new PointF(midX, thirdY),
                new PointF(midX, twoThirdsY)
        });
        points8.add(new PointF[]{
                new PointF(thirdX, top),
                new PointF(left, top),
                new PointF(left, thirdY),
                new PointF(thirdX, thirdY)
        });
        points8.add(new PointF[]{
                new PointF(thirdX, thirdY),
                new PointF(thirdX, top),
                new PointF(twoThirdsX, top),
                new PointF(twoThirdsX, thirdY)
        });
        points8.add(new PointF[]{
                new PointF(twoThirdsX, thirdY),
                new PointF(right, thirdY),
                new PointF(right, top),
                new PointF(twoThirdsX, top)
        });
        points8.add(new PointF[]{
                new PointF(midX, twoThirdsY),
                new PointF(right, twoThirdsY),
                new PointF(right, thirdY),
                new PointF(midX, thirdY)
        });
        points8.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, twoThirdsY),
                new PointF(midX, twoThirdsY),
                new PointF(midX, bottom)
        });
        points8.add(new PointF[]{
                new PointF(midX, bottom),
                new PointF(right, bottom),
                new PointF(right, twoThirdsY),
                new PointF(midX, twoThirdsY)
        });
        groups.add(new PolygonGroup(points8));

        // group 9
        ArrayList<PointF[]> points9 = new ArrayList<>();
        // Group 9 fills the left two thirds with three full-height-third rows. The right third is
        // cut into four stacked cells, each a quarter of the height.
        points9.add(new PointF[]{
                new PointF(left, thirdY),
                new PointF(left, top),
                new PointF(twoThirdsX, top),
                new PointF(twoThirdsX, thirdY)
        });
        points9.add(new PointF[]{
                new PointF(left, twoThirdsY),
                new PointF(left, thirdY),
                new PointF(twoThirdsX, thirdY),
                new PointF(twoThirdsX, twoThirdsY)
        });
        points9.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, twoThirdsY),
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(twoThirdsX, bottom)
        });
        // quarterY and threeQuartersY, together with midY, divide the right strip at 0.25, 0.5 and
        // 0.75 of the height. At height 1200 the cuts fall at 300, 600 and 900. Both values are
        // reused in groups 11 and 12.
        float quarterY = h * 0.25f;
        points9.add(new PointF[]{
                new PointF(right, top),
                new PointF(twoThirdsX, top),
                new PointF(twoThirdsX, quarterY),
                new PointF(right, quarterY)
        });
        points9.add(new PointF[]{
                new PointF(right, quarterY),
                new PointF(right, midY),
                new PointF(twoThirdsX, midY),
                new PointF(twoThirdsX, quarterY)
        });
        float threeQuartersY = h * 0.75f;
        points9.add(new PointF[]{
                new PointF(right, midY),
                new PointF(twoThirdsX, midY),
                new PointF(twoThirdsX, threeQuartersY),
                new PointF(right, threeQuartersY)
        });
        points9.add(new PointF[]{
                new PointF(right, threeQuartersY),
                new PointF(twoThirdsX, threeQuartersY),
                new PointF(twoThirdsX, bottom),
                new PointF(right, bottom)
        });
        groups.add(new PolygonGroup(points9));

        // group 10
        ArrayList<PointF[]> points10 = new ArrayList<>();
        // Group 10 is symmetric under a half turn. Its top row is a wide two-thirds cell then a
        // narrow one, the middle row is three thirds, and the bottom row is a narrow cell then a
        // wide one.
        points10.add(new PointF[]{
                new PointF(left, thirdY),
                new PointF(left, top),
                new PointF(twoThirdsX, top),
                new PointF(twoThirdsX, thirdY)
        });
        points10.add(new PointF[]{
                new PointF(twoThirdsX, thirdY),
                new PointF(twoThirdsX, top),
                new PointF(right, top),
                new PointF(right, thirdY)
        });
        points10.add(new PointF[]{
                new PointF(left, twoThirdsY),
                new PointF(left, thirdY),
                new PointF(thirdX, thirdY),
                new PointF(thirdX, twoThirdsY)
        });
        points10.add(new PointF[]{
                new PointF(thirdX, thirdY),
                new PointF(twoThirdsX, thirdY),
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(thirdX, twoThirdsY)
        });
        points10.add(new PointF[]{
                new PointF(twoThirdsX, twoThirdsY),
                new PointF(twoThirdsX, thirdY),
                new PointF(right, thirdY),
                new PointF(right, twoThirdsY)
        });
        points10.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(thirdX, bottom),
                new PointF(thirdX, twoThirdsY),
                new PointF(left, twoThirdsY)
        });
        points10.add(new PointF[]{
                new PointF(right, bottom),
                new PointF(right, twoThirdsY),
                new PointF(thirdX, twoThirdsY),
                new PointF(thirdX, bottom)
        });
        groups.add(new PolygonGroup(points10));

        // group 11
        ArrayList<PointF[]> points11 = new ArrayList<>();
        // narrowX and wideX are close to 7/24 and 7/12 of the width, so wideX is twice narrowX and
        // the left region splits into two equal columns. At width 2400 they come to about 700 and
        // 1400, leaving a right column about 1000 wide.
        float narrowX = 0.29166666f * w;
        // In group 11 each left column has a tall cell from the top to three quarters of the
        // height, with a short cell below it.
        points11.add(new PointF[]{
                new PointF(left, threeQuartersY),
                new PointF(left, top),
                new PointF(narrowX, top),
                new PointF(narrowX, threeQuartersY)
        });
        float wideX = w * 0.5833333f;
        points11.add(new PointF[]{
                new PointF(narrowX, threeQuartersY),
                new PointF(narrowX, top),
                new PointF(wideX, top),
                new PointF(wideX, threeQuartersY)
        });
        points11.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, threeQuartersY),
                new PointF(narrowX, threeQuartersY),
                new PointF(narrowX, bottom)
        });
        points11.add(new PointF[]{
                new PointF(narrowX, bottom),
                new PointF(narrowX, threeQuartersY),
                new PointF(wideX, threeQuartersY),
                new PointF(wideX, bottom)
        });
        // The right column is cut into thirds of the height, separately from the three-quarter cut
        // on the left. As a result, horizontal edges do not line up across the wideX line.
        points11.add(new PointF[]{
                new PointF(wideX, top),
                new PointF(right, top),
                new PointF(right, thirdY),
                new PointF(wideX, thirdY)
        });
        points11.add(new PointF[]{
                new PointF(right, thirdY),
                new PointF(wideX, thirdY),
                new PointF(wideX, twoThirdsY),
                new PointF(right, twoThirdsY)
        });
        points11.add(new PointF[]{
                new PointF(wideX, bottom),
                new PointF(wideX, twoThirdsY),
                new PointF(right, twoThirdsY),
                new PointF(right, bottom)
        });
        groups.add(new PolygonGroup(points11));

        // group 12
        ArrayList<PointF[]> points12 = new ArrayList<>();
        // Group 12 repeats group 11's left columns and right-hand thirds but moves the left cut up
        // to a quarter of the height. Short cells now sit on top and tall ones below.
        points12.add(new PointF[]{
                new PointF(left, quarterY),
                new PointF(left, top),
                new PointF(narrowX, top),
                new PointF(narrowX, quarterY)
        });
        points12.add(new PointF[]{
                new PointF(narrowX, quarterY),
                new PointF(narrowX, top),
                new PointF(wideX, top),
                new PointF(wideX, quarterY)
        });
        points12.add(new PointF[]{
                new PointF(left, bottom),
                new PointF(left, quarterY),
                new PointF(narrowX, quarterY),
                new PointF(narrowX, bottom)
        });
        points12.add(new PointF[]{
                new PointF(narrowX, bottom),
                new PointF(narrowX, quarterY),
                new PointF(wideX, quarterY),
                new PointF(wideX, bottom)
        });
        points12.add(new PointF[]{
                new PointF(wideX, top),
                new PointF(right, top),
                new PointF(right, thirdY),
                new PointF(wideX, thirdY)
        });
        points12.add(new PointF[]{
                new PointF(right, thirdY),
                new PointF(wideX, thirdY),
                new PointF(wideX, twoThirdsY),
                new PointF(right, twoThirdsY)
        });
        points12.add(new PointF[]{
                new PointF(wideX, bottom),
                new PointF(wideX, twoThirdsY),
                new PointF(right, twoThirdsY),
                new PointF(right, bottom)
        });
        groups.add(new PolygonGroup(points12));

        // group 13
        ArrayList<PointF[]> points13 = new ArrayList<>();
        // Group 13 rebuilds group 1's seven cells from the same left1, right1, left2, right2,
        // left4, right4, top2, bottom2 and bottom3 values, in the same order. It uses new PointF
        // objects, so changing a point in one group does not move the matching point in the other.
        points13.add(new PointF[]{
                new PointF(left1, top),
                new PointF(right1, top),
                new PointF(left1, third1),
                new PointF(right1, third1)
        });
        points13.add(new PointF[]{
                new PointF(left1, third1),
                new PointF(right1, third1),
                new PointF(left1, twoThirds1),
                new PointF(right1, twoThirds1)
        });
        points13.add(new PointF[]{
                new PointF(left1, twoThirds1),
                new PointF(right1, twoThirds1),
                new PointF(left1, bottom),
                new PointF(right1, bottom)
        });
        points13.add(new PointF[]{
                new PointF(left2, top2),
                new PointF(right2, top2),
                new PointF(left2, bottom2),
                new PointF(right2, bottom2)
        });
        points13.add(new PointF[]{
                new PointF(left2, bottom2),
                new PointF(right2, bottom2),
                new PointF(left2, bottom3),
                new PointF(right2, bottom3)
        });
        points13.add(new PointF[]{
                new PointF(left4, top2),
                new PointF(right4, top2),
                new PointF(left4, bottom2),
                new PointF(right4, bottom2)
        });
        points13.add(new PointF[]{
                new PointF(left4, bottom2),
                new PointF(right4, bottom2),
                new PointF(left4, bottom3),
                new PointF(right4, bottom3)
        });
        PolygonGroup group13 = new PolygonGroup(points13);
        group13.rotatable = false;
        // Same seven anchors as group 1, with first arguments 0 through 6 and second argument 70,
        // so the two groups match in anchors as well as shape.
        group13.anchors.add(new CellAnchor(0, 70));
        group13.anchors.add(new CellAnchor(1, 70));
        group13.anchors.add(new CellAnchor(2, 70));
        group13.anchors.add(new CellAnchor(3, 70));
        group13.anchors.add(new CellAnchor(4, 70));
        group13.anchors.add(new CellAnchor(5, 70));
        group13.anchors.add(new CellAnchor(6, 70));
        // Appended last, so it sits at index 12 of groups.
        groups.add(group13);
    }
}
