/*
 * Renders a figure built from eight separate triangular subpaths, fitted uniformly into a 417-unit
 * square and centered plus the caller's offsets. draw stores the fit scale in the shared static
 * field that configurePaints uses for the miter limit, scales the path through matrix, and then
 * draws it. Normally the fill and a transparent stroke are drawn; drawOutlined sets overrideStroke
 * for one call so that only a colored stroke shows. Paint resets after drawing discard any
 * xfermode set for filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class StarIcon3 extends PathIcon {

    /**
     * These fields are static and shared by every StarIcon3, and each draw call overwrites them.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Resets both paints, then applies each paint command code in order.
    public static void configurePaints(Integer... paintCmd) {
        float aniScale[] = {scale};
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

        // Codes other than 0 to 3 do nothing, and a null element fails on unboxing.
        for (int cmd : paintCmd) {
            switch (cmd) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4 * aniScale[0]); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float xOffset, float yOffset, boolean filled) {
        float scaleFit = 417f;
        float aniScaleX = width / scaleFit;
        float aniScaleY = height / scaleFit;
        // For width 834 and height 500 the ratios are 2 and ≈ 1.199, so scale ≈ 1.199 and dx =
        // (834 − 500)/2 = 167.
        scale = (aniScaleX < aniScaleY) ? aniScaleX : aniScaleY;
        float aniScale[] = {scale};
        configurePaints();
        canvas.save();
        float dx = (width - scaleFit * aniScale[0]) / 2;
        float dy = (height - scaleFit * aniScale[0]) / 2;
        canvas.translate(dx + xOffset, dy + yOffset);
        matrix.reset();
        matrix.setScale(aniScale[0], aniScale[0]);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * aniScale[0]);
        canvas.scale(1f, 1f);
        // These two saves bring the open levels to four, matching the four restores spread through
        // the rest of the method.
        canvas.save();
        canvas.save();
        // No fill color is set, so the fill uses the black that a reset Paint starts with.
        path.reset();
        // Each of the eight subpaths starts with moveTo and returns to its start point by lineTo,
        // without close(). The fill closes them implicitly, but a stroke ends them with caps at
        // that point instead of a join. The figure spans y 39.55 to 377.58, leaving about 39.5
        // units above and below it within the 417 square.
        path.moveTo(333.23f, 39.55f);
        path.lineTo(278.31f, 122.56f);
        path.lineTo(221.55f, 39.55f);
        path.lineTo(333.23f, 39.55f);
        path.moveTo(269.59f, 141.54f);
        path.lineTo(147.76f, 141.54f);
        path.lineTo(208.67f, 373.21f);
        path.lineTo(269.59f, 141.54f);
        path.moveTo(151.82f, 127.94f);
        path.lineTo(265.51f, 127.94f);
        path.lineTo(208.66f, 44.79f);
        path.lineTo(151.82f, 127.94f);
        path.moveTo(139.03f, 122.56f);
        path.lineTo(195.79f, 39.55f);
        path.lineTo(84.12f, 39.55f);
        path.lineTo(139.03f, 122.56f);
        path.moveTo(195.76f, 377.58f);
        path.lineTo(133.7f, 141.54f);
        path.lineTo(0.0f, 141.54f);
        path.lineTo(195.76f, 377.58f);
        path.moveTo(0.19f, 127.94f);
        path.lineTo(126.29f, 127.94f);
        path.lineTo(71.36f, 44.91f);
        path.lineTo(0.19f, 127.94f);
        path.moveTo(345.89f, 45.06f);
        path.lineTo(291.05f, 127.95f);
        path.lineTo(416.94f, 127.95f);
        path.lineTo(345.89f, 45.06f);
        path.moveTo(283.64f, 141.54f);
        path.lineTo(221.58f, 377.56f);
        path.lineTo(417.13f, 141.55f);
        path.lineTo(283.64f, 141.55f);
        path.transform(matrix);
        if (filled) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode skips the fill and makes the otherwise transparent stroke visible, using
        // the override color and width.
        if (!overrideStroke) {
            canvas.drawPath(path, fillPaint);
        }
        else {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // This reset drops the xfermode and any override color or width, then reapplies the
        // transparent stroke settings.
        configurePaints(3,2,0,1);
        canvas.restore();
        configurePaints(3,2,0,1);
        // Each save and restore pair below is balanced and leaves the canvas unchanged. Between
        // the pairs, configurePaints resets both paints again.
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        canvas.save();
        canvas.restore();
        configurePaints(3,2,0,1);
        // The last two restores undo the centering translate and return the canvas to the caller's
        // state.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float xOffset, float yOffset, boolean filled) {
        // The flag is on only while this draw call runs, then turned off so that plain draw calls
        // fill again.
        overrideStroke = true;
        draw(canvas, width, height, xOffset, yOffset, filled);
        overrideStroke = false;
    }
}
