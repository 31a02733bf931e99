/*
 * Draws one fixed vector outline, designed in a 512-unit square, on an Android Canvas. The outline
 * is scaled evenly to fit a rectangle the caller gives and centered in it. draw works out a shared
 * static scale, rebuilds the static path from literal coordinates and scales it with the static
 * matrix. It then paints the path with two static paints, which configurePaints resets and sets up
 * from small integer option codes. drawOutlined turns on the PathIcon.overrideStroke flag around a
 * draw call, so the path is stroked with the override color and width instead of filled. Every
 * instance shares the static scale, matrix, paints and path, so two draws running at once would
 * overwrite each other's state.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class SquareGlyph extends PathIcon {
    /**
     * Uniform scale set by the latest draw call. configurePaints reads it for the miter limit, so
     * it must be set before that option is applied.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt from scratch on every draw, because the transform in draw rewrites its points in
     * place and would otherwise scale them again each time.
     */
    public static final Path path = new Path();

    /**
     * Resets both paints to defaults, then reapplies the shared PathIcon color filter if one is
     * set, along with antialiasing and the fill and stroke styles. It then applies each option
     * code in turn: 0 black fill, 1 miter join, 2 miter limit of four times scale, 3 butt cap, 4
     * fully transparent stroke. Unknown codes are ignored, and a null element throws
     * NullPointerException when the switch unboxes it. With no arguments it only restores the base
     * state.
     */
    public static void configurePaints(Integer... props) {
        Paint fillPaint = SquareGlyph.fillPaint;
        Paint strokePaint = SquareGlyph.strokePaint;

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

        for (Integer option : props) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    continue;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    continue;
                case 2:
                    // Uses the current static scale; for example, a scale of 0.5 gives a miter
                    // limit of 2.
                    strokePaint.setStrokeMiter(scale * 4f);
                    continue;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    continue;
                case 4:
                    // This is the last case, so leaving the switch needs no continue.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float dx, float dy, boolean isGlyph) {
        // Fits the 512x512 design box, and taking the smaller ratio keeps its aspect. For w=100
        // and h=200 the scale is 100/512≈0.195, so the box becomes 100x100. The translate below
        // then moves it down by (200-100)/2=50 to center it.
        float scaleX = w / 512f;
        float scaleY = h / 512f;

        scale = scaleX < scaleY ? scaleX : scaleY;

        // Clears any paint state left by an earlier draw, such as a transfer mode or override
        // stroke settings, before new settings go on.
        SquareGlyph.configurePaints();

        // This method makes four saves, here and three more below. Four restores at the end match
        // them and return the canvas to the state the caller gave.
        canvas.save();

        float width = 512 * SquareGlyph.scale;
        float height = 512 * SquareGlyph.scale;

        // Center path
        canvas.translate(dx + (w - width) / 2f, dy + (h - height) / 2f);

        // Scale path
        SquareGlyph.matrix.reset();
        SquareGlyph.matrix.setScale(SquareGlyph.scale, SquareGlyph.scale);

        canvas.save();
        // Makes the stroke transparent, so outside outline mode only the fill shows.
        SquareGlyph.strokePaint.setColor(Color.argb(0, 0, 0, 0));
        SquareGlyph.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        SquareGlyph.strokePaint.setStrokeJoin(Paint.Join.MITER);
        SquareGlyph.strokePaint.setStrokeMiter(SquareGlyph.scale * 4f);
        // Shrinks the drawing further because the path coordinates reach about 615 units and dip a
        // little below zero. Combined with the matrix, a point x ends up at offset + 0.84*scale*x.
        // For example, x=608.07 becomes about 510.8 design units, inside the 512 box.
        canvas.scale(0.84f, 0.84f);

        canvas.save();

        canvas.save();
        SquareGlyph.fillPaint.setColor(Color.parseColor("#000000"));

        // The first subpath is the closed outer outline, and each later moveTo starts a polygonal
        // inner subpath. All points are in design units until the matrix transform.
        SquareGlyph.path.reset();
        SquareGlyph.path.moveTo(608.07f, 333.25f);
        SquareGlyph.path.lineTo(563.09f, 261.89f);
        SquareGlyph.path.cubicTo(559.53f, 256.23f, 558.33f, 249.4f, 559.74f, 242.87f);
        SquareGlyph.path.lineTo(577.6f, 160.43f);
        SquareGlyph.path.cubicTo(580.38f, 147.58f, 572.95f, 134.72f, 560.43f, 130.7f);
        SquareGlyph.path.lineTo(480.11f, 104.94f);
        SquareGlyph.path.cubicTo(473.74f, 102.9f, 468.43f, 98.44f, 465.31f, 92.53f);
        SquareGlyph.path.lineTo(426.f, 17.9f);
        SquareGlyph.path.cubicTo(419.88f, 6.27f, 405.92f, 1.19f, 393.75f, 6.16f);
        SquareGlyph.path.lineTo(315.65f, 38.06f);
        SquareGlyph.path.cubicTo(309.46f, 40.58f, 302.53f, 40.58f, 296.34f, 38.06f);
        SquareGlyph.path.lineTo(218.26f, 6.17f);
        SquareGlyph.path.cubicTo(206.09f, 1.2f, 192.13f, 6.28f, 186.f, 17.91f);
        SquareGlyph.path.lineTo(146.69f, 92.53f);
        SquareGlyph.path.cubicTo(143.57f, 98.44f, 138.26f, 102.9f, 131.89f, 104.94f);
        SquareGlyph.path.lineTo(51.57f, 130.7f);
        SquareGlyph.path.cubicTo(39.05f, 134.72f, 31.62f, 147.58f, 34.41f, 160.43f);
        SquareGlyph.path.lineTo(52.25f, 242.87f);
        SquareGlyph.path.cubicTo(53.67f, 249.4f, 52.46f, 256.23f, 48.9f, 261.89f);
        SquareGlyph.path.lineTo(3.93f, 333.25f);
        SquareGlyph.path.cubicTo(-3.08f, 344.38f, -0.49f, 359.f, 9.9f, 367.06f);
        SquareGlyph.path.lineTo(76.56f, 418.74f);
        SquareGlyph.path.cubicTo(81.85f, 422.84f, 85.32f, 428.84f, 86.22f, 435.47f);
        SquareGlyph.path.lineTo(97.65f, 519.04f);
        SquareGlyph.path.cubicTo(99.42f, 532.07f, 110.81f, 541.61f, 123.94f, 541.1f);
        SquareGlyph.path.lineTo(208.22f, 537.84f);
        SquareGlyph.path.cubicTo(214.9f, 537.58f, 221.42f, 539.95f, 226.38f, 544.44f);
        SquareGlyph.path.lineTo(288.84f, 601.12f);
        SquareGlyph.path.cubicTo(298.58f, 609.95f, 313.44f, 609.95f, 323.17f, 601.12f);
        SquareGlyph.path.lineTo(385.64f, 544.44f);
        SquareGlyph.path.cubicTo(390.59f, 539.95f, 397.11f, 537.58f, 403.79f, 537.84f);
        SquareGlyph.path.lineTo(488.07f, 541.1f);
        SquareGlyph.path.cubicTo(501.21f, 541.61f, 512.59f, 532.06f, 514.37f, 519.04f);
        SquareGlyph.path.lineTo(525.79f, 435.47f);
        SquareGlyph.path.cubicTo(526.7f, 428.84f, 530.16f, 422.84f, 535.45f, 418.74f);
        SquareGlyph.path.lineTo(602.11f, 367.06f);
        SquareGlyph.path.cubicTo(612.5f, 359.f, 615.08f, 344.38f, 608.07f, 333.25f);
        SquareGlyph.path.moveTo(235.23f, 407.92f);
        SquareGlyph.path.lineTo(160.8f, 355.93f);
        SquareGlyph.path.lineTo(191.39f, 426.83f);
        SquareGlyph.path.lineTo(171.f, 435.63f);
        SquareGlyph.path.lineTo(124.08f, 326.91f);
        SquareGlyph.path.lineTo(145.44f, 317.69f);
        SquareGlyph.path.lineTo(221.28f, 371.09f);
        SquareGlyph.path.lineTo(189.94f, 298.49f);
        SquareGlyph.path.lineTo(210.32f, 289.69f);
        SquareGlyph.path.lineTo(257.26f, 398.41f);
        SquareGlyph.path.lineTo(235.23f, 407.92f);
        SquareGlyph.path.moveTo(280.47f, 388.39f);
        SquareGlyph.path.lineTo(233.55f, 279.67f);
        SquareGlyph.path.lineTo(314.16f, 244.87f);
        SquareGlyph.path.lineTo(322.09f, 263.27f);
        SquareGlyph.path.lineTo(263.43f, 288.59f);
        SquareGlyph.path.lineTo(273.83f, 312.69f);
        SquareGlyph.path.lineTo(328.42f, 289.12f);
        SquareGlyph.path.lineTo(336.32f, 307.44f);
        SquareGlyph.path.lineTo(281.73f, 331.f);
        SquareGlyph.path.lineTo(294.5f, 360.59f);
        SquareGlyph.path.lineTo(355.24f, 334.38f);
        SquareGlyph.path.lineTo(363.15f, 352.7f);
        SquareGlyph.path.lineTo(280.47f, 388.39f);
        SquareGlyph.path.moveTo(464.25f, 309.08f);
        SquareGlyph.path.lineTo(407.51f, 237.13f);
        SquareGlyph.path.lineTo(421.f, 327.73f);
        SquareGlyph.path.lineTo(397.2f, 338.01f);
        SquareGlyph.path.lineTo(324.33f, 240.49f);
        SquareGlyph.path.lineTo(346.79f, 230.79f);
        SquareGlyph.path.lineTo(395.42f, 298.4f);
        SquareGlyph.path.lineTo(383.06f, 215.14f);
        SquareGlyph.path.lineTo(409.18f, 203.87f);
        SquareGlyph.path.lineTo(461.01f, 271.59f);
        SquareGlyph.path.lineTo(444.92f, 188.45f);
        SquareGlyph.path.lineTo(467.02f, 178.91f);
        SquareGlyph.path.lineTo(487.53f, 299.03f);
        SquareGlyph.path.lineTo(464.25f, 309.08f);
        // Scales the path points in place by the matrix, turning design units into pixels.
        path.transform(SquareGlyph.matrix);
        // Puts the shared PathIcon transfer mode on both paints. It stays there until the next
        // configurePaints call resets them.
        if (isGlyph) {
            SquareGlyph.fillPaint.setXfermode(PathIcon.xfermode);
            SquareGlyph.strokePaint.setXfermode(PathIcon.xfermode);
        }

        // In outline mode the fill is skipped, and the stroke takes the override color and width
        // in place of the transparent color set above. Otherwise the fill is drawn and the stroke
        // stays transparent.
        if (PathIcon.overrideStroke) {
            SquareGlyph.strokePaint.setColor(PathIcon.overrideColor);
            SquareGlyph.strokePaint.setStrokeWidth(PathIcon.overrideStrokeWidth);
        } else {
            canvas.drawPath(SquareGlyph.path, SquareGlyph.fillPaint);
        }

        canvas.drawPath(SquareGlyph.path, SquareGlyph.strokePaint);
        canvas.restore();
        // After the inner restore, reapplies the transparent stroke, butt cap, miter join, miter
        // limit and fill color, so the paints stay configured as the nested saves unwind.
        SquareGlyph.configurePaints(4, 3, 1, 2);
        SquareGlyph.fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2);
        SquareGlyph.fillPaint.setColor(Color.parseColor("#000000"));
        // Each save and restore pair in this run leaves the canvas matrix as it was. The
        // configurePaints calls between the pairs reset and set up the paints again, and option 0
        // sets the black fill.
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        SquareGlyph.configurePaints(4, 3, 1, 2, 0);
        // Matches the save made before the 0.84 scale.
        canvas.restore();
        // Returns the shared paints to their base state, so the transfer mode and override stroke
        // do not carry into the next draw.
        SquareGlyph.configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float dx, float dy, boolean isGlyph) {
        // Turns on outline mode only for this draw call. The flag is static, so it is cleared
        // straight afterwards to keep later plain draws filled.
        PathIcon.overrideStroke = true;
        this.draw(canvas, w, h, dx, dy, isGlyph);
        PathIcon.overrideStroke = false;
    }
}
