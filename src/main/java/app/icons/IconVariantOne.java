/*
 * Draws a fixed two-part vector shape, designed in a 512-unit square, centred and uniformly scaled
 * into a width-by-height area of a Canvas. draw sets the shared static scale, translates the
 * canvas, rebuilds each outline in the shared static path, scales it with the shared matrix and
 * paints it with fillPaint and strokePaint. configurePaints resets those paints between outlines.
 * All of this state is static, so draw calls through any instance of this class must not overlap.
 * drawOutlined reuses draw with the inherited overrideStroke flag set, which strokes each outline
 * instead of filling it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class IconVariantOne extends PathIcon {

    /**
     * Scales the path geometry by scale; because it transforms the path and not the canvas, stroke
     * widths are not multiplied by it.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Factor from design units to pixels, assigned at the start of each draw; configurePaints
     * reads it for the miter limit, so the limit is 0 if that method runs before any draw.
     */
    public static float scale;

    /**
     * Resets both paints and reapplies the inherited colorFilter, anti-aliasing and styles. It
     * then applies one setting per code: 0 black fill, 1 miter join, 2 miter limit 4*scale, 3 butt
     * cap, 4 fully transparent stroke. Other values are ignored, and a null element throws
     * NullPointerException on unboxing. The reset also clears any xfermode, so blending has to be
     * set again afterwards.
     */
    public static void configurePaints(Integer... params) {
        final Paint fill = fillPaint, stroke = strokePaint;
        fill.reset();
        stroke.reset();
        if (colorFilter != null) {
            fill.setColorFilter(colorFilter);
            stroke.setColorFilter(colorFilter);
        }
        fill.setAntiAlias(true);
        stroke.setAntiAlias(true);

        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);

        for (int param : params) {
            switch (param) {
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
    public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean useBlend) {
        final float scaleX = width / 512f, scaleY = height / 512f;
        // Taking the smaller axis factor keeps the aspect ratio. For a 100x200 area, scaleX is
        // 0.195 and scaleY is 0.391, so scale is 0.195 and the icon is 100 pixels square.
        scale = scaleX < scaleY ? scaleX : scaleY;
        final Matrix matrix = IconVariantOne.matrix;
        Paint fill, stroke;
        final Path path = IconVariantOne.path;

        configurePaints();

        canvas.save();
        // Centres the scaled square; in the 100x200 example this translates by (0, 50), plus the
        // caller's offsets.
        canvas.translate((width - (scale * 512)) / 2 + offsetX, (height - (scale * 512)) / 2 + offsetY);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        stroke = strokePaint;
        // With a transparent colour, the stroke pass shows nothing unless outline mode replaces
        // the colour.
        stroke.setColor(Color.argb(0, 0, 0, 0));
        stroke.setStrokeCap(Paint.Cap.BUTT);
        stroke.setStrokeJoin(Paint.Join.MITER);
        stroke.setStrokeMiter(4 * scale);
        // Enlarges everything drawn afterwards by 1.2 about the translated origin, so the
        // rectangle's lower edge at 426.76 lands near 512. Unlike the matrix, this also widens
        // strokes; the restore at the end undoes it.
        canvas.scale(1.2f, 1.2f);
        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();
        fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));
        // First outline: a rectangle from (63.58, 200.27) to (363.18, 426.76). Each quadTo has its
        // control point and end point at the current point, so it adds no visible curve.
        path.reset();
        path.moveTo(63.58f, 200.27f);
        path.lineTo(363.18f, 200.27f);
        path.quadTo(363.18f, 200.27f, 363.18f, 200.27f);
        path.lineTo(363.18f, 426.76f);
        path.quadTo(363.18f, 426.76f, 363.18f, 426.76f);
        path.lineTo(63.58f, 426.76f);
        path.quadTo(63.58f, 426.76f, 63.58f, 426.76f);
        path.lineTo(63.58f, 200.27f);
        path.quadTo(63.58f, 200.27f, 63.58f, 200.27f);
        path.transform(matrix);
        // Blending is set per outline because configurePaints clears the xfermode.
        if (useBlend) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }
        // In outline mode the fill pass is skipped and the stroke takes the override colour and
        // width; otherwise the path is filled, then stroked with the transparent stroke.
        if (overrideStroke) {
            stroke.setColor(overrideColor);
            stroke.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fill);
        }
        canvas.drawPath(path, stroke);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));
        canvas.save();
        // Second outline: an outer contour and two closed inner contours, each started by moveTo.
        // Whether the inner ones show as holes depends on their direction under Path's default
        // winding fill rule.
        path.reset();
        path.moveTo(332.66f, 93.28f);
        path.cubicTo(332.92f, 93.07f, 333.19f, 92.88f, 333.44f, 92.67f);
        path.cubicTo(342.98f, 84.79f, 353.14f, 69.35f, 347.37f, 40.52f);
        path.cubicTo(341.97f, 13.51f, 327.94f, 4.33f, 317.13f, 1.38f);
        path.cubicTo(298.21f, -3.78f, 274.52f, 5.51f, 244.72f, 29.76f);
        path.cubicTo(231.06f, 40.89f, 219.52f, 52.44f, 213.38f, 58.88f);
        path.cubicTo(207.24f, 52.44f, 195.7f, 40.89f, 182.04f, 29.76f);
        path.cubicTo(152.24f, 5.51f, 128.56f, -3.78f, 109.63f, 1.38f);
        path.cubicTo(98.82f, 4.33f, 84.79f, 13.51f, 79.39f, 40.52f);
        path.cubicTo(73.62f, 69.35f, 83.65f, 84.68f, 93.08f, 92.47f);
        path.cubicTo(93.41f, 92.75f, 93.77f, 93.01f, 94.11f, 93.28f);
        path.lineTo(39.09f, 93.28f);
        path.lineTo(39.09f, 177.27f);
        path.lineTo(195.38f, 177.27f);
        path.lineTo(195.38f, 94.21f);
        path.lineTo(231.38f, 95.78f);
        path.lineTo(231.38f, 177.27f);
        path.lineTo(387.66f, 177.27f);
        path.lineTo(387.66f, 93.28f);
        path.lineTo(332.66f, 93.28f);
        path.moveTo(110.82f, 70.99f);
        path.cubicTo(105.63f, 66.7f, 104.25f, 58.29f, 106.71f, 45.99f);
        path.cubicTo(108.15f, 38.78f, 111.09f, 29.86f, 116.95f, 28.26f);
        path.cubicTo(117.59f, 28.08f, 118.6f, 27.9f, 120.03f, 27.9f);
        path.cubicTo(126.04f, 27.9f, 139.47f, 31.09f, 164.2f, 51.17f);
        path.cubicTo(171.56f, 57.14f, 178.34f, 63.36f, 183.81f, 68.66f);
        path.cubicTo(154.95f, 76.83f, 122.95f, 81.01f, 110.82f, 70.99f);
        path.moveTo(315.7f, 71.19f);
        path.cubicTo(302.94f, 81.73f, 269.58f, 77.26f, 241.75f, 69.82f);
        path.cubicTo(247.43f, 64.27f, 254.65f, 57.59f, 262.56f, 51.17f);
        path.cubicTo(293.18f, 26.31f, 306.47f, 27.35f, 309.81f, 28.26f);
        path.cubicTo(315.67f, 29.86f, 318.62f, 38.78f, 320.06f, 45.99f);
        path.cubicTo(323.76f, 64.53f, 317.7f, 69.54f, 315.7f, 71.19f);
        path.transform(matrix);
        if (useBlend) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }
        if (overrideStroke) {
            stroke.setColor(overrideColor);
            stroke.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fill);
        }
        canvas.drawPath(path, stroke);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        // These restores unwind the nested saves one level at a time. With the pairs below they
        // balance every save, so the caller's canvas, without the 1.2 scale, is back when draw
        // returns.
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves both paints in their plain reset state.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean useBlend) {
        // draw reads this inherited flag for each outline. With no finally block, an exception
        // from draw leaves the flag true.
        overrideStroke = true;
        draw(canvas, width, height, offsetX, offsetY, useBlend);
        overrideStroke = false;
    }
}
