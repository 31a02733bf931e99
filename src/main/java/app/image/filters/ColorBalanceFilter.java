/*
 * Bitmap filter that passes a mode and three channel offsets to BitmapOps.applyColorOverlay and
 * returns its result.
 */
package app.image.filters;

import android.graphics.Bitmap;

import app.filters.BitmapFilter;
import app.filters.BitmapOps;

public class ColorBalanceFilter implements BitmapFilter {

    public final float red, green, blue;
    public final int mode;

    /**
     * Each complementary pair drives one channel: cyanRed sets red, magentaGreen sets green and
     * yellowBlue sets blue, whatever the assignment order.
     */
    public ColorBalanceFilter(
            int mode,
            float cyanRed,
            float magentaGreen,
            float yellowBlue
    ) {
        this.mode = mode;
        red = cyanRed;
        blue = yellowBlue;
        green = magentaGreen;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return BitmapOps.applyColorOverlay(
                mode,
                red,
                green,
                blue,
                bitmap
        );
    }
}
