/*
 * Draws a fixed vector picture from hard-coded path coordinates into a width-by-height box on an
 * Android Canvas, either filled or, through drawOutlined, as an outline in an override colour.
 * draw picks one uniform scale, centres a 512-unit square in the box, and then for each shape
 * rebuilds the shared path, scales it with the shared matrix and paints it. Between shapes
 * configurePaints resets both paints, so the selection transfer mode and the override stroke are
 * applied again after each reset. All drawing state is static, so every instance shares one path,
 * matrix, pair of paints and scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class CloudShapeIcon extends PathIcon {

    /**
     * Uniform scale chosen by the latest draw call; configurePaints reads it for the miter limit,
     * so it must be set before any call that passes code 2.
     */
    public static float scale;

    /**
     * Scales path coordinates by scale; it is reset and set at the start of each draw and applied
     * to the path before painting.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Fill and stroke paints rebuilt by configurePaints; in normal drawing the stroke is
     * transparent, so only the fill shows unless overrideStroke is set.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Scratch path reused for every shape; each shape starts with reset so no earlier contour is
     * carried over.
     */
    public static final Path path = new Path();

    // Codes: 0 fill colour, 1 stroke join, 2 stroke miter, 3 stroke cap, 4 transparent stroke
    public static void configurePaints(Integer... functions) {
        // Resetting both paints first drops any colour, xfermode or stroke width left by the
        // previous shape, and the codes are then applied in argument order on top of defaults; an
        // empty call leaves only the filter, anti-aliasing and styles set.
        fillPaint.reset();
        strokePaint.reset();
        // The inherited colorFilter is copied onto both paints when present, so tinting survives
        // every reset.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes outside 0 to 4 match no case and are ignored; a repeated code just sets the same
        // value again.
        for (Integer function : functions) {
            switch (function) {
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
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean isSelected) {
        // The icon is laid out on a 512 by 512 grid. Example: width 100 and height 200 give scaleX
        // about 0.195 and scaleY about 0.39; the smaller one wins so the whole icon fits.
        float scaleX = width / 512;
        float scaleY = height / 512;

        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();

        canvas.save();
        // Centres the scaled square: with the numbers above it is 100 units on each side, so the x
        // offset is 0 and the y offset is (200 - 100) / 2 = 50.
        canvas.translate(x + (width - 512 * scale) / 2, y + (height - 512 * scale) / 2);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // These four settings match codes 4, 3, 1 and 2 of configurePaints, so the first shape
        // gets the same stroke as the later ones.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // The cloud coordinates reach about 920, and 920 times 0.56 is about 515, close to the 512
        // grid; this factor stays in effect until the restore near the end of draw.
        canvas.scale(0.56f, 0.56f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(39.45f, 803.1f);
        path.cubicTo(39.45f, 803f, 39.45f, 803f, 39.45f, 803.1f);
        path.cubicTo(39.45f, 803f, 39.45f, 803f, 39.45f, 803.1f);
        path.lineTo(39.45f, 803.1f);
        // Only the uniform scale is baked into the path; the 0.56 factor comes from the canvas, so
        // the final size is coordinate times scale times 0.56.
        path.transform(matrix);
        // Selection is applied right before drawing, because any configurePaints call between
        // shapes clears the xfermode.
        if (isSelected) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the fill is skipped and the transparent stroke takes the inherited
        // override colour and width, so only the outline is visible; otherwise the fill draws and
        // the stroke stays invisible.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Codes 4, 3, 1, 2 bring back the transparent stroke with butt cap, miter join and a miter
        // limit of 4 times scale for the next shape.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        path.reset();
        // Main cloud outline: it starts on the right near (795.95, 690.6), runs up over the top
        // curves and returns along the flat bottom edge at y 920, from x 763.75 to 156.85.
        path.moveTo(795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(805.85f, 673.3f, 811.45f, 653.4f, 811.45f, 632.1f);
        path.cubicTo(811.45f, 567.8f, 759.75f, 515.7f, 695.65f, 515.1f);
        path.lineTo(695.65f, 515.1f);
        path.cubicTo(706.45f, 488.8f, 706.45f, 464.8f, 706.45f, 464.8f);
        path.cubicTo(706.45f, 304f, 597.25f, 273.6f, 547.55f, 268.1f);
        path.cubicTo(539.45f, 267.2f, 533.75f, 275.8f, 537.75f, 282.9f);
        path.cubicTo(542.45f, 291.2f, 545.45f, 302.7f, 541.45f, 317.2f);
        path.cubicTo(531.45f, 353f, 492.75f, 348f, 474.05f, 348f);
        path.lineTo(335.05f, 348f);
        path.cubicTo(270.65f, 348f, 218.45f, 400.2f, 218.45f, 464.6f);
        path.lineTo(218.45f, 464.9f);
        path.cubicTo(218.45f, 482.8f, 222.45f, 500f, 229.65f, 515f);
        path.lineTo(225.85f, 515f);
        path.cubicTo(161.25f, 515f, 108.45f, 567.4f, 108.45f, 632f);
        path.lineTo(108.45f, 632f);
        path.cubicTo(108.45f, 653.3f, 114.35f, 673.3f, 124.35f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.55f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.35f, 690.5f);
        path.cubicTo(75.45f, 704.5f, 39.45f, 749.6f, 39.45f, 803f);
        path.cubicTo(39.45f, 867.6f, 92.15f, 920f, 156.85f, 920f);
        path.lineTo(763.75f, 920f);
        path.cubicTo(828.35f, 920f, 880.55f, 867.7f, 880.55f, 803f);
        path.cubicTo(880.45f, 749.6f, 844.85f, 704.6f, 795.95f, 690.6f);
        path.transform(matrix);
        if (isSelected) {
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
        // Code 0 also sets the fill colour, so the next shape needs no separate fill call.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Smaller curved shape above the cloud, spanning roughly x 276 to 412 and y 0 to 304.
        path.moveTo(335.65f, 304.3f);
        path.cubicTo(346.05f, 301.8f, 356.85f, 295.7f, 364.85f, 289.4f);
        path.cubicTo(401.55f, 260.8f, 412.25f, 209.3f, 397.65f, 166.4f);
        path.cubicTo(385.55f, 131f, 361.25f, 101.6f, 346.05f, 67.8f);
        path.cubicTo(343.35f, 61.8f, 340.95f, 55.8f, 339.25f, 49.8f);
        path.cubicTo(334.75f, 34.9f, 334.85f, 18.8f, 336.15f, 3.4f);
        path.lineTo(336.15f, 3.3f);
        path.cubicTo(336.35f, 1.1f, 334.15f, -0.6f, 332.05f, 0.2f);
        path.lineTo(332.05f, 0.2f);
        path.cubicTo(298.85f, 11.7f, 280.05f, 45.7f, 277.75f, 79.3f);
        path.cubicTo(275.55f, 111.1f, 286.35f, 141.9f, 301.05f, 169.6f);
        path.cubicTo(315.45f, 196.8f, 331.35f, 220.8f, 334.55f, 252.5f);
        path.cubicTo(336.05f, 267.1f, 333.25f, 291.3f, 331.95f, 300.9f);
        path.cubicTo(331.75f, 303f, 333.65f, 304.7f, 335.65f, 304.3f);
        path.transform(matrix);
        if (isSelected) {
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
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Same outline as the previous shape moved about 197.9 left and 116.6 down; for example
        // its start (137.75, 420.9) is (335.65, 304.3) shifted by those amounts.
        path.moveTo(137.75f, 420.9f);
        path.cubicTo(148.15f, 418.4f, 158.95f, 412.3f, 166.95f, 406f);
        path.cubicTo(203.65f, 377.4f, 214.35f, 325.9f, 199.75f, 283f);
        path.cubicTo(187.65f, 247.6f, 163.35f, 218.2f, 148.15f, 184.4f);
        path.cubicTo(145.45f, 178.4f, 143.05f, 172.4f, 141.35f, 166.4f);
        path.cubicTo(136.85f, 151.5f, 136.95f, 135.4f, 138.25f, 120f);
        path.lineTo(138.25f, 119.9f);
        path.cubicTo(138.45f, 117.7f, 136.25f, 116f, 134.15f, 116.8f);
        path.lineTo(134.15f, 116.8f);
        path.cubicTo(100.95f, 128.3f, 82.15f, 162.3f, 79.85f, 195.9f);
        path.cubicTo(77.65f, 227.7f, 88.45f, 258.5f, 103.15f, 286.2f);
        path.cubicTo(117.55f, 313.4f, 133.45f, 337.4f, 136.65f, 369.1f);
        path.cubicTo(138.15f, 383.7f, 135.35f, 407.9f, 134.05f, 417.5f);
        path.cubicTo(133.85f, 419.7f, 135.75f, 421.4f, 137.75f, 420.9f);
        path.transform(matrix);
        if (isSelected) {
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
        configurePaints(4, 3, 1, 2, 0);
        // These two restores pop the nested saves taken after the 0.56 scale, so the scale itself
        // still applies.
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        // Pops the save taken before the stroke setup and the 0.56 scale, leaving only the
        // centring translation.
        canvas.restore();
        // A final call with no codes leaves the shared paints in their plain state for the next
        // user.
        configurePaints();

        // Balances the first save, so the caller's canvas matrix is back as it was.
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float x, float y, boolean isSelected) {
        // The inherited flag sends each shape in draw down the outline branch; it is cleared after
        // draw returns so later plain draws fill normally.
        overrideStroke = true;
        draw(canvas, width, height, x, y, isSelected);
        overrideStroke = false;
    }

}
