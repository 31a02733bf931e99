/*
 * Builds a fixed catalogue of seventeen collage layouts for a frame of the given pixel size and
 * stores them, in order, in the inherited groups list. Each layout is a PolygonGroup of six
 * polygons whose corners are fixed fractions of the width and height, so the same fractions scale
 * to any frame size. The pieces of each layout share edges and together fill the frame rectangle.
 * All the work happens in the constructor, which repeats one pattern per layout: fill a new point
 * list, wrap it in a PolygonGroup, optionally set flags on that group, and append it.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.PolygonGroup;

/**
 * Holds no state of its own; everything it produces lives in the groups field it inherits from
 * BaseLayout.
 */
public class SymbolShapes extends BaseLayout {
    /**
     * width and height are the frame's pixel sizes, and every vertex is one of them times a
     * fraction from 0 to 1, so all points fall inside the rectangle from (0,0) to (width,height).
     * Nothing checks the arguments: a zero width or height flattens every piece to a line, and
     * negative values put the points on the negative side of the axes.
     */
    public SymbolShapes(int width, int height) {
        // Assigning a new list means groups holds exactly the seventeen layouts added below,
        // indexed 0 to 16 in the order of the add calls; moving a block changes which index a
        // layout gets.
        this.groups = new ArrayList<>();
        // Converting once to float lets every corner be written as w or h times a float fraction.
        // The fractions are float forms of simple ratios, such as 0.33333334f for one third,
        // 0.41666666f for five twelfths and 0.5833333f for seven twelfths; with width 1200,
        // w*0.33333334f comes to about 400.
        float w = width;
        float h = height;
        PolygonGroup group;
        // Each PointF[] lists one piece's corners in order around its outline, the last corner
        // joining back to the first, as the three-corner triangles below show.
        ArrayList<PointF[]> shapes = new ArrayList<>();
        // Layout 0: the anti-diagonal from (w,0) to (0,h) divides the frame, with a corner
        // triangle at top-left and bottom-right and two four-sided pieces on each side of the
        // diagonal.
        shapes.add(new PointF[]{new PointF(w*0, h*0.5f), new PointF(w*0, h*0), new PointF(w*0.5f, h*0)});
        // For a 300 by 600 frame this piece has corners (0,300), (100,100), (175,250) and (0,600);
        // the corner (175,250) lies on the anti-diagonal because 7/12 + 5/12 = 1, which is where
        // this piece borders the pieces below it.
        shapes.add(new PointF[]{new PointF(w*0, h*0.5f), new PointF(w*0.33333334f, h*0.16666667f),
                new PointF(w*0.5833333f, h*0.41666666f), new PointF(w*0, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0.16666667f), new PointF(w*0.5f, h*0), new PointF(w*1, h*0),
                new PointF(w*0.5833333f, h*0.41666666f)});
        // This piece and the next are the two pieces above turned half a turn about the frame
        // centre: each corner (x, y) becomes (1 − x, 1 − y), e.g. (1/3, 1/6) becomes (2/3, 5/6).
        // Editing one piece without its partner breaks the shared diagonal.
        shapes.add(new PointF[]{new PointF(w*1, h*0), new PointF(w*1, h*0.5f), new PointF(w*0.6666667f, h*0.8333333f),
                new PointF(w*0.41666666f, h*0.5833333f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0.8333333f), new PointF(w*0.5f, h*1), new PointF(w*0, h*1),
                new PointF(w*0.41666666f, h*0.5833333f)});
        // Bottom-right triangle, the half-turn image of the first one.
        shapes.add(new PointF[]{new PointF(w*1, h*0.5f), new PointF(w*1, h*1), new PointF(w*0.5f, h*1)});
        group = new PolygonGroup(shapes);
        // This group and the next are not rotatable. The third and fourth set concave instead,
        // and the rest keep PolygonGroup's defaults for both flags.
        group.rotatable = false;
        this.groups.add(group);

        // A new list rather than clearing the old one, so a group that keeps the list it was
        // handed is not changed when the next layout's pieces are added; every block below does
        // the same.
        shapes = new ArrayList<>();
        // Layout 1: a five-sided centre piece, listed last, surrounded by five border pieces that
        // each run from one side of the centre out to the frame edge. The centre's corners form
        // mirror pairs about the vertical midline, since 0.32738096 + 0.67261904 and 0.22023809 +
        // 0.7797619 both equal 1, and the side cuts at height 0.5833333h match on left and right.
        shapes.add(new PointF[]{new PointF(w*1, h*0), new PointF(w*1, h*0.5833333f), new PointF(w*0.7797619f, h*0.5909864f),
                new PointF(w*0.67261904f, h*0.26190478f)});
        // Each corner where a border piece touches the centre repeats the centre's coordinates
        // exactly, e.g. (0.7797619w, 0.5909864h); changing one copy of a constant without the
        // others opens a gap or overlap between neighbouring pieces.
        shapes.add(new PointF[]{new PointF(w*1, h*0.5833333f), new PointF(w*1, h*1), new PointF(w*0.5f, h*1),
                new PointF(w*0.5f, h*0.7942177f), new PointF(w*0.7797619f, h*0.5909864f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*1), new PointF(w*0, h*1), new PointF(w*0, h*0.5833333f),
                new PointF(w*0.22023809f, h*0.5909864f), new PointF(w*0.5f, h*0.7942177f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.5833333f), new PointF(w*0, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.32738096f, h*0.26190478f), new PointF(w*0.22023809f, h*0.5909864f)});
        // Top piece; its left cut runs from (w/3, 0) down to the centre, while its right cut
        // starts at the frame's top-right corner, so unlike the centre this piece is not
        // mirror-symmetric.
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0), new PointF(w*1, h*0), new PointF(w*0.67261904f, h*0.26190478f),
                new PointF(w*0.32738096f, h*0.26190478f)});
        // The centre piece's five corners are exactly the inner corners of the five border pieces
        // above.
        shapes.add(new PointF[]{new PointF(w*0.32738096f, h*0.26190478f), new PointF(w*0.67261904f, h*0.26190478f),
                new PointF(w*0.7797619f, h*0.5909864f), new PointF(w*0.5f, h*0.7942177f), new PointF(w*0.22023809f, h*0.5909864f)});
        group = new PolygonGroup(shapes);
        group.rotatable = false;
        this.groups.add(group);

        // Layout 2 sits on a 4 by 4 grid of quarter steps: two staircase pieces, one above and one
        // below the main diagonal, plus four cells of w/4 by h/4 stepping down that diagonal from
        // top-left to bottom-right.
        shapes = new ArrayList<>();
        // Eight corners trace a staircase; corners such as (0.75w, 0.5h) point into the piece, so
        // the outline is not convex. For a 400 by 400 frame the steps fall at 100, 200 and 300
        // pixels.
        shapes.add(new PointF[]{new PointF(w*0.25f, h*0), new PointF(w*1, h*0), new PointF(w*1, h*0.75f), new PointF(w*0.75f, h*0.75f),
                new PointF(w*0.75f, h*0.5f), new PointF(w*0.5f, h*0.5f), new PointF(w*0.5f, h*0.25f), new PointF(w*0.25f, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.25f), new PointF(w*0.25f, h*0.25f), new PointF(w*0.25f, h*0.5f),
                new PointF(w*0.5f, h*0.5f), new PointF(w*0.5f, h*0.75f), new PointF(w*0.75f, h*0.75f),
                new PointF(w*0.75f, h*1), new PointF(w*0, h*1)});
        // The diagonal cells come after the two staircases, top-left first; each one fills a
        // single notch between the stairs.
        shapes.add(new PointF[]{new PointF(w*0, h*0.25f), new PointF(w*0, h*0), new PointF(w*0.25f, h*0), new PointF(w*0.25f, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0.25f, h*0.25f), new PointF(w*0.5f, h*0.25f), new PointF(w*0.5f, h*0.5f),
                new PointF(w*0.25f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*0.5f), new PointF(w*0.75f, h*0.5f), new PointF(w*0.75f, h*0.75f),
                new PointF(w*0.5f, h*0.75f)});
        shapes.add(new PointF[]{new PointF(w*0.75f, h*0.75f), new PointF(w*1, h*0.75f), new PointF(w*1, h*1),
                new PointF(w*0.75f, h*1)});
        group = new PolygonGroup(shapes);
        group.concave = true;
        this.groups.add(group);

        // Layout 3 is layout 2 mirrored left to right: each corner (x, y) becomes (1 − x, y), so
        // the stairs follow the anti-diagonal; for instance the first staircase's (0.25, 0)
        // becomes (0.75, 0).
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0), new PointF(w*0.75f, h*0), new PointF(w*0.75f, h*0.25f),
                new PointF(w*0.5f, h*0.25f), new PointF(w*0.5f, h*0.5f), new PointF(w*0.25f, h*0.5f), new PointF(w*0.25f, h*0.75f),
                new PointF(w*0, h*0.75f)});
        shapes.add(new PointF[]{new PointF(w*0.75f, h*0.25f), new PointF(w*1, h*0.25f), new PointF(w*1, h*1), new PointF(w*0.25f, h*1),
                new PointF(w*0.25f, h*0.75f), new PointF(w*0.5f, h*0.75f), new PointF(w*0.5f, h*0.5f), new PointF(w*0.75f, h*0.5f)});
        // The anti-diagonal cells follow, this time starting at the top-right corner and ending at
        // the bottom-left.
        shapes.add(new PointF[]{new PointF(w*0.75f, h*0), new PointF(w*1, h*0), new PointF(w*1, h*0.25f), new PointF(w*0.75f, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*0.25f), new PointF(w*0.75f, h*0.25f), new PointF(w*0.75f, h*0.5f),
                new PointF(w*0.5f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0.25f, h*0.5f), new PointF(w*0.5f, h*0.5f), new PointF(w*0.5f, h*0.75f),
                new PointF(w*0.25f, h*0.75f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.75f), new PointF(w*0.25f, h*0.75f), new PointF(w*0.25f, h*1),
                new PointF(w*0, h*1)});
        group = new PolygonGroup(shapes);
        group.concave = true;
        this.groups.add(group);

        // Layout 4 and every layout after it use only axis-aligned rectangles cut at simple
        // fractions of the frame. Here a left column w/3 wide is cut at 2h/3, the bottom row
        // continues with two more w/3 cells, and the upper right area is split into two bands at
        // h/3.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f), new PointF(w*0.33333334f, h*0),
                new PointF(w*0, h*0)});
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f),
                new PointF(w*0.33333334f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*1), new PointF(w*0.6666667f, h*1),
                new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*1), new PointF(w*1, h*1),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.6666667f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0.33333334f), new PointF(w*1, h*0.33333334f),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*1, h*0.33333334f), new PointF(w*1, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.33333334f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 5: three rows of height h/3, each cut into two cells, the bottom row at 2w/3, the
        // middle at w/2 and the top at w/3. For a 900 by 900 frame the cuts fall at x = 600, 450
        // and 300.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.6666667f), new PointF(w*0.6666667f, h*0.6666667f),
                new PointF(w*0.6666667f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*1), new PointF(w*1, h*1),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.6666667f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0, h*0.33333334f),
                new PointF(w*0.5f, h*0.33333334f), new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*0.33333334f), new PointF(w*1, h*0.33333334f),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*1, h*0), new PointF(w*0.33333334f, h*0), new PointF(w*0.33333334f, h*0.33333334f),
                new PointF(w*1, h*0.33333334f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 6 keeps the rows of layout 5 but cuts the bottom row at w/3 instead of 2w/3; the
        // middle and top rows are unchanged.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f),
                new PointF(w*0.33333334f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*1), new PointF(w*1, h*1),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0, h*0.33333334f),
                new PointF(w*0.5f, h*0.33333334f), new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*0.33333334f), new PointF(w*1, h*0.33333334f),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.33333334f)});
        // Same top-right rectangle as in layout 5, but listed starting at (w, h/3) rather than (w,
        // 0); corner order and starting corner vary between layouts, and nothing here makes them
        // uniform.
        shapes.add(new PointF[]{new PointF(w*1, h*0.33333334f), new PointF(w*1, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.33333334f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 7: all three rows are cut at w/3, giving a narrow left column of three cells
        // beside three wide cells.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f),
                new PointF(w*0.33333334f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*1), new PointF(w*1, h*1),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0, h*0.33333334f),
                new PointF(w*0.33333334f, h*0.33333334f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0.33333334f), new PointF(w*1, h*0.33333334f),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*1, h*0.33333334f), new PointF(w*1, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.33333334f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 8: all three rows are cut at w/2, a 2 by 3 grid of equal cells; for a 600 by 900
        // frame each cell is 300 by 300.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.6666667f), new PointF(w*0.5f, h*0.6666667f),
                new PointF(w*0.5f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*1), new PointF(w*1, h*1),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0, h*0.33333334f),
                new PointF(w*0.5f, h*0.33333334f), new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*0.33333334f), new PointF(w*1, h*0.33333334f),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0, h*0), new PointF(w*0.5f, h*0),
                new PointF(w*0.5f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*1, h*0.33333334f), new PointF(w*1, h*0), new PointF(w*0.5f, h*0),
                new PointF(w*0.5f, h*0.33333334f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 9: rows are cut at 2w/3, w/3 and 2w/3 from bottom to top, so the long cell sits
        // left, then right, then left.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.6666667f), new PointF(w*0.6666667f, h*0.6666667f),
                new PointF(w*0.6666667f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*1), new PointF(w*1, h*1),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.6666667f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0, h*0.33333334f),
                new PointF(w*0.33333334f, h*0.33333334f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0.33333334f), new PointF(w*1, h*0.33333334f),
                new PointF(w*1, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0, h*0), new PointF(w*0.6666667f, h*0),
                new PointF(w*0.6666667f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*1, h*0.33333334f), new PointF(w*1, h*0), new PointF(w*0.6666667f, h*0),
                new PointF(w*0.6666667f, h*0.33333334f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 10: a w/2 by 2h/3 block at top-right and another at bottom-left, each beside two
        // w/4 by h/3 cells. The layout is its own half-turn image: (x, y) → (1 − x, 1 − y) sends
        // the cell [0, w/4] × [0, h/3] to [3w/4, w] × [2h/3, h].
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0.25f, h*0.33333334f), new PointF(w*0.25f, h*0),
                new PointF(w*0, h*0)});
        shapes.add(new PointF[]{new PointF(w*0.25f, h*0.33333334f), new PointF(w*0.5f, h*0.33333334f), new PointF(w*0.5f, h*0),
                new PointF(w*0.25f, h*0)});
        shapes.add(new PointF[]{new PointF(w*1, h*0), new PointF(w*0.5f, h*0), new PointF(w*0.5f, h*0.6666667f),
                new PointF(w*1, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.33333334f), new PointF(w*0.5f, h*0.33333334f),
                new PointF(w*0.5f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*1), new PointF(w*0.75f, h*1), new PointF(w*0.75f, h*0.6666667f),
                new PointF(w*0.5f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.75f, h*1), new PointF(w*1, h*1), new PointF(w*1, h*0.6666667f),
                new PointF(w*0.75f, h*0.6666667f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 11: a left column of three h/3 cells; to its right a top band, cut at 5h/12,
        // holds two w/3 cells above one wide cell. For height 1200 that cut falls at about 500, so
        // it does not line up with the column's cuts at 400 and 800.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0.33333334f, h*0.33333334f),
                new PointF(w*0.33333334f, h*0), new PointF(w*0, h*0)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0.33333334f, h*0.6666667f),
                new PointF(w*0.33333334f, h*0.33333334f), new PointF(w*0, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0.33333334f, h*1),
                new PointF(w*0.33333334f, h*0.6666667f), new PointF(w*0, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0), new PointF(w*0.6666667f, h*0),
                new PointF(w*0.6666667f, h*0.41666666f), new PointF(w*0.33333334f, h*0.41666666f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0), new PointF(w*1, h*0),
                new PointF(w*1, h*0.41666666f), new PointF(w*0.6666667f, h*0.41666666f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*1), new PointF(w*1, h*1),
                new PointF(w*1, h*0.41666666f), new PointF(w*0.33333334f, h*0.41666666f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 12: a 3 by 2 grid with columns at w/3 and 2w/3 and one row cut at h/2; the pieces
        // are listed column by column from the left.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.5f), new PointF(w*0.33333334f, h*0.5f),
                new PointF(w*0.33333334f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.5f), new PointF(w*0, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0), new PointF(w*0.6666667f, h*0),
                new PointF(w*0.6666667f, h*0.5f), new PointF(w*0.33333334f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*1), new PointF(w*0.6666667f, h*1),
                new PointF(w*0.6666667f, h*0.5f), new PointF(w*0.33333334f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0), new PointF(w*1, h*0), new PointF(w*1, h*0.5f),
                new PointF(w*0.6666667f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*1, h*0.5f), new PointF(w*1, h*1), new PointF(w*0.6666667f, h*1),
                new PointF(w*0.6666667f, h*0.5f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 13: three w/3 by h/3 cells across the top and two more down the right edge wrap
        // one large 2w/3 by 2h/3 cell at bottom-left, which is listed last.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0.33333334f), new PointF(w*0, h*0), new PointF(w*0.33333334f, h*0),
                new PointF(w*0.33333334f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0), new PointF(w*0.6666667f, h*0),
                new PointF(w*0.6666667f, h*0.33333334f), new PointF(w*0.33333334f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0), new PointF(w*1, h*0), new PointF(w*1, h*0.33333334f),
                new PointF(w*0.6666667f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*1, h*0.33333334f), new PointF(w*1, h*0.6666667f),
                new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*0.6666667f, h*0.33333334f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*0.6666667f, h*1),
                new PointF(w*1, h*1), new PointF(w*1, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.33333334f), new PointF(w*0.6666667f, h*0.33333334f),
                new PointF(w*0.6666667f, h*1)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 14: a right column w/3 wide, split at h/4 into a short top cell and a tall cell,
        // beside a left column 2w/3 wide cut into four bands of height h/4.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0), new PointF(w*0.6666667f, h*0), new PointF(w*0.6666667f, h*0.25f),
                new PointF(w*0, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0), new PointF(w*1, h*0), new PointF(w*1, h*0.25f),
                new PointF(w*0.6666667f, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0.25f), new PointF(w*0.6666667f, h*1),
                new PointF(w*1, h*1), new PointF(w*1, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.5f), new PointF(w*0, h*0.25f), new PointF(w*0.6666667f, h*0.25f),
                new PointF(w*0.6666667f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.75f), new PointF(w*0, h*0.5f), new PointF(w*0.6666667f, h*0.5f),
                new PointF(w*0.6666667f, h*0.75f)});
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.75f), new PointF(w*0.6666667f, h*0.75f),
                new PointF(w*0.6666667f, h*1)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 15: full-width bands of height h/4 at top and bottom with a 2 by 2 block of w/2
        // by h/4 cells between them. The pieces are listed as top band, upper-left middle cell,
        // bottom band, then the remaining three middle cells.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0), new PointF(w*1, h*0), new PointF(w*1, h*0.25f),
                new PointF(w*0, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.5f), new PointF(w*0, h*0.25f), new PointF(w*0.5f, h*0.25f),
                new PointF(w*0.5f, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.75f), new PointF(w*1, h*0.75f),
                new PointF(w*1, h*1)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.75f), new PointF(w*0, h*0.5f), new PointF(w*0.5f, h*0.5f),
                new PointF(w*0.5f, h*0.75f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*0.5f), new PointF(w*0.5f, h*0.25f), new PointF(w*1, h*0.25f),
                new PointF(w*1, h*0.5f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*0.75f), new PointF(w*0.5f, h*0.5f), new PointF(w*1, h*0.5f),
                new PointF(w*1, h*0.75f)});
        this.groups.add(new PolygonGroup(shapes));

        // Layout 16: a full-width top band of height h/4, a middle row of three w/3 cells reaching
        // down to 2h/3, and a bottom row of two halves. The middle row's cuts at w/3 and 2w/3 do
        // not meet the bottom row's cut at w/2; for width 900 they fall at 300 and 600 above a cut
        // at 450.
        shapes = new ArrayList<>();
        shapes.add(new PointF[]{new PointF(w*0, h*0), new PointF(w*1, h*0), new PointF(w*1, h*0.25f),
                new PointF(w*0, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0, h*0.6666667f), new PointF(w*0, h*0.25f),
                new PointF(w*0.33333334f, h*0.25f), new PointF(w*0.33333334f, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.33333334f, h*0.6666667f), new PointF(w*0.6666667f, h*0.6666667f),
                new PointF(w*0.6666667f, h*0.25f), new PointF(w*0.33333334f, h*0.25f)});
        shapes.add(new PointF[]{new PointF(w*0, h*1), new PointF(w*0, h*0.6666667f),
                new PointF(w*0.5f, h*0.6666667f), new PointF(w*0.5f, h*1)});
        shapes.add(new PointF[]{new PointF(w*0.6666667f, h*0.6666667f), new PointF(w*0.6666667f, h*0.25f),
                new PointF(w*1, h*0.25f), new PointF(w*1, h*0.6666667f)});
        shapes.add(new PointF[]{new PointF(w*0.5f, h*1), new PointF(w*0.5f, h*0.6666667f),
                new PointF(w*1, h*0.6666667f), new PointF(w*1, h*1)});
        // Last layout appended, at index 16; groups now holds seventeen layouts of six pieces
        // each.
        this.groups.add(new PolygonGroup(shapes));
    }
}
