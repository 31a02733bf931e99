/*
 * Bitmap filter that stores a saturation amount and returns BitmapOps.applySaturation's result;
 * note that the bitmap comes first in that call.
 */
package app.image.filters;

import android.graphics.Bitmap;

import app.filters.BitmapFilter;
import app.filters.BitmapOps;

public class SaturationFilter implements BitmapFilter {

    public float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return BitmapOps.applySaturation(bitmap, saturation);
    }
}
