/*
 * Draws a closed shape filled in black, with a straight right edge and curved top and left sides.
 * The shape is scaled to fit the width-by-height box and centred in it, then moved down a fixed 8
 * pixels. draw computes a uniform scale, resets the static paints through configurePaints and
 * scales fixed design coordinates with matrix. It draws the fill and then a transparent stroke
 * inside nested saves. All instances share the static scale, paints, matrix and path.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class FlagIcon extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Resets both paints and reapplies colorFilter, antialiasing and styles. It then applies each
     * code in turn: 0 miter join, 1 miter limit of 4 * scale, 2 butt cap, 3 transparent stroke.
     * Unknown codes are ignored.
     */
    public static void configurePaints(Integer... concerns) {
        fillPaint.reset();
        strokePaint.reset();

        // Applies colour filter if required.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int concern : concerns) {
            switch (concern) {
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
    public void draw(Canvas canvas, float width, float height, float gapWidth, float gapHeight, boolean useXfermode) {
        // The design box is 505 by 509. For a 200 by 100 box, scale is 100 / 509 ≈ 0.196, and the
        // horizontal offset is (200 - 99) / 2 ≈ 50.
        float scaleX = width / 505f, scaleY = height / 509f;
        scale  = scaleX < scaleY ? scaleX : scaleY;

        configurePaints();

        canvas.save();
        // The 8f is added in pixels and is not multiplied by scale, so the shape sits 8 pixels
        // below centre at every size.
        canvas.translate(gapWidth + (width - 505 * scale) / 2, gapHeight + (height - 509 * scale) / 2 + 8f);
        matrix.reset();
        matrix.setScale(scale, scale);

        // Path
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.translate(0.31f * scale, 0f);
        canvas.scale(1f, 1f);

        canvas.save();

        // No fill colour is set, so fillPaint keeps the colour from reset, which Android defines
        // as opaque black.
        path.reset();
        // Coordinates run from y -2.5 to 510.13, slightly outside the 0 to 509 design height used
        // for centring.
        path.moveTo(505.13f, 510.13f);
        path.lineTo(174.9f, 510.13f);
        path.cubicTo(174.9f, 510.13f, 181.3f, 466.75f, 180.05f, 419.08f);
        path.cubicTo(178.65f, 372.13f, 167.75f, 324.94f, 160.63f, 306.14f);
        path.cubicTo(149.72f, 270.56f, 122.11f, 219.27f, 80.34f, 175.14f);
        path.cubicTo(45.06f, 137.08f, 18.26f, 120.72f, 0.16f, 108.66f);
        path.cubicTo(18.93f, 91.16f, 36.43f, 70.39f, 49.47f, 51.34f);
        path.cubicTo(64.46f, 29.45f, 74.41f, 9.7f, 79.06f, 0.05f);
        path.cubicTo(94.33f, 9.55f, 132.21f, 34.01f, 188.48f, 49.6f);
        path.cubicTo(216.29f, 57.3f, 249.52f, 61.44f, 287.33f, 63.41f);
        path.cubicTo(314.14f, 64.8f, 353.01f, 62.54f, 398.03f, 48.32f);
        path.cubicTo(448.48f, 32.63f, 492.25f, 6.38f, 504.43f, -2.5f);
        path.lineTo(505.13f, 510.13f);
        // Scaling happens here on the path, not on the canvas. Stroke widths therefore stay in
        // pixels.
        path.transform(matrix);

        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);

        canvas.restore();

        // Resets the shared paints before the last restore so no xfermode or stroke setting
        // carries over.
        configurePaints();
        canvas.restore();
    }
}
