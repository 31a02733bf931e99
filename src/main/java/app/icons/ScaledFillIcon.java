/*
 * Draws one closed shape, designed in a 510 by 504 unit box, scaled uniformly to fit the view and
 * centered in it. It also applies a small design-unit nudge. draw sets the static scale before
 * configurePaints, which uses it for the miter limit. It then builds the path in design units,
 * scales it with the matrix, and draws a fill plus a transparent stroke. Every static field is
 * shared by all instances and rewritten on each draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ScaledFillIcon extends PathIcon {
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;
    // Resets both paints, then applies each flag: 0 join, 1 miter, 2 cap, 3 transparent stroke.
    public static void configurePaints(Integer... flags){
        // reset also drops the color filter and xfermode, so the filter from PathIcon is reapplied
        // here, and an xfermode must be set after each call.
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
        // Takes the smaller ratio; for a 1020 by 504 view the ratios are 2 and 1, so scale is 1.
        scale = (viewWidth / 510) < (viewHeight / 504)? (viewWidth / 510) : (viewHeight / 504);
        configurePaints();
        canvas.save();
        // With scale 1 in that 1020 by 504 view, the x shift is (1020 - 510) / 2 = 255 and the y
        // shift is 0, plus the caller's offsets.
        canvas.translate(offsetX + (viewWidth - 510 * scale) / 2, offsetY + (viewHeight - 504 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.scale( 1, 1);
        // The canvas is unscaled, so the nudge is multiplied by scale to stay in design units; at
        // scale 2 it moves the shape 1 pixel right and 13.34 pixels up.
        canvas.translate(.5f * scale, scale * -6.67f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        // The static path is cleared before it is rebuilt, so that no segments from an earlier,
        // already scaled draw remain.
        path.reset();
        path.moveTo(246.01f,6.88f);
        path.cubicTo(246.01f,6.88f,506.66f,237.64f,510.25f,253.19f);
        path.cubicTo(513.83f,268.73f,371.55f,531.77f,236.44f,510.25f);
        path.cubicTo(102.1f,488.85f,2.1f,271.12f,-0.29f,251.99f);
        path.cubicTo(35.58f,218.51f,246.01f,6.88f,246.01f,6.88f);

        path.transform(matrix);
        if (renderXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The fill is always drawn here. overrideStroke is not read, so the stroke stays
        // transparent.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        
        // The three restores match the three saves and also undo the nudge and the centering. The
        // last configurePaints leaves the shared paints plain.
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
}
