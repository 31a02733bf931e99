/*
 * Draws one filled vector shape from a 225 by 512 design box, fitting it to a rectangle the caller
 * gives by the smaller axis scale and centring it. draw sets the static scale, resets the static
 * paints through configurePaints and builds the shape into the shared static path. It then scales
 * the path by matrix and paints it with the fill paint, followed by a transparent stroke. Saves
 * and restores on the canvas are paired, so the caller's canvas state comes back unchanged.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class FlagIcon3 extends PathIcon {

    public static final Matrix matrix = new Matrix();
    /**
     * Written by draw before any configurePaints call that uses option 1, which reads it to set
     * the miter limit.
     */
    public static float scale;

    // Resets both paints, then applies the stroke settings selected by the option codes
    public static void configurePaints(Integer... options) {
        Paint fillPaint = FlagIcon3.fillPaint;
        fillPaint.reset();
        Paint strokePaint = FlagIcon3.strokePaint;
        strokePaint.reset();

        if(colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes 0 to 3 set, in turn, miter join, a miter limit of 4 * scale, butt cap and a
        // transparent stroke color. Other codes are ignored, and the order of codes does not
        // matter.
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
        // Example: width 225 and height 1024 give scaleX 1 and scaleY 2. scale is therefore 1, and
        // the box is centred with a y offset of (1024 - 512) / 2 = 256.
        float scaleX = (float) width / 225;
        float scaleY = (float) height / 512;
        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();
        canvas.save();
        canvas.translate(x + (width - 225 * scale) / 2, y + (height - 512 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Horizontal nudge of 0.02 design units, converted to pixels by scale. The scale(1, 1)
        // that follows leaves the canvas unchanged.
        canvas.translate(0.02f * scale, 0);
        canvas.scale(1, 1);

        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.save();
        path.reset();
        // The outline runs along a curved right edge down to the bottom and returns up the left
        // side at x = -0.60, just outside the box.
        path.moveTo(177.00f,0.40f);
        path.cubicTo(177.00f,0.40f,159.88f,29.33f,180.21f,67.84f);
        path.cubicTo(197.32f,112.06f,266.15f,237.60f,190.90f,246.51f);
        path.cubicTo(125.64f,248.65f,139.01f,264.97f,140.26f,286.10f);
        path.cubicTo(141.16f,333.44f,104.24f,326.75f,94.62f,324.61f);
        path.cubicTo(139.55f,371.69f,97.83f,385.59f,79.64f,386.67f);
        path.cubicTo(64.30f,416.62f,72.15f,430.17f,70.01f,457.19f);
        path.cubicTo(66.80f,483.40f,36.49f,524.32f,-0.60f,509.70f);
        path.cubicTo(-0.60f,510.77f,-0.60f,0.44f,-0.60f,0.44f);
        path.lineTo(177.00f,0.40f);
        path.transform(matrix);

        // The transfer mode applies only in outlined mode and lasts until the next configurePaints
        // reset.
        if (outlined) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(path, fillPaint);
        // The stroke paint is transparent here, so this pass adds nothing visible.
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        // Leaves both paints at their base settings before the last restore returns the canvas to
        // its entry state.
        configurePaints();
        canvas.restore();
    }
}
