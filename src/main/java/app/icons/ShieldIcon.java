/*
 * Draws one filled shape with a flat bottom, a near-vertical left edge and a curved top and right
 * side, fitted in a 512 by 405 unit box. draw centers the box with a fixed 4-unit shift to the
 * left, scales the path through a Matrix, fills it and strokes it with a transparent paint.
 * configurePaints rebuilds the shared static paints and re-applies the inherited colorFilter. The
 * shown draw does not read overrideStroke, so the shape is always filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ShieldIcon extends PathIcon {

    public static float scale;

    public static final Matrix matrix = new Matrix();

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    /*
     * CONSTANTS
     */
    private static final int STYLE_LINE_THIN = 0;
    private static final int STYLE_LINE_THICK = 1;
    private static final int STYLE_SHADOW_FG = 2;
    private static final int STYLE_SHADOW_BG = 3;

    // Resets both paints and applies the given style flags in order.
    public static void configurePaints(Integer... styles) {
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

        for (int style : styles) {
            switch (style) {
                case STYLE_LINE_THIN:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case STYLE_LINE_THICK:
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case STYLE_SHADOW_FG:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case STYLE_SHADOW_BG:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean useXfermove) {
        // Width 100 and height 100 give min(100 / 512, 100 / 405) = min(0.195, 0.247) = 0.195, so
        // width sets the size.
        scale = Math.min(width / 512, height / 405);

        configurePaints();

        canvas.save();
        // With width and height 100 and scale 0.195, x = offsetX + 0 − 4 and y = offsetY + (100 −
        // 79.1) / 2 ≈ offsetY + 10.45.
        canvas.translate(offsetX + ((width - (512 * scale)) / 2) - 4, offsetY + ((height - (405 * scale)) / 2));

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        // A fully transparent stroke, so the stroke pass adds nothing visible to the fill.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // Shifts right by 0.21 scaled units; the following scale of 1 leaves the size unchanged.
        canvas.translate(0.21f * scale, 0f);
        canvas.scale(1f, 1f);

        canvas.save();
        path.reset();
        // Bottom edge first, then the left edge up to y 54.45, then curves over the top and down
        // the right back to the start; x values down to −0.46 reach just left of the box.
        path.moveTo(507.320f, 404.930f);
        path.lineTo(-0.09f, 405f);
        path.lineTo(-0.46f, 54.45f);
        path.cubicTo(-0.46f, 54.45f, 45.01f, 20.27f, 106.13f, 7.68f);
        path.cubicTo(149.87f, -3.4f, 199.39f, -0.41f, 244.69f, 8.91f);
        path.cubicTo(308.86f, 22.11f, 375.9f, 57.2f, 420.8f, 106.59f);
        path.cubicTo(456.44f, 145.8f, 531.4f, 226.17f, 507.32f, 404.93f);
        path.transform(matrix);

        // Applied after configurePaints, since reset clears any xfermode set earlier.
        if (useXfermove) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK);
        canvas.restore();

        // Leaves both paints in the plain reset state for whatever uses them next.
        configurePaints();

        // Balances the first save, undoing the centering translate and the 4-unit shift for the
        // caller.
        canvas.restore();
    }
}
