/*
 * Renders one filled shape into a width-by-height area at a uniform scale that fits a 357 by 512
 * design box, centered plus the caller's offsets. draw sets the shared static scale first, because
 * configurePaints reads it for the miter limit. It then shifts the canvas so the path's
 * negative-coordinate corner lands near the origin, scales the path through matrix, and draws the
 * fill and the stroke. Resets afterwards clear any xfermode applied for filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws one path laid out in a box 357 units wide by 512 tall, scaled uniformly and centered.
 * The fill is always drawn; filled makes it erase instead of paint.
 */
public class FlowerIcon2 extends PathIcon {

    /**
     * These fields are static, so all FlowerIcon2 instances share them, and each draw call
     * rewrites them.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Resets both paints, then applies each paint command code in order.
    public static void configurePaints(Integer... paintCmd) {
        float aniScale[] = {scale};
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

        // Codes other than 0 to 3 are ignored. A null element fails when it is unboxed.
        for (int cmd : paintCmd) {
            switch (cmd) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4 * aniScale[0]); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }


    @Override
    public void draw(Canvas canvas, float width, float height, float xOffset, float yOffset, boolean filled) {
        float scaleFit = 512f;
        // The width ratio uses 357 and the height ratio uses 512. For width 357 and height 1024
        // the ratios are 1 and 2, so scale = 1 and dy = (1024 − 512)/2 = 256.
        float scaleX = width / 357f;
        float scaleY = height / scaleFit;
        scale = (scaleX < scaleY) ? scaleX : scaleY;
        float aniScale[] = {scale};
        configurePaints();
        canvas.save();
        float dx = (width - 357f * aniScale[0]) / 2;
        float dy = (height - scaleFit * aniScale[0]) / 2;
        canvas.translate(dx + xOffset, dy + yOffset);
        matrix.reset();
        matrix.setScale(aniScale[0], aniScale[0]);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * aniScale[0]);
        // Nudges the shape 0.02 design units down, scaled like the path.
        canvas.translate(0, 0.02f * aniScale[0]);
        canvas.scale(1f, 1f);
        // The path's corner is at about (−7.17, −7.1), so shifting by 7.1 scaled units moves it
        // near the origin. x then reaches about 357.0 (349.91 + 7.1) and y about 512.3, matching
        // the box.
        dx = 7.1f * aniScale[0];
        dy = 7.1f * aniScale[0];
        canvas.translate(dx, dy);
        canvas.save();
        // No fill color is set, so fillPaint keeps the opaque black that a reset Paint starts
        // with.
        path.reset();
        path.moveTo(349.91f, -7.1f);
        path.cubicTo(314.76f, 2.19f, 241.97f, 33.07f, 250.55f, 144.4f);
        path.cubicTo(213.12f, 47.49f, 112.11f, 95.48f, 94.74f, 130.23f);
        path.cubicTo(59.32f, 178.35f, 79.05f, 221.4f, 136.17f, 287.96f);
        path.cubicTo(176.55f, 328.65f, 251.8f, 388.87f, 244.78f, 410.59f);
        path.cubicTo(240.8f, 449.57f, 221.47f, 482.73f, 152.88f, 505.15f);
        path.cubicTo(75.75f, 505.15f, -7.2f, 505.2f, -7.2f, 505.2f);
        path.lineTo(-7.17f, -7.1f);
        path.cubicTo(-7.17f, -7.1f, 356.47f, -7.07f, 349.91f, -7.1f);
        path.transform(matrix);
        // When filled is true, both passes draw with the inherited xfermode. The configurePaints
        // calls below reset it.
        if (filled) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Three restores match the three saves above, so the canvas returns to its incoming state.
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
