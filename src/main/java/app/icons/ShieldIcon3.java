/*
 * Draws one filled vector shape from a 503 by 512 design box into a rectangle the caller gives. It
 * fits the shape by the smaller axis scale, centres it, and then shifts it by fixed pixel offsets.
 * draw sets the static scale, resets the static paints through configurePaints and builds the
 * outline into the shared static path. It then scales the path by matrix and paints it with the
 * fill paint and a transparent stroke. Canvas saves and restores are paired, so the canvas is
 * handed back as it came.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ShieldIcon3 extends PathIcon {

    public static final Matrix matrix = new Matrix();
    /**
     * Written by draw before configurePaints uses it for option 1's miter limit of 4 * scale.
     */
    public static float scale;

    // Resets both paints, then applies the stroke settings selected by the option codes
    public static void configurePaints(Integer... options) {
        Paint fillPaint = ShieldIcon3.fillPaint;
        fillPaint.reset();
        Paint strokePaint = ShieldIcon3.strokePaint;
        strokePaint.reset();

        if(colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes 0 to 3 set miter join, the scaled miter limit, butt cap and a transparent stroke
        // color. Unknown codes fall through without effect.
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
        // Example: width 503 and height 1024 give scaleX 1 and scaleY 2, so scale is 1 and the
        // fitted box is 503 by 512 pixels.
        float scaleX = (float) width / 503;
        float scaleY = (float) height / 512;
        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();
        canvas.save();
        // The +9 and -6 are pixel offsets added after centring and are not multiplied by scale, so
        // they move the shape by the same amount at every size. With the example above, x gets +9
        // and y gets (1024 - 512) / 2 - 6 = 250.
        canvas.translate(x + (width - 503 * scale) / 2 + 9, y + (height - 512 * scale) / 2 - 6);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Vertical nudge of 0.13 design units in pixels. The scale(1, 1) after it has no effect.
        canvas.translate(0, 0.13f * scale);
        canvas.scale(1, 1);

        canvas.save();
        path.reset();
        // The outline starts at a bulge on the lower left, climbs along a curved left edge to the
        // top, and runs across the top and down the right edge. A curved bottom edge brings it
        // back to the start.
        path.moveTo(51.30f,455.93f);
        path.cubicTo(51.30f,455.93f,-31.91f,393.42f,14.33f,350.49f);
        path.cubicTo(33.18f,337.53f,50.60f,333.50f,57.57f,331.38f);
        path.cubicTo(109.17f,307.93f,88.85f,243.43f,88.56f,202.05f);
        path.cubicTo(87.60f,162.65f,62.64f,17.67f,50.27f,0.00f);
        path.cubicTo(50.86f,0.00f,503.25f,0.00f,503.25f,0.00f);
        path.lineTo(503.25f,506.00f);
        path.cubicTo(503.25f,506.00f,329.18f,516.01f,262.91f,510.12f);
        path.cubicTo(235.23f,502.47f,183.83f,498.34f,172.79f,457.69f);
        path.cubicTo(154.23f,388.33f,111.23f,404.68f,92.68f,417.05f);
        path.cubicTo(69.85f,431.19f,51.30f,455.93f,51.30f,455.93f);
        path.transform(matrix);

        if (outlined) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The stroke drawn after the fill is transparent, so only the fill shows.
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        // Resets the paints to their base settings. The final restore then undoes the translation
        // made on entry.
        configurePaints();
        canvas.restore();
    }
}
