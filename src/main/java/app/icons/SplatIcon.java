/*
 * Draws a closed, filled curved shape in near-black. The shape is scaled to fit the
 * width-by-height box and centred in it. draw picks one uniform scale and resets the static paints
 * through configurePaints. It scales fixed design coordinates with matrix and draws the fill plus
 * a transparent stroke inside nested canvas saves. The paints, scale, matrix and path are static,
 * so every instance shares them and each draw rewrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class SplatIcon extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Resets both paints, then reapplies colorFilter, antialiasing and fill or stroke style. It
     * then applies each listed code: 0 miter join, 1 miter limit of 4 * scale, 2 butt cap, 3
     * transparent stroke colour. Unlisted codes are skipped.
     */
    public static void configurePaints(Integer... concerns) {
        fillPaint.reset();
        strokePaint.reset();

        // Applies colour filter if required.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int concern : concerns) {
            switch (concern) {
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
    public void draw(Canvas canvas, float width, float height, float gapWidth, float gapHeight, boolean useXfermode) {
        // The design box is 512 by 487. For a 200 by 100 box, scale is 100 / 487 ≈ 0.205, and the
        // horizontal offset is (200 - 105) / 2 = 47.5.
        float scaleX = width / 512f, scaleY = height / 487f;
        scale  = scaleX < scaleY ? scaleX : scaleY;

        configurePaints();

        canvas.save();
        canvas.translate(gapWidth + (width - 512 * scale) / 2, gapHeight + (height - 487 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);

        // Path
        canvas.save();

        // The xfermode is set before the stroke settings below, which change only colour, cap,
        // join and miter. It is not cleared until configurePaints runs again after drawing.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        // The offset is multiplied by scale, so it stays proportional to the shape at every size.
        canvas.translate(0f, 0.19f * scale);
        canvas.scale(1f, 1f);

        canvas.save();

        // The near-black fill applies only to fillPaint. The stroke stays fully transparent.
        fillPaint.setColor(Color.parseColor("#030303"));
        path.reset();
        path.moveTo(417.68f, 16.27f);
        path.cubicTo(368.92f, -1.32f, 309.6f, 16f, 266.85f, 89.28f);
        path.cubicTo(244.57f, 21.31f, 180.9f, -17.31f, 107.53f, 8.63f);
        path.cubicTo(56.81f, 26.09f, 32.75f, 47.89f, 7.36f, 104.92f);
        path.cubicTo(-19.62f, 174.5f, 36.35f, 242.91f, 96.86f, 313.95f);
        path.cubicTo(159.1f, 374.84f, 245.35f, 444.43f, 258.34f, 485.93f);
        path.cubicTo(264.86f, 452.11f, 313.98f, 409.83f,367.87f, 359.52f);
        path.cubicTo(423.52f, 311.6f, 487.02f, 264.52f, 500.72f, 215.06f);
        path.cubicTo(534.37f, 119.91f, 491.8f, 38.07f, 417.68f, 16.27f);
        // The matrix scales the path coordinates, so the canvas carries only translations.
        path.transform(matrix);

        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);

        fillPaint.setColor(Color.parseColor("#030303"));

        canvas.restore();

        // Leaves the shared paints in their base state for the next draw.
        configurePaints();
        canvas.restore();
    }
}
