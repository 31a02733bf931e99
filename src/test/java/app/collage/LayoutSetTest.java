/*
 * Plain JUnit checks over the collage layout sets, each a BaseLayout subclass built for a 1000x800
 * canvas with a groups list of PolygonGroup templates. A template carries its cells as point
 * arrays, the flags mode, rotatable and concave, and anchors tying a cell index to a shape index.
 * The tests read those fields straight after construction.
 */
package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import layout.BaseLayout;
import layout.PolygonGroup;
import org.junit.Test;

public class LayoutSetTest {

    private static final int W = 1000, H = 800;

    /** Each set gives, for its photo count, templates of that many cells lying within the canvas. */
    @Test
    public void everySetGivesItsPhotoCountWithinTheCanvas() {
        // sets and photos line up by index: CollageTemplate has 2 photos, TileLayout 15.
        BaseLayout[] sets = {new CollageTemplate(W, H), new PieceSet(W, H), new CollageTemplate2(W, H),
                new PieceShapes(W, H), new SymbolShapes(W, H), new ShapeLayout(W, H), new ShapeLayout2(W, H),
                new TilePattern(W, H), new CollageLayout(W, H), new CollageLayout2(W, H),
                new SplitTilePattern(W, H), new TileLayout(W, H)};
        int[] photos = {2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 15};
        for (int i = 0; i < sets.length; i++) {
            // An empty groups list would pass the loops below with nothing checked, so it fails
            // here first.
            assertFalse(sets[i].groups.isEmpty());
            for (PolygonGroup template : sets[i].groups) {
                // The set's class name is the message, naming the set whose cell count is wrong.
                assertEquals(sets[i].getClass().getSimpleName(), photos[i], template.polygons.size());
                for (PointF[] cell : template.polygons) {
                    for (PointF p : cell) {
                        // Bounds are inclusive: a point on the canvas edge, such as x 1000,
                        // passes.
                        assertTrue(p.x >= 0 && p.x <= W && p.y >= 0 && p.y <= H);
                    }
                }
            }
        }
    }

    /** The flags each set spells its own way reach the one model. */
    @Test
    public void flagsComeThrough() {
        PolygonGroup plain = new CollageTemplate(W, H).groups.get(0);
        assertEquals(-1, plain.mode);
        assertTrue(plain.rotatable);
        assertFalse(plain.concave);
        assertTrue(plain.anchors.isEmpty());

        PolygonGroup overlay = new CollageTemplate(W, H).groups.get(2);
        assertEquals(1, overlay.mode);
        assertFalse(overlay.rotatable);
        // Anchor 1 ties cell 1 to shape 0.
        assertEquals(1, overlay.anchors.get(1).cellIndex);
        assertEquals(0, overlay.anchors.get(1).shapeIndex);

        TilePattern tiles = new TilePattern(W, H);
        assertTrue(tiles.groups.get(0).concave);
        assertEquals(9, tiles.groups.get(3).anchors.size());
        assertEquals(4, new PieceShapes(W, H).groups.get(2).mode);
    }

    /** PieceSet template 4 holds three different cells, each masked once (the lower right was added twice). */
    @Test
    public void pieceSetTemplateFourHasThreeCells() {
        PolygonGroup template = new PieceSet(W, H).groups.get(4);
        assertEquals(3, template.polygons.size());
        // Distinct array objects, not one cell stored twice.
        assertNotSame(template.polygons.get(1), template.polygons.get(2));
        for (int i = 0; i < 3; i++) {
            // Anchor i points at cell i, so every cell is masked exactly once.
            assertEquals(i, template.anchors.get(i).cellIndex);
        }
    }
}
