/*
 * Draws a filled badge outline with a round hole in its middle onto an Android Canvas, fitted and
 * centred in a box the caller gives. draw maps a 512-unit design box to that box, traces the shape
 * into a shared Path and paints it with a fill Paint and a stroke Paint. setupPaints rebuilds
 * those paints between steps. drawOutlined runs the same draw with the inherited overrideStroke
 * flag set, so the shape is stroked with the override colour and width instead of filled.
 * setupPaints reads the static scale, so draw must set scale before calling it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class BadgeIcon extends PathIcon {

    /**
     * Shared by every BadgeIcon instance. draw resets it and loads a uniform scale, so path
     * coordinates in design units become pixels.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * setupPaints resets this paint, so any setting made on it lasts only until the next
     * setupPaints call.
     */
    public static final Paint fillPaint = new Paint();
    /**
     * The stroke colour is set fully transparent here. Only overrideStroke gives this paint a
     * visible colour and a width.
     */
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt from scratch for each shape: it is reset, traced in design units, then transformed
     * in place by matrix.
     */
    public static final Path path = new Path();

    /**
     * Factor from design units to pixels, set at the top of draw. setupPaints reads it for the
     * miter limit, so it always holds the value from the latest draw call.
     */
    public static float scale;


    /**
     * Resets both paints to anti-aliased fill and stroke styles and reapplies the inherited
     * colorFilter when it is non-null. It then applies each listed id; ids outside 0 to 4 do
     * nothing. Each id touches a different property, so their order does not matter. Because reset
     * also clears any Xfermode or override colour, each path block must set those again after a
     * call here.
     */
    public static void setupPaints(Integer... paints) {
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

        for (int id : paints) {
            switch (id) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;

                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                case 2:
                    // With scale 0.5 the miter limit becomes 2.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;

                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                case 4:
                    // Alpha 0 makes the stroke colour fully transparent.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas,
                     float width, float height,
                     float dx, float dy,
                     boolean isInScanView) {
        float scaleW = width / 512;
        float scaleH = height / 512;
        // Picks the smaller factor so the 512-unit box fits both sides. For a 100 by 50 box,
        // scaleW is about 0.195 and scaleH about 0.098, so scale is about 0.098.
        scale = scaleW < scaleH ? scaleW : scaleH;
        setupPaints();

        canvas.save();
        // Centres the scaled box. In the 100 by 50 example, 512 * scale is 50, so x shifts by dx +
        // 25 and y by dy + 0.
        canvas.translate(dx + (width - 512 * scale) / 2, dy + (height - 512 * scale) / 2);
        matrix.reset();
        // Scaling goes into the path through matrix rather than the canvas, so stroke widths are
        // not multiplied by scale. The canvas scale below still shrinks them by 0.88.
        matrix.setScale(scale, scale);


        // group
        {
            canvas.save();
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);
            // The badge outline reaches 579.5 design units, past the 512 box. Shrinking by 0.88
            // brings it to about 510, so the whole shape fits.
            canvas.scale(0.88f, 0.88f);
            canvas.save();
            canvas.save();

            // path
            {
                canvas.save();
                // Opaque black fill for the badge.
                fillPaint.setColor(Color.parseColor("#000000"));
                path.reset();
                // Outer badge contour, traced from its right point through the top, left and
                // bottom points back to the start.
                path.moveTo(565.41f, 199.96f);
                path.cubicTo(564.54f, 196.72f, 562.39f, 194.57f, 558.93f, 193.49f);
                path.lineTo(464.45f, 162.44f);
                path.lineTo(464.45f, 63.42f);
                path.cubicTo(464.45f, 59.97f, 463.05f, 57.18f, 460.24f, 55.01f);
                path.cubicTo(457.01f, 52.86f, 453.88f, 52.43f, 450.86f, 53.71f);
                path.lineTo(356.38f, 84.13f);
                path.lineTo(298.14f, 3.89f);
                path.cubicTo(296.22f, 1.3f, 293.41f, 0, 289.74f, 0);
                path.cubicTo(286.07f, 0, 283.27f, 1.3f, 281.33f, 3.89f);
                path.lineTo(223.09f, 84.13f);
                path.lineTo(128.61f, 53.71f);
                path.cubicTo(125.58f, 52.42f, 122.46f, 52.86f, 119.23f, 55.01f);
                path.cubicTo(116.42f, 57.18f, 115.02f, 59.98f, 115.02f, 63.42f);
                path.lineTo(115.02f, 162.44f);
                path.lineTo(20.55f, 193.49f);
                path.cubicTo(17.09f, 194.58f, 14.93f, 196.73f, 14.07f, 199.96f);
                path.cubicTo(12.99f, 203.42f, 13.43f, 206.54f, 15.36f, 209.35f);
                path.lineTo(73.61f, 289.58f);
                path.lineTo(15.36f, 369.83f);
                path.cubicTo(13.42f, 372.41f, 12.99f, 375.55f, 14.07f, 379.21f);
                path.cubicTo(14.93f, 382.45f, 17.09f, 384.61f, 20.55f, 385.68f);
                path.lineTo(115.03f, 416.74f);
                path.lineTo(115.03f, 515.76f);
                path.cubicTo(115.03f, 519.21f, 116.43f, 522, 119.23f, 524.16f);
                path.cubicTo(122.47f, 526.32f, 125.6f, 526.75f, 128.61f, 525.46f);
                path.lineTo(223.09f, 495.04f);
                path.lineTo(281.33f, 575.29f);
                path.cubicTo(283.49f, 578.09f, 286.29f, 579.5f, 289.75f, 579.5f);
                path.cubicTo(293.19f, 579.5f, 296, 578.1f, 298.16f, 575.29f);
                path.lineTo(356.4f, 495.04f);
                path.lineTo(450.88f, 525.46f);
                path.cubicTo(453.9f, 526.75f, 457.02f, 526.32f, 460.26f, 524.16f);
                path.cubicTo(463.06f, 522, 464.47f, 519.2f, 464.47f, 515.76f);
                path.lineTo(464.47f, 416.74f);
                path.lineTo(558.95f, 385.69f);
                path.cubicTo(562.4f, 384.61f, 564.56f, 382.45f, 565.43f, 379.22f);
                path.cubicTo(566.5f, 375.55f, 566.07f, 372.42f, 564.14f, 369.83f);
                path.lineTo(505.89f, 289.58f);
                path.lineTo(564.14f, 209.35f);
                path.cubicTo(566.06f, 206.54f, 566.49f, 203.42f, 565.41f, 199.96f);
                // Second contour: a circle of radius about 186 centred near (289.74, 289.58). It
                // turns the opposite way to the outline, so while the path keeps its default
                // winding fill type the circle is left as a hole in the fill.
                path.moveTo(461.39f, 361.9f);
                path.cubicTo(451.57f, 384.88f, 438.31f, 404.72f, 421.59f, 421.43f);
                path.cubicTo(404.88f, 438.16f, 385.03f, 451.42f, 362.06f, 461.23f);
                path.cubicTo(339.08f, 471.05f, 314.98f, 475.95f, 289.74f, 475.95f);
                path.cubicTo(264.5f, 475.95f, 240.4f, 471.05f, 217.43f, 461.23f);
                path.cubicTo(194.45f, 451.42f, 174.6f, 438.16f, 157.89f, 421.43f);
                path.cubicTo(141.18f, 404.72f, 127.91f, 384.87f, 118.09f, 361.9f);
                path.cubicTo(108.28f, 338.93f, 103.38f, 314.82f, 103.38f, 289.58f);
                path.cubicTo(103.38f, 264.35f, 108.28f, 240.24f, 118.09f, 217.27f);
                path.cubicTo(127.91f, 194.29f, 141.17f, 174.46f, 157.89f, 157.73f);
                path.cubicTo(174.6f, 141.02f, 194.45f, 127.75f, 217.43f, 117.94f);
                path.cubicTo(240.39f, 108.13f, 264.5f, 103.22f, 289.74f, 103.22f);
                path.cubicTo(314.98f, 103.22f, 339.08f, 108.13f, 362.05f, 117.94f);
                path.cubicTo(385.02f, 127.75f, 404.87f, 141.02f, 421.59f, 157.73f);
                path.cubicTo(438.3f, 174.46f, 451.57f, 194.3f, 461.39f, 217.27f);
                path.cubicTo(471.2f, 240.23f, 476.11f, 264.35f, 476.11f, 289.58f);
                path.cubicTo(476.11f, 314.82f, 471.2f, 338.93f, 461.39f, 361.9f);


                // Scales every point already in the path. Segments added after this call would
                // stay unscaled, so the shape must be complete first.
                path.transform(matrix);

                // In the scan view both paints get the inherited xfermode, which changes how the
                // shape blends with what is already on the canvas.
                if (isInScanView) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }

                // Outline mode skips the fill and gives the stroke the override colour and width.
                // Normal mode fills, then strokes with the transparent stroke colour.
                if (overrideStroke) {
                    strokePaint.setColor(overrideColor);
                    strokePaint.setStrokeWidth(overrideStrokeWidth);
                } else {
                    canvas.drawPath(path, fillPaint);
                }

                canvas.drawPath(path, strokePaint);

                canvas.restore();
            }

            // Resets the paints before the next block, which also drops the Xfermode and override
            // values set for the previous path.
            setupPaints(4, 3, 1, 2);
            fillPaint.setColor(Color.parseColor("#000000"));

            // empty path
            {
                canvas.save();
                path.reset();
                path.transform(matrix);

                if (isInScanView) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }

                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);

                canvas.restore();
            }

            setupPaints(4, 3, 1, 2, 0);
            canvas.restore();
            setupPaints(4, 3, 1, 2);
            fillPaint.setColor(Color.parseColor("#000000"));
            canvas.restore();
            setupPaints(4, 3, 1, 2);
            fillPaint.setColor(Color.parseColor("#000000"));

            // empty groups
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            setupPaints(4, 3, 1, 2, 0);

            // Closes the group's first save. Together with the restores above, every save made in
            // the group is now matched.
            canvas.restore();
        }

        // Returns both shared paints to their plain reset state, so no setting from this draw,
        // such as an Xfermode, stays on them.
        setupPaints();
        // Undoes the centring translation, returning the canvas to the state the caller passed in.
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas,
                             float width, float height,
                             float dx, float dy,
                             boolean isInScanView) {
        // draw reads this flag for every shape, so it is set before the call and cleared after it
        // so that later plain draws fill again.
        overrideStroke = true;
        draw(canvas, width, height, dx, dy, isInScanView);
        overrideStroke = false;
    }

}
