/*
 * Draws one closed shape, defined in a 512 by 505 unit frame, scaled uniformly to fit a target box
 * and centred inside it with a small fixed offset. draw computes the fit scale and stores it in
 * the static scale field that setupPaints reads for its miter code. It scales the path points
 * through the shared matrix, then paints them with a fill and a transparent stroke. The matrix,
 * paints, path and scale are static and shared by every instance, and every canvas save is matched
 * by a restore before draw returns.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class LeafIcon extends PathIcon {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Resets both paints, then applies the given style codes in order.
    public static void setupPaints(Integer... args) {
        fillPaint.reset();
        strokePaint.reset();
        if(colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes are applied in argument order; values outside 0 to 3 are ignored, and with none
        // the paints keep just the reset state, the colour filter if set, anti-aliasing and
        // styles.
        for (int arg : args) {
            switch (arg) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float targetWidth, float targetHeight, float centerX, float centerY, boolean isForegroundPane) {
        float wScale = targetWidth / 512.0f;
        float hScale = targetHeight / 505.0f;
        // The smaller ratio wins so the frame fits both ways; a 256 by 505 target gives 0.5 and 1,
        // so mainScale is 0.5.
        float mainScale = wScale < hScale ? wScale : hScale;
        scale = mainScale;
        setupPaints();
        canvas.save();
        // With that example x = centerX + (256 - 256) / 2 = centerX and y = centerY + (505 -
        // 252.5) / 2 = centerY + 126.25.
        float x = centerX + (targetWidth - 512 * mainScale) / 2.0f;
        float y = centerY + (targetHeight - 505 * mainScale) / 2.0f;
        // The 4 and 3 shift is in frame units, scaled with the shape.
        canvas.translate(x - 4f * mainScale, y - 3f * mainScale);
        matrix.reset();
        matrix.setScale(mainScale, mainScale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * mainScale);
        // Adds 0.14 units to the right, so the net horizontal offset is -3.86 units times
        // mainScale.
        canvas.translate(0.14f * mainScale, 0);
        canvas.scale(1, 1);
        canvas.save();
        path.reset();
        path.moveTo(0.00f, 498.31f);
        path.cubicTo(0.00f, 467.67f, 0.32f, 327.96f, 0.32f, 205.28f);
        path.cubicTo(0.32f, 95.630f, 0.33f, 0.000f, 0.33f, 0.000f);
        path.cubicTo(0.33f, 0.000f, 359.13f, 0.000f, 432.71f, 0.000f);
        // The control point at x 581.21 lies past the frame, but the curve itself peaks near x 512
        // around t 0.55, so the drawn shape stays close to the frame width.
        path.cubicTo(505.10f, 54.89f, 581.21f, 330.75f, 399.36f, 502.26f);
        path.cubicTo(399.36f, 502.26f, 345.23f, 468.93f, 280.11f, 454.61f);
        path.cubicTo(211.49f, 439.98f, 113.07f, 429.96f, 0.000f, 504.94f);
        path.cubicTo(0.160f, 504.94f, 0.000f, 508.14f, 0.000f, 498.31f);
        // Converts frame units to pixels; the canvas translations above are already in pixels.
        path.transform(matrix);
        if (isForegroundPane) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The stroke was given alpha 0 above, so only the fill is visible.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Reapplies the transparent colour, butt cap, miter join and scaled miter limit after the
        // reset.
        setupPaints(3, 2, 0, 1);
        canvas.restore();
        setupPaints();
        canvas.restore();
    }

}
