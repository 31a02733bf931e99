/*
 * Builds a fixed set of fourteen collage layouts when the object is constructed and stores them,
 * in code order, in the inherited groups list. Each layout is a PolygonGroup of nine polygons.
 * Every vertex is a fraction multiplied by width or height, so the layout scales to the requested
 * size. Neighbouring cells reuse the same coordinate variables, so shared edges meet exactly. Some
 * layouts also set rotatable, concave or anchors after they are built. Nothing else runs after the
 * constructor, so the list's order and contents are fixed once it returns.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.CellAnchor;
import layout.BaseLayout;
import layout.PolygonGroup;

/**
 * Holds only a constructor. The result is the groups field inherited from BaseLayout, which code
 * elsewhere reads.
 */
public class TilePattern extends BaseLayout {

    // Builds the collage layouts; every cell is a polygon scaled to width x height.
    public TilePattern(int width, int height) {
    	// A new list is assigned before anything is added, so a layout's index is its position
    	// below: 0 for the interlocking grid and 13 for the slanted-column layout.
    	groups = new ArrayList<>();
    	// Holds a reference only for layouts that need flags or anchors set after construction;
    	// the other layouts are passed straight to groups.add.
    	PolygonGroup group;
        
        // Reassigned to a new ArrayList before each layout, so no two PolygonGroup objects are
        // built from the same list object.
        ArrayList<PointF[]> polys = new ArrayList<>();
        // Converts to float once, so every coordinate below is a float product. For example, width
        // 900 gives x1 = 0.333 * 900 = 299.7.
        float w = width;
        float h = height;
        float x0 = 0f * w;
        float y0 = 0f * h;
        float x1 = 0.333f * w;
        float y1 = 0.333f * h;
        // x2 (0.1665) is half of x1 (0.333), and x4 (0.4995) is halfway between x1 and x3. These
        // are the horizontal positions where edges between rows bend. The y values paired with
        // them decide which cell bulges into its neighbour.
        float x2 = 0.1665f * w;
        float y2 = 0.25f * h;
        float x3 = 0.666f * w;
        float x4 = 0.4995f * w;
        float y5 = 0.416f * h;
        float x6 = 1.0f * w;
        float x7 = 0.8325f * w;
        float x9 = 0.416f * w;
        float y9 = 0.4995f * h;
        float y10 = 0.666f * h;
        float y11 = 0.75f * h;
        float x12 = 0.584f * w;
        float y12 = 0.584f * h;
        float y14 = 1.0f * h;
        // The bottom edge bends up to (x2, y2). Since y2 = 0.25h lies above the row line y1 =
        // 0.333h, the middle-left cell pushes into this one.
        polys.add(new PointF[] {new PointF(x0, y0), new PointF(x1, y0), new PointF(x1, y1), new PointF(x2, y2),
                new PointF(x0, y1) });
        // Here the bottom edge dips to y5 = 0.416h, below y1, so this cell bulges down into the
        // centre cell's top.
        polys.add(new PointF[] {new PointF(x1, y0), new PointF(x3, y0), new PointF(x3, y1), new PointF(x4, y5),
                new PointF(x1, y1) });
        polys.add(new PointF[] {new PointF(x3, y0), new PointF(x6, y0), new PointF(x6, y1), new PointF(x7, y2),
                new PointF(x3, y1) });
        // The middle-left cell has seven vertices: it rises into the top-left notch, reaches right
        // to x9 = 0.416w past x1 = 0.333w, and drops to y11 = 0.75h below y10 = 0.666h.
        polys.add(new PointF[] {new PointF(x0, y1), new PointF(x2, y2), new PointF(x1, y1), new PointF(x9, y9),
                new PointF(x1, y10), new PointF(x2, y11), new PointF(x0, y10) });
        polys.add(new PointF[] {new PointF(x1, y1), new PointF(x4, y5), new PointF(x3, y1), new PointF(x12, y9),
                new PointF(x3, y10), new PointF(x4, y12), new PointF(x1, y10), new PointF(x9, y9) });
        // The middle-right cell mirrors the middle-left one. It rises to (x7, y2), reaches left to
        // x12 past x3, and drops to y11.
        polys.add(new PointF[] {new PointF(x3, y1), new PointF(x7, y2), new PointF(x6, y1), new PointF(x6, y10),
                new PointF(x7, y11), new PointF(x3, y10), new PointF(x12, y9) });
        // The top edge dips to y11 = 0.75h, below y10, so this cell takes the middle-left cell's
        // downward bulge.
        polys.add(new PointF[] {new PointF(x0, y10), new PointF(x2, y11), new PointF(x1, y10), new PointF(x1, y14),
                new PointF(x0, y14) });
        // The top edge rises to y12 = 0.584h, above y10, so this cell pushes up into the centre
        // cell's bottom notch.
        polys.add(new PointF[] {new PointF(x1, y10), new PointF(x4, y12), new PointF(x3, y10), new PointF(x3, y14),
                new PointF(x1, y14) });
        polys.add(new PointF[] {new PointF(x3, y10), new PointF(x7, y11), new PointF(x6, y10), new PointF(x6, y14),
                new PointF(x3, y14) });
        group = new PolygonGroup(polys);
        // Rotatable is set to false here and on the layouts at indexes 3, 11 and 12. The other
        // layouts keep whatever PolygonGroup sets by default.
        group.rotatable = false;
        // This is the only layout in the set that sets concave.
        group.concave = true;
        groups.add(group);

        // This is a 3x3 grid split at a quarter and three quarters in each direction, giving a
        // centre cell half the width and half the height. The cells are listed around the border
        // first, with the centre last at index 8. The starting vertex varies from cell to cell.
        polys = new ArrayList<>();
        float x13 = 0.25f * w;
        float x14 = 0.75f * w;
        polys.add(new PointF[] {new PointF(x0, y2), new PointF(x0, y0), new PointF(x13, y0), new PointF(x13, y2) });
        polys.add(new PointF[] {new PointF(x13, y2), new PointF(x14, y2), new PointF(x14, y0), new PointF(x13, y0) });
        polys.add(new PointF[] {new PointF(x14, y0), new PointF(x6, y0), new PointF(x6, y2), new PointF(x14, y2) });
        polys.add(new PointF[] {new PointF(x0, y11), new PointF(x0, y2), new PointF(x13, y2), new PointF(x13, y11) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y11), new PointF(x13, y11), new PointF(x13, y14) });
        polys.add(new PointF[] {new PointF(x13, y11), new PointF(x14, y11), new PointF(x14, y14), new PointF(x13, y14) });
        polys.add(new PointF[] {new PointF(x14, y11), new PointF(x6, y11), new PointF(x6, y14), new PointF(x14, y14) });
        polys.add(new PointF[] {new PointF(x14, y11), new PointF(x14, y2), new PointF(x6, y2), new PointF(x6, y11) });
        polys.add(new PointF[] {new PointF(x14, y11), new PointF(x14, y2), new PointF(x13, y2), new PointF(x13, y11) });
        groups.add(new PolygonGroup(polys));
        
