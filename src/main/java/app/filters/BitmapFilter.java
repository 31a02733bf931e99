package app.filters;

import android.graphics.Bitmap;

/**
 * Single image step; FilterModel chains these, feeding each result into the next.
 */
public interface BitmapFilter {
    Bitmap apply(Bitmap bitmap);
}
