/*
 * Forwards to AppUtils.getMaxSize, so both return the same size for the same arguments.
 */
package app.collage2;

import android.content.Context;

/**
 * The collage background's name for AppUtils.getMaxSize.
 */
public class BitmapSizer {

    public static int computeMaxSize(Context context, int imageCount, float maxSize) {
        return AppUtils.getMaxSize(context, imageCount, maxSize);
    }
}
