/*
 * Draws a filled disc into a caller-given rectangle, fitted and centered without distortion as if
 * the rectangle held a 386 by 377 design box. draw sets a class-wide scale, resets the static
 * paints, builds the circle in design units in the static path, maps it to pixels with the static
 * matrix, and draws it between balanced canvas saves and restores. A cut flag adds the inherited
 * xfermode to both paints, and drawOutlined runs draw with overrideStroke set so the shape is
 * stroked instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class CircleIcon2 extends PathIcon {
    /**
     * Set only by draw and read by preset 1 in configurePaints, so draw must compute it before
     * that preset runs; being static, every instance shares it.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Resets both paints, then applies each listed preset in order.
    public static void configurePaints(Integer... extra) {
        // Reset clears any xfermode or override stroke color left by the previous shape, so draw
        // calls this after each shape.
        fillPaint.reset();
        strokePaint.reset();
        ColorFilter filter = colorFilter;
        if (filter != null) {
            fillPaint.setColorFilter(filter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes outside 0 to 3 match no case and are ignored, and an empty call leaves only the
        // base setup above.
        for (int e : extra) {
            switch (e) {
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
    public void draw(Canvas canvas, float w, float h, float offX, float offY, boolean cut) {
        float xScale = w / 386;
        float yScale = h / 377;

        // The smaller ratio keeps the whole design box inside w by h; for w = 772 and h = 377,
        // xScale = 2 and yScale = 1, so scale = 1 and the translate below shifts x by (772 - 386)
        // / 2 = 193 plus offX.
        scale = xScale < yScale ? xScale : yScale;

        configurePaints();

        canvas.save();

        // Centers the scaled design box within the target area.
        canvas.translate((w - 386 * scale) / 2 + offX, offY + (h - 377 * scale) / 2);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // The stroke is fully transparent, so a plain draw shows only the fill; it becomes visible
        // only when overrideStroke gives it a color.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();


        fillPaint.setColor(Color.parseColor("#FFFFFF"));

        canvas.restore();
        configurePaints(3, 2, 0, 1);



        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);



        canvas.save();
        // With the next translate the net shift is (-165.71, -335.22) design units, which moves
        // the circle's bounds, x 165.71 to 542.86 and y 335.22 to 712.36, to start at the origin.
        canvas.translate(-197.140000f * scale, scale * -338.080000f);
        canvas.save();

        fillPaint.setColor(Color.argb(255, 0, 0, 0));

        canvas.translate(31.430000f * scale, 2.860000f * scale);

        // Four cubic segments approximate a circle of radius 188.57 centered at (354.29, 523.79).
        path.reset();
        path.moveTo(542.860000f, 523.790000f);
        path.cubicTo(542.860000f, 627.940000f, 458.430000f, 712.360000f, 354.290000f, 712.360000f);
        path.cubicTo(250.140000f, 712.360000f, 165.710000f, 627.940000f, 165.710000f, 523.790000f);
        path.cubicTo(165.710000f, 419.650000f, 250.140000f, 335.220000f, 354.290000f, 335.220000f);
        path.cubicTo(458.430000f, 335.220000f, 542.860000f, 419.650000f, 542.860000f, 523.790000f);

        path.transform(matrix);
        // configurePaints clears the xfermode, so cut has to be applied again for each shape.
        if (cut) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);



        fillPaint.setColor(Color.argb(255, 0, 0, 0));

        canvas.restore();
        configurePaints(3, 2, 0, 1);



        fillPaint.setColor(Color.argb(255, 0, 0, 0));

        canvas.restore();
        // Leaves the static paints in their base state so no xfermode or override color carries
        // into the next draw.
        configurePaints();
        canvas.restore();
    }

    /**
     * Same geometry as draw, but with the fill skipped and only the stroke drawn; the flag is
     * cleared again for later plain draws.
     */
    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float offX, float offY, boolean cut) {
        overrideStroke = true;
        draw(canvas, w, h, offX, offY, cut);
        overrideStroke = false;
    }
}
