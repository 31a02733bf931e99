/*
 * Tests the PathIcon shapes by drawing them into ARGB bitmaps and reading back pixel alpha and
 * colour. Each test calls shapes[i].draw(canvas, width, height, left, top, erase), where the last
 * flag switches from painting to clearing. The tint test sets the static PathIcon.colorFilter,
 * which the shapes share, and sets it back to null in a finally block so later tests draw
 * untinted.
 */
package app.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PathIconTest {

    /** The circle mask fitted into the 100 px square at (20, 20): painted inside, clear outside; erase punches a hole. */
    @Test
    public void circleMaskPaintsInsideItsRectAndErasePunchesAHole() {
        // The 140 px bitmap leaves a 20 px margin around the 100 px box. Pixel (21, 21) is inside
        // the box but outside the circle: it is about 69 px from the centre (70, 70), and the
        // radius is 50.
        Bitmap bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        PathIcon.shapes[1].draw(new Canvas(bitmap), 100, 100, 20, 20, false);
        assertEquals(255, Color.alpha(bitmap.getPixel(70, 70)));
        assertEquals(0, Color.alpha(bitmap.getPixel(21, 21)));

        // A red background makes the erase visible: the centre turns transparent, while the corner
        // must keep exactly the red it had.
        bitmap.eraseColor(Color.RED);
        PathIcon.shapes[1].draw(new Canvas(bitmap), 100, 100, 20, 20, true);
        assertEquals(0, Color.alpha(bitmap.getPixel(70, 70)));
        assertEquals(Color.RED, bitmap.getPixel(21, 21));
    }

    /** Every listed shape covers a fair part of its box, so none is empty or broken. */
    @Test
    public void everyShapeDrawsSomethingVisible() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[64 * 64];
        for (int i = 0; i < PathIcon.shapes.length; i++) {
            bitmap.eraseColor(Color.TRANSPARENT);
            PathIcon.shapes[i].draw(new Canvas(bitmap), 64, 64, 0, 0, false);
            bitmap.getPixels(pixels, 0, 64, 0, 0, 64, 64);
            int painted = 0;
            for (int p : pixels) {
                // Counts pixels above half alpha, so that faint edge pixels do not count as
                // painted.
                if (Color.alpha(p) > 128) painted++;
            }
            // A tenth of 64 × 64 is 409, so each shape must paint more than 409 pixels.
            assertTrue("shape " + i + " (" + PathIcon.shapes[i].getClass().getSimpleName() + ") painted " + painted,
                    painted > pixels.length / 10);
        }
    }

    /** Every shape takes the shared tint, and every shape's erase flag clears its area. */
    @Test
    public void everyShapeTakesTheTintAndErases() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[64 * 64];
        PathIcon.colorFilter = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
        try {
            for (int i = 0; i < PathIcon.shapes.length; i++) {
                String name = "shape " + i + " (" + PathIcon.shapes[i].getClass().getSimpleName() + ")";
                bitmap.eraseColor(Color.TRANSPARENT);
                PathIcon.shapes[i].draw(new Canvas(bitmap), 64, 64, 0, 0, false);
                bitmap.getPixels(pixels, 0, 64, 0, 0, 64, 64);
                for (int p : pixels) {
                    // Checks only pixels above half alpha, which skips the blended edges.
                    if (Color.alpha(p) > 128) assertEquals(name, 255, Color.green(p));
                }
                bitmap.eraseColor(Color.RED);
                PathIcon.shapes[i].draw(new Canvas(bitmap), 64, 64, 0, 0, true);
                bitmap.getPixels(pixels, 0, 64, 0, 0, 64, 64);
                int cleared = 0;
                for (int p : pixels) {
                    if (Color.alpha(p) < 128) cleared++;
                }
                assertTrue(name + " cleared " + cleared, cleared > pixels.length / 10);
            }
        } finally {
            // Resets the shared static so the tint cannot leak into other tests, even when an
            // assertion fails.
            PathIcon.colorFilter = null;
        }
    }
}
