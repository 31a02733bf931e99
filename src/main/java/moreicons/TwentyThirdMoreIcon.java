/*
 * Draws a lens shape as the overlap of two circles, scaled uniformly into a box and centred in it.
 * draw builds both circles in 512-unit design space, intersects them into path, and scales the
 * result. It then fills the shape, or strokes it in the override colour when the outline flag is
 * set. configurePaints restores the paints' defaults before and after drawing, since erase and
 * outline modes alter them. drawOutlined wraps draw with that flag set.
 */
package moreicons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.PathIcon;

/**
 * Draws a lens: where two offset discs overlap, from a 512 by 512 design box scaled to the smaller
 * side and centred. The first commit's path data for this icon is lost; the shape is a plain
 * stand-in. All drawing state is static and shared.
 */
public class TwentyThirdMoreIcon extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Second operand for the intersection; it is reset on every draw, so nothing from an earlier
     * call stays in it.
     */
    public static final Path cutPath = new Path();

    // Resets both paints: black fill, transparent stroke, the shared colour filter.
    public static void configurePaints() {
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
        fillPaint.setColor(Color.argb(255, 0, 0, 0));
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float dx, float dy, boolean erase) {
        float scaleX = w / 512f;
        float scaleY = h / 512f;
        // The smaller of the two ratios keeps the lens inside the box; an 800 by 400 box gives
        // 400/512.
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        // For that box the scaled square is 400 px wide, so x moves by dx + 200 and y by dy.
        canvas.translate(dx + (w - 512f * scale) / 2, dy + (h - 512f * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);

        path.reset();
        // The circles sit 320 units apart with radius 288, so they overlap from x 128 to 384 and
        // cross at x 256, about 239 units above and below the centre.
        path.addCircle(96f, 256f, 288f, Path.Direction.CW);
        cutPath.reset();
        cutPath.addCircle(416f, 256f, 288f, Path.Direction.CW);
        // path now holds only the region common to both circles, a lens 256 units wide and nearly
        // the full height.
        path.op(cutPath, Path.Op.INTERSECT);
        // Scaling the path rather than the canvas leaves the stroke width in screen pixels.
        path.transform(matrix);
        // Erasing routes both paints through the inherited xfermode; the final configurePaints
        // clears it.
        if (erase) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, in the override colour and width; normal mode fills,
        // and its stroke is transparent.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints();
    }

    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float dx, float dy, boolean erase) {
        // Set only for this call, so later plain draws are filled.
        overrideStroke = true;
        draw(canvas, w, h, dx, dy, erase);
        overrideStroke = false;
    }
}
