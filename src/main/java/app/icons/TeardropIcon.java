/*
 * Draws a closed, filled teardrop-like shape in black. The shape is scaled to fit the
 * width-by-height box and centred in it. draw computes one uniform scale, resets the static paints
 * through configurePaints and shifts the canvas so the design fits its box. It then draws the
 * matrix-scaled path with a fill and a transparent stroke. All fields are static and shared across
 * instances.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class TeardropIcon extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Resets both paints, reapplies colorFilter, antialiasing and styles, then handles codes 0 to
     * 3 (miter join, miter limit 4 * scale, butt cap, transparent stroke). Other codes are
     * ignored.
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
    public void draw(Canvas canvas, float width, float height, float gapWidth, float gapHeight, boolean override) {
        // The design box is 512 by 501, and the smaller ratio keeps the whole shape visible.
        float scaleX = width / 512f, scaleY = height / 501f;
        scale  = scaleX < scaleY ? scaleX : scaleY;

        configurePaints();

        canvas.save();
        canvas.translate(gapWidth + (width - 512 * scale) / 2, gapHeight + (height - 501 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);

        // Path
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        // The two translates together shift by 2.18 * scale across and -9.75 * scale down. The
        // path's left edge at x -1.77 lands near 0.41 * scale, and its bottom at 511.5 lands at
        // 501.75, matching the 501 design height.
        canvas.translate(0.38f * scale, 0f);
        canvas.scale(1f, 1f);
        canvas.translate(1.8f * scale, -9.75f * scale);

        canvas.save();

        // No fill colour is set, so the fill uses the opaque black that Paint.reset leaves.
        path.reset();
        path.moveTo(-1.77f, 269.73f);
        path.cubicTo(-1.77f, 269.73f, 211.7f, 38.57f, 244.72f, 12.62f);
        path.cubicTo(277.74f, -13.32f, 499.47f, 144.71f, 510.08f, 252.04f);
        path.cubicTo(517.88f, 330.89f, 348.51f, 481.43f, 240.4f, 511.5f);
        path.cubicTo(196.76f, 467.86f, -1.77f, 269.73f, -1.77f, 269.73f);
        path.transform(matrix);

        // Applied after configurePaints because reset clears the xfermode.
        if (override) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();

        configurePaints();
        canvas.restore();
    }
}
