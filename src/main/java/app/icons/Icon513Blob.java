/*
 * Fills one closed blob shape, described in a box 513 units wide and 441 high, scaled to fit the
 * requested area and centred in it. The stroke stays transparent, and there is no outline branch,
 * so what shows is the near-black fill. The static matrix, paints, path and scale are shared by
 * all instances and rewritten on each draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class Icon513Blob extends PathIcon {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public static float scale;

    // Resets both paints, then applies each numbered option in order.
    public static void configurePaints(Integer... options) {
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
        for (int option : options) {
            switch (option) {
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
    public void draw(Canvas canvas, float w, float h, float lx, float ty, boolean useXfermode) {
        // The width and height are fitted separately. With w=513 and h=882 the scale is min(1, 2)
        // = 1, and offsetY = (882 - 441) / 2 + ty = 220.5 + ty.
        scale = Math.min(w / 513f, h / 441f);
        configurePaints();

        float offsetX = (w - 513 * scale) / 2 + lx;
        float offsetY = (h - 441 * scale) / 2 + ty;
        canvas.save();
        canvas.translate(offsetX, offsetY);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Moves the drawing right by 0.15 units at the current scale; at scale 2 that is 0.3
        // pixels.
        canvas.translate(0.15f * scale, 0.0f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        // Set after the reset in `configurePaints`, which would otherwise leave the fill at its
        // default black.
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();

        path.moveTo(395.73f, 4.41f);

        path.cubicTo(498.96f, 22.84f, 565.33f, 289.53f, 460.87f, 384.16f);

        path.cubicTo(356.4f, 478.79f, -1.23f, 454.21f, 0.0f, 328.85f);

        path.cubicTo(1.23f, 203.5f, 138.14f, 102.91f, 179.43f, 74.46f);

        path.cubicTo(325.68f, -26.32f, 395.73f, 4.41f, 395.73f, 4.41f);

        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The fill is always drawn here. The stroke that follows has the transparent colour set
        // above.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Rebuilds the paints after the innermost restore. The two restores that follow undo the
        // outer save and the translate, ending at the caller's save level.
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

}
