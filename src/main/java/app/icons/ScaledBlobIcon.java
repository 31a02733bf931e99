/*
 * Draws one closed blob shape, designed in a 489 by 512 unit box, scaled uniformly to fit the view
 * and centered in it. draw sets scale first, then calls configurePaints, which reads scale for the
 * miter limit. It then builds the path in design units, scales it through the matrix, and draws a
 * fill plus a transparent stroke. The matrix, paints, path and scale are static, so every instance
 * shares them and each draw overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ScaledBlobIcon extends PathIcon {
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;
    // Resets both paints, then applies each flag: 0 join, 1 miter, 2 cap, 3 transparent stroke.
    public static void configurePaints(Integer... flags){
        // Resetting also clears any color filter and xfermode, so the filter from PathIcon is
        // reapplied on every call, and an xfermode has to be set again after each call.
        fillPaint.reset();
        strokePaint.reset();
        if(colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int f : flags) {
            switch (f) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(scale * 4);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
        }
    }
    @Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float offsetX, float offsetY, boolean renderXfermode) {
        // Uses the smaller axis ratio so the whole shape fits; for a 978 by 512 view the ratios
        // are 2 and 1, so scale is 1.
        scale = (viewWidth / 489) < (viewHeight / 512)? (viewWidth / 489) : (viewHeight / 512);
        configurePaints();
        canvas.save();
        // Centers the scaled box: with scale 1 in that 978 by 512 view, the x shift is (978 - 489)
        // / 2 = 244.5 and the y shift is 0, plus the caller's offsets.
        canvas.translate(offsetX + (viewWidth - 489 * scale) / 2, offsetY + (viewHeight - 512 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.scale( 1, 1);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        // The static path is rebuilt on every draw, so it must be cleared first, or new segments
        // would join the old ones that were already scaled.
        path.reset();
        path.moveTo(146.96f,50.38f);
        path.cubicTo(334.19f,-22.7f,382.91f,-6,439.99f,35.76f);
        path.cubicTo(497.06f,77.52f,510.8f,204.27f,448.34f,321.13f);
        path.cubicTo(383.61f,442.23f,314.7f,551.5f,172.71f,498.61f);
        path.cubicTo(30.73f,445.71f,-6.16f,307.21f,0.8f,246.65f);
        path.cubicTo(5.74f,203.72f,27.25f,113.72f,146.96f,50.38f);

        // Scales the points in place, so the path is in view units from here on, while the canvas
        // itself stays unscaled.
        path.transform(matrix);
        if (renderXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The fill is always drawn here. overrideStroke is not read, so the stroke stays
        // transparent.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        
        // These three restores pair with the three saves above and return the canvas to the
        // caller's state. The final configurePaints leaves the shared paints plain.
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
