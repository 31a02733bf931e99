/*
 * Draws one filled shape authored in a 508x513 box, fitted, centered and shifted slightly left and
 * up. As in the other path icons here, draw sets the static scale, resets the static paints and
 * builds the path in box units. It then scales the path through matrix and draws the fill and then
 * the stroke. The shared static state is overwritten on each call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ScaledPathIconTwo extends PathIcon {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Resets both paints, then applies the stroke setting selected by each key.
    public static void configurePaints(Integer...keys) {
        Paint fill = ScaledPathIconTwo.fillPaint;
        fill.reset();
        Paint stroke = ScaledPathIconTwo.strokePaint;
        stroke.reset();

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
        float sx = w / 508.0F;
        float sy = h / 513.0F;
        // With w=h=1026, sx is about 2.02 and sy is 2, so scale=2 and the fitted box is 1016 by
        // 1026.
        scale = (sx < sy) ? sx : sy;

        configurePaints();
        canvas.save();
        // The -4 and -1 are offsets in source-box units, so they grow with scale. In the example,
        // x = (1026-1016)/2 - 4*2 = -3 plus dx.
        canvas.translate(((w - 508.0F * scale) / 2) + dx - 4 * scale, ((h - 513.0F * scale) / 2) + dy - 1 * scale);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        {
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0F);
            // Moves the shape down 0.33 box units.
            canvas.translate(0, 0.33f * scale);
            canvas.scale(1, 1);
            canvas.save();
            {
                path.reset();
                // The shape starts and ends at the box's top-left corner, and its top edge runs
                // the full width to 508.9.
                path.moveTo(0.0f, 0.0f);
                path.lineTo(508.9f, 0.0f);
                path.cubicTo(508.9f, 0.0f, 433.43f, 102.55f, 446.98f, 185.27f);
                path.cubicTo(403.92f, 175.6f, 384.57f, 306.21f, 322.17f, 332.81f);
                path.cubicTo(255.42f, 379.25f, 166.41f, 448.91f, 168.34f, 449.4f);
                path.cubicTo(128.77f, 443.95f, 31.44f, 475.03f, 0.97f, 513.25f);
                path.lineTo(0.0f, 0.0f);
                path.transform(matrix);
                // Set after the path is built but before either draw, so in outline mode both
                // draws use CLEAR.
                if (outline) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();
            configurePaints(3, 2, 0, 1);
        }
        // These restores match the three saves, and the last reset returns the paints to their
        // defaults, dropping any CLEAR mode.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

}
