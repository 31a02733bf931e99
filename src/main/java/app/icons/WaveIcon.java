/*
 * Draws one filled vector band from a 512 by 213 design box into a rectangle the caller gives,
 * fitting it by the smaller axis scale and centring it. draw sets the static scale, resets the
 * static paints through configurePaints and builds the outline into the shared static path. It
 * then scales the path by matrix and paints it with the fill paint and a transparent stroke. Saves
 * and restores on the canvas are paired.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class WaveIcon extends PathIcon {

    public static final Matrix matrix = new Matrix();
    /**
     * Set by draw first, then read by configurePaints when option 1 sets the miter limit.
     */
    public static float scale;

    // Resets both paints, then applies the stroke settings selected by the option codes
    public static void configurePaints(Integer... options) {
        Paint fillPaint = WaveIcon.fillPaint;
        fillPaint.reset();
        Paint strokePaint = WaveIcon.strokePaint;
        strokePaint.reset();

        if(colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes 0 to 3 set miter join, a miter limit of 4 * scale, butt cap and a transparent
        // stroke color. Other codes are ignored.
        for(int option : options){
            switch (option) {
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 3: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint();
    public final static Path path = new Path();

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean outlined) {
        float scaleX = (float) width / 512;
        // Example: width 512 and height 100 give scaleX 1 and scaleY about 0.469. scale is
        // therefore 0.469, the fitted box is about 240 by 100 pixels, and the x offset is about
        // (512 - 240) / 2 = 136.
        float scaleY = (float) height / 213;
        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();
        canvas.save();
        canvas.translate(x + (width - 512 * scale) / 2, y + (height - 213 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Vertical nudge of 0.05 design units in pixels. The scale(1, 1) that follows changes
        // nothing.
        canvas.translate(0, 0.05f * scale);
        canvas.scale(1, 1);

        canvas.save();
        path.reset();
        // The band spans the full width from the top edge down to a wavy lower edge. That edge
        // sits at y 174.44 on the right and near 209 on the left.
        path.moveTo(0.00f,0.00f);
        path.lineTo(512.40f,0.00f);
        path.lineTo(512.40f,174.44f);
        path.cubicTo(512.40f,174.44f,385.86f,108.31f,297.86f,133.83f);
        path.cubicTo(229.47f,153.79f,198.57f,191.28f,87.48f,209.85f);
        path.cubicTo(34.89f,217.66f,0.00f,208.81f,0.00f,208.81f);
        path.lineTo(0.00f,0.00f);
        path.transform(matrix);

        if (outlined) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Only the fill is visible, because the stroke paint was made transparent above.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        // Puts both paints back to their base settings before the last restore returns the canvas
        // to its entry state.
        configurePaints();
        canvas.restore();
    }
}
