/*
 * Draws one closed outline shape, defined in a 375 by 511 unit frame, scaled uniformly to fit a
 * target box and centred inside it. draw computes the fit scale and stores it in the static scale
 * field, which setupPaints reads for its miter code. It scales the path points through the shared
 * matrix, then paints them with a fill and a fully transparent stroke. All drawing state sits in
 * static fields shared by every instance, and each draw pops every canvas save it pushes.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class BookmarkIcon extends PathIcon {

    /**
     * Reset and set to the fit scale on each draw, so path points are scaled before drawing
     * instead of through the canvas.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Last fit scale written by draw; setupPaints code 1 reads it, so it must be set before that
     * code is used.
     */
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
        // Codes outside 0 to 3 match no case and change nothing; with no codes the paints keep
        // only the reset state, the colour filter if set, anti-aliasing and styles.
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
                    // Alpha 0 makes the stroke fully transparent, so stroke draws leave no visible
                    // pixels.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float targetWidth, float targetHeight, float centerX, float centerY, boolean isForegroundPane) {
        float wScale = targetWidth / 375.0f;
        float hScale = targetHeight / 511.0f;
        // The smaller ratio keeps the whole frame inside the target at its own aspect; a 375 by
        // 1022 target gives ratios 1 and about 2, so mainScale is 1.
        float mainScale = wScale < hScale ? wScale : hScale;
        scale = mainScale;
        setupPaints();
        canvas.save();
        // Splits the spare space evenly; in that example x = centerX + 0 and y = centerY + (1022 -
        // 511) / 2 = centerY + 255.5.
        float x = centerX + (targetWidth - 375 * mainScale) / 2.0f;
        float y = centerY + (targetHeight - 511 * mainScale) / 2.0f;
        canvas.translate(x, y);
        matrix.reset();
        matrix.setScale(mainScale, mainScale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * mainScale);
        // Shifts the shape down by 0.54 frame units, scaled like the path.
        canvas.translate(0, 0.54f * mainScale);
        canvas.scale(1, 1);
        canvas.save();
        path.reset();
        path.moveTo(375.79f, 511.00f);
        path.cubicTo(375.79f, 511.00f, 375.79f, 147.70f, 375.79f, 107.80f);
        path.cubicTo(374.83f, 84.34f, 360.70f, 3.840f, 269.09f, 0.000f);
        path.lineTo(0.010f, 0.000f);
        path.cubicTo(0.010f, 0.000f, 0.430f, 375.23f, 0.010f, 387.160f);
        path.cubicTo(-0.40f, 404.850f, 7.420f, 502.36f, 110.69f, 510.18f);
        path.cubicTo(111.51f, 510.59f, 375.79f, 511.0f, 375.79f, 511.0f);
        // Up to here the points are in frame units; after this they are in pixels relative to the
        // translated canvas.
        path.transform(matrix);
        // setupPaints resets both paints after this draw, so the transfer mode does not carry into
        // the next draw.
        if (isForegroundPane) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        setupPaints(3, 2, 0, 1);
        canvas.restore();
        setupPaints();
        canvas.restore();
    }

}
