/*
 * Draws a fixed shape made of two contours, a small piece above a larger outline, into a
 * width-by-height box on an Android Canvas, filled or, through drawOutlined, as an outline. draw
 * centres a 512-unit square using the smaller of the two axis scales and paints the path with
 * shared static paints, path and matrix. The design coordinates are small, so the factor that
 * enlarges them is folded into the matrix instead of the canvas. configurePaints resets the paints
 * between steps, so selection and outline settings are applied just before drawing.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class FaceShapeIcon extends PathIcon {

    public static float scale;

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Codes: 0 fill colour, 1 stroke join, 2 stroke miter, 3 stroke cap, 4 transparent stroke
    public static void configurePaints(Integer... functions) {
        // Both paints restart from defaults, then the codes apply in order; code 0 is the only one
        // that touches the fill paint.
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

        for (Integer function : functions) {
            switch (function) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean isSelected) {
        // Width 256 and height 512 give scale 0.5, an x offset of 0 and a y offset of (512 - 256)
        // / 2 = 128.
        float scaleX = width / 512;
        float scaleY = height / 512;

        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();

        canvas.save();
        canvas.translate(x + (width - 512 * scale) / 2, y + (height - 512 * scale) / 2);

        matrix.reset();
        // The path is about 90 units tall and reaches x 81.5; times 5.69 that is about 512 tall
        // and 464 wide, so the shape fills the grid height.
        matrix.setScale(scale * 5.69f, scale * 5.69f);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit uses scale alone, not the 5.69 factor, matching what code 2 sets later.
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // First contour, a small closed loop spanning about x 44.9 to 63.4 and y 0 to 20.7; the
        // second moveTo starts the larger contour, and both are filled as one path.
        path.moveTo(49.65f, 6.82f);
        path.cubicTo(52.88f, 3.02f, 58.34f, 0.19f, 62.85f, 0.0f);
        path.cubicTo(63.42f, 5.28f, 61.31f, 10.56f, 58.18f, 14.37f);
        path.cubicTo(55.05f, 18.18f, 49.92f, 21.14f, 44.89f, 20.74f);
        path.cubicTo(44.2f, 15.58f, 46.74f, 10.19f, 49.65f, 6.82f);
        path.moveTo(75.29f, 78.83f);
        path.cubicTo(71.55f, 84.31f, 67.68f, 89.77f, 61.57f, 89.88f);
        path.cubicTo(55.56f, 89.99f, 53.63f, 86.31f, 46.77f, 86.31f);
        path.cubicTo(39.91f, 86.31f, 37.76f, 89.77f, 32.08f, 90.0f);
        path.cubicTo(26.19f, 90.22f, 21.7f, 84.07f, 17.93f, 78.61f);
        path.cubicTo(10.23f, 67.44f, 4.35f, 47.03f, 12.25f, 33.26f);
        path.cubicTo(16.17f, 26.42f, 23.19f, 22.09f, 30.79f, 21.98f);
        path.cubicTo(36.58f, 21.87f, 42.05f, 25.89f, 45.59f, 25.89f);
        path.cubicTo(49.13f, 25.89f, 55.78f, 21.06f, 62.76f, 21.77f);
        path.cubicTo(65.68f, 21.89f, 73.88f, 22.95f, 79.15f, 30.68f);
        path.cubicTo(78.73f, 30.96f, 69.36f, 36.43f, 69.47f, 47.82f);
        path.cubicTo(69.58f, 61.44f, 81.36f, 65.96f, 81.5f, 66.02f);
        path.cubicTo(81.39f, 66.34f, 79.62f, 72.48f, 75.29f, 78.83f);
        path.transform(matrix);
        // Applied after the last reset so the selection mode is on the paints actually used.
        if (isSelected) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode swaps the fill for the override-coloured stroke; in normal mode the stroke
        // stays transparent.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Brings back the standard stroke settings once the shape is drawn, in the same code order
        // the other icons use.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        // Pops the save taken before the stroke setup; the next restore undoes the centring
        // translation, leaving the caller's canvas as it was.
        canvas.restore();
        // A call with no codes leaves the shared paints plain for whoever draws next.
        configurePaints();

        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float x, float y, boolean isSelected) {
        // draw reads this inherited flag for its outline branch; it is reset once draw returns so
        // normal drawing fills again.
        overrideStroke = true;
        draw(canvas, width, height, x, y, isSelected);
        overrideStroke = false;
    }

}
