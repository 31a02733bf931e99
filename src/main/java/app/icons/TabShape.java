/*
 * Fits a shape from its 512 by 483 design box into a w by h area, centered and filled near-black.
 * The shape has square bottom-left and top-right corners and rounded top-left and bottom-right
 * corners. draw stores the fitted scale in the static scale field, resets the shared static paints
 * through configurePaints, scales the static path by scaleMatrix, and then fills and strokes it.
 * It never reads overrideStroke, so the fill is always drawn. All drawing objects are static and
 * shared across instances, so draw resets the path and paints on each call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class TabShape extends PathIcon {

    public static final Matrix scaleMatrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();

    /**
     * Scale of the current draw; configurePaints uses it for the miter limit, so it is set before
     * that call.
     */
    public static float scale;

    // Resets both paints, then applies the requested stroke settings:
    // 0 = miter join, 1 = miter limit, 2 = butt cap, 3 = transparent stroke color
    public static void configurePaints(Integer... paints) {
        fillPaint.reset();
        strokePaint.reset();

        // Paint.reset removes the color filter, so the inherited colorFilter is added back.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Null elements fail when unboxed, unknown codes are ignored, and an empty call leaves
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

        // The smaller ratio wins: w=h=48 gives 0.09375 and about 0.0994, so scale is 0.09375.
        float scaleX = w / 512;
        float scaleY = h / 483;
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
        float scaledHeight = scale * 483;
        float left = (w - scaledWidth) / 2;
        // With scale 0.09375 the box is 48 by about 45.3, so left is 0 and top is about 1.36.
        float top = (h - scaledHeight) / 2;
        canvas.translate(left + offsetX, top + offsetY);

        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);
        canvas.save();

        // A fully transparent stroke adds no color of its own, so the look comes from the fill.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        // The shift is 0.05 design units, about 0.005 px at scale 0.09375.
        canvas.translate(0.05f * scale, 0);
        canvas.scale(1, 1);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        shapePath.reset();
        // The path starts at the square bottom-left corner, runs right, curves up into the rounded
        // bottom-right corner, goes straight to the square top-right corner, and curves through
        // the top-left corner back down.
        shapePath.moveTo(0.68f, 483.06f);
        shapePath.cubicTo(0.68f, 483.06f, 346.1f, 483.06f, 360.41f, 483.06f);
        shapePath.cubicTo(391.75f, 484.08f, 499.4f, 456.83f, 512f, 347.82f);
        shapePath.cubicTo(512f, 326.5f, 512f, 0.01f, 512f, 0.01f);
        shapePath.cubicTo(512f, 0.01f, 189.06f, 0.01f, 144.1f, 0.01f);
        shapePath.cubicTo(93.34f, -1.01f, 2.73f, 53.5f, 0f, 142.58f);
        shapePath.cubicTo(0f, 182.6f, 0.68f, 483.06f, 0.68f, 483.06f);

        // The path is scaled instead of the canvas, so stroke widths stay in pixels.
        shapePath.transform(scaleMatrix);

        if (forceUseXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(shapePath, fillPaint);
        canvas.drawPath(shapePath, strokePaint);

        canvas.restore();

        // The stroke settings and fill color are rebuilt after drawing; the final configurePaints
        // call resets them to base settings.
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();

        configurePaints();
        canvas.restore();
    }
}
