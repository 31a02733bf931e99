/*
 * Sets two top corner pixels of an otherwise transparent 3x2 bitmap, rotates it by 90 and checks
 * the swapped size and where the pixels land. Rotating by 0 must return the very same object, not
 * a copy.
 */
package imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BitmapRotatorTest {

    /** A quarter turn clockwise: the top-left pixel goes top-right, the top-right bottom-right. */
    @Test
    public void quarterTurnMovesPixelsClockwise() {
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.RED);
        source.setPixel(2, 0, Color.GREEN);

        // A clockwise quarter turn maps (x, y) to (h - 1 - y, x), where h = 2 is the source
        // height.
        Bitmap turned = BitmapRotator.rotate(source, 90);

        assertEquals(2, turned.getWidth());
        assertEquals(3, turned.getHeight());
        // Red at (0, 0) goes to (2 - 1 - 0, 0) = (1, 0), and green at (2, 0) goes to (1, 2).
        assertEquals(Color.RED, turned.getPixel(1, 0));
        assertEquals(Color.GREEN, turned.getPixel(1, 2));
        // Pixels that were never set stay transparent, which is 0.
        assertEquals(0, turned.getPixel(0, 0));
        assertSame(source, BitmapRotator.rotate(source, 0));
    }
}
