/*
 * Draws two filled paths, defined in a 297-unit square, scaled to fit and centred in a target box,
 * with an outline mode that strokes them instead. draw computes the fit scale into the static
 * scale field that setupPaints reads, scales points through the shared matrix, and lets the canvas
 * enlarge them by a further 1.72. Before each path it checks the overrideStroke flag: when set, it
 * skips the fill and strokes with the override colour and width. drawOutlined sets that flag
 * around one draw call. The matrix, paints, path and scale are static and shared by every
 * instance, and the canvas save stack is balanced when draw returns.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class RoundedHeartIcon extends PathIcon {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Resets both paints, then applies the given style codes in order.
    public static void setupPaints(Integer... args) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes differ from the other icons: 0 sets the fill colour, and 1 to 4 set the stroke
        // join, miter, cap and transparent colour; other values change nothing.
        for (int arg : args) {
            switch (arg) {
                case 0:
                    // Parses to opaque black.
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float targetWidth, float targetHeight, float centerX, float centerY, boolean isForegroundPane) {
        float wScale = targetWidth / 512.0f;
        float hScale = targetHeight / 512.0f;
        // The frame is square; a 300 by 200 target gives ratios 0.586 and 0.391, so mainScale is
        // 0.390625.
        float mainScale = wScale < hScale ? wScale : hScale;
        scale = mainScale;
        setupPaints();
        canvas.save();
        // In that example x = centerX + (300 - 200) / 2 = centerX + 50 and y = centerY + 0.
        float x = centerX + (targetWidth - 512 * mainScale) / 2.0f;
        float y = centerY + (targetHeight - 512 * mainScale) / 2.0f;
        canvas.translate(x, y);
        matrix.reset();
        matrix.setScale(mainScale, mainScale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * mainScale);
        // The paths span 297 units, and 297 * 1.72 = 510.84, so they nearly fill the 512 frame;
        // because the matrix already applies mainScale, the effective scale is 1.72 * mainScale.
        canvas.scale(1.72f, 1.72f);
        // These three saves are popped one at a time by the restores after each path group.
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Two contours in one path: a 297-unit square with corners rounded by about 33.47 units,
        // then, from the second moveTo, a closed curve symmetric about x 148.5.
        path.moveTo(263.54f, 0.000000f);
        path.lineTo(33.47f, 0.000000f);
        path.cubicTo(15.01f, 0.000000f, 0.000000f, 15.01f, 0.000000f, 33.47f);
        path.lineTo(0.000000f, 263.53f);
        path.cubicTo(0.000000f, 281.99f, 15.01f, 297.00f, 33.47f, 297.000000f);
        path.lineTo(263.53f, 297.00f);
        path.cubicTo(281.99f, 297.00f, 297.00f, 281.99f, 297.00f, 263.54f);
        path.lineTo(297.00f, 33.47f);
        path.cubicTo(297.00f, 15.01f, 281.99f, 0.000000f, 263.54f, 0.000000f);
        path.moveTo(258.38f, 173.36f);
        path.cubicTo(248.82f, 188.37f, 235.58f, 203.16f, 219.03f, 217.33f);
        path.cubicTo(191.09f, 241.26f, 162.85f, 255.66f, 159.73f, 257.22000000f);
        path.cubicTo(156.26f, 258.96000f, 152.38f, 259.87000f, 148.50f, 259.87000000f);
        path.cubicTo(144.62f, 259.87f, 140.74f, 258.96f, 137.28f, 257.230000f);
        path.cubicTo(134.15f, 255.660000f, 105.91f, 241.26f, 77.970000f, 217.330000f);
        path.cubicTo(61.420000f, 203.160000f, 48.180000f, 188.37f, 38.620000f, 173.360000f);
        path.cubicTo(26.180000f, 153.85f, 19.870000f, 133.88f, 19.870000f, 113.990000f);
        path.cubicTo(19.870000f, 71.61f, 54.350000f, 37.130000f, 96.730000f, 37.130000f);
        path.cubicTo(116.130000f, 37.13f, 134.490000f, 44.41f, 148.500000f, 57.200000f);
        path.cubicTo(162.500000f, 44.41f, 180.87f, 37.13f, 200.26f, 37.13f);
        path.cubicTo(242.65f, 37.13f, 277.13000f, 71.61f, 277.1300f, 113.99f);
        path.cubicTo(277.130f, 133.88f, 270.820f, 153.85f, 258.380f, 173.360f);
        path.transform(matrix);
        if(isForegroundPane) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The overrides must come after the reset in setupPaints, so they are set again before
        // each path; without them the stroke stays transparent and only the fill shows.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // The trailing call sets the fill back to black, the same effect code 0 would have.
        setupPaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        setupPaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.save();
        path.reset();
        // A second closed curve, also symmetric about x 148.5: 148.5 - 96.73 and 200.27 - 148.5
        // are both 51.77.
        path.moveTo(200.270f, 51.770f);
        path.cubicTo(178.700f, 51.77000f, 159.670f, 62.79000f, 148.50f, 79.50f);
        path.cubicTo(137.330f, 62.790f, 118.300f, 51.7700f, 96.730f, 51.770f);
        path.cubicTo(62.420f, 51.77f, 34.510f, 79.680f, 34.510f, 113.990f);
        path.cubicTo(34.510f, 188.62f, 139.360f, 241.90f, 143.820f, 244.13f);
        path.cubicTo(145.300f, 244.87f, 146.90f, 245.24f, 148.500f, 245.24f);
        path.cubicTo(150.10f, 245.24f, 151.71f, 244.87f, 153.18f, 244.13f);
        path.cubicTo(157.64f, 241.90f, 262.49f, 188.62f, 262.4900f, 113.990f);
        path.cubicTo(262.490f, 79.68f, 234.58f, 51.77f, 200.27f, 51.77f);
        path.transform(matrix);
        if(isForegroundPane) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        // Without the override this stroke is transparent, so only the fill is visible.
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.restore();
        setupPaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        // No more paths are drawn from here; each save is matched by the next restore, so these
        // pairs leave the canvas matrix unchanged.
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);
        // Pops the save made before the 1.72 scale.
        canvas.restore();
        setupPaints();
        // Pops the save made before the centring translate, returning the canvas to the caller's
        // state.
        canvas.restore();
    }

    /**
     * The flag is set only for the length of one draw call, so later plain draws fill as usual.
     */
    @Override
    public void drawOutlined(Canvas canvas, float targetWidth, float targetHeight, float centerX, float centerY, boolean isForegroundPane) {
        overrideStroke = true;
        draw(canvas, targetWidth, targetHeight, centerX, centerY, isForegroundPane);
        overrideStroke = false;
    }

}
