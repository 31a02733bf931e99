/*
 * Checks `BlurUtils.blur` on a 40x20 image whose left half is black and right half white. It
 * compares pixels near the edge at x = 20 with pixels far from it. `BlurParams` gives the output
 * size and the radius. The width and height match the source, so the result is the same size. The
 * source's pixel 19 is read again afterwards to show that the blur wrote elsewhere.
 */
package blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BlurUtilsTest {

    /** Left half black, right half white. */
    private static Bitmap edge() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(20, 0, 40, 20, white);
        return bitmap;
    }

    /**
     * Width and height equal the source's, so no rescaling enters the pixel checks and only the
     * radius changes between tests.
     */
    private static BlurParams params(int radius) {
        BlurParams params = new BlurParams();
        params.width = 40;
        params.height = 20;
        params.radius = radius;
        return params;
    }

    /** The edge gets soft, flat areas away from it stay as they were, the source is untouched. */
    @Test
    public void blurSoftensAnEdgeAndKeepsFlatAreas() {
        Bitmap source = edge();

        Bitmap blurred = BlurUtils.blur(RuntimeEnvironment.getApplication(), source, params(4));

        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        // Column 19 is the last black one. After blurring, its red value must lie strictly between
        // 40 and 215, that is, mixed with white.
        int nearEdge = Color.red(blurred.getPixel(19, 10));
        assertTrue(nearEdge > 40 && nearEdge < 215);
        // Brightness must rise across the edge, from column 18 to column 21.
        assertTrue(Color.red(blurred.getPixel(18, 10)) < Color.red(blurred.getPixel(21, 10)));
        // Columns 2 and 37 are well over radius 4 from the edge, so they stay pure black and pure
        // white.
        assertEquals(Color.BLACK, blurred.getPixel(2, 10));
        assertEquals(Color.WHITE, blurred.getPixel(37, 10));
        assertEquals(Color.BLACK, source.getPixel(19, 10));
    }

    /** A radius of 0 gives the scaled copy, edge still sharp. */
    @Test
    public void zeroRadiusKeepsTheEdge() {
        // With radius 0, columns 19 and 20 keep their exact colours, so no mixing happens.
        Bitmap copy = BlurUtils.blur(RuntimeEnvironment.getApplication(), edge(), params(0));

        assertEquals(Color.BLACK, copy.getPixel(19, 10));
        assertEquals(Color.WHITE, copy.getPixel(20, 10));
    }
}
