/*
 * Builds all collage layouts in the constructor from one pixel width and height; the class has no
 * other methods. Column and row positions are computed once as fractions of the size. Every cell
 * is a PointF[4] of rectangle corners built from those shared values, so neighbouring cells meet
 * at identical floats. Each layout's cells are wrapped in a PolygonGroup and appended to the
 * groups list inherited from BaseLayout. After construction, only the group at index 1 is changed:
 * it gets ten CellAnchor entries and rotatable set to false.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;

/**
 * Builds ten fixed layouts. Each is a group of ten four-corner cells that together tile the full
 * width × height with no gaps or overlaps. Groups are appended in order, so a layout's index in
 * groups equals its number in the headers below.
 */
public class CollageLayout extends BaseLayout {
    /**
     * Width and height are used as given, with no check. With 0, every corner is (0,0) and every
     * cell has zero area.
     */
    public CollageLayout(int width, int height) {
        // Assigning a new empty list before the ten adds makes each group's list index equal its
        // layout number, whatever the inherited field held before.
        groups = new ArrayList<>();
        new ArrayList<>();

        // The sizes become floats because PointF stores floats. Nothing is rounded, so an odd size
        // gives fractional edges; for example, width 1001 puts hw at 500.5.
        float fw = width;
        float fh = height;

        // Column X values as fractions of the width
        float x0  = fw * 0.0f;
        // With width 1080 the columns fall at qw 270, tw 360, hw 540, tw2 720, tqw 810, fsw 900
        // and w 1080.
        float qw  = fw * 0.25f;
        // 0.33333334f, 0.6666667f and 0.8333333f are float approximations of 1/3, 2/3 and 5/6.
        // Each shared edge is written with the same variable in both neighbouring cells, so any
        // rounding error cannot open a gap between them.
        float tw  = fw * 0.33333334f;
        float hw  = fw * 0.5f;
        float tw2 = fw * 0.6666667f;
        float tqw = fw * 0.75f;
        float fsw = fw * 0.8333333f;
        float w   = fw * 1.0f;

        // Row Y values as fractions of the height
        float y0  = 0.0f * fh;
        // The rows use the same fractions as the columns: qh, hh and tqh cut the height into
        // quarters, th and th2 into thirds, and fsh marks five sixths, which only layout 8 uses.
        float qh  = fh * 0.25f;
        float th  = fh * 0.33333334f;
        float hh  = fh * 0.5f;
        float th2 = fh * 0.6666667f;
        float tqh = fh * 0.75f;
        float fsh = fh * 0.8333333f;
        float h   = fh * 1.0f;

        // ── Layout 0: 10 cells ────────────────
        ArrayList<PointF[]> sc0 = new ArrayList<>();
        // Corners run clockwise on screen, where y grows downward: top-left, top-right,
        // bottom-right, bottom-left. A cell's position in the list is its index in the group; here
        // the cells run row by row from the top.
        sc0.add(new PointF[]{new PointF(x0,y0), new PointF(hw,y0), new PointF(hw,qh), new PointF(x0,qh)});
        sc0.add(new PointF[]{new PointF(hw,y0), new PointF(w,y0), new PointF(w,qh), new PointF(hw,qh)});
        sc0.add(new PointF[]{new PointF(x0,qh), new PointF(qw,qh), new PointF(qw,hh), new PointF(x0,hh)});
        sc0.add(new PointF[]{new PointF(qw,qh), new PointF(tqw,qh), new PointF(tqw,hh), new PointF(qw,hh)});
        sc0.add(new PointF[]{new PointF(tqw,qh), new PointF(w,qh), new PointF(w,hh), new PointF(tqw,hh)});
        sc0.add(new PointF[]{new PointF(x0,hh), new PointF(qw,hh), new PointF(qw,tqh), new PointF(x0,tqh)});
        sc0.add(new PointF[]{new PointF(qw,hh), new PointF(tqw,hh), new PointF(tqw,tqh), new PointF(qw,tqh)});
        sc0.add(new PointF[]{new PointF(tqw,hh), new PointF(w,hh), new PointF(w,tqh), new PointF(tqw,tqh)});
        sc0.add(new PointF[]{new PointF(x0,tqh), new PointF(hw,tqh), new PointF(hw,h), new PointF(x0,h)});
        sc0.add(new PointF[]{new PointF(hw,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(hw,h)});
        // Layout 0 has four quarter-height bands. The first and last are split into halves, and
        // the two middle bands are split 1/4, 1/2, 1/4 across the width.
        groups.add(new PolygonGroup(sc0));

        // ── Layout 1: 2 tall cells left, 8 cells right; not swappable ──────────────
        ArrayList<PointF[]> sc1 = new ArrayList<>();
        // The cells are ordered by column: the two left halves, then the four quarter-height cells
        // between hw and tqw from top to bottom, then the same for tqw to w.
        sc1.add(new PointF[]{new PointF(x0,y0), new PointF(hw,y0), new PointF(hw,hh), new PointF(x0,hh)});
        sc1.add(new PointF[]{new PointF(x0,hh), new PointF(hw,hh), new PointF(hw,h), new PointF(x0,h)});
        sc1.add(new PointF[]{new PointF(hw,y0), new PointF(tqw,y0), new PointF(tqw,qh), new PointF(hw,qh)});
        // This cell, like those at positions 4, 5 and 7, starts at the top-right corner but still
        // runs clockwise, so it covers the same rectangle.
        sc1.add(new PointF[]{new PointF(tqw,qh), new PointF(tqw,hh), new PointF(hw,hh), new PointF(hw,qh)});
        sc1.add(new PointF[]{new PointF(tqw,hh), new PointF(tqw,tqh), new PointF(hw,tqh), new PointF(hw,hh)});
        sc1.add(new PointF[]{new PointF(tqw,tqh), new PointF(tqw,h), new PointF(hw,h), new PointF(hw,tqh)});
        sc1.add(new PointF[]{new PointF(tqw,y0), new PointF(w,y0), new PointF(w,qh), new PointF(tqw,qh)});
        sc1.add(new PointF[]{new PointF(w,qh), new PointF(w,hh), new PointF(tqw,hh), new PointF(tqw,qh)});
        sc1.add(new PointF[]{new PointF(tqw,hh), new PointF(w,hh), new PointF(w,tqh), new PointF(tqw,tqh)});
        sc1.add(new PointF[]{new PointF(tqw,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(tqw,h)});
        PolygonGroup gridGroup = new PolygonGroup(sc1);
        // Each cell gets one CellAnchor. The first argument runs 0 through 9, the same range as
        // sc1's cell indices, and the second is always 0.
        gridGroup.anchors.add(new CellAnchor(0, 0));
        gridGroup.anchors.add(new CellAnchor(1, 0));
        gridGroup.anchors.add(new CellAnchor(2, 0));
        gridGroup.anchors.add(new CellAnchor(3, 0));
        gridGroup.anchors.add(new CellAnchor(4, 0));
        gridGroup.anchors.add(new CellAnchor(5, 0));
        gridGroup.anchors.add(new CellAnchor(6, 0));
        gridGroup.anchors.add(new CellAnchor(7, 0));
        gridGroup.anchors.add(new CellAnchor(8, 0));
        gridGroup.anchors.add(new CellAnchor(9, 0));
        // This is the only group whose flag is set here; all the others keep the PolygonGroup
        // value.
        gridGroup.rotatable = false;
        groups.add(gridGroup);

        // ── Layout 2: tall side cells around a 2×2 center ────
        ArrayList<PointF[]> sc2 = new ArrayList<>();
        // Top row: 2 cells
        sc2.add(new PointF[]{new PointF(x0,y0), new PointF(hw,y0), new PointF(hw,qh), new PointF(x0,qh)});
        sc2.add(new PointF[]{new PointF(hw,y0), new PointF(w,y0), new PointF(w,qh), new PointF(hw,qh)});
        // Middle band: tall left, 2×2 center, tall right
        sc2.add(new PointF[]{new PointF(x0,qh), new PointF(qw,qh), new PointF(qw,tqh), new PointF(x0,tqh)});
        // The centre between qw and tqw is cut at hh into four quarter-by-quarter cells, while the
        // side cells at positions 2 and 7 span the whole qh to tqh band. The next cell starts at
        // its top-right corner.
        sc2.add(new PointF[]{new PointF(qw,qh), new PointF(hw,qh), new PointF(hw,hh), new PointF(qw,hh)});
        sc2.add(new PointF[]{new PointF(hw,hh), new PointF(hw,tqh), new PointF(qw,tqh), new PointF(qw,hh)});
        sc2.add(new PointF[]{new PointF(hw,qh), new PointF(tqw,qh), new PointF(tqw,hh), new PointF(hw,hh)});
        sc2.add(new PointF[]{new PointF(hw,hh), new PointF(tqw,hh), new PointF(tqw,tqh), new PointF(hw,tqh)});
        sc2.add(new PointF[]{new PointF(tqw,qh), new PointF(w,qh), new PointF(w,tqh), new PointF(tqw,tqh)});
        // Bottom row: 2 cells
        sc2.add(new PointF[]{new PointF(x0,tqh), new PointF(hw,tqh), new PointF(hw,h), new PointF(x0,h)});
        sc2.add(new PointF[]{new PointF(hw,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(hw,h)});
        groups.add(new PolygonGroup(sc2));

        // ── Layout 3 ────────────
        ArrayList<PointF[]> sc3 = new ArrayList<>();
        sc3.add(new PointF[]{new PointF(x0,y0), new PointF(qw,y0), new PointF(qw,qh), new PointF(x0,qh)});
        sc3.add(new PointF[]{new PointF(qw,y0), new PointF(w,y0), new PointF(w,qh), new PointF(qw,qh)});
        sc3.add(new PointF[]{new PointF(x0,qh), new PointF(qw,qh), new PointF(qw,hh), new PointF(x0,hh)});
        // The middle bands break at qw and tw2, so with width 1200 their cells are 300, 500 and
        // 400 wide. The bottom band splits at tw2 into 800 and 400.
        sc3.add(new PointF[]{new PointF(qw,qh), new PointF(tw2,qh), new PointF(tw2,hh), new PointF(qw,hh)});
        sc3.add(new PointF[]{new PointF(tw2,qh), new PointF(w,qh), new PointF(w,hh), new PointF(tw2,hh)});
        sc3.add(new PointF[]{new PointF(x0,hh), new PointF(qw,hh), new PointF(qw,tqh), new PointF(x0,tqh)});
        sc3.add(new PointF[]{new PointF(qw,hh), new PointF(tw2,hh), new PointF(tw2,tqh), new PointF(qw,tqh)});
        sc3.add(new PointF[]{new PointF(tw2,hh), new PointF(w,hh), new PointF(w,tqh), new PointF(tw2,tqh)});
        sc3.add(new PointF[]{new PointF(x0,tqh), new PointF(tw2,tqh), new PointF(tw2,h), new PointF(x0,h)});
        sc3.add(new PointF[]{new PointF(tw2,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(tw2,h)});
        groups.add(new PolygonGroup(sc3));

        // ── Layout 4 ────────
        ArrayList<PointF[]> sc4 = new ArrayList<>();
        sc4.add(new PointF[]{new PointF(x0,y0), new PointF(qw,y0), new PointF(qw,qh), new PointF(x0,qh)});
        sc4.add(new PointF[]{new PointF(qw,y0), new PointF(w,y0), new PointF(w,qh), new PointF(qw,qh)});
        sc4.add(new PointF[]{new PointF(x0,qh), new PointF(qw,qh), new PointF(qw,hh), new PointF(x0,hh)});
        // This cell starts at the top-right corner, as does position 7; both still run clockwise.
        sc4.add(new PointF[]{new PointF(qw,hh), new PointF(qw,tqh), new PointF(x0,tqh), new PointF(x0,hh)});
        // Two tall center cells
        sc4.add(new PointF[]{new PointF(qw,qh), new PointF(hw,qh), new PointF(hw,tqh), new PointF(qw,tqh)});
        sc4.add(new PointF[]{new PointF(hw,qh), new PointF(tqw,qh), new PointF(tqw,tqh), new PointF(hw,tqh)});
        sc4.add(new PointF[]{new PointF(tqw,qh), new PointF(w,qh), new PointF(w,hh), new PointF(tqw,hh)});
        sc4.add(new PointF[]{new PointF(w,hh), new PointF(w,tqh), new PointF(tqw,tqh), new PointF(tqw,hh)});
        // Bottom area
        sc4.add(new PointF[]{new PointF(x0,tqh), new PointF(tqw,tqh), new PointF(tqw,h), new PointF(x0,h)});
        sc4.add(new PointF[]{new PointF(tqw,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(tqw,h)});
        groups.add(new PolygonGroup(sc4));

        // ── Layout 5 ────────────────
        ArrayList<PointF[]> sc5 = new ArrayList<>();
        // The top and bottom bands hold three cells each, with widths 1/4, 1/2 and 1/4. Between
        // them, full-height side cells flank two centre cells split at hh. The lower centre cell
        // comes at position 6, after the right side cell.
        sc5.add(new PointF[]{new PointF(x0,y0), new PointF(qw,y0), new PointF(qw,qh), new PointF(x0,qh)});
        sc5.add(new PointF[]{new PointF(qw,y0), new PointF(tqw,y0), new PointF(tqw,qh), new PointF(qw,qh)});
        sc5.add(new PointF[]{new PointF(tqw,y0), new PointF(w,y0), new PointF(w,qh), new PointF(tqw,qh)});
        sc5.add(new PointF[]{new PointF(x0,qh), new PointF(qw,qh), new PointF(qw,tqh), new PointF(x0,tqh)});
        sc5.add(new PointF[]{new PointF(qw,qh), new PointF(tqw,qh), new PointF(tqw,hh), new PointF(qw,hh)});
        sc5.add(new PointF[]{new PointF(tqw,qh), new PointF(w,qh), new PointF(w,tqh), new PointF(tqw,tqh)});
        sc5.add(new PointF[]{new PointF(qw,hh), new PointF(tqw,hh), new PointF(tqw,tqh), new PointF(qw,tqh)});
        sc5.add(new PointF[]{new PointF(x0,tqh), new PointF(qw,tqh), new PointF(qw,h), new PointF(x0,h)});
        sc5.add(new PointF[]{new PointF(qw,tqh), new PointF(tqw,tqh), new PointF(tqw,h), new PointF(qw,h)});
        sc5.add(new PointF[]{new PointF(tqw,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(tqw,h)});
        groups.add(new PolygonGroup(sc5));

        // ── Layout 6: rows of thirds ──────
        ArrayList<PointF[]> sc6 = new ArrayList<>();
        // Each band is a third of the height. The top and bottom bands split at qw and tqw, and
        // the middle band holds four quarter-width cells.
        sc6.add(new PointF[]{new PointF(x0,y0), new PointF(qw,y0), new PointF(qw,th), new PointF(x0,th)});
        sc6.add(new PointF[]{new PointF(qw,y0), new PointF(tqw,y0), new PointF(tqw,th), new PointF(qw,th)});
        sc6.add(new PointF[]{new PointF(tqw,y0), new PointF(w,y0), new PointF(w,th), new PointF(tqw,th)});
        sc6.add(new PointF[]{new PointF(x0,th), new PointF(qw,th), new PointF(qw,th2), new PointF(x0,th2)});
        sc6.add(new PointF[]{new PointF(qw,th), new PointF(hw,th), new PointF(hw,th2), new PointF(qw,th2)});
        sc6.add(new PointF[]{new PointF(hw,th), new PointF(tqw,th), new PointF(tqw,th2), new PointF(hw,th2)});
        sc6.add(new PointF[]{new PointF(tqw,th), new PointF(w,th), new PointF(w,th2), new PointF(tqw,th2)});
        sc6.add(new PointF[]{new PointF(x0,th2), new PointF(qw,th2), new PointF(qw,h), new PointF(x0,h)});
        sc6.add(new PointF[]{new PointF(qw,th2), new PointF(tqw,th2), new PointF(tqw,h), new PointF(qw,h)});
        sc6.add(new PointF[]{new PointF(tqw,th2), new PointF(w,th2), new PointF(w,h), new PointF(tqw,h)});
        groups.add(new PolygonGroup(sc6));

        // ── Layout 7: 2 large cells on top, 8 below ──────────
        ArrayList<PointF[]> sc7 = new ArrayList<>();
        // The top half holds two half-width cells. The lower half is a 4×2 grid of
        // quarter-by-quarter cells, listed row by row.
        sc7.add(new PointF[]{new PointF(x0,y0), new PointF(hw,y0), new PointF(hw,hh), new PointF(x0,hh)});
        sc7.add(new PointF[]{new PointF(hw,y0), new PointF(w,y0), new PointF(w,hh), new PointF(hw,hh)});
        sc7.add(new PointF[]{new PointF(x0,hh), new PointF(qw,hh), new PointF(qw,tqh), new PointF(x0,tqh)});
        sc7.add(new PointF[]{new PointF(qw,hh), new PointF(hw,hh), new PointF(hw,tqh), new PointF(qw,tqh)});
        sc7.add(new PointF[]{new PointF(hw,hh), new PointF(tqw,hh), new PointF(tqw,tqh), new PointF(hw,tqh)});
        sc7.add(new PointF[]{new PointF(tqw,hh), new PointF(w,hh), new PointF(w,tqh), new PointF(tqw,tqh)});
        sc7.add(new PointF[]{new PointF(x0,tqh), new PointF(qw,tqh), new PointF(qw,h), new PointF(x0,h)});
        sc7.add(new PointF[]{new PointF(qw,tqh), new PointF(hw,tqh), new PointF(hw,h), new PointF(qw,h)});
        sc7.add(new PointF[]{new PointF(hw,tqh), new PointF(tqw,tqh), new PointF(tqw,h), new PointF(hw,h)});
        sc7.add(new PointF[]{new PointF(tqw,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(tqw,h)});
        groups.add(new PolygonGroup(sc7));

        // ── Layout 8: wide left column, narrow right column ──────────
        ArrayList<PointF[]> sc8 = new ArrayList<>();
        // Left column
        sc8.add(new PointF[]{new PointF(x0,y0), new PointF(tw2,y0), new PointF(tw2,th), new PointF(x0,th)});
        sc8.add(new PointF[]{new PointF(x0,th), new PointF(tw2,th), new PointF(tw2,th2), new PointF(x0,th2)});
        // The left column's bottom third is cut at tw into two stacked sixth-height cells, plus
        // the cell at position 4 spanning tw to tw2 for the whole third. With width 600 and height
        // 900, cell 2 covers x 0 to 200, y 600 to 750, and cell 4 covers x 200 to 400, y 600 to
        // 900.
        sc8.add(new PointF[]{new PointF(x0,th2), new PointF(tw,th2), new PointF(tw,fsh), new PointF(x0,fsh)});
        sc8.add(new PointF[]{new PointF(x0,fsh), new PointF(tw,fsh), new PointF(tw,h), new PointF(x0,h)});
        sc8.add(new PointF[]{new PointF(tw,th2), new PointF(tw2,th2), new PointF(tw2,h), new PointF(tw,h)});
        // Right column
        sc8.add(new PointF[]{new PointF(tw2,y0), new PointF(w,y0), new PointF(w,th), new PointF(tw2,th)});
        // The right column's middle third splits at fsw into two cells, each a sixth of the width.
        // Its bottom third splits at fsh, which with the sizes above is y 750, the same as the
        // left column.
        sc8.add(new PointF[]{new PointF(tw2,th), new PointF(fsw,th), new PointF(fsw,th2), new PointF(tw2,th2)});
        sc8.add(new PointF[]{new PointF(fsw,th), new PointF(w,th), new PointF(w,th2), new PointF(fsw,th2)});
        sc8.add(new PointF[]{new PointF(tw2,th2), new PointF(w,th2), new PointF(w,fsh), new PointF(tw2,fsh)});
        sc8.add(new PointF[]{new PointF(tw2,fsh), new PointF(w,fsh), new PointF(w,h), new PointF(tw2,h)});
        groups.add(new PolygonGroup(sc8));

        // ── Layout 9: same cells as layout 1, swappable ──────────
        ArrayList<PointF[]> sc9 = new ArrayList<>();
        // These corners repeat layout 1 exactly, including the top-right starts at positions 3, 4,
        // 5 and 7. The only differences this code makes between the two groups are the anchors and
        // the rotatable flag.
        sc9.add(new PointF[]{new PointF(x0,y0), new PointF(hw,y0), new PointF(hw,hh), new PointF(x0,hh)});
        sc9.add(new PointF[]{new PointF(x0,hh), new PointF(hw,hh), new PointF(hw,h), new PointF(x0,h)});
        sc9.add(new PointF[]{new PointF(hw,y0), new PointF(tqw,y0), new PointF(tqw,qh), new PointF(hw,qh)});
        sc9.add(new PointF[]{new PointF(tqw,qh), new PointF(tqw,hh), new PointF(hw,hh), new PointF(hw,qh)});
        sc9.add(new PointF[]{new PointF(tqw,hh), new PointF(tqw,tqh), new PointF(hw,tqh), new PointF(hw,hh)});
        sc9.add(new PointF[]{new PointF(tqw,tqh), new PointF(tqw,h), new PointF(hw,h), new PointF(hw,tqh)});
        sc9.add(new PointF[]{new PointF(tqw,y0), new PointF(w,y0), new PointF(w,qh), new PointF(tqw,qh)});
        sc9.add(new PointF[]{new PointF(w,qh), new PointF(w,hh), new PointF(tqw,hh), new PointF(tqw,qh)});
        sc9.add(new PointF[]{new PointF(tqw,hh), new PointF(w,hh), new PointF(w,tqh), new PointF(tqw,tqh)});
        sc9.add(new PointF[]{new PointF(tqw,tqh), new PointF(w,tqh), new PointF(w,h), new PointF(tqw,h)});
        // The cells match layout 1 point for point. This group gets no anchors, and rotatable is
        // left as PolygonGroup sets it.
        groups.add(new PolygonGroup(sc9));
    }
}
