/*
 * Bitmap filter that stores a brightness amount and returns whatever BitmapOps.applyBrightness
 * produces for the given bitmap.
 */
package app.image.filters;

import android.graphics.Bitmap;

import app.filters.BitmapFilter;
import app.filters.BitmapOps;

public class BrightnessFilter implements BitmapFilter {
    public int brightness = 0;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return BitmapOps.applyBrightness(brightness, bitmap);
    }
}
