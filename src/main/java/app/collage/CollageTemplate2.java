/*
 * Builds a fixed catalogue of four-cell collage templates for one output size, in pixel
 * coordinates. Every corner is first computed once as a fraction of the width or height. Each
 * brace block then lists four polygons for one template, wraps them in a PolygonGroup and appends
 * it to the inherited groups list, so block order decides each template's position. Some blocks
 * use the bare group. Others also turn rotatable off, add four CellAnchor entries, or set concave.
 * All points come from the two constructor arguments, and nothing in this class rescales them
 * after construction.
 */
package app.collage;

import android.graphics.PointF;

import java.util.ArrayList;

import layout.BaseLayout;
import layout.CellAnchor;
import layout.PolygonGroup;

/**
 * Four-cell collage templates; every cell is a polygon scaled to the given size.
 */
public class CollageTemplate2 extends BaseLayout {

    /**
     * All work happens here. A width or height of 0 collapses every x or every y to 0, so each
     * cell becomes a zero-area sliver. Nothing here rejects zero or negative sizes.
     */
    public CollageTemplate2(int width, int height) {
        float w, h;
        w = width;
        h = height;
        // groups is not declared in this class, so it is inherited. It is replaced with an empty
        // list before any block runs. As a result the first template below sits at index 0 and
        // each later block adds the next index. Any code that picks a template by position would
        // see every later index shift if a block were inserted, removed or moved.
        groups = new ArrayList<>();
        new ArrayList<>();

        // left and top come out as 0, and right and bottom as the full width and height, for
        // finite sizes. Multiplying by 0.0F and 1.0F keeps every corner in the same
        // fraction-times-size form as the other coordinates.
        float left = w * 0.0F;
        float right = w * 1.0F;
        float top = h * 0.0F;
        float bottom = h * 1.0F;
        float midX = 0.5F * w;
        float midY = h * 0.5F;

        // Each x name carries the fraction of width it applies, and each y name the fraction of
        // height. For example, x579 at width 1000 is 579 px and y493 at height 1000 is 493 px. A
        // shared corner must use the same variable in every cell that touches it, so edges meet at
        // exactly equal floats.
        float x579 = w * 0.579F;
        float x647 = 0.647F * w;
        float x478 = 0.478F * w;
        float x443 = 0.443F * w;
        float x575 = 0.575F * w;
        float x425 = w * 0.425F;
        float x40 = w * 0.4F;
        float x26 = w * 0.26F;
        float x74 = w * 0.74F;
        float x60 = w * 0.6F;
        float x415 = w * 0.415F;
        float x585 = w * 0.585F;
        float x375 = w * 0.375F;
        float x625 = 0.625F * w;
        float x25 = w * 0.25F;
        float x75 = w * 0.75F;
        // x333 (0.3333333F) and oneThirdW (0.33333334F) are different float literals, so their
        // products can differ by a rounding step. Only the fifth template uses x333 and y333.
        // Mixing the two inside one template could leave a hairline mismatch where edges should
        // meet.
        float x333 = 0.3333333F * w;
        float oneThirdW = 0.33333334F * w;
        float twoThirdsW = w * 0.6666667F;
        // These four fractions sit on the diagonal from (w/3, 0) to (2w/3, h), where x = w/3 +
        // y·w/(3h). At y = 0.5333h that gives x = 0.3333w + 0.1778w = 0.5111w, and at y = 2h/3 it
        // gives 0.5556w. Templates that split along that diagonal stay gap-free because every
        // interior corner lies on it.
        float x511 = 0.51110834F * w;
        float x489 = w * 0.4888892F;
        float x556 = 0.5555558F * w;
        float x444 = 0.44444168F * w;
        // x417 (5/12) and x583 (7/12) add up to the full width, so they mirror each other about
        // midX. At width 1200 they are 500 and 700. x542 is 13/24, which is 650 at that width.
        float x542 = 0.5416667F * w;
        float x417 = 0.41666666F * w;
        float x583 = w * 0.5833333F;

        // The y fractions follow the same naming as the x fractions. Pairs such as y425 and y575,
        // or y375 and y625, add up to the full height and mirror each other about midY.
        float y567 = h * 0.567F;
        float y493 = 0.493F * h;
        float y528 = 0.528F * h;
        float y426 = 0.426F * h;
        float y575 = h * 0.575F;
        float y425 = h * 0.425F;
        float y26 = h * 0.26F;
        float y60 = h * 0.6F;
        float y40 = h * 0.4F;
        float y74 = h * 0.74F;
        float y625 = h * 0.625F;
        float y375 = h * 0.375F;
        float y35 = 0.35F * h;
        float y65 = 0.65F * h;
        float y45 = h * 0.45F;
        float y55 = h * 0.55F;
        float y675 = 0.675F * h;
        float y325 = 0.325F * h;
        float y541 = 0.541F * h;
        float y459 = 0.459F * h;
        float y333 = h * 0.3333333F;
        float oneThirdH = 0.33333334F * h;
        float twoThirdsH = 0.6666667F * h;
        float y533 = h * 0.53333336F;
        float y467 = h * 0.46666667F;
        float y458 = 0.45833334F * h;
        float y583 = 0.5833333F * h;
        float y417 = h * 0.41666666F;
        float y75 = h * 0.75F;
        float y25 = h * 0.25F;
        // y167 (1/6) and y833 (5/6) are used only by the slanted-band template near the end.
        float y167 = 0.16666667F * h;
        float y833 = h * 0.8333333F;

        {
            // Plain 2×2 grid split at midX and midY. Every cell starts at its own lower-left
            // corner, but the fourth winds up, across and down while the first three wind across,
            // up and back. Nothing here fixes a single winding direction. No flags or anchors are
            // set, so this group keeps whatever the PolygonGroup constructor leaves.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(midX, midY), new PointF(midX, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, midY), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(right, midY), new PointF(right, top), new PointF(midX, top)});
            polygons.add(new PointF[]{
                    new PointF(midX, bottom), new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Four rectangles that overlap in the middle rather than tiling. At 1000×1000 the
            // top-left cell spans x 0–579 and y 0–567, and the bottom-left spans x 0–647 and y
            // 493–1000. That gives a 74-px band where both cover the frame. The right-hand cells
            // start at 478 and 443, so they also overlap the left ones.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, y567), new PointF(x579, y567), new PointF(x579, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(x647, bottom), new PointF(x647, y493), new PointF(left, y493)});
            polygons.add(new PointF[]{
                    new PointF(x478, y528), new PointF(right, y528), new PointF(right, top), new PointF(x478, top)});
            polygons.add(new PointF[]{
                    new PointF(x443, bottom), new PointF(x443, y426), new PointF(right, y426), new PointF(right, bottom)});
            // Turns rotation off and adds one CellAnchor per cell. The first argument runs 0 to 3
            // in step with the list order of the polygons. The second values are simply carried
            // into each anchor.
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            stack.anchors.add(new CellAnchor(0, 90));
            stack.anchors.add(new CellAnchor(1, 91));
            stack.anchors.add(new CellAnchor(2, 92));
            stack.anchors.add(new CellAnchor(3, 93));
            groups.add(stack);
        }
        {
            // Same grid coordinates as the first template. The difference is the rotatable flag
            // and this group's own anchor values.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(midX, midY), new PointF(midX, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, midY), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(right, midY), new PointF(right, top), new PointF(midX, top)});
            polygons.add(new PointF[]{
                    new PointF(midX, bottom), new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            stack.anchors.add(new CellAnchor(0, 86));
            stack.anchors.add(new CellAnchor(1, 87));
            stack.anchors.add(new CellAnchor(2, 88));
            stack.anchors.add(new CellAnchor(3, 89));
            groups.add(stack);
        }
        {
            // Four overlapping squares symmetric about the centre, each 0.575 of the width and
            // height. At 1000×1000 the neighbouring cells share a 150-px band from 425 to 575 both
            // across and down, so the middle 150×150 square is covered by all four.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, y575), new PointF(x575, y575), new PointF(x575, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(x575, bottom), new PointF(x575, y425), new PointF(left, y425)});
            polygons.add(new PointF[]{
                    new PointF(x425, y575), new PointF(right, y575), new PointF(right, top), new PointF(x425, top)});
            polygons.add(new PointF[]{
                    new PointF(x425, bottom), new PointF(x425, y425), new PointF(right, y425), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            // The second arguments are added in the order 74, 72, 73, 71, which is not ascending.
            // Each anchor is still paired with the first argument 0, 1, 2 or 3 as written.
            stack.anchors.add(new CellAnchor(0, 74));
            stack.anchors.add(new CellAnchor(1, 72));
            stack.anchors.add(new CellAnchor(2, 73));
            stack.anchors.add(new CellAnchor(3, 71));
            groups.add(stack);
        }
        {
            // Pinwheel of four hexagons around the centre. Every cell reuses the same five
            // interior points: the centre plus (0.4w, 0.26h), (0.74w, 0.4h), (0.6w, 0.74h) and
            // (0.26w, 0.6h). Each edge therefore reappears reversed in the next cell. For example,
            // the first cell's edge from (0.5w, 0) to (0.4w, 0.26h) closes the second cell.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(midX, top), new PointF(x40, y26),
                    new PointF(midX, midY), new PointF(x26, y60), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, top), new PointF(right, top), new PointF(right, midY),
                    new PointF(x74, y40), new PointF(midX, midY), new PointF(x40, y26)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(x74, y40), new PointF(right, midY),
                    new PointF(right, bottom), new PointF(midX, bottom), new PointF(x60, y74)});
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(x26, y60), new PointF(midX, midY),
                    new PointF(x60, y74), new PointF(midX, bottom), new PointF(left, bottom)});
            // Rotation is turned off here, but no anchors are added, unlike the templates before
            // and after it.
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            // This is the only group in this file that sets concave.
            stack.concave = true;
            groups.add(stack);
        }
        {
            // The two pentagons share the slanted edge from (0.575w, 0.425h) to (0.425w, 0.575h).
            // They leave two corners open, bottom-left and top-right, which the rectangles partly
            // fill. At 1000×1000 the open bottom-left corner spans x 0–425 and y 575–1000. The
            // first cell covers only x 0–415 and y 625–1000, leaving a 10-px strip beside it and a
            // 50-px strip above it.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y625), new PointF(x415, y625), new PointF(x415, bottom)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(x585, top), new PointF(x585, y375), new PointF(right, y375)});
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(left, y575), new PointF(x425, y575),
                    new PointF(x575, y425), new PointF(x575, top)});
            polygons.add(new PointF[]{
                    new PointF(right, y425), new PointF(x575, y425), new PointF(x425, y575),
                    new PointF(x425, bottom), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            // The same second value is given to cells 0 and 1, and another to cells 2 and 3. This
            // pairs each corner rectangle's anchor value with the other rectangle rather than with
            // a pentagon.
            stack.anchors.add(new CellAnchor(0, 0));
            stack.anchors.add(new CellAnchor(1, 0));
            stack.anchors.add(new CellAnchor(2, 1));
            stack.anchors.add(new CellAnchor(3, 1));
            groups.add(stack);
        }
        {
            // The two pentagons have parallel slanted edges: (0.4w, 0.45h) to (0.6w, 0.6h) and
            // (0.4w, 0.4h) to (0.6w, 0.55h). Both rise 0.15h over 0.2w, so a constant gap of 0.05h
            // separates them, which is 50 px at height 1000. The two corner rectangles sit clear
            // of both pentagons.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, y35), new PointF(left, top), new PointF(x375, top), new PointF(x375, y35)});
            polygons.add(new PointF[]{
                    new PointF(right, bottom), new PointF(x625, bottom), new PointF(x625, y65), new PointF(right, y65)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y45), new PointF(x40, y45),
                    new PointF(x60, y60), new PointF(x60, bottom)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(right, y55), new PointF(x60, y55),
                    new PointF(x40, y40), new PointF(x40, top)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            stack.anchors.add(new CellAnchor(0, 0));
            stack.anchors.add(new CellAnchor(1, 0));
            stack.anchors.add(new CellAnchor(2, 0));
            stack.anchors.add(new CellAnchor(3, 0));
            groups.add(stack);
        }
        {
            // Same layout idea as the previous template, with different cuts. The pentagons'
            // slanted edges both fall 0.166h over 0.25w. At x = 0.375w the upper edge is at 0.541h
            // and the lower at 0.625h, so at 1000×1000 they run 84 px apart.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y675), new PointF(x375, y675), new PointF(x375, bottom)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(x625, top), new PointF(x625, y325), new PointF(right, y325)});
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(left, y541), new PointF(x375, y541),
                    new PointF(x625, y375), new PointF(x625, top)});
            polygons.add(new PointF[]{
                    new PointF(right, y459), new PointF(x625, y459), new PointF(x375, y625),
                    new PointF(x375, bottom), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            // All four anchors share one second value here, unlike the earlier templates where
            // each cell had its own.
            stack.anchors.add(new CellAnchor(0, 9));
            stack.anchors.add(new CellAnchor(1, 9));
            stack.anchors.add(new CellAnchor(2, 9));
            stack.anchors.add(new CellAnchor(3, 9));
            groups.add(stack);
        }
        {
            // Coordinates identical to the template built three blocks up. Only the anchor second
            // value differs, so editing one geometry does not change the other.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, y35), new PointF(left, top), new PointF(x375, top), new PointF(x375, y35)});
            polygons.add(new PointF[]{
                    new PointF(right, bottom), new PointF(x625, bottom), new PointF(x625, y65), new PointF(right, y65)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y45), new PointF(x40, y45),
                    new PointF(x60, y60), new PointF(x60, bottom)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(right, y55), new PointF(x60, y55),
                    new PointF(x40, y40), new PointF(x40, top)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            stack.anchors.add(new CellAnchor(0, 1));
            stack.anchors.add(new CellAnchor(1, 1));
            stack.anchors.add(new CellAnchor(2, 1));
            stack.anchors.add(new CellAnchor(3, 1));
            groups.add(stack);
        }
        {
            // The next three blocks repeat the first template's 2×2 grid with rotation off. The
            // only difference between them is the single second value shared by all four anchors.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(midX, midY), new PointF(midX, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, midY), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(right, midY), new PointF(right, top), new PointF(midX, top)});
            polygons.add(new PointF[]{
                    new PointF(midX, bottom), new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            stack.anchors.add(new CellAnchor(0, 0));
            stack.anchors.add(new CellAnchor(1, 0));
            stack.anchors.add(new CellAnchor(2, 0));
            stack.anchors.add(new CellAnchor(3, 0));
            groups.add(stack);
        }
        {
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(midX, midY), new PointF(midX, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, midY), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(right, midY), new PointF(right, top), new PointF(midX, top)});
            polygons.add(new PointF[]{
                    new PointF(midX, bottom), new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            stack.anchors.add(new CellAnchor(0, 1));
            stack.anchors.add(new CellAnchor(1, 1));
            stack.anchors.add(new CellAnchor(2, 1));
            stack.anchors.add(new CellAnchor(3, 1));
            groups.add(stack);
        }
        {
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(midX, midY), new PointF(midX, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, midY), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(right, midY), new PointF(right, top), new PointF(midX, top)});
            polygons.add(new PointF[]{
                    new PointF(midX, bottom), new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            stack.anchors.add(new CellAnchor(0, 9));
            stack.anchors.add(new CellAnchor(1, 9));
            stack.anchors.add(new CellAnchor(2, 9));
            stack.anchors.add(new CellAnchor(3, 9));
            groups.add(stack);
        }
        {
            // Four vertical strips, each a quarter of the width. At width 1000 the strips run
            // 0–250, 250–500, 500–750 and 750–1000, each at full height.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(x25, bottom), new PointF(x25, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(x25, bottom), new PointF(midX, bottom), new PointF(midX, top), new PointF(x25, top)});
            polygons.add(new PointF[]{
                    new PointF(midX, bottom), new PointF(x75, bottom), new PointF(x75, top), new PointF(midX, top)});
            polygons.add(new PointF[]{
                    new PointF(x75, bottom), new PointF(right, bottom), new PointF(right, top), new PointF(x75, top)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Four quadrilaterals meet at the centre in a pinwheel. Their spokes reach the left
            // edge at h/3, the top at 2w/3, the right edge near 2h/3 and the bottom at w/3. The
            // pinwheel turns the edge points a quarter around the frame from cell to cell.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            // 0.0F is the same value as left, since left is width × 0.0F for any finite width.
            polygons.add(new PointF[]{
                    new PointF(0.0F, bottom), new PointF(left, y333), new PointF(midX, midY), new PointF(x333, bottom)});
            polygons.add(new PointF[]{
                    new PointF(x333, bottom), new PointF(right, bottom), new PointF(right, twoThirdsH),
                    new PointF(midX, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(twoThirdsW, top), new PointF(left, top), new PointF(left, y333)});
            // The right-edge corner is written inline as 0.66667F × h, while the neighbouring cell
            // uses twoThirdsH (0.6666667F). At height 3000 these give 2000.01 and 2000.0001, so
            // the two cells' shared corner is not bitwise equal.
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, top), new PointF(right, top), new PointF(right, 0.66667F * h),
                    new PointF(midX, midY)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Split first along the diagonal from (w/3, 0) to (2w/3, h). The left pair of cells
            // divides along a line from (0, 2h/3) to (0.511w, 0.533h), and the right pair from (w,
            // h/3) to (0.489w, 0.467h). Both meeting points lie on the diagonal, so the halves
            // join edge to edge even though the two cut points differ.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, twoThirdsH), new PointF(x511, y533),
                    new PointF(twoThirdsW, bottom)});
            polygons.add(new PointF[]{
                    new PointF(x511, y533), new PointF(oneThirdW, top), new PointF(left, top),
                    new PointF(left, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, bottom), new PointF(right, bottom), new PointF(right, oneThirdH),
                    new PointF(x489, y467)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(oneThirdW, top), new PointF(x489, y467),
                    new PointF(right, oneThirdH)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            groups.add(stack);
        }
        {
            // The left cell is the trapezoid to the left of the same (w/3, 0)–(2w/3, h) diagonal.
            // The right side is cut into three by horizontals at h/3 and 2h/3. Those cuts meet the
            // diagonal at 0.444w and 0.556w, which is why those fractions appear here.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, top), new PointF(oneThirdW, top),
                    new PointF(twoThirdsW, bottom)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, bottom), new PointF(right, bottom), new PointF(right, twoThirdsH),
                    new PointF(x556, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(right, twoThirdsH), new PointF(right, oneThirdH), new PointF(x444, oneThirdH),
                    new PointF(x556, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(oneThirdW, top), new PointF(x444, oneThirdH),
                    new PointF(right, oneThirdH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // With cuts at 0.375 and 0.625, the pentagons share the edge from (0.625w, 0.375h) to
            // (0.375w, 0.625h). Each corner rectangle exactly fills the corner they leave. At
            // 1000×1000 the bottom-left rectangle spans x 0–375 and y 625–1000, flush with both
            // pentagons, so the four cells tile the frame with no gaps.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y625), new PointF(x375, y625), new PointF(x375, bottom)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(x625, top), new PointF(x625, y375), new PointF(right, y375)});
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(left, y625), new PointF(x375, y625),
                    new PointF(x625, y375), new PointF(x625, top)});
            polygons.add(new PointF[]{
                    new PointF(right, y375), new PointF(x625, y375), new PointF(x375, y625),
                    new PointF(x375, bottom), new PointF(right, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            groups.add(stack);
        }
        {
            // Mirror image of the previous template. The shared pentagon edge runs from (0.375w,
            // 0.375h) to (0.625w, 0.625h), and the flush rectangles sit in the top-left and
            // bottom-right corners.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, y375), new PointF(left, top), new PointF(x375, top), new PointF(x375, y375)});
            polygons.add(new PointF[]{
                    new PointF(right, bottom), new PointF(x625, bottom), new PointF(x625, y625), new PointF(right, y625)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y375), new PointF(x375, y375),
                    new PointF(x625, y625), new PointF(x625, bottom)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(right, y625), new PointF(x625, y625),
                    new PointF(x375, y375), new PointF(x375, top)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            groups.add(stack);
        }
        {
            // Staggered two-column split. The left column breaks at h/3 and the right column at
            // 2h/3. At height 900 the left cells are 300 and 600 tall, and the right cells 600 and
            // 300.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, oneThirdH), new PointF(midX, oneThirdH), new PointF(midX, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(midX, bottom), new PointF(midX, oneThirdH),
                    new PointF(left, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(midX, bottom), new PointF(right, bottom), new PointF(right, twoThirdsH),
                    new PointF(midX, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(right, twoThirdsH), new PointF(right, top), new PointF(midX, top),
                    new PointF(midX, twoThirdsH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Staggered two-row split at 0.458h. The lower row divides at 0.542w and the upper row
            // at 0.417w. At width 1200 that is 650 and 500, so the vertical seams do not line up.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(x542, bottom), new PointF(x542, y458), new PointF(left, y458)});
            polygons.add(new PointF[]{
                    new PointF(x542, bottom), new PointF(right, bottom), new PointF(right, y458), new PointF(x542, y458)});
            polygons.add(new PointF[]{
                    new PointF(left, y458), new PointF(left, top), new PointF(x417, top), new PointF(x417, y458)});
            polygons.add(new PointF[]{
                    new PointF(right, y458), new PointF(right, top), new PointF(x417, top), new PointF(x417, y458)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Full-width band over the top 0.583 of the height, with three equal thirds below it.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, y583), new PointF(left, top), new PointF(right, top), new PointF(right, y583)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y583), new PointF(oneThirdW, y583),
                    new PointF(oneThirdW, bottom)});
            polygons.add(new PointF[]{
                    new PointF(oneThirdW, bottom), new PointF(twoThirdsW, bottom), new PointF(twoThirdsW, y583),
                    new PointF(oneThirdW, y583)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, bottom), new PointF(right, bottom), new PointF(right, y583),
                    new PointF(twoThirdsW, y583)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Three equal thirds across the top 0.417 of the height, above one full-width band.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, y417), new PointF(oneThirdW, y417), new PointF(oneThirdW, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(oneThirdW, y417), new PointF(twoThirdsW, y417), new PointF(twoThirdsW, top),
                    new PointF(oneThirdW, top)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, y417), new PointF(right, y417), new PointF(right, top),
                    new PointF(twoThirdsW, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y417), new PointF(right, y417), new PointF(right, bottom)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Left column 0.583 of the width at full height. The right column is cut into thirds
            // at h/3 and 2h/3.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(x583, bottom), new PointF(x583, top), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(right, oneThirdH), new PointF(right, top), new PointF(x583, top), new PointF(x583, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(right, oneThirdH), new PointF(x583, oneThirdH), new PointF(x583, twoThirdsH),
                    new PointF(right, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(x583, bottom), new PointF(right, bottom), new PointF(right, twoThirdsH),
                    new PointF(x583, twoThirdsH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // The large right cell is listed first. The left column, 0.417 of the width, is then
            // listed from bottom to top in thirds.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(x417, top), new PointF(x417, bottom), new PointF(right, bottom), new PointF(right, top)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(x417, bottom), new PointF(x417, twoThirdsH),
                    new PointF(left, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(x417, twoThirdsH), new PointF(x417, oneThirdH), new PointF(left, oneThirdH),
                    new PointF(left, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(x417, oneThirdH), new PointF(x417, top), new PointF(left, top), new PointF(left, oneThirdH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // One vertical cut at 2w/3 and one horizontal cut at h/3. This gives four rectangles
            // with area shares of 2/9, 4/9, 2/9 and 1/9 in list order.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, oneThirdH), new PointF(twoThirdsW, top), new PointF(left, top),
                    new PointF(left, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(twoThirdsW, bottom), new PointF(twoThirdsW, oneThirdH),
                    new PointF(left, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, bottom), new PointF(right, bottom), new PointF(right, oneThirdH),
                    new PointF(twoThirdsW, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, top), new PointF(right, top), new PointF(right, oneThirdH),
                    new PointF(twoThirdsW, oneThirdH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // One vertical cut at w/3 and one horizontal cut at 2h/3. In list order the area
            // shares are 2/9, 1/9, 2/9 and 4/9, and the largest cell is at the top right.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(oneThirdW, twoThirdsH), new PointF(oneThirdW, top), new PointF(left, top),
                    new PointF(left, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(oneThirdW, bottom), new PointF(oneThirdW, twoThirdsH),
                    new PointF(left, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(oneThirdW, bottom), new PointF(right, bottom), new PointF(right, twoThirdsH),
                    new PointF(oneThirdW, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(oneThirdW, top), new PointF(right, top), new PointF(right, twoThirdsH),
                    new PointF(oneThirdW, twoThirdsH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Full-width top band down to h/3. Below it, a cell two-thirds wide on the left, and
            // on the right a column cut at 2h/3 into a bottom cell and a middle cell.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, oneThirdH), new PointF(left, top), new PointF(right, top), new PointF(right, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(twoThirdsW, bottom), new PointF(twoThirdsW, oneThirdH),
                    new PointF(left, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, bottom), new PointF(right, bottom), new PointF(right, twoThirdsH),
                    new PointF(twoThirdsW, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, twoThirdsH), new PointF(twoThirdsW, oneThirdH), new PointF(right, oneThirdH),
                    new PointF(right, twoThirdsH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Full-width bottom band from 2h/3 down. Above it, a cell two-thirds wide on the
            // right, and on the left a column cut at h/3 into a middle cell and a top cell.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, twoThirdsH), new PointF(right, twoThirdsH),
                    new PointF(right, bottom)});
            polygons.add(new PointF[]{
                    new PointF(right, twoThirdsH), new PointF(right, top), new PointF(oneThirdW, top),
                    new PointF(oneThirdW, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(left, twoThirdsH), new PointF(oneThirdW, twoThirdsH), new PointF(oneThirdW, oneThirdH),
                    new PointF(left, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(oneThirdW, top), new PointF(oneThirdW, oneThirdH),
                    new PointF(left, oneThirdH)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Top and bottom bands, each a quarter of the height. The middle half is split at
            // midX. At height 1000 the bands are 0–250 and 750–1000.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, y75), new PointF(right, y75), new PointF(right, bottom)});
            polygons.add(new PointF[]{
                    new PointF(left, y25), new PointF(left, top), new PointF(right, top), new PointF(right, y25)});
            polygons.add(new PointF[]{
                    new PointF(left, y75), new PointF(left, y25), new PointF(midX, y25), new PointF(midX, y75)});
            polygons.add(new PointF[]{
                    new PointF(midX, y75), new PointF(midX, y25), new PointF(right, y25), new PointF(right, y75)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Four triangles that share the centre as their apex, with one frame side as each
            // base: top, right, bottom, left. Each covers a quarter of the frame.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(midX, midY), new PointF(left, top)});
            polygons.add(new PointF[]{
                    new PointF(right, top), new PointF(right, bottom), new PointF(midX, midY)});
            polygons.add(new PointF[]{
                    new PointF(right, bottom), new PointF(left, bottom), new PointF(midX, midY)});
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, top), new PointF(midX, midY)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            groups.add(stack);
        }
        {
            // Diagonal strips. Two corner triangles take 1/8 of the area each. The two bands
            // between them take 3/8 each and meet along the diagonal from (0, 0) to (w, h).
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, bottom), new PointF(left, midY), new PointF(midX, bottom)});
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(left, top), new PointF(right, bottom), new PointF(midX, bottom)});
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(midX, top), new PointF(right, midY), new PointF(right, bottom)});
            polygons.add(new PointF[]{
                    new PointF(midX, top), new PointF(right, top), new PointF(right, midY)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            groups.add(stack);
        }
        {
            // Point-symmetric about the centre: (x, y) maps to (w − x, h − y), so 0.417w on the
            // top edge pairs with 0.583w on the bottom. The two pentagons share the slanted edge
            // from (2w/3, h/3) to (w/3, 2h/3).
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(x417, top), new PointF(twoThirdsW, oneThirdH),
                    new PointF(oneThirdW, twoThirdsH), new PointF(left, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(x417, top), new PointF(right, top), new PointF(right, oneThirdH),
                    new PointF(twoThirdsW, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, oneThirdH), new PointF(right, oneThirdH), new PointF(right, bottom),
                    new PointF(x583, bottom), new PointF(oneThirdW, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(left, twoThirdsH), new PointF(oneThirdW, twoThirdsH), new PointF(x583, bottom),
                    new PointF(left, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            groups.add(stack);
        }
        {
            // Every cell touches the diagonal from (0, 0) to (w, h). The top triangle owns its
            // first third and the large right cell the rest, while the left cell owns the first
            // two thirds and the bottom triangle the last third. This staggers the split along the
            // diagonal.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(twoThirdsW, top), new PointF(oneThirdW, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, top), new PointF(right, top), new PointF(right, bottom),
                    new PointF(oneThirdW, oneThirdH)});
            polygons.add(new PointF[]{
                    new PointF(right, bottom), new PointF(oneThirdW, bottom), new PointF(twoThirdsW, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(twoThirdsW, twoThirdsH), new PointF(oneThirdW, bottom),
                    new PointF(left, bottom)});
            PolygonGroup stack = new PolygonGroup(polygons);
            stack.rotatable = false;
            groups.add(stack);
        }
        {
            // A slanted divider from (0.417w, 0) through the centre to (0.583w, h) crosses the
            // horizontal midline. All three points lie on one straight line, because the divider
            // moves 0.083w for each half height.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(x417, top), new PointF(midX, midY), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(x583, bottom), new PointF(left, bottom), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(x417, top), new PointF(right, top), new PointF(right, midY), new PointF(midX, midY)});
            polygons.add(new PointF[]{
                    new PointF(midX, midY), new PointF(right, midY), new PointF(right, bottom), new PointF(x583, bottom)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Four quadrilaterals meet at the centre. The top and bottom spokes lie on the same
            // straight line as in the previous template. The side spokes end at 0.583h on the left
            // and h/3 on the right, which are not on one line.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(x417, top), new PointF(midX, midY), new PointF(left, y583)});
            polygons.add(new PointF[]{
                    new PointF(x417, top), new PointF(right, top), new PointF(right, oneThirdH), new PointF(midX, midY)});
            polygons.add(new PointF[]{
                    new PointF(right, oneThirdH), new PointF(right, bottom), new PointF(x583, bottom),
                    new PointF(midX, midY)});
            polygons.add(new PointF[]{
                    new PointF(left, y583), new PointF(midX, midY), new PointF(x583, bottom), new PointF(left, bottom)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Four bands with slanted seams. The seam heights on the left edge are 0, h/6, h/2,
            // 2h/3 and h, and on the right edge 0, h/4, 0.417h, 0.833h and h. At height 1200 the
            // bands are 200, 400, 200 and 400 tall on the left, and 300, 200, 500 and 200 on the
            // right.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(right, top), new PointF(right, y25), new PointF(left, y167)});
            polygons.add(new PointF[]{
                    new PointF(left, y167), new PointF(right, y25), new PointF(right, y417), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(right, y417), new PointF(right, y833), new PointF(left, twoThirdsH)});
            polygons.add(new PointF[]{
                    new PointF(left, twoThirdsH), new PointF(right, y833), new PointF(right, bottom),
                    new PointF(left, bottom)});
            groups.add(new PolygonGroup(polygons));
        }
        {
            // Two half-height rows, each split by a slant that drops w/3 across its row. The top
            // row's seam runs from (2w/3, 0) to (w/3, h/2), and the bottom row repeats it shifted
            // down by h/2.
            ArrayList<PointF[]> polygons = new ArrayList<>();
            polygons.add(new PointF[]{
                    new PointF(left, top), new PointF(twoThirdsW, top), new PointF(oneThirdW, midY), new PointF(left, midY)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, top), new PointF(right, top), new PointF(right, midY),
                    new PointF(oneThirdW, midY)});
            polygons.add(new PointF[]{
                    new PointF(twoThirdsW, midY), new PointF(right, midY), new PointF(right, bottom),
                    new PointF(oneThirdW, bottom)});
            polygons.add(new PointF[]{
                    new PointF(left, midY), new PointF(twoThirdsW, midY), new PointF(oneThirdW, bottom),
                    new PointF(left, bottom)});
            groups.add(new PolygonGroup(polygons));
        }
    }
}
