/*
 * Draws one fixed curved shape, designed in a 513x266-unit box, on an Android Canvas. The shape is
 * scaled evenly to fit a rectangle the caller gives and centered in it. draw sets the shared
 * static scale, rebuilds and scales the static path, then fills it with one static paint and
 * strokes it with a transparent one. configurePaints resets those paints and applies integer
 * option codes. Unlike SquareGlyph, draw here does not read the overrideStroke flag, so the shape
 * is always filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class WideGlyph extends PathIcon {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Resets the paints the same way SquareGlyph does, but numbers its option codes differently: 0
     * miter join, 1 miter limit of four times the current scale, 2 butt cap, 3 transparent stroke.
     * There is no fill-color code.
     */
    public static void configurePaints(Integer... props) {
        Paint fillPaint = WideGlyph.fillPaint;
        Paint strokePaint = WideGlyph.strokePaint;

        fillPaint.reset();
        strokePaint.reset();

        if (PathIcon.colorFilter != null) {
            fillPaint.setColorFilter(PathIcon.colorFilter);
            strokePaint.setColorFilter(PathIcon.colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer option : props) {
            switch (option) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    continue;
                case 1:
                    strokePaint.setStrokeMiter(scale * 4f);
                    continue;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    continue;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float dx, float dy, boolean isGlyph) {
        // For example, w=h=266 gives scaleX≈0.519 and scaleY=1, so the scale is ≈0.519. The drawn
        // box is then 266x138, and centering it needs a vertical offset of about (266-138)/2=64.
        float scaleX = w / 513f;
        float scaleY = h / 266f;

        scale = scaleX < scaleY ? scaleX : scaleY;

        WideGlyph.configurePaints();

        // This save and the two below are matched by the three restores at the end.
        canvas.save();

        float width = 513 * WideGlyph.scale;
        float height = 266 * WideGlyph.scale;

        // Center path
        canvas.translate(dx + (w - width) / 2f, dy + (h - height) / 2f);

        // Scale path
        WideGlyph.matrix.reset();
        WideGlyph.matrix.setScale(WideGlyph.scale, WideGlyph.scale);

        canvas.save();
        WideGlyph.strokePaint.setColor(Color.argb(0, 0, 0, 0));
        WideGlyph.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        WideGlyph.strokePaint.setStrokeJoin(Paint.Join.MITER);
        WideGlyph.strokePaint.setStrokeMiter(WideGlyph.scale * 4f);
        // Moves the shape right by 0.7 design units, turned into pixels by scale. The unit scale
        // that follows leaves the size unchanged.
        canvas.translate(WideGlyph.scale * 0.7f, 0f);
        canvas.scale(1f, 1f);

        canvas.save();
        WideGlyph.fillPaint.setColor(Color.parseColor("#020202"));

        WideGlyph.path.reset();
        WideGlyph.path.moveTo(0f, 80.87f);
        WideGlyph.path.cubicTo(0f, 80.87f, 48.14f, 94.08f, 123.9f, 74.96f);
        WideGlyph.path.cubicTo(183.86f, 60.36f, 239.47f, 28.22f, 264.32f, 18.22f);
        WideGlyph.path.cubicTo(307.24f, -0.8f, 334.35f, -1.15f, 358.16f, 0.76f);
        WideGlyph.path.cubicTo(391.7f, 2.32f, 431.08f, 13.48f, 452.17f, 21.27f);
        WideGlyph.path.cubicTo(464.31f, 25.18f, 476.33f, 30.01f, 486.35f, 34.31f);
        WideGlyph.path.cubicTo(502.16f, 41.11f, 513.12f, 46.75f, 513.12f, 46.75f);
        WideGlyph.path.lineTo(513.01f, 228.99f);
        WideGlyph.path.cubicTo(513.01f, 228.99f, 432.85f, 186.63f, 371.73f, 180.83f);
        WideGlyph.path.cubicTo(319.46f, 178.02f, 293.83f, 181.59f, 247.78f, 207.83f);
        WideGlyph.path.cubicTo(210.9f, 226.35f, 180.13f, 241.11f, 125.95f, 257.07f);
        WideGlyph.path.cubicTo(107.34f, 261.83f, 52.45f, 272.65f, 0.17f, 262.74f);
        WideGlyph.path.cubicTo(0.52f, 263.09f, 0.f, 80.87f, 0.f, 80.87f);
        // Path coordinates stay in design units until this in-place transform. The path is rebuilt
        // on every draw, so the scaling never compounds.
        WideGlyph.path.transform(WideGlyph.matrix);
        if (isGlyph) {
            WideGlyph.fillPaint.setXfermode(xfermode);
            WideGlyph.strokePaint.setXfermode(xfermode);
        }
        canvas.drawPath(WideGlyph.path, WideGlyph.fillPaint);
        // The stroke paint is transparent at this point, since the code sets no other color for
        // it.
        canvas.drawPath(WideGlyph.path, WideGlyph.strokePaint);
        canvas.restore();
        // After the inner restore, reapplies the stroke settings and the fill color.
        WideGlyph.configurePaints(3, 2, 0, 1);
        WideGlyph.fillPaint.setColor(Color.parseColor("#020202"));
        canvas.restore();
        // Resets the paints so the transfer mode set for glyph drawing does not carry into later
        // draws.
        WideGlyph.configurePaints();
        canvas.restore();
    }
}
