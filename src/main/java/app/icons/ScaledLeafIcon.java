/*
 * Renders a single outline shape, either filled in black or, through drawOutlined, stroked with an
 * override color and width. draw fits a 512-unit square uniformly into the area, centers it, then
 * scales the canvas by a further 1.33 before drawing the path that matrix has already scaled. The
 * static scale links draw to configurePaints, which uses it for the miter limit. The
 * overrideStroke flag, set only around drawOutlined's call to draw, chooses between the fill pass
 * and the visible stroke pass.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ScaledLeafIcon extends PathIcon {

    /**
     * These fields are static and shared by every ScaledLeafIcon, and each draw call overwrites
     * them.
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

        // Five codes are recognised here; code 0 also sets the fill to black. Any other value is
        // ignored, and a null element fails on unboxing.
        for (int cmd : paintCmd) {
            switch (cmd) {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 2: strokePaint.setStrokeMiter(4 * aniScale[0]); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float xOffset, float yOffset, boolean filled) {
        float scaleFit = 512f;
        float aniScaleX = width / scaleFit;
        float aniScaleY = height / scaleFit;
        // For width 256 and height 300 the ratios are 0.5 and ≈ 0.586, so scale = 0.5 and dy =
        // (300 − 256)/2 = 22.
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
        strokePaint.setStrokeMiter(4 * aniScale[0]);
        // This scale multiplies the already matrix-scaled path about the box's top-left corner,
        // without re-centering. The path's far extents, x = 338.18 and y = 384.13, become ≈ 449.8
        // and ≈ 510.9, which is still inside 512. Stroke widths, including the override width, are
        // also drawn 1.33 times wider.
        canvas.scale(1.33f, 1.33f);
        // With the two saves above, these two make four open levels. Later restores close them.
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // One outline that returns to its start point (304.73, 335.24) with the final lineTo.
        path.moveTo(304.73f, 335.24f);
        path.cubicTo(304.73f, 335.24f, 287.41f, 302.0f, 281.21f, 274.95f);
        path.cubicTo(273.48f, 236.48f, 338.18f, 183.55f, 301.79f, 141.51f);
        path.cubicTo(295.79f, 136.25f, 313.93f, 107.23f, 309.52f, 99.62f);
        path.cubicTo(306.58f, 108.07f, 296.66f, 121.66f, 296.66f, 121.66f);
        path.cubicTo(296.66f, 121.66f, 296.2f, 80.77f, 288.12f, 71.77f);
        path.cubicTo(290.14f, 87.85f, 288.94f, 104.39f, 288.94f, 104.39f);
        path.cubicTo(288.94f, 104.39f, 276.63f, 69.2f, 264.31f, 63.96f);
        path.cubicTo(277.06f, 76.4f, 276.44f, 95.58f, 276.44f, 95.58f);
        path.cubicTo(276.44f, 95.58f, 255.86f, 56.25f, 227.18f, 56.98f);
        path.cubicTo(248.11f, 68.37f, 253.26f, 84.55f, 253.26f, 84.55f);
        path.cubicTo(253.26f, 84.55f, 117.64f, 66.17f, 142.26f, 13.97f);
        path.cubicTo(123.15f, 18.75f, 123.15f, 71.31f, 123.15f, 71.31f);
        path.cubicTo(123.15f, 71.31f, 104.39f, 39.7f, 135.64f, 0.0f);
        path.cubicTo(70.58f, 40.8f, 95.57f, 113.96f, 95.57f, 113.96f);
        path.cubicTo(95.57f, 113.96f, 81.6f, 112.85f, 74.24f, 61.39f);
        path.cubicTo(59.92f, 124.62f, 99.98f, 157.69f, 99.98f, 157.69f);
        path.cubicTo(99.98f, 157.69f, 84.17f, 185.63f, 93.0f, 198.86f);
        path.cubicTo(101.83f, 212.08f, 81.23f, 241.88f, 81.6f, 251.43f);
        path.cubicTo(81.97f, 260.98f, 97.05f, 259.89f, 97.05f, 259.89f);
        path.cubicTo(97.05f, 259.89f, 91.15f, 275.7f, 104.03f, 277.53f);
        path.cubicTo(101.09f, 278.63f, 95.95f, 288.93f, 110.65f, 294.81f);
        path.cubicTo(106.24f, 295.91f, 97.42f, 347.37f, 160.64f, 315.03f);
        path.cubicTo(184.16f, 327.15f, 197.03f, 384.13f, 197.03f, 384.13f);
        path.lineTo(304.73f, 335.24f);
        path.transform(matrix);
        if (filled) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the fill pass is skipped, and the stroke pass, otherwise drawn in a
        // transparent color, gets the override color and width from PathIcon.
        if (!overrideStroke) canvas.drawPath(path, fillPaint);
        else {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Resetting here also clears any xfermode set for filled, then reapplies a transparent
        // stroke, butt cap, miter join and the scaled miter limit.
        configurePaints(4,3,1,2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(4,3,1,2);
        fillPaint.setColor(Color.parseColor("#000000"));
        // Each save and restore pair below is balanced and leaves the canvas as it found it. Only
        // the configurePaints calls change state: they reset both paints, and code 0 sets the fill
        // to black.
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        canvas.save();
        canvas.restore();
        configurePaints(4,3,1,2,0);
        // These two restores undo the 1.33 scale and the centering translate, in that order, so
        // the canvas ends as the caller passed it.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float xOffset, float yOffset, boolean filled) {
        // The flag is true only for this one draw call, so draw takes the outline branch. Clearing
        // it afterwards makes later plain draw calls fill again.
        overrideStroke = true;
        draw(canvas, width, height, xOffset, yOffset, filled);
        overrideStroke = false;
    }
}
