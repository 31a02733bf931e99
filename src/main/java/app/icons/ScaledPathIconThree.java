/*
 * Draws one filled shape authored in a 506x512 box, fitted and centered in the caller's box with a
 * small fixed offset. draw sets the shared static scale and resets the paints through
 * configurePaints. It then builds the path in box units, scales it through matrix, and fills and
 * strokes it. The paints, path and scale are static and shared by all instances, so each draw
 * rebuilds them from scratch.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Same fit-and-center scheme over a 506x512 box, with offsets of -9 and -7 box units.
 */
public class ScaledPathIconThree extends PathIcon {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Set in draw and read by configurePaints key 1, so it must be assigned before any call that
     * passes that key.
     */
    public static float scale;

    // Resets both paints, then applies the stroke setting selected by each key.
    public static void configurePaints(Integer...keys) {
        Paint fill = ScaledPathIconThree.fillPaint;
        fill.reset();
        Paint stroke = ScaledPathIconThree.strokePaint;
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
        float sx = w / 506.0F;
        float sy = h / 512.0F;
        // For example, w=1012 and h=1024 give scale=2, so the shape starts at x = dx-18 and y =
        // dy-14.
        scale = (sx < sy) ? sx : sy;

        configurePaints();
        canvas.save();
        // The -9 and -7 are source-box units, so they grow with scale.
        canvas.translate(((w - 506.0F * scale) / 2) + dx - 9 * scale, ((h - 512.0F * scale) / 2) + dy - 7 * scale);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        {
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0F);
            // Nudges the shape down by 0.34 box units, scaled with the rest.
            canvas.translate(0, 0.34f * scale);
            canvas.scale(1, 1);
            canvas.save();
            {
                // Replaces the default color left by the reset at the start of draw with a
                // near-black fill.
                fillPaint.setColor(Color.parseColor("#010101"));
                // Outline mode puts CLEAR on both paints, so the filled area erases instead of
                // painting; the configurePaints call afterward removes it.
                if (outline) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }
                path.reset();
                path.moveTo(0.00f, 452.62f);
                path.cubicTo(0.0f, 452.62f, 334.03f, 325.88f, 334.94f, 477.06f);
                path.cubicTo(341.27f, 531.37f, 432.25f, 518.7f, 463.93f, 467.1f);
                path.cubicTo(453.07f, 458.87f, 381.22f, 398.41f, 427.27f, 358.47f);
                path.cubicTo(439.96f, 349.21f, 458.28f, 343.2f, 470.74f, 339.26f);
                path.cubicTo(494.26f, 329.28f, 508.86f, 306.76f, 506.48f, 261.73f);
                path.cubicTo(505.79f, 249.26f, 504.56f, 238.53f, 503.31f, 225.06f);
                path.cubicTo(501.39f, 185.46f, 496.32f, 148.75f, 491.26f, 120.42f);
                path.cubicTo(486.21f, 88.53f, 481.03f, 63.97f, 476.95f, 45.63f);
                path.cubicTo(471.49f, 21.61f, 467.02f, 8.29f, 465.09f, 4.21f);
                path.cubicTo(463.74f, 1.35f, 462.88f, 0.00f, 462.88f, 0.00f);
                // These two lines run along the box's top and left edges back to the start point,
                // closing the shape explicitly.
                path.lineTo(0.00f, 0.00f);
                path.lineTo(0.0f, 452.62f);
                // Mapping by matrix multiplies every coordinate by scale; the earlier canvas
                // translations then place the result.
                path.transform(matrix);
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }
            canvas.restore();
            configurePaints(3, 2, 0, 1);
            fillPaint.setColor(Color.parseColor("#010101"));
        }
        // These restores match the three saves, returning the canvas to the caller's state.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

}
