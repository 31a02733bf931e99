/*
 * Draws one filled closed path, authored in a 512 by 424 unit box, fitted to the given width and
 * height, centered and shifted by tX and tY. Unlike BirdIcon and OutlineIcon2, this draw has no
 * outlined branch and does not check overrideStroke. It always paints a near-black fill and a
 * transparent stroke with the shared static paints.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PinIcon2 extends PathIcon {

    /**
     * Fit factor from the latest draw call, read by setupPaints command 1 for the miter limit.
     */
    public static float _scale;

    @Override
    public void draw(Canvas canvas, float width, float height, float tX, float tY, boolean isTimeline) {

        // The two ratios use different bases, 512 and 424. For 256 by 424, the scale is the
        // smaller of 0.5 and 1, which is 0.5.
        float k0h = width / 512.0f;
        float k0v = height / 424.0f;
        float k0 = (k0h < k0v) ? k0h : k0v;
        _scale = k0;

        setupPaints();

        canvas.save();
        // At that scale the shape is 256 by 212 pixels, so y shifts by (424 - 212) / 2 = 106 plus
        // tY, and x by tX only.
        canvas.translate((width - 512.0f * _scale) / 2.0f + tX, (height - 424.0f * _scale) / 2.0f + tY);

        matrix.reset();
        matrix.setScale(_scale, _scale);

        canvas.save();

        // The xfermode is set before the stroke setup, which does not reset the paints. It
        // therefore stays on both draws until the setupPaints call that follows them.
        if(isTimeline) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // A transparent stroke leaves only the fill visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * _scale);

        canvas.scale(1.0f, 1.0f);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));

        path.reset();
        path.moveTo(257.06f, 58.4f);
        path.cubicTo(186.36f, -28.51f, -11.65f, -28.14f, 0.54f, 126.22f);
        path.cubicTo(6.14f, 189.84f, 32.1f, 229.04f, 65.18f, 270.78f);
        path.cubicTo(110.62f, 328.09f, 254.03f, 416.35f, 256.06f, 424.5f);
        path.cubicTo(258.1f, 416.35f, 401.98f, 328.09f, 447.41f, 270.78f);
        path.cubicTo(480.49f, 229.04f, 506.45f, 189.84f, 512.05f, 126.22f);
        path.cubicTo(524.24f, -28.14f, 327.75f, -28.51f, 257.06f, 58.4f);
        path.transform(matrix);


        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);



        canvas.restore();


        // In this class's codes, these commands apply the transparent stroke, butt cap, miter join
        // and miter limit. The fill color is set again next because reset drops it.
        setupPaints(3, 2, 0, 1);

        fillPaint.setColor(Color.parseColor("#020202"));

        canvas.restore();


        // Leaves both paints in the reset state. The last restore undoes the centering translate.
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

        if(colorFilter != null) {

            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes outside 0 to 3 match no case and are ignored.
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
