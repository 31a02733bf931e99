/*
 * Draws one closed path, authored in a 512 by 512 unit box, scaled uniformly to fit the given
 * width and height, then centered and shifted by tX and tY. draw stores the fit factor in the
 * static _scale, resets the shared paints through setupPaints, builds the path, maps it to pixels
 * with matrix and paints it. drawOutlined runs the same draw with the inherited overrideStroke
 * flag raised, so only a colored stroke appears. The matrix, paints, path and _scale are static,
 * so every instance shares them and each draw call overwrites what the previous call left.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class BirdIcon extends PathIcon {

    /**
     * Fit factor from the latest draw call. setupPaints reads it for the miter limit, so it must
     * be set before setupPaints runs with command 1.
     */
    public static float _scale;

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float tX, float tY, boolean isTimeline) {

        // Raising the flag makes draw skip the fill and stroke with overrideColor and
        // overrideStrokeWidth. It is lowered right after, so later plain draws fill again.
        overrideStroke = true;
        draw(canvas, width, height, tX, tY, isTimeline);
        overrideStroke = false;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float tX, float tY, boolean isTimeline) {

        // Taking the smaller ratio keeps the 512-unit square inside both sides: for 1024 by 512,
        // k0h is 2, k0v is 1, and _scale becomes 1.
        float k0h = width / 512.0f;
        float k0v = height / 512.0f;
        float k0 = (k0h < k0v) ? k0h : k0v;
        _scale = k0;

        setupPaints();

        canvas.save();
        // Centers the scaled square in the leftover space: in the 1024 by 512 example, x shifts by
        // (1024 - 512) / 2 = 256 plus tX, and y by 0 plus tY.
        canvas.translate((width - 512.0f * _scale) / 2.0f + tX, (height - 512.0f * _scale) / 2.0f + tY);

        matrix.reset();
        // The scale goes into the path coordinates rather than onto the canvas, so stroke widths
        // set on the paints are not multiplied by it.
        matrix.setScale(_scale, _scale);

        canvas.save();
        // A fully transparent stroke means a normal draw shows only the fill. Outlined mode
        // replaces this color.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * _scale);

        canvas.scale(1.0f, 1.0f);

        canvas.save();


        canvas.save();


        path.reset();
        path.moveTo(512.0f, 97.21f);
        path.cubicTo(493.16f, 105.56f, 472.92f, 111.21f, 451.67f, 113.75f);
        path.cubicTo(473.36f, 100.75f, 490.01f, 80.17f, 497.86f, 55.64f);
        path.cubicTo(477.56f, 67.67f, 455.08f, 76.42f, 431.15f, 81.13f);
        path.cubicTo(411.99f, 60.71f, 384.69f, 47.96f, 354.48f, 47.96f);
        path.cubicTo(296.47f, 47.96f, 249.44f, 94.99f, 249.44f, 153.0f);
        path.cubicTo(249.44f, 161.23f, 250.37f, 169.25f, 252.16f, 176.93f);
        path.cubicTo(164.86f, 172.55f, 87.46f, 130.73f, 35.65f, 67.18f);
        path.cubicTo(26.61f, 82.69f, 21.42f, 100.74f, 21.42f, 119.99f);
        path.cubicTo(21.42f, 156.43f, 39.97f, 188.59f, 68.15f, 207.42f);
        path.cubicTo(50.94f, 206.88f, 34.74f, 202.15f, 20.58f, 194.28f);
        path.cubicTo(20.57f, 194.72f, 20.57f, 195.16f, 20.57f, 195.6f);
        path.cubicTo(20.57f, 246.5f, 56.78f, 288.95f, 104.83f, 298.61f);
        path.cubicTo(96.02f, 301.0f, 86.73f, 302.29f, 77.15f, 302.29f);
        path.cubicTo(70.39f, 302.29f, 63.81f, 301.63f, 57.39f, 300.4f);
        path.cubicTo(70.76f, 342.13f, 109.55f, 372.51f, 155.52f, 373.35f);
        path.cubicTo(119.57f, 401.53f, 74.27f, 418.32f, 25.06f, 418.32f);
        path.cubicTo(16.58f, 418.32f, 8.22f, 417.82f, 0.0f, 416.85f);
        path.cubicTo(46.49f, 446.66f, 101.7f, 464.05f, 161.02f, 464.05f);
        path.cubicTo(354.23f, 464.05f, 459.89f, 303.98f, 459.89f, 165.17f);
        path.cubicTo(459.89f, 160.62f, 459.79f, 156.09f, 459.58f, 151.58f);
        path.cubicTo(480.11f, 136.78f, 497.92f, 118.28f, 512.0f, 97.21f);
        path.transform(matrix);

        // The inherited xfermode is set only for timeline drawing. The next setupPaints call
        // resets the paints and clears it again.
        if (isTimeline) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outlined mode the fill is skipped, and the otherwise transparent stroke takes the
        // override color and width, so only the outline shows.
        if(overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }

        canvas.drawPath(path, strokePaint);



        canvas.restore();
        // Each setupPaints(3, 2, 0, 1) resets both paints and reapplies, in order, the transparent
        // stroke color, butt cap, miter join and a miter limit of 4 times _scale.
        setupPaints(3, 2, 0, 1);


        canvas.restore();
        setupPaints(3, 2, 0, 1);


        // These save and restore pairs draw nothing. Between them only the paint reset repeats.
        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        setupPaints(3, 2, 0, 1);


        canvas.restore();


        // With no commands, the paints are left reset, with only antialiasing, the fill or stroke
        // styles and any color filter. The last restore undoes the first save, which also undoes
        // the centering translate.
        setupPaints();
        canvas.restore();
    }

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Resets both paints, then applies the given setup commands in order.
    public static void setupPaints(Integer... commands) {

        fillPaint.reset();
        strokePaint.reset();
        // Paint.reset clears the color filter, so the inherited colorFilter, when present, is put
        // back on both paints.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes outside 0 to 3 match no case and are ignored. Command 1 reads _scale, so its
        // result depends on the most recent draw.
        for (int c : commands) {
            switch (c) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4.0f * _scale);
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
}
