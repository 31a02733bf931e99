/*
 * Traces a gear outline as one closed polygon of 32 corners, four per tooth, scales it with matrix
 * and centres it by translating the canvas. Fill and stroke passes follow. The stroke only shows
 * when drawOutlined has set overrideStroke, which also skips the fill. configurePaints runs before
 * the draw and after it, so erase and outline settings end with the call.
 */
package moreicons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.PathIcon;

/**
 * Draws a gear wheel with 8 teeth, from a 512 by 512 design box scaled to the smaller side and
 * centred. The first commit's path data for this icon is lost; the shape is a plain stand-in. All
 * drawing state is static and shared.
 */
public class TwentyFifthMoreIcon extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Resets both paints: black fill, transparent stroke, the shared colour filter.
    public static void configurePaints() {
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
        fillPaint.setColor(Color.argb(255, 0, 0, 0));
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float dx, float dy, boolean erase) {
        float scaleX = w / 512f;
        float scaleY = h / 512f;
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        canvas.translate(dx + (w - 512f * scale) / 2, dy + (h - 512f * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);

        path.reset();
        // Each tooth: root corner, two tip corners, root corner.
        for (int i = 0; i < 8; i++) {
            // Teeth are 45 degrees apart, and tooth 0 points right along +x because there is no
            // quarter-turn offset here.
            double a = Math.PI * i / 4;
            // The offsets are radians: a tip is 0.34 rad wide and a tooth base 0.64 rad, so the
            // gap between teeth along the root circle is about 0.785 - 0.64 = 0.145 rad, bridged
            // by a straight line.
            double[] angles = {a - 0.32, a - 0.17, a + 0.17, a + 0.32};
            float[] radii = {196f, 256f, 256f, 196f};
            for (int j = 0; j < 4; j++) {
                float x = 256f + radii[j] * (float) Math.cos(angles[j]);
                float y = 256f + radii[j] * (float) Math.sin(angles[j]);
                // The first point is tooth 0's leading root corner, about (442, 194). Every later
                // corner, including the next tooth's root, is joined by a straight line, and close
                // returns from tooth 7.
                if (i == 0 && j == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
        }
        path.close();
        path.transform(matrix);
        if (erase) {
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
        configurePaints();
    }

    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float dx, float dy, boolean erase) {
        overrideStroke = true;
        draw(canvas, w, h, dx, dy, erase);
        overrideStroke = false;
    }
}