        polys = new ArrayList<>();
        // These fractions differ from the first layout's 0.333 and 0.666, so borders fall slightly
        // elsewhere. At width 900, x15 = 300, while x1 = 299.7.
        float y15 = 0.33333334f * h;
        float x15 = 0.33333334f * w;
        float x16 = 0.6666667f * w;
        float y16 = 0.6666667f * h;
        // This is an even 3x3 grid in the same cell order as the previous layout: border cells
        // first, the centre cell last.
        polys.add(new PointF[] {new PointF(x0, y15), new PointF(x0, y0), new PointF(x15, y0), new PointF(x15, y15) });
        polys.add(new PointF[] {new PointF(x15, y15), new PointF(x16, y15), new PointF(x16, y0), new PointF(x15, y0) });
        polys.add(new PointF[] {new PointF(x16, y0), new PointF(x6, y0), new PointF(x6, y15), new PointF(x16, y15) });
        polys.add(new PointF[] {new PointF(x0, y16), new PointF(x0, y15), new PointF(x15, y15), new PointF(x15, y16) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y16), new PointF(x15, y16), new PointF(x15, y14) });
        polys.add(new PointF[] {new PointF(x15, y16), new PointF(x16, y16), new PointF(x16, y14), new PointF(x15, y14) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x6, y16), new PointF(x6, y14), new PointF(x16, y14) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x16, y15), new PointF(x6, y15), new PointF(x6, y16) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x16, y15), new PointF(x15, y15), new PointF(x15, y16) });
        groups.add(new PolygonGroup(polys));
        
        // Repeats the previous layout's nine polygons, built from new PointF objects and a new
        // list.
        polys = new ArrayList<>();
        polys.add(new PointF[] {new PointF(x0, y15), new PointF(x0, y0), new PointF(x15, y0), new PointF(x15, y15) });
        polys.add(new PointF[] {new PointF(x15, y15), new PointF(x16, y15), new PointF(x16, y0), new PointF(x15, y0) });
        polys.add(new PointF[] {new PointF(x16, y0), new PointF(x6, y0), new PointF(x6, y15), new PointF(x16, y15) });
        polys.add(new PointF[] {new PointF(x0, y16), new PointF(x0, y15), new PointF(x15, y15), new PointF(x15, y16) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y16), new PointF(x15, y16), new PointF(x15, y14) });
        polys.add(new PointF[] {new PointF(x15, y16), new PointF(x16, y16), new PointF(x16, y14), new PointF(x15, y14) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x6, y16), new PointF(x6, y14), new PointF(x16, y14) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x16, y15), new PointF(x6, y15), new PointF(x6, y16) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x16, y15), new PointF(x15, y15), new PointF(x15, y16) });
        group = new PolygonGroup(polys);
        // Adds one CellAnchor per polygon index, 0 through 8 in order, each with 0 as its second
        // argument. The nine anchors match the nine polygons.
        group.anchors.add(new CellAnchor(0, 0));
        group.anchors.add(new CellAnchor(1, 0));
        group.anchors.add(new CellAnchor(2, 0));
        group.anchors.add(new CellAnchor(3, 0));
        group.anchors.add(new CellAnchor(4, 0));
        group.anchors.add(new CellAnchor(5, 0));
        group.anchors.add(new CellAnchor(6, 0));
        group.anchors.add(new CellAnchor(7, 0));
        group.anchors.add(new CellAnchor(8, 0));
        group.rotatable = false;
        groups.add(group);

        // There are four rows, split at 0.25h, 0.5h and 0.75h. The upper three rows are halved at
        // x17, and the bottom row uses the thirds x15 and x16. Variables from earlier blocks stay
        // in scope, so y2 and y11 from the first layout are reused here.
        polys = new ArrayList<>();
        float x17 = 0.5f * w;
        float y17 = 0.5f * h;
        polys.add(new PointF[] {new PointF(x0, y2), new PointF(x0, y0), new PointF(x17, y0), new PointF(x17, y2) });
        polys.add(new PointF[] {new PointF(x17, y0), new PointF(x6, y0), new PointF(x6, y2), new PointF(x17, y2) });
        polys.add(new PointF[] {new PointF(x0, y17), new PointF(x0, y2), new PointF(x17, y2), new PointF(x17, y17) });
        polys.add(new PointF[] {new PointF(x17, y17), new PointF(x17, y2), new PointF(x6, y2), new PointF(x6, y17) });
        polys.add(new PointF[] {new PointF(x0, y11), new PointF(x0, y17), new PointF(x17, y17), new PointF(x17, y11) });
        polys.add(new PointF[] {new PointF(x17, y11), new PointF(x17, y17), new PointF(x6, y17), new PointF(x6, y11) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y11), new PointF(x15, y11), new PointF(x15, y14) });
        polys.add(new PointF[] {new PointF(x15, y14), new PointF(x16, y14), new PointF(x16, y11), new PointF(x15, y11) });
        polys.add(new PointF[] {new PointF(x16, y14), new PointF(x16, y11), new PointF(x6, y11), new PointF(x6, y14) });
        groups.add(new PolygonGroup(polys));
        
        polys = new ArrayList<>();
        // Forms a pinwheel around a centre square spanning 0.25 to 0.75 on both axes. The left
        // column is split at y18 = 0.375h, the top row at x19 = 0.625w, the right column at y19 =
        // 0.625h, and the bottom row at x18 = 0.375w.
        float y18 = 0.375f * h;
        float x18 = 0.375f * w;
        float x19 = 0.625f * w;
        float y19 = 0.625f * h;
        // These two cells form the left column, from x0 to x13, and stop at y11. The bottom-left
        // cell below them then runs from x0 to x18.
        polys.add(new PointF[] {new PointF(x0, y18), new PointF(x0, y0), new PointF(x13, y0), new PointF(x13, y18) });
        polys.add(new PointF[] {new PointF(x0, y11), new PointF(x0, y18), new PointF(x13, y18), new PointF(x13, y11) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y11), new PointF(x18, y11), new PointF(x18, y14) });
        polys.add(new PointF[] {new PointF(x13, y2), new PointF(x19, y2), new PointF(x19, y0), new PointF(x13, y0) });
        polys.add(new PointF[] {new PointF(x19, y2), new PointF(x6, y2), new PointF(x6, y0), new PointF(x19, y0) });
        polys.add(new PointF[] {new PointF(x18, y11), new PointF(x14, y11), new PointF(x14, y14), new PointF(x18, y14) });
        polys.add(new PointF[] {new PointF(x13, y11), new PointF(x13, y2), new PointF(x14, y2), new PointF(x14, y11) });
        polys.add(new PointF[] {new PointF(x6, y2), new PointF(x14, y2), new PointF(x14, y19), new PointF(x6, y19) });
        polys.add(new PointF[] {new PointF(x14, y14), new PointF(x6, y14), new PointF(x6, y19), new PointF(x14, y19) });
        groups.add(new PolygonGroup(polys));

        // The top third is split into one cell a third wide and one two thirds wide. A tall left
        // cell from x0 to x13 spans the middle and bottom thirds. The remaining width of each of
        // those rows is split at x17 and x14.
        polys = new ArrayList<>();
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y15), new PointF(x13, y15), new PointF(x13, y14) });
        polys.add(new PointF[] {new PointF(x0, y15), new PointF(x0, y0), new PointF(x15, y0), new PointF(x15, y15) });
        polys.add(new PointF[] {new PointF(x15, y15), new PointF(x6, y15), new PointF(x6, y0), new PointF(x15, y0) });
        polys.add(new PointF[] {new PointF(x13, y15), new PointF(x17, y15), new PointF(x17, y16), new PointF(x13, y16) });
        polys.add(new PointF[] {new PointF(x17, y16), new PointF(x17, y15), new PointF(x14, y15), new PointF(x14, y16) });
        polys.add(new PointF[] {new PointF(x14, y16), new PointF(x14, y15), new PointF(x6, y15), new PointF(x6, y16) });
        polys.add(new PointF[] {new PointF(x13, y14), new PointF(x17, y14), new PointF(x17, y16), new PointF(x13, y16) });
        polys.add(new PointF[] {new PointF(x17, y14), new PointF(x14, y14), new PointF(x14, y16), new PointF(x17, y16) });
        polys.add(new PointF[] {new PointF(x14, y14), new PointF(x6, y14), new PointF(x6, y16), new PointF(x14, y16) });
        groups.add(new PolygonGroup(polys));

        // The top two rows, bounded by y2 and y17, are each cut into thirds. Below y17, one wide
        // cell takes two thirds of the width. The right third is split at y11.
        polys = new ArrayList<>();
        polys.add(new PointF[] {new PointF(x0, y2), new PointF(x0, y0), new PointF(x15, y0), new PointF(x15, y2) });
        polys.add(new PointF[] {new PointF(x15, y0), new PointF(x16, y0), new PointF(x16, y2), new PointF(x15, y2) });
        polys.add(new PointF[] {new PointF(x16, y2), new PointF(x16, y0), new PointF(x6, y0), new PointF(x6, y2) });
        polys.add(new PointF[] {new PointF(x0, y17), new PointF(x0, y2), new PointF(x15, y2), new PointF(x15, y17) });
        polys.add(new PointF[] {new PointF(x15, y17), new PointF(x16, y17), new PointF(x16, y2), new PointF(x15, y2) });
        polys.add(new PointF[] {new PointF(x16, y17), new PointF(x6, y17), new PointF(x6, y2), new PointF(x16, y2) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y17), new PointF(x16, y17), new PointF(x16, y14) });
        polys.add(new PointF[] {new PointF(x6, y17), new PointF(x16, y17), new PointF(x16, y11), new PointF(x6, y11) });
        polys.add(new PointF[] {new PointF(x16, y14), new PointF(x16, y11), new PointF(x6, y11), new PointF(x6, y14) });
        groups.add(new PolygonGroup(polys));

        polys = new ArrayList<>();
        // Cuts the width into fifths. At width 1000, the cuts fall at 200, 400, about 600 and 800.
        float x20 = 0.2f * w;
        float x21 = 0.4f * w;
        float x22 = 0.59999996f * w;
        float x23 = 0.8f * w;
        // The first cell spans the full height of the left fifth. The other four columns are each
        // halved at y17, giving 1 + 4 + 4 cells.
        polys.add(new PointF[] {new PointF(x0, y0), new PointF(x0, y14), new PointF(x20, y14), new PointF(x20, y0) });
        polys.add(new PointF[] {new PointF(x21, y0), new PointF(x20, y0), new PointF(x20, y17), new PointF(x21, y17) });
        polys.add(new PointF[] {new PointF(x22, y0), new PointF(x21, y0), new PointF(x21, y17), new PointF(x22, y17) });
        polys.add(new PointF[] {new PointF(x23, y0), new PointF(x22, y0), new PointF(x22, y17), new PointF(x23, y17) });
        polys.add(new PointF[] {new PointF(x23, y0), new PointF(x6, y0), new PointF(x6, y17), new PointF(x23, y17) });
        polys.add(new PointF[] {new PointF(x20, y14), new PointF(x21, y14), new PointF(x21, y17), new PointF(x20, y17) });
        polys.add(new PointF[] {new PointF(x21, y14), new PointF(x22, y14), new PointF(x22, y17), new PointF(x21, y17) });
        polys.add(new PointF[] {new PointF(x22, y14), new PointF(x23, y14), new PointF(x23, y17), new PointF(x22, y17) });
        polys.add(new PointF[] {new PointF(x23, y14), new PointF(x6, y14), new PointF(x6, y17), new PointF(x23, y17) });
        groups.add(new PolygonGroup(polys));

        // The rows, cut at the thirds y15 and y16, hold four quarter-width cells, then two halves,
        // then three thirds.
        polys = new ArrayList<>();
        polys.add(new PointF[] {new PointF(x0, y15), new PointF(x0, y0), new PointF(x13, y0), new PointF(x13, y15) });
        polys.add(new PointF[] {new PointF(x13, y15), new PointF(x17, y15), new PointF(x17, y0), new PointF(x13, y0) });
        polys.add(new PointF[] {new PointF(x17, y15), new PointF(x14, y15), new PointF(x14, y0), new PointF(x17, y0) });
        polys.add(new PointF[] {new PointF(x14, y15), new PointF(x6, y15), new PointF(x6, y0), new PointF(x14, y0) });
        polys.add(new PointF[] {new PointF(x0, y16), new PointF(x0, y15), new PointF(x17, y15), new PointF(x17, y16) });
        polys.add(new PointF[] {new PointF(x17, y16), new PointF(x6, y16), new PointF(x6, y15), new PointF(x17, y15) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y16), new PointF(x15, y16), new PointF(x15, y14) });
        polys.add(new PointF[] {new PointF(x15, y14), new PointF(x16, y14), new PointF(x16, y16), new PointF(x15, y16) });
        polys.add(new PointF[] {new PointF(x16, y14), new PointF(x6, y14), new PointF(x6, y16), new PointF(x16, y16) });
        groups.add(new PolygonGroup(polys));

        // Uses the same rows as the previous layout in reverse order: quarters on top, thirds in
        // the middle, halves at the bottom.
        polys = new ArrayList<>();
        polys.add(new PointF[] {new PointF(x0, y15), new PointF(x0, y0), new PointF(x13, y0), new PointF(x13, y15) });
        polys.add(new PointF[] {new PointF(x13, y15), new PointF(x17, y15), new PointF(x17, y0), new PointF(x13, y0) });
        polys.add(new PointF[] {new PointF(x17, y15), new PointF(x14, y15), new PointF(x14, y0), new PointF(x17, y0) });
        polys.add(new PointF[] {new PointF(x14, y15), new PointF(x6, y15), new PointF(x6, y0), new PointF(x14, y0) });
        polys.add(new PointF[] {new PointF(x0, y16), new PointF(x0, y15), new PointF(x15, y15), new PointF(x15, y16) });
        polys.add(new PointF[] {new PointF(x15, y16), new PointF(x16, y16), new PointF(x16, y15), new PointF(x15, y15) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x6, y16), new PointF(x6, y15), new PointF(x16, y15) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y16), new PointF(x17, y16), new PointF(x17, y14) });
        polys.add(new PointF[] {new PointF(x17, y14), new PointF(x6, y14), new PointF(x6, y16), new PointF(x17, y16) });
        groups.add(new PolygonGroup(polys));

        // A centre square covering the middle third on each axis is surrounded by eight
        // quadrilaterals. Each side of the frame is cut at its midpoint, x17 or y17, and each
        // piece joins an outer corner to a corner of the square.
        polys = new ArrayList<>();
        polys.add(new PointF[] {new PointF(x15, y15), new PointF(x16, y15), new PointF(x16, y16), new PointF(x15, y16) });
        // This piece runs from the top-left corner (0, 0) to the square's top-left corner (x15,
        // y15). The next seven pieces continue clockwise around the frame in the same way.
        polys.add(new PointF[] {new PointF(x0, y0), new PointF(x17, y0), new PointF(x17, y15), new PointF(x15, y15) });
        polys.add(new PointF[] {new PointF(x17, y0), new PointF(x6, y0), new PointF(x16, y15), new PointF(x17, y15) });
        polys.add(new PointF[] {new PointF(x6, y0), new PointF(x6, y17), new PointF(x16, y17), new PointF(x16, y15) });
        polys.add(new PointF[] {new PointF(x16, y17), new PointF(x6, y17), new PointF(x6, y14), new PointF(x16, y16) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x6, y14), new PointF(x17, y14), new PointF(x17, y16) });
        polys.add(new PointF[] {new PointF(x17, y16), new PointF(x17, y14), new PointF(x0, y14), new PointF(x15, y16) });
        polys.add(new PointF[] {new PointF(x0, y14), new PointF(x0, y17), new PointF(x15, y17), new PointF(x15, y16) });
        // This last frame piece closes the loop between y17 on the left edge and the top-left
        // corner, sharing the diagonal from (0, 0) to (x15, y15) with the first piece.
        polys.add(new PointF[] {new PointF(x0, y17), new PointF(x0, y0), new PointF(x15, y15), new PointF(x15, y17) });
        group = new PolygonGroup(polys);
        group.rotatable = false;
        groups.add(group);

        // Eight outer cells surround a central octagon. The outer border is cut at x24 and x27
        // along the top and bottom, and at y22 and y24 along the sides. The inner points are
        // placed individually, so, for example, x25 and y21 are not equal fractions.
        polys = new ArrayList<>();
        float x24 = 0.27272728f * w;
        float x25 = 0.40413222f * w;
        float y20 = 0.27520663f * h;
        float x26 = 0.27355373f * w;
        float y21 = 0.40826446f * h;
        float y22 = 0.27272728f * h;
        float x27 = 0.72727275f * w;
        float x28 = 0.59173554f * w;
        float y23 = 0.27355373f * h;
        float y24 = 0.72727275f * h;
        float x29 = 0.7264463f * w;
        float y25 = 0.59173554f * h;
        float x30 = 0.7247934f * w;
        float y26 = 0.40413222f * h;
        float x31 = 0.59586775f * w;
        float y27 = 0.7247934f * h;
        float x32 = 0.40826446f * w;
        float y28 = 0.7264463f * h;
        float x33 = 0.27520663f * w;
        float y29 = 0.59586775f * h;
        // The corner cell is a pentagon. Its inner vertices (x25, y20) and (x26, y21) are also
        // octagon vertices, and they are shared with the top cell and the left cell respectively.
        polys.add(new PointF[] {new PointF(x0, y0), new PointF(x24, y0), new PointF(x25, y20), new PointF(x26, y21),
                new PointF(x0, y22) });
        polys.add(new PointF[] {new PointF(x24, y0), new PointF(x27, y0), new PointF(x28, y23), new PointF(x25, y20) });
        polys.add(new PointF[] {new PointF(x27, y0), new PointF(x6, y0), new PointF(x6, y22),
                new PointF(x30, y26), new PointF(x28, y23) });
        polys.add(new PointF[] {new PointF(x6, y22), new PointF(x6, y24), new PointF(x29, y25), new PointF(x30, y26) });
        polys.add(new PointF[] {new PointF(x29, y25), new PointF(x6, y24), new PointF(x6, y14), new PointF(x27, y14),
                new PointF(x31, y27) });
        polys.add(new PointF[] {new PointF(x31, y27), new PointF(x27, y14), new PointF(x24, y14), new PointF(x32, y28) });
        polys.add(new PointF[] {new PointF(x32, y28), new PointF(x24, y14), new PointF(x0, y14), new PointF(x0, y24),
                new PointF(x33, y29) });
        polys.add(new PointF[] {new PointF(x0, y22), new PointF(x26, y21), new PointF(x33, y29), new PointF(x0, y24) });
        // The octagon visits its vertices in the order they are shared with neighbouring cells: 0
        // and 7, then 0 and 1, then 1 and 2, and so on to 6 and 7. Each point comes from the same
        // variables as those neighbours, so the borders match.
        polys.add(new PointF[] {new PointF(x26, y21), new PointF(x25, y20), new PointF(x28, y23), new PointF(x30, y26),
                new PointF(x29, y25), new PointF(x31, y27), new PointF(x32, y28), new PointF(x33, y29) });
        group = new PolygonGroup(polys);
        group.rotatable = false;
        groups.add(group);

        // Three columns with slanted borders are cut into thirds by rows. At width 1200, the left
        // border runs through x = 200, 300, 400 and 500 going down, and the right border through x
        // = 1000, 900, 800 and 700.
        polys = new ArrayList<>();
        float x34 = 0.16666667f * w;
        float x35 = 0.41666666f * w;
        float x36 = 0.8333333f * w;
        float x37 = 0.5833333f * w;
        // The three left-column cells share one bent right edge, made of (x34, 0), (x13, y15),
        // (x15, y16) and (x35, h). The cell widens toward the bottom.
        polys.add(new PointF[] {new PointF(x0, y0), new PointF(x34, y0), new PointF(x13, y15), new PointF(x0, y15) });
        polys.add(new PointF[] {new PointF(x0, y15), new PointF(x13, y15), new PointF(x15, y16), new PointF(x0, y16) });
        polys.add(new PointF[] {new PointF(x0, y16), new PointF(x15, y16), new PointF(x35, y14), new PointF(x0, y14) });
        // The three right-column cells mirror the left column. Their left edge passes through x36,
        // x14, x16 and x37, so the cell widens toward the top.
        polys.add(new PointF[] {new PointF(x36, y0), new PointF(x6, y0), new PointF(x6, y15), new PointF(x14, y15) });
        polys.add(new PointF[] {new PointF(x6, y15), new PointF(x6, y16), new PointF(x16, y16), new PointF(x14, y15) });
        polys.add(new PointF[] {new PointF(x6, y16), new PointF(x6, y14), new PointF(x37, y14), new PointF(x16, y16) });
        // The middle-column cells are trapezoids between the two bent borders. They narrow from
        // 2/3 of the width at the top to 1/6 at the bottom, for example 1000 - 200 = 800 down to
        // 700 - 500 = 200 at width 1200.
        polys.add(new PointF[] {new PointF(x36, y0), new PointF(x14, y15), new PointF(x13, y15), new PointF(x34, y0) });
        polys.add(new PointF[] {new PointF(x14, y15), new PointF(x16, y16), new PointF(x15, y16), new PointF(x13, y15) });
        polys.add(new PointF[] {new PointF(x16, y16), new PointF(x37, y14), new PointF(x35, y14), new PointF(x15, y16) });
        groups.add(new PolygonGroup(polys));
    }
}
