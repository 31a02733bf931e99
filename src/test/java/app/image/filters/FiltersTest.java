/*
 * Runs filters, singly and chained through a FilterModel, on small bitmaps and compares exact
 * pixels. filled gives an 8x8 bitmap of one colour, so any pixel stands for all of them.
 */
package app.image.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import app.filters.FilterModel;
import curves.CurvePoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FiltersTest {

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A filter chain runs each filter on the previous result, in the bitmap's own pixels. */
    @Test
    public void filterChainEditsTheBitmap() {
        FilterModel chain = new FilterModel("warm");
        chain.addFilter(new BrightnessFilter(50));
        chain.addFilter(new SaturationFilter(0f));
        Bitmap bitmap = filled(Color.rgb(100, 150, 200));

        Bitmap result = chain.apply(bitmap);

        // The chain returns the bitmap it was given, which shows the filters edit it in place.
        assertSame(bitmap, result);
        // Brightness 50 turns (100, 150, 200) into (150, 200, 250). Saturation 0 then gives grey
        // with these weights: 44.85 + 117.4 + 28.5 = 190.75, which rounds to 191.
        int grey = Math.round(0.299f * 150 + 0.587f * 200 + 0.114f * 250);
        assertEquals(Color.rgb(grey, grey, grey), result.getPixel(3, 3));
        // A null bitmap passes through the chain as null.
        assertEquals(null, chain.apply(null));
    }

    /** Curve points given out of order are sorted as whole points before the lookup is built. */
    @Test
    public void curvesSortUnorderedPoints() {
        // These two points map 0 to 255 and 255 to 0, an inverting curve. Only the first argument
        // of the filter is set.
        CurvePoint[] inverted = {new CurvePoint(255, 0), new CurvePoint(0, 255)};
        Bitmap result = new CurvesFilter(inverted, null, null, null).apply(filled(Color.rgb(0, 255, 64)));

        // Each channel inverts: 0 becomes 255, 255 becomes 0, and 64 becomes 255 - 64 = 191.
        assertEquals(Color.rgb(255, 0, 191), result.getPixel(0, 0));
    }

    /** The vignette darkens the corners and leaves the centre as it was. */
    @Test
    public void vignetteDarkensTheEdges() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);

        // At strength 255 on all white, the centre (32, 32) stays white and the corner (0, 0) goes
        // fully black.
        new VignetteFilter(RuntimeEnvironment.getApplication(), 255).apply(bitmap);

        assertEquals(Color.WHITE, bitmap.getPixel(32, 32));
        assertEquals(Color.BLACK, bitmap.getPixel(0, 0));
    }
}
