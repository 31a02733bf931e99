/*
 * Builds a fixed catalogue of 37 collage layouts for a frame w wide and h high, and appends them
 * to the inherited groups list in the order they are written. Each layout is a PolygonGroup of
 * exactly five cells. Every vertex is a fraction of the frame multiplied by w or h, so one set of
 * fractions serves any frame size, and the coordinates come out in the units of w and h. Within a
 * group, a cell's index is the order of its polygonCells.add call, and the CellAnchor indices and
 * setMode arguments refer to that index. Some groups have rotatable, concave, anchors or setMode
 * changed before groups.add; the rest keep whatever PolygonGroup sets itself.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;

/**
 * Predefined collage layouts. Each group holds the cell polygons scaled to the given width and height.
 */
public class PieceShapes extends BaseLayout {
    /**
     * w and h serve only as scale factors: each int is promoted to float when multiplied by a
     * float fraction, so w = 600 with 0.5f gives x = 300.0. Neither value is checked. Zero
     * collapses every x or y to 0, and a negative value mirrors the shapes across the origin.
     */
    public PieceShapes(int w, int h) {
        // Assigning a fresh list to the inherited field means a layout's position in groups is
        // exactly its order in this constructor. Inserting or removing a block shifts the index of
        // every layout after it.
        groups = new ArrayList<>();

        // Pinwheel: four rectangles wound around a central square. The cuts at 0.29166666 and
        // 0.7083333 add up to 1, so every arm has the same thickness. For a 240 by 240 frame the
        // cuts land near 70 and 170 px, giving a 100 px centre square and four arms of 70 by 170
        // px. The five cells fill the frame with no overlap.
        ArrayList<PointF[]> polygonCells = new ArrayList<>();
        // Each PointF[] is one cell, listed corner by corner around its outline. The arrays in
        // this constructor range from three points (the corner triangles) to eight (the star).
        polygonCells.add(new PointF[]{new PointF(w * 0f, h * 1f), new PointF(w * 0f, h * 0.7083333f), new PointF(w * 0.7083333f, h * 0.7083333f), new PointF(w * 0.7083333f, h * 1f)});
        polygonCells.add(new PointF[]{new PointF(w * 0f, h * 0f), new PointF(w * 0.29166666f, h * 0f), new PointF(w * 0.29166666f, h * 0.7083333f), new PointF(w * 0f, h * 0.7083333f)});
        polygonCells.add(new PointF[]{new PointF(w * 1f, h * 0f), new PointF(w * 1f, h * 0.29166666f), new PointF(w * 0.29166666f, h * 0.29166666f), new PointF(w * 0.29166666f, h * 0f)});
        polygonCells.add(new PointF[]{new PointF(w * 0.7083333f, h * 1f), new PointF(w * 1f, h * 1f), new PointF(w * 1f, h * 0.29166666f), new PointF(w * 0.7083333f, h * 0.29166666f)});
        // The centre square is added last, so it is cell 4 of this group.
        polygonCells.add(new PointF[]{new PointF(w * 0.29166666f, h * 0.7083333f), new PointF(w * 0.29166666f, h * 0.29166666f), new PointF(w * 0.7083333f, h * 0.29166666f), new PointF(w * 0.7083333f, h * 0.7083333f)});
        groups.add(new PolygonGroup(polygonCells));

        // A new list before each group keeps the cells that follow out of the list handed to the
        // previous PolygonGroup.
        polygonCells = new ArrayList<>();
        // Four corner hexagons around a four-pointed star. The star's tips sit on the midlines at
        // 0.2 and 0.8, and the hexagons bend at its inner corners near 0.389 and 0.611. Together
        // the five cells fill the frame.
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.2f), new PointF(w * 0.38889167f, h * 0.38889167f), new PointF(w * 0.2f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.8f, h * 0.5f), new PointF(w * 0.61111087f, h * 0.38889167f), new PointF(w * 0.5f, h * 0.2f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.2f, h * 0.5f), new PointF(w * 0.38889167f, h * 0.6110833f), new PointF(w * 0.5f, h * 0.8f), new PointF(w * 0.5f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.8f), new PointF(w * 0.61110836f, h * 0.61110836f), new PointF(w * 0.8f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f),});
        // The star's eight points alternate between tips and inner corners, and it is the only
        // cell in this group with reflex corners. Each inner corner repeats, digit for digit, the
        // literal used by the corner cell it touches, for example (0.61111087, 0.38889167) in cell
        // 1. A value changed in one place must be changed in the other, or a gap or overlap opens
        // along that seam.
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.8f), new PointF(w * 0.38889167f, h * 0.6110833f), new PointF(w * 0.2f, h * 0.5f), new PointF(w * 0.38889167f, h * 0.38889167f), new PointF(w * 0.5f, h * 0.2f), new PointF(w * 0.61111087f, h * 0.38889167f), new PointF(w * 0.8f, h * 0.5f), new PointF(w * 0.61110836f, h * 0.61110836f),});
        // plg is reassigned for each group that needs settings, so every setting for a group has
        // to be made before plg is pointed at the next one.
        PolygonGroup plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        plg.concave = true;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // Four half-by-half quadrants in the order top-left, bottom-left, top-right, bottom-right,
        // plus a centre square that lies over all four instead of cutting them. With w = h = 500
        // the square runs from 100 to 400 px and covers a 150 by 150 px corner of each 250 px
        // quadrant.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f),});

        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f),});

        // The overlapping square is the fifth add, so it is cell 4, the index named by the anchor
        // and setMode below.
        polygonCells.add(new PointF[]{new PointF(w * 0.2f, h * 0.2f), new PointF(w * 0.2f, h * 0.8f), new PointF(w * 0.8f, h * 0.8f), new PointF(w * 0.8f, h * 0.2f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        // Inserting a cell before the square would move it to index 5, while this anchor and
        // setMode(4) would still name 4.
        plg.anchors.add(new CellAnchor(4, 0));
        plg.setMode(4);
        groups.add(plg);

        // Overlapping quadrants: each reaches 0.5352 across the midlines, and its neighbour starts
        // at 0.4648; the two values add up to 1. For a 1000 px frame, cell 0 spans 0 to 535.2 px
        // and cell 2 starts at 464.8 px, so neighbouring cells share a 70.4 px band. The centre
        // square, from 0.181 to 0.819, covers the crossing of those bands.
        polygonCells = new ArrayList<>();
        //0
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5352f), new PointF(w * 0.5352f, h * 0.5352f), new PointF(w * 0.5352f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f),});
        //1
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5352f, h * 1.0f), new PointF(w * 0.5352f, h * 0.4648f), new PointF(w * 0.0f, h * 0.4648f),});
        //2
        polygonCells.add(new PointF[]{new PointF(w * 0.4648f, h * 0.5352f), new PointF(w * 1.0f, h * 0.5352f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.4648f, h * 0.0f),});
        //3
        polygonCells.add(new PointF[]{new PointF(w * 0.4648f, h * 1.0f), new PointF(w * 0.4648f, h * 0.4648f), new PointF(w * 1.0f, h * 0.4648f), new PointF(w * 1.0f, h * 1.0f),});
        //4
        polygonCells.add(new PointF[]{new PointF(w * 0.181f, h * 0.181f), new PointF(w * 0.181f, h * 0.819f), new PointF(w * 0.819f, h * 0.819f), new PointF(w * 0.819f, h * 0.181f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        // Each anchor's first argument is a cell index. These five cover indices 0 to 4, in the
        // order marked by the //0 to //4 comments above. If you reorder the polygonCells.add
        // calls, every anchor and the setMode(4) call will point at a different cell. The
        // second arguments are passed through as given.
        plg.anchors.add(new CellAnchor(0, 97));
        plg.anchors.add(new CellAnchor(1, 94));
        plg.anchors.add(new CellAnchor(2, 96));
        plg.anchors.add(new CellAnchor(3, 95));
        plg.anchors.add(new CellAnchor(4, 98));
        plg.setMode(4);
        groups.add(plg);

        // All five diamonds are the same size, each 0.5 of the frame from tip to tip. The centre
        // one runs from 0.25 to 0.75 on both axes, and the others are centred at (0.25, 0.25),
        // (0.75, 0.25), (0.25, 0.75) and (0.75, 0.75). For a 400 px square frame each diamond is
        // 200 px across.
        polygonCells = new ArrayList<>();
        // Unlike the other center layouts, the middle diamond is cell 0 here, and setMode is
        // never called. The four smaller diamonds share their inner corners with it, for example
        // (0.5, 0.25) is in cells 0, 1 and 2. The five cells do not fill the frame: the triangles
        // at the four corners and along the edges belong to no cell.
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.75f, h * 0.5f),});

        // Cells 1 and 2 form the top row, left then right. Each touches the top edge with its
        // upper tip and a side edge with its outer tip, for example (0.25, 0) and (0, 0.25) for
        // cell 1.
        polygonCells.add(new PointF[]{new PointF(w * 0.25f, h * 0.0f), new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 0.25f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.75f, h * 0.0f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 1f, h * 0.25f),});

        // Cells 3 and 4 form the bottom row and mirror cells 1 and 2 across the horizontal
        // midline. 1.00f is the same value as 1.0f.
        polygonCells.add(new PointF[]{new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.0f, h * 0.75f), new PointF(w * 0.25f, h * 1.00f), new PointF(w * 0.5f, h * 0.75f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.75f, h * 1.0f), new PointF(w * 1.0f, h * 0.75f),});

        // This group gets no anchors and no setMode call; rotatable is the only field set before
        // it is added.
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // This is the same as the quadrant layouts around it, except that the center cell is a
        // diamond reaching 0.252 and 0.748 along the midlines. Only cells 0 to 3 get anchors here,
        // while setMode still names 4.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f),});
        // The diamond's tips sit 0.248 from the centre on each axis, so for a 1000 px frame they
        // fall at 252 and 748 px along the midlines. It overlaps each quadrant in a right triangle
        // with 248 px legs, for example (500, 252), (252, 500), (500, 500) in the top-left one.
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.252f), new PointF(w * 0.252f, h * 0.5f), new PointF(w * 0.5f, h * 0.748f), new PointF(w * 0.748f, h * 0.5f),});

        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        // The second arguments 78 to 81 are consecutive and follow cell indices 0 to 3 in the same
        // order.
        plg.anchors.add(new CellAnchor(0, 78));
        plg.anchors.add(new CellAnchor(1, 79));
        plg.anchors.add(new CellAnchor(2, 80));
        plg.anchors.add(new CellAnchor(3, 81));
        plg.setMode(4);
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // Same four quadrants as the earlier layouts, with a centre square from 0.25 to 0.75. For
        // a 1000 px frame it covers 250 to 750 px, which overlaps a quarter of each 500 px
        // quadrant's area.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.25f, h * 0.25f), new PointF(w * 0.25f, h * 0.75f), new PointF(w * 0.75f, h * 0.75f), new PointF(w * 0.75f, h * 0.25f),});

        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        // The layout whose centre square runs from 0.2 to 0.8 gives its cell-4 anchor a second
        // argument of 0; this one gives 1.
        plg.anchors.add(new CellAnchor(4, 1));
        plg.setMode(4);
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // The cells are identical to those of the third group, whose centre square runs from 0.2
        // to 0.8. The difference is that all five cells, not only the centre, get an anchor here,
        // each with 0 as its second argument.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.2f, h * 0.2f), new PointF(w * 0.2f, h * 0.8f), new PointF(w * 0.8f, h * 0.8f), new PointF(w * 0.8f, h * 0.2f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        plg.anchors.add(new CellAnchor(0, 0));
        plg.anchors.add(new CellAnchor(1, 0));
        plg.anchors.add(new CellAnchor(2, 0));
        plg.anchors.add(new CellAnchor(3, 0));
        plg.anchors.add(new CellAnchor(4, 0));
        plg.setMode(4);
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // Same cells as the layout whose centre runs from 0.25 to 0.75 and whose only anchor is
        // CellAnchor(4, 1), but with no anchors at all; setMode(4) is the only extra call.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.25f, h * 0.25f), new PointF(w * 0.25f, h * 0.75f), new PointF(w * 0.75f, h * 0.75f), new PointF(w * 0.75f, h * 0.25f),});

        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        plg.setMode(4);
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // Frame within a frame: four trapezoids whose inner edges outline a centre square from 1/3
        // to 2/3. The cells run top, right, bottom, left, then the square, and together they fill
        // the frame. For 900 by 900 px the square is 300 px wide, and each trapezoid narrows from
        // a 900 px outer edge to a 300 px inner edge.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(0.33333334f * w, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // A 3 by 3 grid split into two L shapes and three single squares. Cell 0 covers the
        // top-left, top-middle and middle-left squares, and cell 1 the middle-right, bottom-right
        // and bottom-middle ones. Cells 2, 3 and 4 are the top-right, centre and bottom-left
        // squares. With areas of 3, 3, 1, 1 and 1 ninths, the cells fill the frame.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        // Only concave is set here, and each L-shaped cell has one reflex corner. rotatable is
        // left as PolygonGroup sets it, unlike the frame-in-frame layout before this one.
        plg = new PolygonGroup(polygonCells);
        plg.concave = true;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // This is the previous layout mirrored across the vertical midline, with the two L indices
        // swapped. Cell 0 is now the L through middle-left, bottom-left and bottom-middle, and
        // cell 1 the one through top-middle, top-right and middle-right. Cells 2, 3 and 4 are the
        // top-left, centre and bottom-right squares.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f),});
        plg = new PolygonGroup(polygonCells);
        plg.concave = true;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // Four right triangles sit in the corners, in clockwise order on screen from top-right,
        // around a diamond joining the midpoints of the four edges. Each triangle covers 1/8 of
        // the frame, a quarter of the diamond's area, so the diamond holds half the frame.
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f),});
        // The diamond's corners are the inner tips of the four triangles, so no gap is left
        // between them.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // Corner pentagons surround a centre diamond whose tips sit at 0.25 and 0.75 on the
        // midlines. Each pentagon is a half-by-half quadrant with its inner corner cut off along
        // one diamond edge. For a 400 px frame, the cut in cell 0 runs from (200, 100) to (100,
        // 200). The order is top-left, top-right, bottom-right, bottom-left, then the diamond.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 0.25f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.75f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.25f, h * 0.5f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // A pinwheel of trapezoids around a centre square from 1/3 to 2/3, with unequal pieces.
        // The top and right trapezoids each cover 5/18 of the frame, the left and bottom ones
        // 3/18, and the square 2/18. In a 900 by 900 px frame that is 225000, 135000 and 90000
        // px², which add up to the full 810000.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.6666667f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // Four slanted quadrilaterals are wound around a centre diamond with tips at 0.25 and
        // 0.75. Their edges meet in T-junctions. In frame fractions, cell 0's edge from (0.75, 0)
        // to (0.25, 0.5) lies on the line x + y = 0.75. The diamond's corner (0.5, 0.25) sits
        // partway along that edge without being a vertex of cell 0. Cell 1 shares the upper half
        // of that edge and the diamond the lower half.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.75f, h * 0.0f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.0f, h * 0.25f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.75f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 0.5f, h * 0.25f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.75f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.25f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.25f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.25f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 0.75f), new PointF(w * 0.25f, h * 0.5f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // A tall centre diamond touches the top and bottom edges at x = 0.5 and spans 0.25 to 0.75
        // across, between four corner quadrilaterals. Cells 0 and 1 are the left pieces, top then
        // bottom, and cells 2 and 3 the right ones. With diagonals of 1 and 0.5 the diamond covers
        // a quarter of the frame, for example 160000 of 640000 px² at 800 by 800.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.75f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.75f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.25f, h * 0.5f),});
        plg = new PolygonGroup(polygonCells);
        plg.rotatable = false;
        groups.add(plg);

        polygonCells = new ArrayList<>();
        // From here on, no group changes rotatable or concave, so those fields keep whatever
        // values PolygonGroup gives them. These are row and column grids. Each cell's corners
        // reuse the exact fractions of its neighbours.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        // The left column is split in half, with cell 0 at the bottom and cell 1 at the top. The
        // right column is split in thirds, with cells 2, 3 and 4 at the bottom, top and middle.
        // For a 600 px high frame that gives 300 px and 200 px pieces. The list order is not top
        // to bottom, so a cell index says nothing about vertical position.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.6666667f),});
        // Nothing is set on these grid groups, so each is passed straight to groups.add without a
        // local variable.
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Two half-width cells fill the bottom half and three 1/3-wide cells fill the top half.
        // With w = 900 the top cells are 300 px wide and the bottom ones 450 px.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.5f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.33333334f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Three full-width rows, each 1/3 high. The bottom row is split at 1/3 (cells 0 and 1),
        // the middle row is whole (cell 2), and the top row is split at 2/3 (cells 3 and 4). This
        // puts the two long pieces at the bottom-right and the top-left.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Same rows as the layout above with the splits swapped: the bottom row is cut at 2/3 and
        // the top row at 1/3, so the long pieces are now at the bottom-left and the top-right.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // A 1/3-wide left column cut in half (cells 0 and 1, bottom then top) sits beside a 2/3 by
        // 2/3 block at the top right (cell 2). Below that block are two 1/3 by 1/3 cells (3 and
        // 4). The areas of 1/6, 1/6, 4/9, 1/9 and 1/9 add up to 1.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.33333334f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // This differs from the layout above only in the left column, which is cut at 1/3 instead
        // of 1/2. Cell 0 now runs from 1/3 down to the bottom edge, and cell 1 is the top third.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // The top third is split at 0.41666666, with cell 4 on the left and cell 3 on the right.
        // Below it, a 0.5833333-wide block (cell 0) sits beside two stacked cells, 2 above 1. The
        // two cut positions mirror each other, since 0.41666666 + 0.5833333 = 1; for w = 1200 they
        // fall at 500 and 700 px.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 0.5833333f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5833333f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5833333f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.33333334f), new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // A full-height left column 1/3 wide (cell 0) sits beside a 2 by 2 block of 1/3-wide,
        // half-high cells: 1 and 2 on top, left then right, and 3 and 4 below in the same order.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.0f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.33333334f, h * 0.5f), new PointF(w * 0.33333334f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.6666667f, h * 0.5f), new PointF(w * 0.6666667f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // A top row of three 1/3-wide cells, 0.41666666 high, sits over a bottom row cut at 2/3
        // (cells 3 and 4). For h = 1200 the top row is 500 px high and the bottom row 700 px.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.41666666f), new PointF(w * 0.33333334f, h * 0.41666666f), new PointF(w * 0.33333334f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.41666666f), new PointF(w * 0.33333334f, h * 0.41666666f), new PointF(w * 0.33333334f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.0f), new PointF(w * 0.6666667f, h * 0.41666666f), new PointF(w * 1.0f, h * 0.41666666f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.6666667f, h * 0.41666666f), new PointF(w * 0.0f, h * 0.41666666f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.41666666f), new PointF(w * 0.6666667f, h * 0.41666666f), new PointF(w * 0.6666667f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // A full-height left column 0.5833333 wide (cell 0) sits beside a right column split into
        // four equal quarters, cells 1 to 4 from top to bottom. For h = 800 each quarter is 200 px
        // high.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.25f), new PointF(w * 1.0f, h * 0.25f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5833333f, h * 0.25f), new PointF(w * 0.5833333f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 0.25f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5833333f, h * 0.5f), new PointF(w * 0.5833333f, h * 0.75f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 1.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.75f), new PointF(w * 0.5833333f, h * 0.75f), new PointF(w * 0.5833333f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Three rows, each 1/3 high: a full-width top band (cell 0) and two rows split at the
        // vertical midline. Cells 1 and 2 form the middle row and cells 3 and 4 the bottom row,
        // left before right.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.5f, h * 1.0f), new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 1.0f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // The layout above turned upside down: two split rows on top (cells 0 to 3, left before
        // right in each row) and a full-width bottom band as cell 4.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Three rows, each 1/3 high, cut at different x. The middle row is cut at 0.41666666
        // (cells 0 and 1), the bottom row is whole (cell 2), and the top row is cut at 0.5833333
        // (cells 3 and 4). The two cuts are 1/6 of the width apart, so the dividers do not line
        // up; for w = 1200 they sit at 500 and 700 px.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.41666666f, h * 0.6666667f), new PointF(w * 0.41666666f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.41666666f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.33333334f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // The top row is cut at 0.5833333 (cells 0 and 1) and the bottom row at 0.41666666 (cells
        // 2 and 3), and the whole middle band comes last as cell 4.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.41666666f, h * 0.6666667f), new PointF(w * 0.41666666f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.41666666f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.41666666f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // The top and bottom rows are each cut at the vertical midline around a whole middle band.
        // Cells 0 and 1 are the bottom left and right, cell 2 is the middle band, and cells 3 and
        // 4 are the top left and right.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 0.5f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 1.0f, h * 1.0f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.5f, h * 0.6666667f), new PointF(w * 0.5f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5f, h * 0.0f), new PointF(w * 0.5f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.5f, h * 0.33333334f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Two half-height rows with slanted dividers. The top divider runs from 0.5833333 at the
        // top edge to 0.5 at the midline. The bottom row has two dividers, from 0.25 to 1/3 and
        // from 0.75 to 2/3, so its middle cell (4) narrows from half the width to 1/3. For w =
        // 1200 the top divider goes from 700 px to 600 px.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 0.5f, h * 0.5f), new PointF(w * 0.0f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5833333f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 0.5f, h * 0.5f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.75f, h * 0.5f), new PointF(w * 1.0f, h * 0.5f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5f), new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.33333334f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.25f, h * 0.5f), new PointF(w * 0.75f, h * 0.5f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.33333334f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // A middle strip narrows from left to right between two slanted full-width bands, cell 0
        // at the bottom and cell 1 at the top. The top band's lower edge goes from y = 1/6 at the
        // left to 5/12 at the right, a rise of 1/4 across the width. At x = 1/3 that line is at
        // 1/6 + 1/12 = 0.25, and at x = 2/3 it is at 1/3, which are the top corners of cells 2, 3
        // and 4. The bottom band mirrors it, so the strip is 2/3 high at the left edge and 1/6
        // high at the right.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 1.0f), new PointF(w * 0.0f, h * 0.8333333f), new PointF(w * 1.0f, h * 0.5833333f), new PointF(w * 1.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.16666667f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.41666666f),});
        // The corners of cells 2 to 4 at x = 1/3 and x = 2/3 must stay on the band edges. Moving
        // one without recomputing it from the 1/4 slope leaves a gap against, or an overlap with,
        // cell 0 or cell 1.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.8333333f), new PointF(w * 0.0f, h * 0.16666667f), new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.33333334f, h * 0.75f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.75f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.41666666f), new PointF(w * 1.0f, h * 0.5833333f), new PointF(w * 0.6666667f, h * 0.6666667f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // This is the layout above mirrored across the vertical midline, but here cell 0 is the
        // top band and cell 1 the bottom one. The top band's lower edge falls from 5/12 at the
        // left to 1/6 at the right, so the middle strip widens from 1/6 to 2/3 of the height. The
        // corner points at x = 1/3 (y = 1/3 and 2/3) and at x = 2/3 (y = 0.25 and 0.75) lie on
        // those band edges.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.41666666f), new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.16666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5833333f), new PointF(w * 1.0f, h * 0.8333333f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.5833333f), new PointF(w * 0.0f, h * 0.41666666f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 0.6666667f, h * 0.75f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.25f), new PointF(w * 1.0f, h * 0.16666667f), new PointF(w * 1.0f, h * 0.8333333f), new PointF(w * 0.6666667f, h * 0.75f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Three rows, each 1/3 high; the top and bottom rows are cut by slanted dividers. The top
        // divider runs from 1/3 at the top edge to 0.41666666 at y = 1/3, and the bottom one from
        // 0.5833333 at y = 2/3 to 2/3 at the bottom edge. Both lean right by 1/12 of the width;
        // for w = 1200 the top divider goes from 400 px to 500 px.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 0.41666666f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.41666666f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.5833333f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.6666667f, h * 1.0f),});
        groups.add(new PolygonGroup(polygonCells));

        polygonCells = new ArrayList<>();
        // Full-width bands at the top (cell 0) and bottom (cell 1), with three equal cells across
        // the middle, cells 2 to 4 from left to right. As the last block, it becomes the last
        // entry in groups.
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.0f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 0.0f, h * 0.33333334f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 1.0f, h * 1.0f), new PointF(w * 0.0f, h * 1.0f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.0f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.33333334f, h * 0.6666667f), new PointF(w * 0.0f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.33333334f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 0.6666667f, h * 0.6666667f), new PointF(w * 0.33333334f, h * 0.6666667f),});
        polygonCells.add(new PointF[]{new PointF(w * 0.6666667f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.33333334f), new PointF(w * 1.0f, h * 0.6666667f), new PointF(w * 0.6666667f, h * 0.6666667f),});
        groups.add(new PolygonGroup(polygonCells));
    }
}
