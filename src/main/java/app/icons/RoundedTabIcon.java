/*
 * Draws one filled tab shape with square top-left and bottom-right corners and rounded top-right
 * and bottom-left corners, fitted and centered in a 512 by 485 unit box. draw computes the scale,
 * centers the box and scales the path through a Matrix. It fills the path, then strokes it with a
 * transparent paint. configurePaints rebuilds the shared static paints and re-applies the
 * inherited colorFilter. The shown draw does not read overrideStroke, so the shape is always
 * filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class RoundedTabIcon extends PathIcon {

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
        // Fits a 512 by 485 box into the smaller ratio; width 256 and height 256 give min(0.5,
        // 0.528) = 0.5.
        scale = Math.min(width / 512, height / 485);

        configurePaints();

        canvas.save();
        // With scale 0.5 the box is 256 by 242.5, so x shifts by 0 and y by (256 − 242.5) / 2 =
        // 6.75.
        canvas.translate(offsetX + ((width - (512 * scale)) / 2), offsetY + ((height - (485 * scale)) / 2));

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        // A fully transparent stroke, so the stroke pass adds nothing visible to the fill.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // Shifts right by 0.23 scaled units; the following scale of 1 leaves the size unchanged.
        canvas.translate(0.23f * scale, 0f);
        canvas.scale(1f, 1f);

        canvas.save();

        path.reset();
        // The path comes back to its start without close(); drawing with a fill style closes it
        // implicitly.
        path.moveTo(1.020f, 0.000f);
        path.cubicTo(1.020f, 0.000f, 293.3f, 0.000f, 371.99f, 0.000f);
        path.cubicTo(450.17f, 4.09f, 508.42f, 77.67f, 512f, 144.10f);
        path.cubicTo(512f, 207.46f, 512f, 485.43f, 512f, 485.43f);
        path.cubicTo(512f, 485.43f, 241.180f, 485.43f, 143.07f, 485.43f);
        path.cubicTo(50.59f, 478.79f, 2.04f, 395.5f, 0.000f, 343.38f);
        path.cubicTo(0.000f, 314.76f, 1.02f, 0.000f, 1.02f, 0.000f);
        path.transform(matrix);

        // Applied after configurePaints, since reset clears any xfermode set earlier.
        if (useXfermove) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();

        // Paints are rebuilt here, but nothing more is drawn before the final no-flag reset.
        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK);

        canvas.restore();

        configurePaints();

        // Balances the first save, undoing the centering translate for the caller.
        canvas.restore();
    }
}
