/*
 * Bitmap filter that stores a contrast amount and returns whatever BitmapOps.applyContrast
 * produces for the given bitmap.
 */
package app.image.filters;

import android.graphics.Bitmap;

import app.filters.BitmapFilter;
import app.filters.BitmapOps;

public class ContrastFilter implements BitmapFilter {

    public float contrast = 0;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        return BitmapOps.applyContrast(contrast, bitmap);
    }
}
