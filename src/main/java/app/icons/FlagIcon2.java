/*
 * Draws a single filled path scaled to fit a 351 by 512 box and centered in the width by height
 * area at offset x, y. draw chooses one uniform scale, shifts the canvas, scales the path
 * coordinates through the shared matrix, then draws the path filled and then stroked.
 * applyPaintOps resets the static paints between these steps. All fields are static, so every
 * instance shares one scale, matrix, pair of paints and path, and draw overwrites them on each
 * call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class FlagIcon2 extends PathIcon {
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
    float scaleX = width / 351f;
    float scaleY = height / 512f;
    // Takes the smaller ratio so that the whole box fits. For width 702 and height 512, scaleX is
    // 2 and scaleY is 1, so scale is 1.
    scale = scaleX < scaleY ? scaleX : scaleY;
    applyPaintOps();
    canv.save();
    // Centers the scaled box. In that example the left offset is (702 - 351) / 2 + x = 175.5 + x.
    canv.translate((width - 351f * scale) / 2 + x, (height - 512f * scale) / 2 + y);
    matrix.reset();
    matrix.setScale(scale, scale);
    canv.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    canv.translate(0, 0.67f * scale);
    canv.scale(1, 1);
    // The path's left edge is at x 153.84, and this shift moves it to zero. The offset is
    // multiplied by scale because the canvas scale call uses 1, 1, so only matrix scales the path.
    canv.translate(-153.84f * scale, 5.84f * scale);
    canv.save();
    path.reset();
    path.moveTo(251.51f, 144.89f);
    path.cubicTo(251.51f, 144.89f, 231.11f, 24.6f, 350.86f, -6.84f);
    path.cubicTo(381.5f, -6.84f, 505.75f, -6.84f, 505.75f, -6.84f);
    path.lineTo(505.75f, 505.16f);
    path.lineTo(153.84f, 505.16f);
    path.cubicTo(230.1f, 482.07f, 244.15f, 438.58f, 246.16f, 403.8f);
    path.cubicTo(248.03f, 371.49f, 369.25f, 281.91f, 381.97f, 262.97f);
    path.cubicTo(425.5f, 221.91f, 430.81f, 106.09f, 331.12f, 93.37f);
    path.cubicTo(281.62f, 89.36f, 251.51f, 144.89f, 251.51f, 144.89f);
    path.transform(matrix);
    if (preWeb) {
        fillPaint.setXfermode(xfermode);
        strokePaint.setXfermode(xfermode);
    }
    canv.drawPath(path, fillPaint);
    canv.drawPath(path, strokePaint);
    canv.restore();
    // Resets both paints, which also clears any xfermode set for preWeb. It then reapplies the
    // transparent, butt-capped, miter-joined stroke.
    applyPaintOps(3, 2, 0, 1);
    canv.restore();
    applyPaintOps();
    canv.restore();
}

}
