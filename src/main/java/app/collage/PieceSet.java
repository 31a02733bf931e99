/*
 * Builds a fixed list of 54 PolygonGroup entries. Each entry is made of three polygon cells whose
 * corners are fractions of the width and length passed in, multiplied out once when the object is
 * constructed. Every group follows the same steps: fill a new posList with three PointF arrays,
 * wrap it in a PolygonGroup, optionally set rotatable to false, add CellAnchor entries and call
 * setMode(2), then append it to the inherited groups list. Some groups tile the rectangle exactly,
 * while others let cells overlap or leave small margins. Nothing else in the class touches the
 * list after the constructor returns.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;

/**
 * Declares no fields and no methods besides the constructor, so its only output is what the
 * constructor puts into groups.
 */
public class PieceSet extends BaseLayout {
    /**
     * Each corner is a float fraction times an int size, so the int is widened to float before the
     * multiply. With width 1200 and length 900, 0.33333334f * 1200 gives about 400.0 and 0.5f *
     * 900 gives 450.0. Adjacent cells reuse the same constant for a shared edge, so both sides
     * compute the identical float and meet without a gap. A width or length of 0 makes every
     * coordinate on that axis 0, which collapses each cell to a line or a point. Below, top and
     * left mean the y = 0 and x = 0 edges.
     */
    public PieceSet(int width, int length) {
        // groups is not declared in this class, so it comes from BaseLayout. It is replaced here
        // by a fresh list, so the groups below take indices 0 to 53 in the order they are added.
        // Inserting or removing a group shifts every later index.
        groups = new ArrayList<>();

        // Cell polygons are given as corner points scaled to the layout's width and length.
        ArrayList<PointF[]> posList = new ArrayList<PointF[]>();
        posList = new ArrayList<PointF[]>();

        // Group 0: the first two cells split the rectangle into top and bottom halves at 0.5 of
        // the length. The third cell is a rectangle inset by 0.2 of each size on every side. With
        // width 1000 and length 1000 the inset spans 200 to 800 on both axes, so it overlaps both
        // halves rather than sitting beside them.
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.2f * width, 0.2f * length),
                new PointF(0.2f * width, 0.8f * length),
                new PointF(0.8f * width, 0.8f * length),
                new PointF(0.8f * width, 0.2f * length),
        });
        // The cells keep their list order, so position 2 is the inset rectangle, and the
        // CellAnchor below gives 2 as its first argument.
        PolygonGroup p = new PolygonGroup(posList);
        // rotatable is set before the group is added to groups. Groups added directly as new
        // PolygonGroup(posList) are left at whatever value PolygonGroup starts with.
        p.rotatable = false;
        // The first argument of every CellAnchor in the class is 0, 1 or 2, the same range as the
        // cell positions in posList. The second argument here is 0.
        p.anchors.add(new CellAnchor(2, 0));
        // setMode(2) is called after the anchor is added and before the group is appended. Every
        // group that calls setMode(2) has a third cell that lies inside the first two and overlaps
        // both of them.
        p.setMode(2);
        groups.add(p);


        // A new list is created for each group instead of clearing the old one, so no two groups
        // share a list object. If PolygonGroup keeps the list it is handed, calling clear() here
        // instead would empty the previous group.
        posList = new ArrayList<PointF[]>();

        // Group 1: three full-width horizontal bands that overlap. Cell 0 spans 0 to 0.41601562 of
        // the length, cell 1 spans 0.25 to 0.768 and cell 2 spans 0.6 to 1. With length 1000 that
        // is 0 to about 416, 250 to 768 and 600 to 1000. Cells 0 and 1 therefore share the strip
        // 250 to 416, and cells 1 and 2 share 600 to 768. Cell 1 starts its corner list at the
        // larger y.
        posList.add(new PointF[]{
                new PointF(0f * width, 0.41601562f * length),
                new PointF(1f * width, 0.41601562f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.768f * length),
                new PointF(0f * width, 0.25f * length),
                new PointF(1.0f * width, 0.25f * length),
                new PointF(1.0f * width, 0.768f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0.6f * length),
                new PointF(1f * width, 0.6f * length),
                new PointF(1f * width, 1f * length),
        });
        // p is reassigned to a new PolygonGroup for every group, so the settings made on one group
        // never carry into the next.
        p = new PolygonGroup(posList);
        p.rotatable = false;
        // Group 1 gives each of its three cells its own anchor, with second arguments 105, 106 and
        // 107 in cell order. It does not call setMode.
        p.anchors.add(new CellAnchor(0, 105));
        p.anchors.add(new CellAnchor(1, 106));
        p.anchors.add(new CellAnchor(2, 107));
        groups.add(p);


        // Group 2: two full-height columns that overlap in the middle. Cell 0 runs from x 0 to
        // 0.6972656 of the width and cell 1 from 0.31345314 to 1. Cell 2 is an inner rectangle
        // from 0.142 to 0.84 across and 0.182 to 0.805 down. With width 1000 the columns span
        // about 0 to 697 and 313 to 1000, sharing roughly 313 to 697.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.6972656f * width, 0f * length),
                new PointF(0.6972656f * width, 1.0f * length),
                new PointF(0f * width, 1.0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.31345314f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(0.31345314f * width, 1.0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.142f * width, 0.182f * length),
                new PointF(0.84f * width, 0.182f * length),
                new PointF(0.84f * width, 0.805f * length),
                new PointF(0.142f * width, 0.805f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        // The second arguments here are 75, 77 and 76 for cells 0, 1 and 2, so they do not rise
        // with the cell position as they do in group 1.
        p.anchors.add(new CellAnchor(0, 75));
        p.anchors.add(new CellAnchor(1, 77));
        p.anchors.add(new CellAnchor(2, 76));
        p.setMode(2);
        groups.add(p);


        // Group 3: left and right halves split at 0.5 of the width, plus a diamond whose corners
        // sit at 0.25 and 0.75 along each axis around the centre. The diamond straddles the shared
        // edge x = 0.5, so half of it lies over each half. With width 800 and length 600 its
        // corners are (200,300), (400,450), (600,300) and (400,150).
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0f * length),
        });

        posList.add(new PointF[]{
                new PointF(0.25f * width, 0.5f * length),
                new PointF(0.5f * width, 0.75f * length),
                new PointF(0.75f * width, 0.5f * length),
                new PointF(0.5f * width, 0.25f * length)
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        // Group 3 calls setMode(2) without adding any CellAnchor, so its anchors stay as
        // PolygonGroup started them.
        p.setMode(2);
        groups.add(p);

        // Group 4: the left half is one cell, and the right half is cut into an upper quarter and
        // a lower quarter.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        // The lower-right quarter is kept in a variable. It and
        // the upper-right quarter above split the right half at 0.5 of the length.
        PointF[] lowerRight = new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        };
        posList.add(lowerRight);
        p = new PolygonGroup(posList);
        p.rotatable = false;
        // Group 4's anchors use the second arguments 99, 100 and 101 in cell order. The next group
        // continues with 102 to 104.
        p.anchors.add(new CellAnchor(0, 99));
        p.anchors.add(new CellAnchor(1, 100));
        p.anchors.add(new CellAnchor(2, 101));
        groups.add(p);


        // Group 5: a full-width top band from 0 to 0.65 of the length sits over two bottom
        // quarters that start at 0.5. The band therefore overlaps both lower cells in the strip
        // from 0.5 to 0.65, which is y 500 to 650 with length 1000.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 0.65f * length),
                new PointF(1f * width, 0.65f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        p.anchors.add(new CellAnchor(0, 102));
        p.anchors.add(new CellAnchor(1, 103));
        p.anchors.add(new CellAnchor(2, 104));
        groups.add(p);


        // Group 6: left and right halves plus the same inset rectangle as group 0, which here
        // overlaps the halves across the vertical split instead of the horizontal one.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.2f * width, 0.2f * length),
                new PointF(0.2f * width, 0.8f * length),
                new PointF(0.8f * width, 0.8f * length),
                new PointF(0.8f * width, 0.2f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        // Only the inset cell gets an anchor here, with second argument 9, and it is added before
        // setMode(2) is applied.
        p.anchors.add(new CellAnchor(2, 9));
        p.setMode(2);
        groups.add(p);


        // Group 7 repeats group 0's geometry exactly: top and bottom halves with the inset from
        // 0.2 to 0.8. Only its anchor differs, using 1 where group 0 uses 0.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.2f * width, 0.2f * length),
                new PointF(0.2f * width, 0.8f * length),
                new PointF(0.8f * width, 0.8f * length),
                new PointF(0.8f * width, 0.2f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        p.anchors.add(new CellAnchor(2, 1));
        p.setMode(2);
        groups.add(p);


        // Group 8: a left column from 0 to 0.58 of the width, split into top and bottom halves. A
        // right-side band runs from x 0.42 to 1 and y 0.25 to 0.75. The band reaches back over the
        // column between 0.42 and 0.58, which is x 420 to 580 with width 1000.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 0.5f * length),
                new PointF(0.58f * width, 0.5f * length),
                new PointF(0.58f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(0.58f * width, 1.0f * length),
                new PointF(0.58f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.42f * width, 0.25f * length),
                new PointF(0.42f * width, 0.75f * length),
                new PointF(1f * width, 0.75f * length),
                new PointF(1f * width, 0.25f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        // All three cells get an anchor with the same second argument, 9, so one group can repeat
        // a value.
        p.anchors.add(new CellAnchor(0, 9));
        p.anchors.add(new CellAnchor(1, 9));
        p.anchors.add(new CellAnchor(2, 9));
        groups.add(p);


        // Group 9 mirrors group 8 across the vertical axis. The right column from 0.46 to 1 is
        // split at half the length. A left band from x 0 to 0.54 and y 0.25 to 0.75 overlaps the
        // column between 0.46 and 0.54. Cell 1 starts its corner list at (1, 0.5) rather than at
        // its top-left corner.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0.46f * width, 0f * length),
                new PointF(0.46f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(0.46f * width, 1.0f * length),
                new PointF(0.46f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.25f * length),
                new PointF(0f * width, 0.75f * length),
                new PointF(0.54f * width, 0.75f * length),
                new PointF(0.54f * width, 0.25f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        // As in group 8, every cell gets the same second argument, here 0.
        p.anchors.add(new CellAnchor(0, 0));
        p.anchors.add(new CellAnchor(1, 0));
        p.anchors.add(new CellAnchor(2, 0));
        groups.add(p);


        // Group 10 leaves margins. The two top cells start at 0.02 of both sizes, are separated by
        // a gap from 0.5 to 0.52 of the width, and end at 0.5 of the length. The bottom band
        // covers the full width and runs from 0.48 to 0.98 down. With width and length 1000, the
        // top cells cover x 20 to 500 and 520 to 1000 and the band covers y 480 to 980. The band
        // overlaps both top cells by 20, and a 20-unit strip at the bottom stays empty.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0.02f * width, 0.02f * length),
                new PointF(0.02f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.5f * width, 0.02f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.52f * width, 0.02f * length),
                new PointF(1f * width, 0.02f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(0.52f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.48f * length),
                new PointF(1f * width, 0.48f * length),
                new PointF(1f * width, 0.98f * length),
                new PointF(0f * width, 0.98f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        // Group 10 again gives all three cells the same second argument, here 1.
        p.anchors.add(new CellAnchor(0, 1));
        p.anchors.add(new CellAnchor(1, 1));
        p.anchors.add(new CellAnchor(2, 1));
        groups.add(p);


        // Group 11 repeats group 6's geometry, left and right halves with the 0.2 inset, and
        // differs only in its anchor value, 1 instead of 9.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.2f * width, 0.2f * length),
                new PointF(0.2f * width, 0.8f * length),
                new PointF(0.8f * width, 0.8f * length),
                new PointF(0.8f * width, 0.2f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        p.anchors.add(new CellAnchor(2, 1));
        p.setMode(2);
        groups.add(p);


        // Group 12: three full-height columns with edges at 0.33333334 and 0.6666667 of the width.
        // The middle column is listed first, so position 0 is the centre, 1 the left column and 2
        // the right column. With width 1200 the edges fall at about 400 and 800.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0.33333334f * width, 1.0f * length),
                new PointF(0.33333334f * width, 0f * length),
                new PointF(0.6666667f * width, 0f * length),
                new PointF(0.6666667f * width, 1.0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1.0f * length),
                new PointF(0.33333334f * width, 1.0f * length),
                new PointF(0.33333334f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.6666667f * width, 1.0f * length),
                new PointF(1.0f * width, 1.0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0.6666667f * width, 0f * length),
        });
        // Groups appended straight from the constructor call, like this one, also get no anchors
        // and no setMode call from this class.
        groups.add(new PolygonGroup(posList));


        // Group 13: the right half is cell 0. The left half is cut at 0.6666667 of the length into
        // a lower cell at position 1 and an upper cell at position 2. With length 900 the cut
        // falls at about 600.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0.6666667f * length),
                new PointF(0f * width, 0.6666667f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.6666667f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.6666667f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 14: top and bottom halves with an inset rectangle from 0.2 to 0.8 across but 0.25
        // to 0.75 down, so its side margins and its top and bottom margins are different
        // fractions. Like group 3, it calls setMode(2) with no anchors.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.2f * width, 0.25f * length),
                new PointF(0.2f * width, 0.75f * length),
                new PointF(0.8f * width, 0.75f * length),
                new PointF(0.8f * width, 0.25f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        p.setMode(2);
        groups.add(p);


        // Group 15: a right column from 0.6666667 of the width to the edge is cell 0. The part
        // from 0 to 0.6666667 is cut at half the length into a lower cell and then an upper cell.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0.6666667f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0.6666667f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1.0f * length),
                new PointF(0.6666667f * width, 1.0f * length),
                new PointF(0.6666667f * width, 0.5f * length),
                new PointF(0f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.6666667f * width, 0f * length),
                new PointF(0.6666667f * width, 0.5f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 16 has the same three cells as group 4: the left half, the upper-right quarter and
        // the lower-right quarter. Its left cell starts its corner list at a different corner. The
        // group is appended without rotatable being set and without anchors.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 17 uses the same inset as group 14, from 0.2 to 0.8 across and 0.25 to 0.75 down,
        // but over left and right halves. It again calls setMode(2) with no anchors.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0f * width, 1.0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(0.5f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.2f * width, 0.25f * length),
                new PointF(0.2f * width, 0.75f * length),
                new PointF(0.8f * width, 0.75f * length),
                new PointF(0.8f * width, 0.25f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        p.setMode(2);
        groups.add(p);

        // Group 18: a left column up to 0.33333334 of the width. The area to its right is cut at
        // half the length into an upper cell and then a lower cell. With width 1200 the column
        // ends at about 400.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 1.0f * length),
                new PointF(0.33333334f * width, 1.0f * length),
                new PointF(0.33333334f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.33333334f * width, 0f * length),
                new PointF(0.33333334f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.33333334f * width, 0.5f * length),
                new PointF(0.33333334f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        });
        groups.add(new PolygonGroup(posList));

        // Group 19 is group 18 with the column widened to 0.6666667 of the width. The two stacked
        // cells then share the narrow strip from about 800 to 1200 when width is 1200.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 1.0f * length),
                new PointF(0.6666667f * width, 1.0f * length),
                new PointF(0.6666667f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.6666667f * width, 0f * length),
                new PointF(0.6666667f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.6666667f * width, 0.5f * length),
                new PointF(0.6666667f * width, 1.0f * length),
                new PointF(1f * width, 1.0f * length),
                new PointF(1f * width, 0.5f * length),
        });
        groups.add(new PolygonGroup(posList));

        // Group 20: three full-width bands with edges at 0.33333334 and 0.6666667 of the length,
        // listed top to bottom. With length 900 the edges fall at about 300 and 600.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0.33333334f * length),
                new PointF(1.0f * width, 0.33333334f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.6666667f * length),
                new PointF(0f * width, 0.33333334f * length),
                new PointF(1.0f * width, 0.33333334f * length),
                new PointF(1.0f * width, 0.6666667f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0.6666667f * length),
                new PointF(1.0f * width, 0.6666667f * length),
                new PointF(1.0f * width, 1f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 21: a top band down to 0.33333334 of the length. Below it, two cells split at half
        // the width, listed left then right.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0.33333334f * length),
                new PointF(1.0f * width, 0.33333334f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0.5f * width, 0.33333334f * length),
                new PointF(0f * width, 0.33333334f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 1f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(1.0f * width, 0.33333334f * length),
                new PointF(0.5f * width, 0.33333334f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 22: the bottom half is listed first as a full-width cell, followed by the
        // upper-left and upper-right quarters, so position 0 is the large cell.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(1.0f * width, 0.5f * length),
                new PointF(0f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        groups.add(new PolygonGroup(posList));

        // Group 23: three full-width bands with edges at 0.25 and 0.75 of the length, so the
        // middle band is twice as tall as either outer band. With length 800 they span 0 to 200,
        // 200 to 600 and 600 to 800.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0.25f * length),
                new PointF(1.0f * width, 0.25f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.75f * length),
                new PointF(0f * width, 0.25f * length),
                new PointF(1.0f * width, 0.25f * length),
                new PointF(1.0f * width, 0.75f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0.75f * length),
                new PointF(1.0f * width, 0.75f * length),
                new PointF(1.0f * width, 1f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 24: a bottom band from 0.6666667 of the length down to the edge is listed first.
        // Above it are two cells that meet at half the width.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(1.0f * width, 0.6666667f * length),
                new PointF(0f * width, 0.6666667f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.6666667f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.6666667f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 0.6666667f * length),
                new PointF(0.5f * width, 0.6666667f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 25 follows group 24's order but moves the cut to 0.33333334, so the bottom cell is
        // the larger one. With length 900 the upper cells end at about 300.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(1.0f * width, 0.33333334f * length),
                new PointF(0f * width, 0.33333334f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.33333334f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.33333334f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 0.33333334f * length),
                new PointF(0.5f * width, 0.33333334f * length),
        });
        groups.add(new PolygonGroup(posList));


        // Group 26 starts a run of groups with slanted edges. Here a left quadrilateral, a bottom
        // triangle and a right quadrilateral meet at the centre (0.5, 0.5) and tile the whole
        // rectangle with no overlap. On a 1000 by 1000 area their sizes are 375000, 250000 and
        // 375000, which add up to 1000000.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);


        // Group 27: a top triangle with its apex at the centre, plus a right quadrilateral and a
        // left quadrilateral. Each quadrilateral runs from the centre down to the bottom edge at
        // half the width, and the three cells together tile the rectangle.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);


        // Group 28: a top quadrilateral and a bottom quadrilateral meet the left edge at half the
        // length. A right triangle with its tip at the centre fills the space between them.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);


        // Group 29 is group 28 mirrored across x = 0.5. It has a left triangle with its tip at the
        // centre, and top and bottom quadrilaterals that meet the right edge at half the length.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1.0f * width, 0.5f * length),
                new PointF(1.0f * width, 1f * length),
        });
        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 30: the diagonal from (1,0) to (0,1) halves the rectangle. The lower-right half is
        // one triangle. The upper-left half is cut at the centre, which lies on that diagonal,
        // into a top triangle and a left triangle.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 31 uses the other diagonal, from (0,0) to (1,1). The lower-left half is one cell,
        // and the upper-right half is split at the centre into a top triangle and a right
        // triangle.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 32: a bottom triangle and a right triangle, both with a tip at the centre, fill
        // the lower-right half. The upper-left half, bounded by the (1,0) to (0,1) diagonal, is
        // listed last.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1.0f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1.0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 33: the upper-right half, above the (0,0) to (1,1) diagonal, is cell 0. A left
        // triangle and a bottom triangle, meeting at the centre, fill the lower-left half.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 34: cell 0 runs from the top edge between x 0 and 0.5 down to the bottom-left
        // corner, cell 1 covers the lower-right part from the centre, and cell 2 is the
        // upper-right quarter. On 1000 by 1000 their sizes are 375000, 375000 and 250000, so they
        // tile the rectangle.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 35: the upper-left quarter comes first. Next is a right quadrilateral from the top
        // edge between 0.5 and 1, down through the centre to the bottom-right corner. A bottom
        // quadrilateral fills the rest.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 36: the lower-left quarter comes first. It is followed by a top quadrilateral from
        // the left edge at half the length to the top-right corner, and a right quadrilateral that
        // reaches the bottom edge at half the width.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.5f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 37: the lower-right quarter comes first. A top quadrilateral runs from the
        // top-left corner through the centre, and a left quadrilateral fills the rest down to the
        // bottom edge.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(1f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(1f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 38: two parallel slanted edges, from (1,0) to (0,0.5) and from (1,0.5) to (0,1),
        // cut the rectangle into a top triangle, a middle parallelogram and a bottom triangle.
        // With width 1000 and length 800 their sizes are 200000, 400000 and 200000.
        posList = new ArrayList<PointF[]>();
        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(0f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 39 slopes the other way, with edges from (0,0) to (1,0.5) and from (0,0.5) to
        // (1,1). The parallelogram again takes half the area, between two triangles of a quarter
        // each.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.5f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0.5f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0f * width, 0.5f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 40: the edges run from top to bottom, from (0.5,0) to (0,1) and from (1,0) to
        // (0.5,1). They give a left triangle, a middle parallelogram and a right triangle.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
        });


        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 41 mirrors group 40, with edges from (0,0) to (0.5,1) and from (0.5,0) to (1,1).
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
        });


        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 42: a triangle from the two top corners down to the bottom centre is listed first
        // and takes half the area. It is followed by the right corner triangle and then the left
        // one.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0.5f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });


        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 43: a triangle with its apex at the top centre, resting on the whole bottom edge,
        // is listed first. It is followed by the right corner triangle and then the left one.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 44 has two corner triangles. The top-left one has legs of 0.5 of each size, and
        // the bottom-right one runs from (1,0.5833333) to (0.5,1). A six-cornered cell fills
        // everything between them, and its corner list follows the slanted edge of each triangle,
        // so the three cells tile the rectangle. With length 1200 the bottom-right triangle starts
        // at about y 700.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0f * width, 0.5f * length),
        });

        posList.add(new PointF[]{
                new PointF(1f * width, 0.5833333f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),

        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.5833333f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0.5f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);


        // Group 45: cell 0 is cut off by the slanted line from (1,0.33333334) to (0,0.6666667).
        // The point (0.5,0.5) lies on that line, because at x = 0.5 the line gives y = 0.5. Cells
        // 1 and 2 meet there and at (0.6666667,1), so together they fill the area below the line
        // exactly.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.33333334f * length),
                new PointF(0f * width, 0.6666667f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0.6666667f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.6666667f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5f * width, 0.5f * length),
                new PointF(1f * width, 0.33333334f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.6666667f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 46: the three cells meet at one inner point, (0.5833333, 0.5833333). Cell 0
        // reaches it from the top edge at 0.41666666 and the left edge at 0.75. Cell 1 reaches it
        // from the same top point and the right edge at 0.6666667, and the five-cornered cell 2
        // takes the rest. With a 1200 by 1200 area the shared point is about (700, 700).
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.41666666f * width, 0f * length),
                new PointF(0.5833333f * width, 0.5833333f * length),
                new PointF(0f * width, 0.75f * length),
        });

        posList.add(new PointF[]{
                new PointF(0.41666666f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.6666667f * length),
                new PointF(0.5833333f * width, 0.5833333f * length),
        });

        posList.add(new PointF[]{
                new PointF(1f * width, 0.6666667f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0f * width, 1f * length),
                new PointF(0f * width, 0.75f * length),
                new PointF(0.5833333f * width, 0.5833333f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;
        groups.add(p);

        // Group 47: three bands with sloping boundaries. The left edge is cut at 0.41666666 and
        // 0.75 of the length, and the right edge at 0.25 and 0.5833333. With length 1200 the upper
        // boundary runs from about y 500 at the left to 300 at the right, and the lower boundary
        // from 900 to 700.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.25f * length),
                new PointF(0f * width, 0.41666666f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 0.41666666f * length),
                new PointF(1f * width, 0.25f * length),
                new PointF(1f * width, 0.5833333f * length),
                new PointF(0f * width, 0.75f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.75f * length),
                new PointF(1f * width, 0.5833333f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.0f * width, 1f * length),
        });

        groups.add(new PolygonGroup(posList));

        // Group 48: the right half is cell 0, and the left half is split at half the length into a
        // lower cell and then an upper cell. This is group 13 with the cut moved to 0.5.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0.5f * width, 1f * length),
                new PointF(1f * width, 1f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0.5f * width, 1f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.5f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });
        groups.add(new PolygonGroup(posList));

        // Group 49: bands whose boundaries slope the other way. The left edge is cut at 0.25 and
        // 0.75, and the right edge at 0.41666666 and 0.6666667. Cell 1 starts its corner list on
        // the right edge.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0.25f * length),
                new PointF(0f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 0.41666666f * length),
        });

        posList.add(new PointF[]{
                new PointF(1f * width, 0.41666666f * length),
                new PointF(1f * width, 0.6666667f * length),
                new PointF(0f * width, 0.75f * length),
                new PointF(0f * width, 0.25f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.75f * length),
                new PointF(1f * width, 0.6666667f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.0f * width, 1f * length),
        });

        groups.add(new PolygonGroup(posList));

        // Group 50: three columns with slanted boundaries. Along the top the cuts fall at 0.25 and
        // 0.5833333 of the width, and along the bottom at 0.41666666 and 0.75, so both boundaries
        // lean the same way. With width 1200 the first boundary runs from x 300 at the top to
        // about 500 at the bottom.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.25f * width, 0f * length),
                new PointF(0.41666666f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0.25f * width, 0f * length),
                new PointF(0.5833333f * width, 0f * length),
                new PointF(0.75f * width, 1f * length),
                new PointF(0.41666666f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.5833333f * width, 0f * length),
                new PointF(1.0f * width, 0f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.75f * width, 1f * length),
        });

        groups.add(new PolygonGroup(posList));

        // Group 51 keeps group 50's first boundary but moves the second to 0.75 at the top and
        // 0.6666667 at the bottom. The two boundaries now lean toward each other, so the middle
        // column narrows from 0.5 of the width at the top to about 0.25 at the bottom.
        posList = new ArrayList<PointF[]>();

        posList.add(new PointF[]{
                new PointF(0f * width, 0f * length),
                new PointF(0.25f * width, 0f * length),
                new PointF(0.41666666f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        posList.add(new PointF[]{
                new PointF(0.25f * width, 0f * length),
                new PointF(0.75f * width, 0f * length),
                new PointF(0.6666667f * width, 1f * length),
                new PointF(0.41666666f * width, 1f * length),
        });
        posList.add(new PointF[]{
                new PointF(0.75f * width, 0f * length),
                new PointF(1.f * width, 0f * length),
                new PointF(1.f * width, 1f * length),
                new PointF(0.6666667f * width, 1f * length),
        });

        groups.add(new PolygonGroup(posList));

        // Group 52: cells 0 and 2 meet along the left half of the y = 0.5 line. Both edges leaving
        // the centre point (0.5,0.5) toward the right go to x 0.8333333 on the top and bottom
        // edges. Cell 1 has five corners and holds the right strip from 0.8333333 plus the wedge
        // that points in to the centre. With width 1200 those points are at about x 1000.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0.f * width, 0f * length),
                new PointF(0.8333333f * width, 0f * length),
                new PointF(0.5f * width, 0.5f * length),

        });
        posList.add(new PointF[]{
                new PointF(0.8333333f * width, 0f * length),
                new PointF(1f * width, 0f * length),
                new PointF(1f * width, 1f * length),
                new PointF(0.8333333f * width, 1.0f * length),
                new PointF(0.5f * width, 0.5f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0.5f * width, 0.5f * length),
                new PointF(0.8333333f * width, 1f * length),
                new PointF(0f * width, 1f * length),
        });

        p = new PolygonGroup(posList);
        p.rotatable = false;


        groups.add(p);

        // Group 53: a right column from 0.33333334 of the width is listed first. The narrow left
        // column is cut at half the length into a lower cell and then an upper cell.
        posList = new ArrayList<PointF[]>();


        posList.add(new PointF[]{
                new PointF(0.33333334f * width, 1f * length),
                new PointF(1f * width, 1f * length),
                new PointF(1f * width, 0f * length),
                new PointF(0.33333334f * width, 0f * length),
        });

        posList.add(new PointF[]{
                new PointF(0f * width, 1f * length),
                new PointF(0.33333334f * width, 1f * length),
                new PointF(0.33333334f * width, 0.5f * length),
                new PointF(0f * width, 0.5f * length),
        });
        posList.add(new PointF[]{
                new PointF(0f * width, 0.5f * length),
                new PointF(0f * width, 0f * length),
                new PointF(0.33333334f * width, 0f * length),
                new PointF(0.33333334f * width, 0.5f * length),
        });
        groups.add(new PolygonGroup(posList));


    }
}
