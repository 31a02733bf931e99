/*
 * Draws a vector icon of five filled shapes, laid out in a 390 by 390 unit box, scaled to fit the
 * requested size and centred in it. `draw` computes the scale and offset, then builds each shape
 * in a single shared path, scales it with the shared matrix, and paints it. After each shape it
 * calls `configurePaints` to rebuild the paints from scratch. `drawOutlined` reruns the same
 * sequence with the inherited `overrideStroke` flag set, which skips the fills and strokes each
 * shape with the override colour and width. The matrix, paints, path and scale are static, so
 * every instance of this class shares them and each `draw` overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class Icon390Shapes extends PathIcon {

    /**
     * Holds only a uniform scale, set in `draw`. It maps the 390-unit coordinates onto pixels by
     * transforming each path; the canvas itself is only translated.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Reset before every shape, so its colour is the `Paint` default of opaque black unless
     * something sets it.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Written at the start of `draw` and read by `configurePaints` option 1, so the miter limit
     * always matches the current drawing size.
     */
    public static float scale;

    // Resets both paints, then applies each numbered option in order.
    public static void configurePaints(Integer... options) {
        // A reset clears the xfermode, stroke width and colour too. That is why `draw` reapplies
        // the xfermode and the override stroke before painting each shape.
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
        // The options set four different stroke properties, so their order does not change the
        // result. Option 1 must run after `scale` is assigned, or the miter limit comes from the
        // previous draw.
        for (int option : options) {
            switch (option) {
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

    /**
     * Paints the icon into a `w` by `h` box whose top-left corner is at (`lx`, `ty`). When
     * `useXfermode` is true, the inherited xfermode is put on both paints before each shape.
     */
    @Override
    public void draw(Canvas canvas, float w, float h, float lx, float ty, boolean useXfermode) {
        // Fits the square box inside the smaller side. For example, w=780 and h=390 give min(2, 1)
        // = 1.
        scale = Math.min(w / 390f, h / 390f);
        configurePaints();

        // Centres the icon on the longer axis. With w=780, h=390 and scale 1, offsetX = (780 -
        // 390) / 2 + lx = 195 + lx and offsetY = 0 + ty.
        float offsetX = (w - 390 * scale) / 2 + lx;
        float offsetY = (h - 390 * scale) / 2 + ty;
        // The saves here and below must balance the restores. The stack goes up to five levels and
        // comes back to where it started on the last line, so the caller's canvas state is left as
        // it was.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Makes the stroke fully transparent, so in a normal draw only the fill shows. The
        // outlined mode replaces this colour for each shape.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.scale(1f, 1f);
        canvas.save();
        canvas.save();
        canvas.save();
        // First shape: a closed contour of four cubics, from (76.14, 26.18) to (189.15, 177.86).
        // The next four blocks repeat the same reset, build, transform, paint and restore steps
        // with other coordinates.
        path.reset();
        path.moveTo(132.64f, 177.86f);
        path.cubicTo(163.8f, 177.86f, 189.15f, 143.84f, 189.15f, 102.03f);
        path.cubicTo(189.15f, 60.21f, 163.8f, 26.18f, 132.64f, 26.18f);
        path.cubicTo(101.49f, 26.18f, 76.14f, 60.21f, 76.14f, 102.03f);
        path.cubicTo(76.14f, 143.84f, 101.49f, 177.86f, 132.64f, 177.86f);
        // Scales the points in place. The path is reset before the next shape, so the scale is
        // applied to each set of points once.
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outlined mode the fill is skipped and the stroke gets the override colour and width.
        // Otherwise the filled shape is drawn under the transparent stroke.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Rebuilds both paints with a transparent stroke, butt cap, miter join and scaled miter
        // limit. This drops the xfermode and override width set for the shape before.
        configurePaints(3, 2, 0, 1);
        canvas.save();
        path.reset();
        path.moveTo(300.25f, 251.63f);
        path.cubicTo(299.09f, 250.05f, 297.98f, 248.56f, 297.38f, 247.28f);
        path.cubicTo(284.75f, 220.23f, 250.11f, 188.35f, 194.0f, 187.56f);
        path.lineTo(191.84f, 187.54f);
        path.cubicTo(136.59f, 187.54f, 102.21f, 217.74f, 88.46f, 246.01f);
        path.cubicTo(87.99f, 246.98f, 86.94f, 248.23f, 85.83f, 249.56f);
        path.cubicTo(84.52f, 251.12f, 83.23f, 252.71f, 82.12f, 254.44f);
        path.cubicTo(70.5f, 272.51f, 64.58f, 292.86f, 65.45f, 311.74f);
        path.cubicTo(66.37f, 331.77f, 74.76f, 347.87f, 89.03f, 357.05f);
        path.cubicTo(94.8f, 360.75f, 101.02f, 362.62f, 107.55f, 362.62f);
        path.cubicTo(121.02f, 362.62f, 133.35f, 355.04f, 147.63f, 346.25f);
        path.cubicTo(156.72f, 340.65f, 166.1f, 334.88f, 176.52f, 330.56f);
        path.cubicTo(177.69f, 330.17f, 182.47f, 329.58f, 190.3f, 329.58f);
        path.cubicTo(199.61f, 329.58f, 206.29f, 330.41f, 207.72f, 330.9f);
        path.cubicTo(217.89f, 335.39f, 226.83f, 341.29f, 235.47f, 346.97f);
        path.cubicTo(248.71f, 355.7f, 261.22f, 363.94f, 274.79f, 363.94f);
        path.cubicTo(280.62f, 363.94f, 286.26f, 362.4f, 291.59f, 359.38f);
        path.cubicTo(320.97f, 342.69f, 326.57f, 296.89f, 304.07f, 257.29f);
        path.cubicTo(302.94f, 255.3f, 301.6f, 253.45f, 300.25f, 251.63f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        path.reset();
        path.moveTo(252.8f, 177.86f);
        path.cubicTo(283.94f, 177.86f, 309.3f, 143.84f, 309.3f, 102.03f);
        path.cubicTo(309.3f, 60.21f, 283.94f, 26.18f, 252.8f, 26.18f);
        path.cubicTo(221.63f, 26.18f, 196.29f, 60.21f, 196.29f, 102.03f);
        path.cubicTo(196.28f, 143.84f, 221.63f, 177.86f, 252.8f, 177.86f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        path.reset();
        path.moveTo(345.6f, 138.92f);
        path.cubicTo(320.62f, 138.92f, 301.07f, 164.82f, 301.07f, 197.88f);
        path.cubicTo(301.07f, 230.94f, 320.63f, 256.84f, 345.6f, 256.84f);
        path.cubicTo(370.56f, 256.84f, 390.13f, 230.94f, 390.13f, 197.88f);
        path.cubicTo(390.13f, 164.82f, 370.57f, 138.92f, 345.6f, 138.92f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        path.reset();
        path.moveTo(89.05f, 197.88f);
        path.cubicTo(89.05f, 164.82f, 69.49f, 138.92f, 44.53f, 138.92f);
        path.cubicTo(19.56f, 138.92f, 0.0f, 164.82f, 0.0f, 197.88f);
        path.cubicTo(0.0f, 230.94f, 19.56f, 256.84f, 44.53f, 256.84f);
        path.cubicTo(69.49f, 256.84f, 89.05f, 230.94f, 89.05f, 197.88f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        // These two restores pop the inner levels saved at the start of `draw`, leaving only the
        // levels from the translate and the outer save.
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        // Each save here is restored right away, so the canvas stack does not change. Only the
        // paint rebuild after each pair has any effect.
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        // The last two restores undo the outer save and then the translate. The empty
        // `configurePaints` call leaves the static paints in their plain default state.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    /**
     * Sets the flag only around the call to `draw`, so later plain draws fill the shapes again.
     */
    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float lx, float ty, boolean useXfermode) {
        overrideStroke = true;
        draw(canvas, w, h, lx, ty, useXfermode);
        overrideStroke = false;
    }
}
