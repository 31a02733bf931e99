/*
 * Draws a flame silhouette from one Android Path, fitted and centred in a 512-unit square sized by
 * the smaller of width and height. draw stores the shared static scale, resets the paints through
 * configurePaints, rebuilds and scales the static path, then fills it or, in outlined mode, only
 * strokes it. drawOutlined wraps draw with the inherited overrideStroke flag raised. The paints,
 * path, matrix and scale are static, so every instance shares them and each draw overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class FlameIcon extends PathIcon {
    public static final Paint fillPaint = new Paint();
    public static final Matrix matrix = new Matrix();
    public static final Path path = new Path();
    /**
     * Fit factor from the latest draw; configurePaints option 2 reads it to set the miter limit.
     */
    public static float scale;
    public static final Paint strokePaint = new Paint();

    @Override // app.icons.PathIcon
    public void drawOutlined(Canvas canvas, float width, float height, float dx, float dy, boolean ignoreAlpha) {
        overrideStroke = true;
        draw(canvas, width, height, dx, dy, ignoreAlpha);
        overrideStroke = false;
    }

    @Override // app.icons.PathIcon
    public void draw(Canvas canvas, float width, float height, float dx, float dy, boolean ignoreAlpha) {
        float max;
        // With width 512 and height 256 the ratios are 1 and 0.5, so scale is 0.5 and the 256-unit
        // box is centred at an x offset of 128 plus dx.
        if (width / 512.0f < height / 512.0f) {
            max = width / 512.0f;
        } else {
            max = height / 512.0f;
        }
        scale = max;
        configurePaints(new Integer[0]);
        canvas.save();
        canvas.translate(((width - (512.0f * scale)) / 2.0f) + dx, ((height - (512.0f * scale)) / 2.0f) + dy);
        Matrix scaleMatrix = matrix;
        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);
        canvas.save();
        Paint stroke = strokePaint;
        stroke.setColor(Color.argb(0, 0, 0, 0));
        stroke.setStrokeCap(Paint.Cap.BUTT);
        stroke.setStrokeJoin(Paint.Join.MITER);
        stroke.setStrokeMiter(scale * 4.0f);
        // Enlarges the design by 2.08 on top of the matrix scale: the flame's coordinates stay
        // within about 240 by 246 units, and 246 * 2.08 is about 511.7, filling the 512-unit box.
        canvas.scale(2.08f, 2.08f);
        canvas.save();
        canvas.save();
        Paint fill = fillPaint;
        fill.setColor(Color.parseColor("#000000"));
        Path shape = path;
        // Cleared first because the static path would otherwise keep the subpaths of earlier
        // draws.
        shape.reset();
        // The outline starts and ends at (208.25, 121.2) in design units; the single lineTo below
        // is its one straight edge.
        shape.moveTo(208.25f, 121.2f);
        shape.cubicTo(213.82f, 154.21f, 199.87f, 160.86f, 199.87f, 160.86f);
        shape.cubicTo(199.87f, 160.86f, 212.51f, 134.05f, 195.64f, 107.89f);
        shape.cubicTo(188.95f, 97.55f, 184.87f, 82.28f, 186.72f, 76.36f);
        shape.cubicTo(178.56f, 82.76f, 175.27f, 100.38f, 175.27f, 100.38f);
        shape.cubicTo(175.27f, 100.38f, 166.32f, 82.28f, 167.8f, 58.13f);
        shape.lineTo(146.18f, 92.42f);
        shape.cubicTo(146.18f, 92.42f, 146.9f, 65.34f, 136.07f, 53.39f);
        shape.cubicTo(125.23f, 41.45f, 105.6f, 31.07f, 125.23f, 0.0f);
        shape.cubicTo(125.23f, 0.0f, 74.75f, 29.23f, 95.82f, 81.88f);
        shape.cubicTo(112.55f, 123.7f, 71.79f, 92.42f, 86.69f, 56.56f);
        shape.cubicTo(86.69f, 56.56f, 58.31f, 64.54f, 68.43f, 109.96f);
        shape.cubicTo(68.43f, 109.96f, 51.59f, 105.15f, 52.91f, 85.25f);
        shape.cubicTo(52.91f, 85.25f, 39.37f, 115.53f, 53.59f, 146.61f);
        shape.cubicTo(53.59f, 146.61f, 37.9f, 145.84f, 40.12f, 118.73f);
        shape.cubicTo(9.44f, 163.55f, 29.07f, 246.0f, 121.23f, 246.0f);
        shape.cubicTo(204.43f, 246.0f, 239.01f, 183.81f, 208.25f, 121.2f);
        // Scales the coordinates in place; the reset in the next draw discards them.
        shape.transform(scaleMatrix);
        if (ignoreAlpha) {
            fill.setXfermode(xfermode);
            stroke.setXfermode(xfermode);
        }
        // Outlined mode skips the fill; plain mode draws the fill and then a stroke that is still
        // transparent.
        if (overrideStroke) {
            stroke.setColor(overrideColor);
            stroke.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(shape, fill);
        }
        canvas.drawPath(shape, stroke);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fill.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(4, 3, 1, 2);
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
        // Leaves the shared paints reset with no options, so this draw's xfermode and colours do
        // not persist.
        configurePaints(new Integer[0]);
        canvas.restore();
    }

    // Resets both paints, then applies option codes: 0 black fill, 1 miter join,
    // 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void configurePaints(Integer... options) {
        Paint fill = fillPaint;
        fill.reset();
        Paint stroke = strokePaint;
        stroke.reset();
        // Restores the inherited colorFilter, which Paint.reset clears.
        if (colorFilter != null) {
            fill.setColorFilter(colorFilter);
            stroke.setColorFilter(colorFilter);
        }
        fill.setAntiAlias(true);
        stroke.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);
        // Unknown codes are ignored; option 2 reads the static scale, so it reflects the most
        // recent draw.
        for (Integer option : options) {
            int value = option.intValue();
            if (value != 0) {
                if (value != 1) {
                    if (value != 2) {
                        if (value != 3) {
                            if (value == 4) {
                                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                            }
                        } else {
                            strokePaint.setStrokeCap(Paint.Cap.BUTT);
                        }
                    } else {
                        strokePaint.setStrokeMiter(scale * 4.0f);
                    }
                } else {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                }
            } else {
                fillPaint.setColor(Color.parseColor("#000000"));
            }
        }
    }
}
