/*
 * Draws one vector shape in either a filled form or a stroke-only form. draw fits a 512x512 box to
 * the caller's box, resets the static paints through configurePaints, scales the path through
 * matrix and draws it. drawOutlined sets the global PathIcon.overrideStroke flag around draw, so
 * the fill pass is skipped and the stroke takes PathIcon.overrideColor and overrideStrokeWidth.
 * The paints, path and scale are static and shared by every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class StarPathIcon extends PathIcon {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Set by draw and read by configurePaints key 2 for the miter limit.
     */
    public static float scale;

    // Resets both paints, then applies the fill or stroke setting selected by each key.
    public static void configurePaints(Integer...keys) {
        var fill = StarPathIcon.fillPaint;
        fill.reset();
        var stroke = StarPathIcon.strokePaint;
        stroke.reset();
        // Reapplied on each call because reset removes any color filter.
        if (colorFilter != null) {
            fill.setColorFilter(colorFilter);
            stroke.setColorFilter(colorFilter);
        }

        fill.setAntiAlias(true);
        stroke.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);

        for (var key : keys) {
            switch (key) {
                case 0:
                    fill.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    stroke.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    stroke.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    stroke.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    stroke.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float dx, float dy, boolean outline) {
        float sx = w / 512.0F;
        float sy = h / 512.0F;
        // The source box is square, so w=1024 and h=512 give scale=1 and an x offset of
        // (1024-512)/2 = 256, plus dx.
        scale = (sx < sy) ? sx : sy;

        StarPathIcon.configurePaints();

        {
            canvas.save();
            canvas.translate(((w - 512.0F * scale) / 2) + dx, ((h - 512.0F * scale) / 2) + dy);
            matrix.reset();
            matrix.setScale(scale, scale);
            canvas.save();
            {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(scale * 4.0F);
                // Enlarges everything drawn after it about the translated corner, not the box
                // center. The path's far points at 295.7 and 297 box units land at about 508.6 and
                // 510.8, so the enlarged shape roughly fills the 512 box. Unlike matrix, this also
                // scales stroke widths.
                canvas.scale(1.72f, 1.72f);
                canvas.save();
                {
                    fillPaint.setColor(Color.parseColor("#000000"));
                    path.reset();
                    path.moveTo(275.43f, 100.78f);
                    path.cubicTo(269.88f, 100.78f, 264.84f, 103.04f, 261.18f, 106.70f);
                    path.lineTo(196.62f, 93.63f);
                    path.lineTo(162.95f, 33.67f);
                    path.cubicTo(165.97f, 30.10f, 167.81f, 25.48f, 167.81f, 20.44f);
                    path.cubicTo(167.81f, 9.17f, 158.71f, 0.00f, 147.54f, 0.00f);
                    path.cubicTo(136.36f, 0.00f, 127.27f, 9.17f, 127.27f, 20.44f);
                    path.cubicTo(127.27f, 25.48f, 129.10f, 30.10f, 132.12f, 33.67f);
                    path.lineTo(98.46f, 93.63f);
                    path.lineTo(33.46f, 106.79f);
                    path.cubicTo(30.12f, 104.34f, 26.02f, 102.87f, 21.57f, 102.87f);
                    path.cubicTo(10.40f, 102.87f, 1.30f, 112.04f, 1.30f, 123.30f);
                    path.cubicTo(1.30f, 134.57f, 10.40f, 143.74f, 21.57f, 143.74f);
                    path.cubicTo(23.63f, 143.74f, 25.61f, 143.43f, 27.49f, 142.85f);
                    path.lineTo(68.15f, 187.25f);
                    path.lineTo(60.17f, 256.52f);
                    path.cubicTo(50.86f, 258.36f, 43.81f, 266.64f, 43.81f, 276.56f);
                    path.cubicTo(43.81f, 287.83f, 52.90f, 297.00f, 64.08f, 297.00f);
                    path.cubicTo(75.25f, 297.00f, 84.34f, 287.83f, 84.34f, 276.56f);
                    path.cubicTo(84.34f, 275.78f, 84.28f, 275.00f, 84.20f, 274.24f);
                    path.lineTo(147.54f, 245.14f);
                    path.lineTo(210.88f, 274.24f);
                    path.cubicTo(210.80f, 275.01f, 210.74f, 275.78f, 210.74f, 276.56f);
                    path.cubicTo(210.74f, 287.83f, 219.83f, 297.00f, 231.01f, 297.00f);
                    path.cubicTo(242.19f, 297.00f, 251.28f, 287.83f, 251.28f, 276.56f);
                    path.cubicTo(251.28f, 266.64f, 244.22f, 258.36f, 234.91f, 256.52f);
                    path.lineTo(226.93f, 187.25f);
                    path.lineTo(269.51f, 140.75f);
                    path.cubicTo(271.39f, 141.33f, 273.37f, 141.65f, 275.43f, 141.65f);
                    path.cubicTo(286.60f, 141.65f, 295.70f, 132.48f, 295.70f, 121.21f);
                    path.cubicTo(295.69F, 109.94F, 286.60F, 100.78F, 275.43F, 100.78F);
                    path.transform(matrix);
                    if (outline) {
                        fillPaint.setXfermode(xfermode);
                        strokePaint.setXfermode(xfermode);
                    }
                    // In override mode only the stroke is drawn. Its width of overrideStrokeWidth
                    // is multiplied by the 1.72 canvas scale but not by scale, so the default 9
                    // shows as about 15.5 units in the caller's canvas space at any box size.
                    if (PathIcon.overrideStroke) {
                        strokePaint.setColor(PathIcon.overrideColor);
                        strokePaint.setStrokeWidth(PathIcon.overrideStrokeWidth);
                    } else {
                        canvas.drawPath(path, fillPaint);
                    }
                    // Without the override, the stroke keeps the zero width left by reset and the
                    // transparent color set above.
                    canvas.drawPath(path, strokePaint);
                }
                // From here on nothing is drawn. Every configurePaints call resets both paints
                // again and the saves and restores come in balanced pairs, so the state at return
                // depends only on the final restore and reset.
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2);
                fillPaint.setColor(Color.parseColor("#000000"));
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                StarPathIcon.configurePaints(4, 3, 1, 2, 0);
                // Closes the save made before the 1.72 scale; the reset after it drops CLEAR and
                // any override color or width from the paints.
                canvas.restore();
                StarPathIcon.configurePaints();
            }
            // Matches the first save, returning the canvas to the caller's state.
            canvas.restore();
        }
    }

    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float dx, float dy, boolean outline) {
        PathIcon.overrideStroke = true;
        draw(canvas, w, h, dx, dy, outline);
        PathIcon.overrideStroke = false;
    }


}
