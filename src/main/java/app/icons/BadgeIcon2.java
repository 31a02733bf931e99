/*
 * Renders one filled shape into a width-by-height area at a uniform scale that fits a 512 by 506
 * design box, centered and then shifted by the caller's offsets. draw works out the scale and
 * stores it in the shared static scale, which configurePaints reads for the miter limit. It then
 * builds the path in design units, maps it to pixels through matrix, and draws it with the fill
 * paint and then the stroke paint. The paint resets after drawing clear the xfermode set for
 * filled, so it does not carry over to the next call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws one path laid out in a box 512 units wide by 506 tall, scaled uniformly and centered.
 * filled erases the shape instead of painting it.
 */
public class BadgeIcon2 extends PathIcon {

    /**
     * These fields are static, so every BadgeIcon2 shares one matrix, both paints, the path and
     * scale, and each draw call overwrites them.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Resets both paints, then applies each paint command code in order.
    public static void configurePaints(Integer... paintCmd) {
        // Reads the static scale that draw last wrote. Before any draw it is 0, so code 1 would
        // then set a miter limit of 0.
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

        // Codes outside 0 to 3 match no case and are ignored. A null element throws
        // NullPointerException when it is unboxed to int.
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
        float scaleX = width / scaleFit;
        float scaleY = height / 506f;
        // The smaller ratio keeps the whole box visible. For width 100 and height 200: 100/512 ≈
        // 0.195 and 200/506 ≈ 0.395, so scale ≈ 0.195.
        scale = (scaleX < scaleY) ? scaleX : scaleY;
        float aniScale[] = {scale};
        configurePaints();
        canvas.save();
        // Centers the scaled box in the leftover space. With the numbers above, dx = (100 − 100)/2
        // = 0 and dy = (200 − 98.8)/2 ≈ 50.6, and the extra offset below adds 4 × 0.195 ≈ 0.78.
        float dx = (width - scaleFit * aniScale[0]) / 2;
        float dy = (height - 506f * aniScale[0]) / 2;
        // The extra 4.0 is in design units, scaled with the shape.
        canvas.translate(dx + xOffset, dy + yOffset + 4.0f * aniScale[0]);
        // The scale goes into the path through matrix, not into the canvas, so the canvas itself
        // stays unscaled while drawing.
        matrix.reset();
        matrix.setScale(aniScale[0], aniScale[0]);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * aniScale[0]);
        canvas.scale(1f, 1f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        // Coordinates are in design units. The right edge sits at x = 513 and one control point
        // reaches y = −8.21, so the shape can extend a little past the 512 by 506 box.
        path.moveTo(55.04f, 51.18f);
        path.cubicTo(55.04f, 51.18f, 98.47f, -8.21f, 140.1f, 1.48f);
        path.cubicTo(172.63f, 12.08f, 180.98f, 60.28f, 183.07f, 63.71f);
        path.cubicTo(195.46f, 87.59f, 232.91f, 99.97f, 272.16f, 105.79f);
        path.cubicTo(311.11f, 110.27f, 510.31f, 101.76f, 513.0f, 101.76f);
        path.cubicTo(513.0f, 104.0f, 513.0f, 506.0f, 513.0f, 506.0f);
        path.lineTo(5.35f, 506.0f);
        path.cubicTo(5.35f, 506.0f, -3.6f, 275.01f, 2.67f, 247.25f);
        path.cubicTo(5.8f, 230.69f, 17.44f, 170.25f, 72.95f, 163.99f);
        path.cubicTo(132.49f, 152.35f, 78.32f, 54.76f, 55.04f, 51.18f);
        path.transform(matrix);
        // The xfermode lasts only until the configurePaints calls below reset both paints.
        if (filled) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Each of the three restores pops one of the three saves above, so the canvas ends as the
        // caller passed it.
        canvas.restore();
        configurePaints(3,2,0,1);
        fillPaint.setColor(Color.parseColor("#020202"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
