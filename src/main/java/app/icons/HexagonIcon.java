/*
 * Draws a regular-looking hexagon, either filled or, through drawOutlined, as an outline only. It
 * is scaled to fit the width-by-height box and centred in it. drawOutlined sets the inherited
 * overrideStroke flag around a call to draw. draw reads that flag to choose between the fill and
 * an outline drawn with overrideColor and overrideStrokeWidth. All fields are static and shared,
 * and draw resets the paints through configurePaints on entry and exit.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class HexagonIcon extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Resets both paints, reapplies colorFilter, antialiasing and styles, then applies each code
     * (0 miter join, 1 miter limit 4 * scale, 2 butt cap, 3 transparent stroke). Other codes do
     * nothing.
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
    public void drawOutlined(Canvas canvas, float width, float height, float gapWidth, float gapHeight, boolean _null) {
        overrideStroke = true;
        draw(canvas, width, height, gapWidth, gapHeight, _null);
        overrideStroke = false;
    }
    @Override
    public void draw(Canvas canvas, float width, float height, float gapWidth, float gapHeight, boolean useXfermode) {
        // The design box is a 512 square, so scale is the smaller of width / 512 and height / 512.
        // The centring offsets are therefore zero along the shorter side.
        float scaleX = width / 512f, scaleY = height / 512f;
        scale  = scaleX < scaleY ? scaleX : scaleY;

        configurePaints();

        canvas.save();
        canvas.translate(gapWidth + (width - 512 * scale) / 2, gapHeight + (height - 512 * scale) / 2);
        matrix.reset();
        // The hexagon is defined in a smaller unit. 184.75 * 2.77 ≈ 511.8 fills the 512 width, and
        // y from 12.38 to 172.38 maps to about 34.3 to 477.5.
        matrix.setScale(scale * 2.77f, scale * 2.77f);

        // Hexagon
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.save();

        path.reset();
        path.moveTo(0f, 92.38f);
        path.lineTo(46.19f, 12.38f);
        path.lineTo(138.57f, 12.38f);
        path.lineTo(184.75f, 92.38f);
        path.lineTo(138.57f, 172.38f);
        path.lineTo(46.19f, 172.38f);
        path.lineTo(0f, 92.38f);
        path.transform(matrix);

        // Set after configurePaints, because Paint.reset clears the xfermode.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the fill is skipped, and the stroke gets a visible colour in place of
        // the transparent one. Its width is applied as given: only the path is scaled, so the
        // width stays in pixels and does not follow scale.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Each following save and restore pair has no drawing between them. Every
        // configurePaints(3, 2, 0, 1) call resets the paints again, which also clears the outline
        // colour and width.
        configurePaints(3, 2, 0, 1);

        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();

        canvas.restore();
        configurePaints(3, 2, 0, 1);

        // Closes the save taken before the hexagon. The restore after it closes the centring
        // translate.
        canvas.restore();

        configurePaints();
        canvas.restore();
    }
}
