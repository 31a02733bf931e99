/*
 * Draws a two-piece filled vector badge into a rectangle the caller gives, fitting a 512-unit
 * square design box by the smaller of the two axis scales and centring it. draw computes the
 * static scale and resets the shared static paints through configurePaints. It then builds each
 * piece into the one shared static path, scales the path by matrix, and paints it with the fill
 * paint and then the stroke paint. drawOutlined wraps draw with the inherited overrideStroke flag
 * raised, so each piece is drawn only as a stroke in the override color and width. Every canvas
 * save in draw is matched by a restore.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class BadgeIcon3 extends PathIcon {

    /**
     * Shared by every instance and rebuilt on each draw call as a uniform scale. It is applied to
     * each piece of the path so that coordinates in design units become pixels.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Last fit factor computed by draw. configurePaints reads it for option 2, so draw must set it
     * before any configurePaints call that passes that option.
     */
    public static float scale;

    // Resets both paints, then applies the fill and stroke settings selected by the option codes
    public static void configurePaints(Integer... options) {
        Paint fillPaint = BadgeIcon3.fillPaint;
        // Resetting clears whatever the previous piece or call left, including any transfer mode
        // set for outlined drawing. The inherited colorFilter, when it is not null, is then
        // reapplied to both paints.
        fillPaint.reset();
        Paint strokePaint = BadgeIcon3.strokePaint;
        strokePaint.reset();
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Each option code touches a different property, so their order does not matter. Unknown
        // codes are ignored, and an empty list leaves only the base settings. Code 4 makes the
        // stroke fully transparent, so the stroke pass shows nothing unless overrideStroke later
        // sets a color.
        for(int option : options){
            switch (option) {
                case 0: {
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                }
                case 1: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 2: {
                    // The miter limit grows with the fit factor; for example, scale 0.5 gives 2
                    // and scale 1 gives 4.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                }
                case 3: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 4: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    /**
     * The paints and the path are static and reused for each piece and each call rather than
     * allocated per draw.
     */
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint();
    public final static Path path = new Path();

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean outlined) {
        // Fit factor example: width 100 and height 200 give scaleX about 0.195 and scaleY about
        // 0.391. scale is therefore 0.195, and the 512-unit box becomes 100 by 100 pixels.
        float scaleX = (float) width / 512;
        float scaleY = (float) height / 512;
        scale = (scaleX < scaleY ? scaleX : scaleY);

        configurePaints();
        canvas.save();
        // Centres the fitted box. With the example above, the x offset is 0 and the y offset is
        // (200 - 100) / 2 = 50.
        canvas.translate(x + (width - 512 * scale) / 2, y + (height - 512 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Applies by hand the same stroke settings as configurePaints(4, 3, 1, 2), for the first
        // piece.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // The badge coordinates reach about 195 units across, so this fixed factor stretches them
        // to about 510 of the 512-unit box. It multiplies on top of the matrix scale already
        // applied to the path.
        canvas.scale(2.62f, 2.62f);

        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // First piece: the upper outline with a jagged line along its base, built in design units
        // and then scaled by matrix.
        path.moveTo(6.17f,98.51f);
        path.lineTo(68.88f,98.51f);
        path.lineTo(78.74f,52.06f);
        path.cubicTo(79.24f,49.70f,81.34f,48.02f,83.77f,48.10f);
        path.cubicTo(86.18f,48.16f,88.20f,49.94f,88.57f,52.32f);
        path.lineTo(96.79f,104.66f);
        path.lineTo(101.91f,88.33f);
        path.cubicTo(102.51f,86.42f,104.18f,85.06f,106.16f,84.85f);
        path.cubicTo(108.14f,84.64f,110.06f,85.63f,111.04f,87.37f);
        path.lineTo(118.23f,100.13f);
        path.lineTo(188.58f,99.59f);
        path.cubicTo(191.39f,94.11f,193.46f,88.12f,194.48f,81.49f);
        path.cubicTo(197.34f,63.05f,192.57f,44.49f,181.74f,31.85f);
        path.cubicTo(172.14f,20.66f,158.49f,14.74f,142.28f,14.74f);
        path.cubicTo(117.11f,14.74f,102.82f,31.64f,97.65f,39.26f);
        path.cubicTo(92.48f,31.64f,78.18f,14.74f,53.02f,14.74f);
        path.cubicTo(36.80f,14.74f,23.16f,20.66f,13.56f,31.85f);
        path.cubicTo(2.73f,44.49f,-2.04f,63.05f,0.81f,81.49f);
        path.cubicTo(1.77f,87.68f,3.63f,93.33f,6.17f,98.51f);
        // Transforms the path in place, so its stored points are now in pixels. The path.reset
        // before the next piece discards them.
        path.transform(matrix);


        // The inherited xfermode is set on both paints only in outlined mode. It stays until the
        // next configurePaints call resets the paints.
        if(outlined) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // With overrideStroke raised, the fill is skipped and the otherwise transparent stroke
        // gets the override color and width, which gives an outline-only drawing.
        if(overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Sets up the second piece with a transparent stroke, butt cap, miter join and scaled
        // miter limit. The next line sets the fill color to black.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        path.reset();
        // Second piece: the lower part, whose top edge follows the jagged line of the first piece
        // before closing back at its starting point.
        path.moveTo(115.36f,110.16f);
        path.cubicTo(113.57f,110.13f,111.86f,109.20f,110.97f,107.61f);
        path.lineTo(108.00f,102.34f);
        path.lineTo(99.93f,128.05f);
        path.cubicTo(99.27f,130.15f,97.33f,131.55f,95.16f,131.55f);
        path.cubicTo(95.04f,131.55f,94.91f,131.55f,94.79f,131.54f);
        path.cubicTo(92.47f,131.37f,90.58f,129.62f,90.22f,127.33f);
        path.lineTo(82.89f,80.65f);
        path.lineTo(77.82f,104.55f);
        path.cubicTo(77.33f,106.86f,75.29f,108.51f,72.93f,108.51f);
        path.lineTo(12.25f,108.51f);
        path.cubicTo(24.14f,124.72f,42.53f,135.64f,57.25f,144.37f);
        path.cubicTo(64.46f,148.64f,71.28f,152.68f,76.01f,156.55f);
        path.cubicTo(93.51f,170.82f,95.11f,178.02f,95.17f,178.32f);
        path.cubicTo(95.32f,179.57f,96.38f,180.56f,97.64f,180.56f);
        path.cubicTo(98.94f,180.56f,100.01f,179.62f,100.13f,178.33f);
        path.cubicTo(100.14f,178.26f,101.50f,171.06f,119.28f,156.55f);
        path.cubicTo(124.02f,152.68f,130.84f,148.64f,138.05f,144.37f);
        path.cubicTo(152.42f,135.84f,170.30f,125.23f,182.20f,109.64f);
        path.lineTo(115.36f,110.16f);
        path.transform(matrix);


        if(outlined) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        if(overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Restores the paint setup with option 0 included, which also sets the fill to black.
        configurePaints(4, 3, 1, 2, 0);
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
        // Pops the save made just before the 2.62 scale, which undoes that scale.
        canvas.restore();
        // The final reset and restore leave the paints at their base settings and return the
        // canvas to the state it had on entry.
        configurePaints();
        canvas.restore();
    }

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float x, float y, boolean outlined) {
        // The flag is raised only for the length of this call, so later plain draw calls fill
        // normally.
        overrideStroke = true;
        draw(canvas, width, height, x, y, outlined);
        overrideStroke = false;
    }
}
