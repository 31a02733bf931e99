/*
 * Draws one filled shape authored in a 415x512 box, scaled uniformly to fit the caller's box and
 * centered in it. draw computes the scale and resets the static paints through configurePaints. It
 * then builds the path in box units, maps it with matrix, and draws it with the fill paint and
 * then the stroke paint. All fields are static, so every instance shares the same path, paints and
 * scale, and each draw overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ScaledPathIconOne extends PathIcon {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Written by draw before any configurePaints call that passes key 1, which reads it for the
     * miter limit.
     */
    public static float scale;

    // Resets both paints, then applies the stroke setting selected by each key.
    public static void configurePaints(Integer...keys) {
        Paint fill = ScaledPathIconOne.fillPaint;
        fill.reset();
        Paint stroke = ScaledPathIconOne.strokePaint;
        stroke.reset();

        // Reapplied after every reset because reset drops any color filter.
        if (PathIcon.colorFilter != null) {
            fill.setColorFilter(PathIcon.colorFilter);
            stroke.setColorFilter(PathIcon.colorFilter);
        }

        fill.setAntiAlias(true);
        stroke.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);

        for (var key : keys) {
            switch (key) {
                case 0:
                    stroke.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    stroke.setStrokeMiter(4 * scale);
                    break;
                case 2:
                    stroke.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    stroke.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float dx, float dy, boolean outline) {
        float sx = w / 415.0F;
        float sy = h / 512.0F;
        // The smaller ratio wins so the whole box fits: w=415 and h=1024 give sx=1, sy=2 and
        // scale=1, and the shape then sits (1024-512)/2 = 256 below the top, plus dy.
        scale = (sx < sy) ? sx : sy;

        configurePaints();
        canvas.save();
        canvas.translate(((w - 415.0F * scale) / 2) + dx, ((h - 512.0F * scale) / 2) + dy);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        {
            // Set after the initial reset so CLEAR applies to this shape's two draws; the
            // configurePaints calls afterward remove it again.
            if (outline) {
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0F);
            // A shift of 0.2 box units, multiplied by scale so it stays proportional.
            canvas.translate(0.2f * scale, 0);
            canvas.scale(1, 1);
            canvas.save();
            canvas.save();
            {
                path.reset();
                path.moveTo(7.73f, 512.72f);
                path.cubicTo(7.73f, 512.72f, 52.28f, 505.55f, 59.96f, 453.06f);
                path.cubicTo(60.47f, 431.56f, 55.35f, 407.75f, 69.44f, 385.98f);
                path.cubicTo(111.17f, 383.42f, 107.07f, 355.0f, 99.65f, 344.51f);
                path.cubicTo(88.89f, 328.38f, 84.54f, 325.05f, 84.54f, 325.05f);
                path.cubicTo(84.54f, 325.05f, 136.26f, 339.9f, 129.35f, 277.17f);
                path.cubicTo(118.85f, 248.49f, 159.81f, 246.7f, 177.23f, 247.21f);
                path.cubicTo(227.15f, 243.12f, 213.33f, 191.4f, 212.56f, 188.07f);
                path.cubicTo(217.17f, 177.06f, 172.36f, 75.93f, 164.94f, 57.24f);
                path.cubicTo(157.0f, 43.41f, 159.3f, 5.52f, 167.24f, 0.4f);
                path.cubicTo(175.18f, 0.4f, 415.59f, 0.4f, 415.59f, 0.4f);
                path.cubicTo(415.59f, 0.4f, 394.86f, 7.4f, 378.98f, 111.52f);
                path.cubicTo(384.61f, 136.44f, 386.41f, 130.72f, 383.08f, 150.43f);
                path.cubicTo(382.82f, 171.94f, 357.9f, 192.87f, 349.79f, 201.13f);
                path.cubicTo(340.58f, 210.51f, 281.94f, 250.54f, 273.5f, 263.86f);
                path.cubicTo(261.46f, 285.87f, 268.12f, 303.8f, 292.19f, 324.02f);
                path.cubicTo(299.35f, 330.42f, 305.5f, 335.03f, 305.5f, 335.03f);
                path.cubicTo(305.5f, 335.03f, 311.64f, 346.04f, 304.22f, 357.56f);
                path.cubicTo(296.79f, 369.09f, 289.37f, 378.05f, 287.83f, 385.73f);
                path.cubicTo(289.88f, 392.64f, 306.52f, 403.91f, 303.96f, 410.05f);
                path.cubicTo(279.13f, 426.18f, 278.87f, 440.52f, 288.86f, 456.39f);
                path.cubicTo(302.68f, 477.13f, 294.75f, 504.53f, 284.25f, 512.72f);
                path.cubicTo(268.25f, 512.72f, 7.73f, 512.72f, 7.73f, 512.72f);
                // The coordinates are in box units and reach 415.59 by 512.72, slightly past the
                // 415x512 box; transform turns them into canvas units.
                path.transform(matrix);
                // The fill is drawn before the stroke, so the stroke edge lies on top.
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();
            configurePaints(3, 2, 0, 1);
            canvas.restore();
            configurePaints(3, 2, 0, 1);
            canvas.save();
            canvas.restore();
            configurePaints(3, 2, 0, 1);
        }
        // These restores match the five saves above, so the caller's canvas state comes back
        // unchanged, and the final reset leaves both paints at their defaults.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

}
