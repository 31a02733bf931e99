/*
 * Draws one closed outline path, authored in a 512 by 512 unit box, fitted to the given width and
 * height, centered, shifted by tX and tY, and then enlarged by 5 percent on the canvas. draw sets
 * the static _scale, rebuilds the shared path, maps it to pixels with matrix, and paints it with a
 * black fill and a transparent stroke. drawOutlined raises the inherited overrideStroke flag
 * around draw, so only a colored outline appears. setupPaints resets the static paints between
 * steps, and its command codes are numbered differently from those in BirdIcon and PinIcon2.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class OutlineIcon2 extends PathIcon {

    /**
     * Fit factor from the latest draw call, shared by all instances. setupPaints command 2 reads
     * it for the miter limit.
     */
    public static float _scale;

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float tX, float tY, boolean isTimeline) {

        // While the flag is up, draw skips the fill and strokes with the override color and width.
        // Lowering it afterwards restores normal filled drawing.
        overrideStroke = true;
        draw(canvas, width, height, tX, tY, isTimeline);
        overrideStroke = false;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float tX, float tY, boolean isTimeline) {

        // Uses the smaller ratio so the square fits both sides: for 300 by 600, k0h is about 0.586
        // and k0v about 1.17, so _scale is about 0.586.
        float k0h = width / 512.0f;
        float k0v = height / 512.0f;
        float k0 = (k0h < k0v) ? k0h : k0v;
        _scale = k0;

        setupPaints();

        canvas.save();
        // In that example the square is 300 pixels on each side, so x shifts by tX only and y by
        // (600 - 300) / 2 = 150 plus tY.
        canvas.translate((width - 512.0f * _scale) / 2.0f + tX, (height - 512.0f * _scale) / 2.0f + tY);

        matrix.reset();
        matrix.setScale(_scale, _scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * _scale);

        // Scales by 1.05 about the translated corner, after the centering. At _scale 1, the path's
        // right edge at 489.26 units lands near 513.7 pixels, and the stroke width grows by the
        // same factor.
        canvas.scale(1.05f, 1.05f);

        canvas.save();


        canvas.save();


        canvas.save();

        // Opaque black fill, set after the preceding setupPaints() call cleared the paint colors.
        fillPaint.setColor(Color.parseColor("#000000"));

        path.reset();
        path.moveTo(423.66f, 234.36f);
        path.cubicTo(411.22f, 234.35f, 399.65f, 237.81f, 389.79f, 243.82f);
        path.cubicTo(386.08f, 246.09f, 381.44f, 246.17f, 377.65f, 244.04f);
        path.cubicTo(373.86f, 241.91f, 371.53f, 237.9f, 371.53f, 233.56f);
        path.lineTo(371.53f, 155.4f);
        path.cubicTo(371.53f, 143.37f, 361.42f, 133.7f, 349.39f, 133.7f);
        path.lineTo(253.64f, 133.7f);
        path.cubicTo(249.39f, 133.7f, 245.45f, 131.45f, 243.29f, 127.79f);
        path.cubicTo(241.13f, 124.13f, 241.06f, 119.6f, 243.12f, 115.87f);
        path.cubicTo(248.34f, 106.45f, 251.31f, 95.58f, 251.31f, 84.05f);
        path.cubicTo(251.31f, 47.82f, 221.94f, 18.43f, 185.69f, 18.43f);
        path.cubicTo(149.46f, 18.43f, 120.09f, 47.83f, 120.09f, 84.06f);
        path.cubicTo(120.09f, 95.59f, 123.06f, 106.45f, 128.28f, 115.88f);
        path.cubicTo(130.34f, 119.6f, 130.28f, 124.13f, 128.12f, 127.8f);
        path.cubicTo(125.95f, 131.46f, 122.01f, 133.7f, 117.76f, 133.7f);
        path.lineTo(22.01f, 133.7f);
        path.cubicTo(9.98f, 133.7f, 0.0f, 143.37f, 0.0f, 155.4f);
        path.lineTo(0.0f, 231.64f);
        path.cubicTo(0.0f, 235.87f, 2.23f, 239.79f, 5.86f, 241.96f);
        path.cubicTo(9.49f, 244.12f, 14.0f, 244.23f, 17.72f, 242.21f);
        path.cubicTo(26.99f, 237.2f, 37.6f, 234.35f, 48.88f, 234.36f);
        path.cubicTo(85.11f, 234.35f, 114.49f, 263.73f, 114.49f, 299.97f);
        path.cubicTo(114.49f, 336.21f, 85.11f, 365.59f, 48.88f, 365.58f);
        path.cubicTo(37.6f, 365.58f, 26.99f, 362.73f, 17.72f, 357.72f);
        path.cubicTo(14.0f, 355.7f, 9.49f, 355.8f, 5.85f, 357.97f);
        path.cubicTo(2.22f, 360.14f, 0.0f, 364.06f, 0.0f, 368.29f);
        path.lineTo(0.0f, 449.05f);
        path.cubicTo(0.0f, 461.09f, 9.98f, 470.84f, 22.01f, 470.84f);
        path.lineTo(349.39f, 470.84f);
        path.cubicTo(361.41f, 470.84f, 371.53f, 461.09f, 371.53f, 449.05f);
        path.lineTo(371.53f, 366.37f);
        path.cubicTo(371.53f, 362.03f, 373.87f, 358.03f, 377.65f, 355.9f);
        path.cubicTo(381.44f, 353.77f, 386.08f, 353.84f, 389.79f, 356.1f);
        path.cubicTo(399.65f, 362.12f, 411.22f, 365.57f, 423.66f, 365.57f);
        path.cubicTo(459.9f, 365.58f, 489.26f, 336.21f, 489.26f, 299.97f);
        path.cubicTo(489.26f, 263.73f, 459.9f, 234.35f, 423.66f, 234.36f);
        // Path points are in 512-unit space. The matrix maps them to pixels, while the canvas
        // still adds the 1.05 enlargement.
        path.transform(matrix);


        // The inherited xfermode applies only to timeline drawing. It lasts until the next
        // setupPaints reset.
        if(isTimeline) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outlined mode skips the fill and gives the transparent stroke the override color and
        // width.
        if(overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }

        canvas.drawPath(path, strokePaint);



        canvas.restore();


        // setupPaints(4, 3, 1, 2) reapplies the transparent stroke, butt cap, miter join and miter
        // limit, but not the fill color. That is why black is set again on the next line.
        setupPaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();


        setupPaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();


        setupPaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));


        canvas.save();
        canvas.restore();
        // Adding command 0 folds the black fill into the same call. The pairs before each of these
        // calls draw nothing.
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();
        setupPaints(4, 3, 1, 2, 0);


        // Undoes the save made before the 1.05 canvas scale.
        canvas.restore();


        // Leaves both paints reset with no commands applied. The final restore undoes the
        // centering translate.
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
        // Paint.reset drops the color filter, so the inherited colorFilter, when present, is
        // reapplied here.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes outside 0 to 4 match no case and are ignored. Command 2 reads _scale, so it
        // reflects the most recent draw.
        for (int c : commands) {
            switch (c) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4.0f * _scale);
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
}
