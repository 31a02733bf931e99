/*
 * Draws one filled shape, a single closed curve from hard-coded coordinates, centred in a
 * width-by-height box on an Android Canvas. draw scales a 505 by 512 grid uniformly, shifts the
 * canvas slightly and paints the path with the shared static paints that configurePaints rebuilds.
 * No outline mode is handled here, so the fill is always drawn.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class DropShapeIcon extends PathIcon {

    public static float scale;

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Codes: 0 stroke join, 1 stroke miter, 2 stroke cap, 3 transparent stroke
    public static void configurePaints(Integer... functions) {
        // Both paints restart from defaults, then the codes apply in argument order; this variant
        // has no fill-colour code, so the fill colour is set directly where needed.
        fillPaint.reset();
        strokePaint.reset();

        ColorFilter filter = colorFilter;
        if (filter != null) {
            fillPaint.setColorFilter(filter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer function : functions) {
            switch (function) {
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
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean isSelected) {
        // The grid is 505 wide and 512 tall; width 505 and height 1024 give scale 1 and a y offset
        // of (1024 - 512) / 2 = 256.
        float scaleX = width / 505;
        float scaleY = height / 512;

        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();

        canvas.save();
        canvas.translate(x + (width - 505 * scale) / 2, y + (height - 512 * scale) / 2);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // The two translations add up to -3.75 by 0.5 times scale: the leftmost point near x 3.32
        // moves to about -0.43, the rightmost near 509.33 to about 505.58, the grid width, and the
        // top at y -0.48 to about 0.
        canvas.translate(0.25f * scale, 0f);
        canvas.scale(1f, 1f);
        canvas.translate(-4 * scale, 0.5f * scale);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        path.moveTo(259.89f, -0.48f);
        path.cubicTo(259.89f, -0.48f, 5.69f, 240.05f, 4.51f, 253.71f);
        path.cubicTo(3.32f, 267.37f, 113.78f, 474.65f, 229.0f, 507.91f);
        path.cubicTo(343.45f, 540.94f, 477.26f, 337.46f, 509.33f, 248.96f);
        path.cubicTo(505.77f, 244.21f, 259.89f, -0.48f, 259.89f, -0.48f);
        path.transform(matrix);
        if (isSelected) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Fill and stroke are both drawn, but the stroke paint is transparent, so only the fill
        // shows.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#020202"));
        canvas.restore();
        configurePaints();

        canvas.restore();
    }

}
