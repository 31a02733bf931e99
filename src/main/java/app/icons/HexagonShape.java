/*
 * Fits a six-cornered outline from its 723 by 625.77 design box into a w by h area, centered, with
 * a white fill and a black border. draw stores the fitted scale in the static scale field, resets
 * the shared static paints through configurePaints, scales the static path by scaleMatrix, and
 * paints the fill and then the stroke. drawOutlined raises the inherited overrideStroke flag
 * around draw, so only the border is drawn, in the inherited override color and width. The matrix,
 * paints, path and scale are static and shared by every instance, so draw rebuilds each before
 * use.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class HexagonShape extends PathIcon {

    public static final Matrix scaleMatrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();

    /**
     * Scale of the current draw; the miter limit and the border width are derived from it.
     */
    public static float scale;

    // Resets both paints, then applies the requested stroke settings:
    // 0 = miter join, 1 = miter limit, 2 = butt cap, 3 = transparent stroke color
    public static void configurePaints(Integer... paints) {
        fillPaint.reset();
        strokePaint.reset();

        // Reset removes the color filter as well, so the inherited colorFilter is applied again.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Unboxing a null element throws; unknown codes do nothing, and repeats only reapply a
        // setting.
        for (int paint : paints) {
            switch (paint) {
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float offsetX, float offsetY, boolean forceUseXfermode) {
        // The smaller ratio keeps the proportions: w=200 and h=100 give 0.277 and 0.160, so scale
        // is 0.160.
        float scaleX = w / 723;
        float scaleY = h / 625.77f;
        float targetScale;
        if (scaleX < scaleY) {
            targetScale = scaleX;
        } else {
            targetScale = scaleY;
        }

        scale = targetScale;
        configurePaints();
        // Matched by the three restore calls at the end, which leave the canvas as it was.
        canvas.save();
        float scaledWidth = scale * 723;
        float scaledHeight = scale * 625.77f;
        // With scale 0.160 the box is about 115.5 by 100, so left is about 42.2 and top is 0.
        float left = (w - scaledWidth) / 2;
        float top = (h - scaledHeight) / 2;
        canvas.translate(left + offsetX, top + offsetY);

        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setColor(Color.parseColor("#000000"));
        // The border is 4 design units wide and is used in pixels, because only the path is
        // scaled: scale 0.160 gives about 0.64 px.
        strokePaint.setStrokeWidth(4 * scale);
        shapePath.reset();
        // The left and right corners sit at y 314, and the top and bottom edges run from x 183 to
        // 543; the path ends at its start point.
        shapePath.moveTo(723, 314);
        shapePath.lineTo(543, 625.77f);
        shapePath.lineTo(183, 625.77f);
        shapePath.lineTo(0f, 314f);
        shapePath.lineTo(183f, 0f);
        shapePath.lineTo(543f, 0f);
        shapePath.lineTo(723f, 314f);
        shapePath.lineTo(723f, 314f);
        shapePath.transform(scaleMatrix);
        if(forceUseXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the white fill is skipped and the override color and width replace the
        // black 4-unit border.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }
        canvas.drawPath(shapePath, strokePaint);

        canvas.restore();

        // The paints are rebuilt with the stroke settings, the white fill, the black border and
        // its width; the last configurePaints call then returns them to base settings.
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setColor(Color.parseColor("#000000"));
        strokePaint.setStrokeWidth(4 * scale);
        canvas.restore();

        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float offsetX, float offsetY, boolean forceUseXfermode) {
        // The flag is cleared afterward so later plain draws fill again.
        overrideStroke = true;
        draw(canvas, w, h, offsetX, offsetY, forceUseXfermode);
        overrideStroke = false;
    }
}
