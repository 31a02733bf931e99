/*
 * Draws a rounded rectangular body with a raised tab along its top, a round opening, and a
 * separate filled disc inside that opening, fitted and centred in a box the caller gives. draw
 * maps a 512-unit design box to that box and traces each shape into a shared Path. Each shape is
 * painted with fill and stroke paints that setupPaints rebuilds between shapes. drawOutlined wraps
 * draw with the inherited overrideStroke flag set, so each shape is stroked with the override
 * colour and width instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PhotoIcon extends PathIcon {

    /**
     * Holds only the uniform scale from design units to pixels. It is shared by all PhotoIcon
     * instances and rebuilt in each draw.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Set at the start of draw before any setupPaints call, because case 2 of setupPaints
     * multiplies the miter limit by it.
     */
    public static float scale;


    /**
     * Rebuilds both paints from a reset state, so Xfermode and override settings from the previous
     * shape never carry over. Ids outside 0 to 4 have no effect.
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
                    strokePaint.setStrokeMiter(4 * scale);
                    break;

                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                case 4:
                    // Fully transparent stroke colour, so outside outline mode only the fill gives
                    // the shapes colour.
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
        // For a 256 by 256 box both factors are 0.5, so scale is 0.5 and the translation below
        // adds nothing beyond dx and dy.
        scale = scaleW < scaleH ? scaleW : scaleH;
        setupPaints();

        canvas.save();
        // Centres the 512 * scale square along whichever side has spare room.
        canvas.translate(dx + (width - 512 * scale) / 2, dy + (height - 512 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);


        // group
        {
            canvas.save();
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);
            // The body spans 548.17 by 511.63 design units. Scaling by 0.93 shrinks that to about
            // 509.8 by 475.8, so it fits the 512 box across.
            canvas.scale(0.93f, 0.93f);
            canvas.save();
            canvas.save();

            // path
            {
                canvas.save();
                fillPaint.setColor(Color.parseColor("#000000"));
                path.reset();
                // Outer body contour, traced anticlockwise on screen from the upper right corner.
                path.moveTo(526.76f, 131.04f);
                path.cubicTo(512.48f, 116.77f, 495.26f, 109.63f, 475.08f, 109.63f);
                path.lineTo(411.13f, 109.63f);
                path.lineTo(396.57f, 70.81f);
                path.cubicTo(392.96f, 61.48f, 386.34f, 53.44f, 376.73f, 46.68f);
                path.cubicTo(367.11f, 39.92f, 357.27f, 36.54f, 347.18f, 36.54f);
                path.lineTo(201, 36.54f);
                path.cubicTo(190.91f, 36.54f, 181.06f, 39.92f, 171.44f, 46.68f);
                path.cubicTo(161.83f, 53.44f, 155.22f, 61.48f, 151.6f, 70.81f);
                path.lineTo(137.04f, 109.63f);
                path.lineTo(73.09f, 109.63f);
                path.cubicTo(52.91f, 109.63f, 35.69f, 116.77f, 21.41f, 131.04f);
                path.cubicTo(7.14f, 145.32f, 0, 162.54f, 0, 182.72f);
                path.lineTo(0, 438.53f);
                path.cubicTo(0, 458.71f, 7.14f, 475.94f, 21.41f, 490.21f);
                path.cubicTo(35.69f, 504.49f, 52.91f, 511.63f, 73.09f, 511.63f);
                path.lineTo(475.08f, 511.63f);
                path.cubicTo(495.25f, 511.63f, 512.48f, 504.49f, 526.75f, 490.21f);
                path.cubicTo(541.03f, 475.94f, 548.16f, 458.71f, 548.16f, 438.53f);
                path.lineTo(548.16f, 182.72f);
                path.cubicTo(548.17f, 162.54f, 541.03f, 145.32f, 526.76f, 131.04f);
                // Circle of radius about 128 centred at (274.08, 310.63), traced clockwise on
                // screen, opposite to the body. Under the path's default winding fill type it
                // therefore cuts a round hole in the body.
                path.moveTo(364.45f, 400.99f);
                path.cubicTo(339.42f, 426.02f, 309.3f, 438.54f, 274.08f, 438.54f);
                path.cubicTo(238.87f, 438.54f, 208.75f, 426.02f, 183.72f, 400.99f);
                path.cubicTo(158.69f, 375.97f, 146.18f, 345.84f, 146.18f, 310.63f);
                path.cubicTo(146.18f, 275.42f, 158.7f, 245.3f, 183.72f, 220.27f);
                path.cubicTo(208.75f, 195.24f, 238.87f, 182.73f, 274.08f, 182.73f);
                path.cubicTo(309.3f, 182.73f, 339.42f, 195.24f, 364.45f, 220.27f);
                path.cubicTo(389.48f, 245.3f, 401.99f, 275.42f, 401.99f, 310.63f);
                path.cubicTo(401.99f, 345.84f, 389.48f, 375.96f, 364.45f, 400.99f);


                // Scales the finished contours into pixels. The canvas then adds the centring
                // shift and the 0.93 factor.
                path.transform(matrix);

                if (isInScanView) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }

                // Outline mode replaces the fill with a stroke in the override colour and width.
                if (overrideStroke) {
                    strokePaint.setColor(overrideColor);
                    strokePaint.setStrokeWidth(overrideStrokeWidth);
                } else {
                    canvas.drawPath(path, fillPaint);
                }

                canvas.drawPath(path, strokePaint);

                canvas.restore();
            }

            // Clears the previous shape's paint state before the inner disc is drawn.
            setupPaints(4, 3, 1, 2);
            fillPaint.setColor(Color.parseColor("#000000"));

            // path
            {
                canvas.save();
                path.reset();
                // A smaller circle, radius about 82, around the same centre. It is drawn as its
                // own path, so it fills the middle of the hole and leaves a ring-shaped gap about
                // 46 units wide.
                path.moveTo(274.08f, 228.4f);
                path.cubicTo(251.43f, 228.4f, 232.07f, 236.44f, 215.98f, 252.53f);
                path.cubicTo(199.9f, 268.62f, 191.86f, 287.98f, 191.86f, 310.63f);
                path.cubicTo(191.86f, 333.28f, 199.9f, 352.65f, 215.98f, 368.73f);
                path.cubicTo(232.07f, 384.81f, 251.43f, 392.86f, 274.08f, 392.86f);
                path.cubicTo(296.73f, 392.86f, 316.1f, 384.81f, 332.19f, 368.73f);
                path.cubicTo(348.27f, 352.65f, 356.31f, 333.28f, 356.31f, 310.63f);
                path.cubicTo(356.31f, 287.98f, 348.27f, 268.62f, 332.19f, 252.53f);
                path.cubicTo(316.1f, 236.45f, 296.73f, 228.4f, 274.08f, 228.4f);


                path.transform(matrix);

                // The reset above removed the Xfermode, so the scan-view blend has to be applied
                // again for this shape.
                if (isInScanView) {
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
            }

            // Id 0 sets the fill back to opaque black as part of the reset.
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

            // Matches the group's opening save. The two saves made after the 0.93 scale were
            // restored earlier.
            canvas.restore();
        }

        // Leaves the shared paints reset so nothing from this draw stays on them.
        setupPaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas,
                             float width, float height,
                             float dx, float dy,
                             boolean isInScanView) {
        overrideStroke = true;
        // Each shape in draw checks overrideStroke, so the flag stays on for the whole call and is
        // switched off right after.
        draw(canvas, width, height, dx, dy, isInScanView);
        overrideStroke = false;
    }

}
