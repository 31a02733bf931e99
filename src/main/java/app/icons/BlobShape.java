/*
 * Fits a closed curved shape from its 512 by 500 design box into a w by h area, scaling it evenly
 * and centering it, then fills it near-black. draw stores the fitted scale in the static scale
 * field, resets the shared static paints through configurePaints, scales the static path by
 * scaleMatrix and paints it. drawOutlined raises the inherited overrideStroke flag around a draw
 * call, so the shape is stroked in the inherited override color and width instead of filled. The
 * matrix, paints, path and scale are static and shared by every instance, so each draw rebuilds
 * them before use.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class BlobShape extends PathIcon {

    /**
     * Reset and set to the uniform scale on every draw, then applied to the path rather than to
     * the canvas.
     */
    public static final Matrix scaleMatrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();

    /**
     * Scale of the current draw; configurePaints reads it for the miter limit, so it must be set
     * before that call.
     */
    public static float scale;

    // Resets both paints, then applies the requested stroke settings:
    // 0 = miter join, 1 = miter limit, 2 = butt cap, 3 = transparent stroke color
    public static void configurePaints(Integer... paints) {
        fillPaint.reset();
        strokePaint.reset();

        // Paint.reset also clears any color filter, so the inherited colorFilter is applied again
        // after each reset.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Each Integer is unboxed, so a null element throws; unknown codes are ignored, repeated
        // codes reapply the same setting, and no arguments leaves only the base settings.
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
        // Uses the smaller ratio so the shape keeps its proportions: w=100 and h=200 give 0.195
        // and 0.4, so scale is about 0.195.
        float scaleX = w / 512;
        float scaleY = h / 500;
        float targetScale;
        if (scaleX < scaleY) {
            targetScale = scaleX;
        } else {
            targetScale = scaleY;
        }

        scale = targetScale;
        configurePaints();
        // This save and the two that follow are matched by the three restore calls at the end, so
        // the canvas leaves as it came in.
        canvas.save();
        float scaledWidth = scale * 512;
        float scaledHeight = scale * 500;
        // With scale 0.195 the box is 100 by about 97.7, so left is 0 and top is about 51.2.
        float left = (w - scaledWidth) / 2;
        float top = (h - scaledHeight) / 2;
        canvas.translate(left + offsetX, top + offsetY);

        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);
        canvas.save();

        // The stroke starts fully transparent, so without an override it adds no color of its own
        // and the fill gives the look.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.translate(0.26f * scale, 0);
        canvas.scale(1, 1);

        canvas.save();

        fillPaint.setColor(Color.parseColor("#010101"));
        shapePath.reset();
        shapePath.moveTo(357.81f, 1.35f);
        shapePath.cubicTo(266.53f, -10.3f, 134.95f, 55.49f, 56.43f, 115.48f);
        shapePath.cubicTo(7.13f, 153.15f, -22.24f, 231.82f, 20.98f, 334.87f);
        shapePath.cubicTo(64.19f, 437.91f, 169.45f, 493.31f, 217.1f, 497.75f);
        shapePath.cubicTo(265.98f, 502.3f, 310.67f, 508.42f, 374.44f, 456.75f);
        shapePath.cubicTo(438.7f, 404.67f, 517.37f, 238.47f, 511.83f, 174.2f);
        shapePath.cubicTo(512.94f, 114.92f, 461.97f, 14.65f, 357.81f, 1.35f);

        // The path is scaled instead of the canvas, so the stroke widths set below are in pixels
        // and are not multiplied by scale.
        shapePath.transform(scaleMatrix);

        if (forceUseXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the fill is skipped and only the edge is drawn, with the override color
        // and width.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);

            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }

        canvas.drawPath(shapePath, strokePaint);

        canvas.restore();

        // The paints are rebuilt with all four stroke settings and the fill color is set again;
        // the last configurePaints call then returns them to base settings.
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();

        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float offsetX, float offsetY, boolean forceUseXfermode) {
        // The flag is cleared after the call so later plain draws fill again.
        overrideStroke = true;
        draw(canvas, w, h, offsetX, offsetY, forceUseXfermode);
        overrideStroke = false;
    }
}
