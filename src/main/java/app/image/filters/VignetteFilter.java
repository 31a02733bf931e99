/*
 * Darkens the edges of a bitmap by decoding a vignette drawable, stretching it to the bitmap's
 * exact size and drawing it on top with the given alpha. The input bitmap is drawn on directly and
 * returned, so it must be mutable, because a Canvas cannot wrap an immutable bitmap.
 */
package app.image.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.filters.BitmapFilter;
import drawables.ResourceDrawables;

public class VignetteFilter implements BitmapFilter {

    public Context context;
    public int alpha = 0;


    public VignetteFilter(Context context, int alpha) {
        this.context = context;
        this.alpha = alpha;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        // The drawable is decoded again on every apply call.
        Bitmap vignette = BitmapFactory.decodeResource(
                context.getResources(),
                ResourceDrawables.vignette
        );

        vignette = Bitmap.createScaledBitmap(
                vignette,
                bitmap.getWidth(),
                bitmap.getHeight(),
                true
        );

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Alpha ranges from 0 to 255; 0 leaves the image unchanged and 255 draws the vignette at
        // full strength.
        paint.setAlpha(alpha);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(
                vignette,
                0,
                0,
                paint
        );

        return bitmap;
    }
}
