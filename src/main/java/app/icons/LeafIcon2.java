/*
 * Draws one closed curved shape scaled to fit a 513 by 441 box and centered in the given area at
 * offset x, y. draw computes a uniform scale, positions the canvas and scales the path through the
 * shared matrix. It then draws the path filled in #010101 with a fully transparent stroke. The
 * static paints, matrix and path are shared by every instance and rebuilt on each call, and
 * applyPaintOps resets the paints before and after drawing.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class LeafIcon2 extends PathIcon {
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
    float scaleX = width / 513f;
    float scaleY = height / 441;
    // The smaller ratio keeps the shape inside the area. With width 513 and height 882, scale is 1
    // and the vertical offset is (882 - 441) / 2 = 220.5.
    scale = scaleX < scaleY ? scaleX : scaleY;
    applyPaintOps();
    canv.save();
    canv.translate((width - 513f * scale) / 2 + x, (height - 441 * scale) / 2 + y);
    matrix.reset();
    matrix.setScale(scale, scale);
    canv.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    // The shift is given in scaled units because the canvas itself is not scaled; only matrix
    // scales the path.
    canv.translate(0.15f * scale, 0);
    canv.scale(1f, 1f);
    canv.save();
    fillPaint.setColor(Color.parseColor("#010101"));
    path.reset();
    path.moveTo(117.8f, 4.41f);
    path.cubicTo(14.560000000000002f, 22.84f, -51.8f, 289.53f, 52.66f, 384.16f);
    path.cubicTo(157.12f, 478.79f, 514.75f, 454.21f, 513.52f, 328.85f);
    path.cubicTo(512.29f, 203.5f, 375.39f, 102.91f, 334.09f, 74.46f);
    path.cubicTo(187.85f, -26.32f, 117.8f, 4.41f, 117.8f, 4.41f);
    path.transform(matrix);
    if (preWeb) {
        fillPaint.setXfermode(xfermode);
        strokePaint.setXfermode(xfermode);
    }
    canv.drawPath(path, fillPaint);
    canv.drawPath(path, strokePaint);
    canv.restore();
    // Resets both paints, which drops any preWeb xfermode. It then reapplies the transparent
    // stroke settings, and the next line restores the fill colour.
    applyPaintOps(3, 2, 0, 1);
    fillPaint.setColor(Color.parseColor("#010101"));
    canv.restore();
    applyPaintOps();
    canv.restore();
}

}
