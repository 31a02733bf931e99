/*
 * Draws one filled vector shape from a 512-unit square design box into a rectangle the caller
 * gives, using the smaller axis scale so the shape keeps its proportions, and centres it. draw
 * sets the static scale and resets the static paints through configurePaints. It then builds the
 * outline into the shared static path, scales it by matrix, and paints it with the fill paint
 * followed by a transparent stroke. Each canvas save is paired with a restore.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class LeafIcon3 extends PathIcon {

    public static final Matrix matrix = new Matrix();
    /**
     * Set by draw before configurePaints runs with option 1, which derives the miter limit from
     * it.
     */
    public static float scale;

    // Resets both paints, then applies the stroke settings selected by the option codes
    public static void configurePaints(Integer... options) {
        Paint fillPaint = LeafIcon3.fillPaint;
        fillPaint.reset();
        Paint strokePaint = LeafIcon3.strokePaint;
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
        // stroke color. Any other code is ignored.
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
        // Example: width 300 and height 150 give scaleX about 0.586 and scaleY about 0.293. scale
        // is therefore 0.293, the fitted box is 150 by 150 pixels, and the x offset is (300 - 150)
        // / 2 = 75.
        float scaleX = (float) width / 512;
        float scaleY = (float) height / 512;
        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();
        canvas.save();
        canvas.translate(x + (width - 512 * scale) / 2, y + (height - 512 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Horizontal nudge of 0.13 design units in pixels. The scale(1, 1) after it changes
        // nothing.
        canvas.translate(0.13f * scale, 0);
        canvas.scale(1, 1);

        canvas.save();
        path.reset();
        // The outline starts at the right edge near the bottom, curves down and left, and steps
        // diagonally up-left to the left edge. It then curves up to the top and closes along the
        // top and right edges.
        path.moveTo(512.33f,448.70f);
        path.cubicTo(512.33f,448.70f,499.13f,456.93f,479.36f,469.70f);
        path.cubicTo(448.92f,486.73f,387.33f,516.39f,338.16f,512.17f);
        path.cubicTo(310.11f,483.15f,241.38f,395.10f,241.38f,395.10f);
        path.lineTo(179.39f,303.59f);
        path.lineTo(104.60f,238.64f);
        path.lineTo(0.30f,176.65f);
        path.cubicTo(0.30f,176.65f,-2.33f,149.75f,8.00f,112.36f);
        path.cubicTo(18.54f,71.88f,39.38f,29.88f,64.44f,1.15f);
        path.lineTo(511.51f,0.00f);
        path.lineTo(512.33f,448.70f);
        path.transform(matrix);

        if (outlined) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The fill gives the visible shape. The stroke that follows is transparent after the setup
        // above.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        // Paints return to their base settings, and the last restore undoes the centring
        // translation.
        configurePaints();
        canvas.restore();
    }
}
