/*
 * Fits a shape with a straight top edge, a straight right edge and curved left and bottom edges
 * from its 512 by 501 design box into a w by h area, centers it and then nudges it by a fixed
 * design offset. draw stores the fitted scale in the static scale field, resets the shared static
 * paints through configurePaints, scales the static path by scaleMatrix, and then fills and
 * strokes it. It never reads overrideStroke, so it always draws the fill. The matrix, paints, path
 * and scale are static and shared by all instances.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class FlagShape extends PathIcon {

    public static final Matrix scaleMatrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();

    /**
     * Scale of the current draw; the miter limit in configurePaints depends on it, so it is set
     * first.
     */
    public static float scale;

    // Resets both paints, then applies the requested stroke settings:
    // 0 = miter join, 1 = miter limit, 2 = butt cap, 3 = transparent stroke color
    public static void configurePaints(Integer... paints) {
        fillPaint.reset();
        strokePaint.reset();

        // Reset also drops the color filter, so the inherited colorFilter is set again here.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // A null element fails on unboxing, unknown codes are skipped, and an empty call keeps
        // only the base settings.
        for (int paint : paints) {
            switch (paint) {
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float offsetX, float offsetY, boolean forceUseXfermode) {

        // The smaller ratio wins: w=h=100 gives 0.1953 and 0.1996, so scale is 0.1953.
        float scaleX = w / 512;
        float scaleY = h / 501;
        float targetScale;
        if (scaleX < scaleY) {
            targetScale = scaleX;
        } else {
            targetScale = scaleY;
        }

        scale = targetScale;
        configurePaints();
        // Matched by the three restore calls at the end.
        canvas.save();
        float scaledWidth = scale * 512;
        float scaledHeight = scale * 501;
        // With scale 0.1953 the box is 100 by about 97.9, so top is about 1.07; the nudge below
        // adds about 0.98 px right and 2.54 px up.
        float left = (w - scaledWidth) / 2;
        float top = (h - scaledHeight) / 2;
        // The extra 5 and -13 are design units, scaled with the shape so that it keeps its
        // placement at any size.
        canvas.translate(left + offsetX + 5 * scale, top + offsetY - 13 * scale);

        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);
        canvas.save();

        // The transparent stroke adds no color of its own, so the fill gives the look.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.translate(0.06f * scale, 0);
        canvas.scale(1, 1);

        canvas.save();

        // No fill color is set, so the fill uses a reset Paint's default color, opaque black.
        shapePath.reset();
        shapePath.moveTo(86.33f, 209.26f);
        shapePath.cubicTo(77.27f, 135.35f, 56.38f, 48.53f, 1.93f, 0.13f);
        shapePath.lineTo(511.98f, 0.13f);
        shapePath.lineTo(511.98f, 428.96f);
        shapePath.cubicTo(524.52f, 419.53f, 420.03f, 499.26f, 298.57f, 500.78f);
        shapePath.cubicTo(197.56f, 501.28f, 123.99f, 479.05f, 50.34f, 431.56f);
        shapePath.cubicTo(74.07f, 384.91f, 94.13f, 300.95f, 86.33f, 209.26f);

        // The path is scaled instead of the canvas, so stroke widths stay in pixels.
        shapePath.transform(scaleMatrix);

        if (forceUseXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(shapePath, fillPaint);
        canvas.drawPath(shapePath, strokePaint);

        canvas.restore();

        // The stroke settings are rebuilt after drawing; the final configurePaints call returns
        // the paints to base settings.
        configurePaints(3, 2, 0, 1);
        canvas.restore();

        configurePaints();
        canvas.restore();
    }
}
