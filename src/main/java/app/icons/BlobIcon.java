/*
 * Draws a closed, filled curved shape. The shape is scaled to fit the width-by-height box and
 * centred in it, offset by the gap values. draw picks one uniform scale, resets the paints through
 * configurePaints, scales fixed design coordinates with matrix, then draws a fill and a fully
 * transparent stroke. Every field is static, so all instances share scale, the paints, matrix and
 * path, and each draw call overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class BlobIcon extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Resets both paints, then reapplies the inherited colorFilter, antialiasing and the fill or
     * stroke style. Each code then adds one setting: 0 miter join, 1 miter limit, 2 butt cap, 3
     * transparent stroke colour. Other codes are ignored, and no arguments gives only the base
     * setup. Code 1 reads scale, so scale must be set first.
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
        // The smaller ratio lets the 483 by 512 design fit both ways. For a 100 by 200 box, scale
        // is about 0.207 and the vertical offset is (200 - 106) / 2 = 47.
        float scaleX = width / 483f, scaleY = height / 512f;
        scale  = scaleX < scaleY ? scaleX : scaleY;

        configurePaints();

        // Three saves are matched by three restores below, so the canvas leaves this method as it
        // came in.
        canvas.save();
        canvas.translate(gapWidth + (width - 483 * scale) / 2, gapHeight + (height - 512 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);

        // Path
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.translate(0f, 0.18f * scale);
        canvas.scale(1f, 1f);

        canvas.save();

        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
        path.moveTo(147.94f, 1.5f);
        path.cubicTo(273.85f, -13.19f, 423.01f, 82.98f, 465.86f, 176.72f);
        path.cubicTo(516.22f, 286.89f, 444.88f, 390.76f, 407.1f, 427.49f);
        path.cubicTo(369.33f, 464.21f, 288.54f, 549.2f, 163.68f, 493.59f);
        path.cubicTo(71.35f, 442.17f, 3.67f, 272.2f, 0f, 201.9f);
        path.cubicTo(4.2f, 157.83f, -7.34f, 37.17f, 147.94f, 1.5f);
        // The matrix scales the path coordinates themselves, so the canvas is only translated.
        path.transform(matrix);

        // Paint.reset in configurePaints clears any xfermode, so it is applied only here, just
        // before drawing.
        if (override) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();

        // Leaves the shared paints in their base state for whichever icon uses them next.
        configurePaints();
        canvas.restore();
    }
}
