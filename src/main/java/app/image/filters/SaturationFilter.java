package app.image.filters;

import android.graphics.Bitmap;

import imaging.BitmapFilter;
import imaging.BitmapOps;

public class SaturationFilter implements BitmapFilter {

    public float saturation;

    public SaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        // Note that BitmapOps takes the bitmap first here, unlike the other filters.
        return BitmapOps.adjustSaturation(bitmap, saturation);
    }
}
