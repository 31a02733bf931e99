/*
 * Renders one filled shape into a width-by-height area at a uniform scale that fits a 512 by 510
 * design box, centered plus the caller's offsets. draw first stores the scale in the shared static
 * field that configurePaints reads for the miter limit. It then builds the path in design units,
 * scales it through matrix, and draws the fill and the stroke. Paint resets after drawing drop any
 * xfermode set for filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws one path laid out in a box 512 units wide by 510 tall, scaled uniformly and centered.
 * filled erases the shape instead of painting it.
 */
public class ShieldIcon2 extends PathIcon {

    /**
     * These fields are static, so all ShieldIcon2 instances share them, and each draw call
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

        // Unrecognised codes fall through the switch with no effect. A null element fails when
        // unboxed.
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
        float scaleY = height / 510f;
        // For a 200 by 200 area: 200/512 ≈ 0.391 and 200/510 ≈ 0.392, so scale ≈ 0.391 and dy ≈
        // (200 − 199.2)/2 ≈ 0.4.
        scale = (scaleX < scaleY) ? scaleX : scaleY;
        float aniScale[] = {scale};
        configurePaints();
        canvas.save();
        float dx = (width - scaleFit * aniScale[0]) / 2;
        float dy = (height - 510f * aniScale[0]) / 2;
        canvas.translate(dx + xOffset, dy + yOffset);
        matrix.reset();
        matrix.setScale(aniScale[0], aniScale[0]);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * aniScale[0]);
        // Shifts the shape 0.05 design units right, scaled with it.
        canvas.translate(0.05f * aniScale[0], 0);
        canvas.scale(1f, 1f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        // The bottom edge runs to y = 510.27 and one control point reaches x = 514.5, so the
        // outline can extend slightly past the 512 by 510 box.
        path.moveTo(0.72f, 65.42f);
        path.cubicTo(0.72f, 65.42f, 11.17f, 52.9f, 30.97f, 40.1f);
        path.cubicTo(61.48f, 23.03f, 122.36f, -3.78f, 171.62f, 0.44f);
        path.cubicTo(199.72f, 29.53f, 270.31f, 117.86f, 270.31f, 117.86f);
        path.lineTo(332.42f, 209.56f);
        path.lineTo(407.36f, 274.63f);
        path.lineTo(511.86f, 336.74f);
        path.cubicTo(511.86f, 336.74f, 514.5f, 363.69f, 504.14f, 401.15f);
        path.cubicTo(493.59f, 441.72f, 471.42f, 489.33f, 446.15f, 509.5f);
        path.lineTo(0.0f, 510.27f);
        path.lineTo(0.72f, 65.42f);
        path.transform(matrix);
        // The xfermode stays in effect only until the next configurePaints reset.
        if (filled) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // Three restores balance the three saves above, undoing the shift and the centering.
        canvas.restore();
        configurePaints(3,2,0,1);
        fillPaint.setColor(Color.parseColor("#020202"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
