/*
 * Draws a known picture, runs one GlitchView through three modes in turn and reads single pixels
 * of the result and preview bitmaps to check each effect. The modes are given as plain ints, and
 * the test depends only on the pixels each one produces.
 */
package app.glitch;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class GlitchViewTest {

    /**
     * A white bar (x 40..59) on black. The red/blue split at intensity 10 (2 px on a 100 px
     * picture) moves the red copy left and the blue copy right; negative turns black white; none
     * leaves the picture.
     */
    @Test
    public void effectsChangeThePixelsTheWayTheyAreNamed() {
        Bitmap photo = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(photo).drawRect(40, 0, 60, 40, white);
        GlitchView view = new GlitchView(RuntimeEnvironment.getApplication(), photo);
        // By the assertions below, the red copy of the 40..59 bar lands 2 px left (38..57) and the
        // blue copy 2 px right (42..61). So 39 has only red, 50 has all channels, 60 has only blue
        // and 63 lies past both copies.
        view.setTranslateValues(10);

        view.setMode(1);
        Bitmap split = view.getResultBitmap();
        assertEquals(Color.RED, split.getPixel(39, 20));
        assertEquals(Color.WHITE, split.getPixel(50, 20));
        assertEquals(Color.BLUE, split.getPixel(60, 20));
        assertEquals(Color.BLACK, split.getPixel(63, 20));

        view.setMode(4);
        // Negative swaps the two sides of the bar: x 10 was black and becomes white, while x 50
        // was white and becomes black.
        assertEquals(Color.WHITE, view.getPreview().getPixel(10, 20));
        assertEquals(Color.BLACK, view.getPreview().getPixel(50, 20));

        view.setMode(-1);
        // Pixel 39 was red in the split mode, so black here shows that no shift from an earlier
        // mode is left in the output.
        assertEquals(Color.BLACK, view.getResultBitmap().getPixel(39, 20));
    }
}
