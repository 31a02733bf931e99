/*
 * Draws one filled region bounded by a vertical right edge, a bottom edge and a curved left side,
 * scaled to fit a 511 by 509 box and centered in the area at offset x, y. draw computes a uniform
 * scale and scales the path through the shared matrix. It then draws the path filled in #020202
 * with a transparent stroke, and applyPaintOps resets the static paints before and after. Every
 * instance shares the static fields, and each call overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class WedgeIcon extends PathIcon {
public static float scale;
public static final Matrix matrix = new Matrix();
public static final Paint fillPaint = new Paint();
public static final Paint strokePaint = new Paint();
public static final Path path = new Path();

// Resets both paints, then applies each listed setting code in order.
public static void applyPaintOps(Integer... ops) {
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
    for (int op : ops) {
        switch (op) {
            case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
            case 1: strokePaint.setStrokeMiter(4f * scale); break;
            case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
            case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
        }
    }
}

@Override
public void draw(Canvas canv, float width, float height, float x, float y, boolean preWeb) {
    float scaleX = width / 511f;
    float scaleY = height / 509f;
    // For a 1022 by 509 area, scaleX is 2 and scaleY is 1, so scale is 1. The box is then centered
    // with a left offset of (1022 - 511) / 2 = 255.5.
    scale = scaleX < scaleY ? scaleX : scaleY;
    applyPaintOps();
    canv.save();
    canv.translate((width - 511f * scale) / 2 + x, (height - 509f * scale) / 2 + y);
    matrix.reset();
    matrix.setScale(scale, scale);
    canv.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    // The shift is multiplied by scale because the canvas scale call uses 1, 1; the path is scaled
    // through matrix instead.
    canv.translate(0.28f * scale, 0);
    canv.scale(1, 1);
    canv.save();
    fillPaint.setColor(Color.parseColor("#020202"));
    path.reset();
    path.moveTo(511.45f, 509.03f);
    path.lineTo(511.45f, 0);
    path.cubicTo(511.45f, 0, 410.81f, 75.48f, 328.06f, 61.94f);
    path.cubicTo(337.74f, 105.0f, 207.1f, 124.36f, 180.48f, 186.77f);
    path.cubicTo(134.03f, 253.55f, 64.36f, 342.58f, 63.87f, 340.64f);
    path.cubicTo(70.16f, 379.35f, 39.28f, 473.3f, 0, 510);
    // Returns to the start point instead of calling close; the fill treats the outline as closed
    // either way.
    path.lineTo(511.45f, 509.03f);
    path.transform(matrix);
    if (preWeb) {
        fillPaint.setXfermode(xfermode);
        strokePaint.setXfermode(xfermode);
    }
    canv.drawPath(path, fillPaint);
    canv.drawPath(path, strokePaint);
    canv.restore();
    // Resets both paints, dropping any preWeb xfermode. It then restores the transparent stroke
    // setup, and the next line restores the fill colour.
    applyPaintOps(3, 2, 0, 1);
    fillPaint.setColor(Color.parseColor("#020202"));
    canv.restore();
    applyPaintOps();
    canv.restore();
}

}
