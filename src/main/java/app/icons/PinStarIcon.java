/*
 * Draws a black star shape and a larger shape that wraps around it onto an Android Canvas, fitted
 * and centered inside the given width and height. draw computes one scale from a 512-unit square
 * and shifts the canvas to center that square. It scales both paths through a Matrix and enlarges
 * the canvas a further 1.72 times before drawing. configurePaints rebuilds the two paints between
 * shapes and re-applies the inherited colorFilter. drawOutlined reruns draw with the inherited
 * overrideStroke flag set, so each shape is stroked with overrideColor and overrideStrokeWidth
 * instead of filled. All fields are static, so every instance shares and overwrites the same
 * scale, matrix, paints and path.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PinStarIcon extends PathIcon {

    /**
     * Fitted scale from the latest draw call; configurePaints reads it for the miter limit, so
     * STYLE_LINE_THICK gives a value tied to the current size only after draw has set it.
     */
    public static float scale;

    /**
     * Reused for every path: draw resets it to a pure scale, so path coordinates in 512-unit space
     * map to device size.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Both paints are rebuilt by configurePaints before each shape, so color, stroke settings and
     * xfermode do not carry from one shape to the next.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Reset and refilled for each shape, then transformed in place by matrix, so its coordinates
     * are already scaled when drawn.
     */
    public static final Path path = new Path();

    /*
     * CONSTANTS
     */
    private static final int STYLE_FILL = 0;
    /**
     * The values serve only as switch keys in configurePaints; each flag sets a different
     * property, so the order they are passed in does not change the result.
     */
    private static final int STYLE_LINE_THIN = 1;
    private static final int STYLE_LINE_THICK = 2;
    private static final int STYLE_SHADOW_FG = 3;
    private static final int STYLE_SHADOW_BG = 4;

    // Resets both paints and applies the given style flags in order.
    public static void configurePaints(Integer... styles) {
        // Reset clears the color filter, xfermode, color and stroke settings, which is why the
        // filter is set again below and draw re-applies xfermode after each call.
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
        // Varargs are unboxed to int here, so a null element throws NullPointerException; unknown
        // values match no case and are ignored, and an empty call leaves only antialias, the two
        // styles and the filter set.
        for (int style : styles) {
            switch (style) {
                case STYLE_FILL:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case STYLE_LINE_THIN:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case STYLE_LINE_THICK:
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case STYLE_SHADOW_FG:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case STYLE_SHADOW_BG:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean useXfermode) {
        // Fits the 512-unit square into the smaller dimension; width 200 and height 100 give
        // min(0.39, 0.195) = 0.195, so the square ends up 100 px wide.
        scale = Math.min(width / 512, height / 512);

        // Runs with no flags, so it does not read scale; it only resets the paints and re-applies
        // colorFilter.
        configurePaints();

        // Outermost save; the final restore matches it, so the caller gets its canvas back without
        // the centering translate and the 1.72 enlargement.
        canvas.save();
        // Centers the fitted square: with width 200, height 100 and scale 0.195, x shifts by (200
        // − 100) / 2 = 50 and y by 0.
        canvas.translate(offsetX + ((width - (512 * scale)) / 2), offsetY + ((height - (512 * scale)) / 2));

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        // The stroke color is fully transparent, so unless overrideStroke replaces it, the stroke
        // pass draws nothing visible and only the fill shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // Enlarges around the translated origin; the art spans about 297 units across, and 297 ×
        // 1.72 ≈ 511, so it fills the 512-unit square.
        canvas.scale(1.72f, 1.72f);

        canvas.save();

        canvas.save();

        // Saves nest three deep here, and each is matched by a later restore; the counts must stay
        // balanced or the final restore will not return the canvas to the caller's state.
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // First path: a five-pointed star with rounded corners in 512-unit coordinates, ending
        // where it starts.
        path.moveTo(171.770f, 242.260f);
        path.cubicTo(171.450f, 244.310f, 172.280f, 245.520f, 173.730f, 245.520f);
        path.cubicTo(174.260f, 245.520f, 174.880f, 245.360f, 175.550f, 245.010f);
        path.lineTo(209.660f, 227.730f);
        path.cubicTo(210.920f, 227.090f, 212.580f, 226.770f, 214.230f, 226.770f);
        path.cubicTo(215.890f, 226.770f, 217.550f, 227.090f, 218.810f, 227.730f);
        path.lineTo(252.910f, 245.010f);
        path.cubicTo(253.590f, 245.360f, 254.200f, 245.520f, 254.740f, 245.520f);
        path.cubicTo(256.190f, 245.520f, 257.020f, 244.310f, 256.700f, 242.260f);
        path.lineTo(250.800f, 204.490f);
        path.cubicTo(250.370f, 201.700f, 251.640f, 197.780f, 253.630f, 195.780f);
        path.lineTo(280.610f, 168.690f);
        path.cubicTo(282.600f, 166.690f, 281.950f, 164.690f, 279.160f, 164.240f);
        path.lineTo(241.410f, 158.180f);
        path.cubicTo(238.620f, 157.730f, 235.290f, 155.310f, 234.000f, 152.800f);
        path.lineTo(216.570f, 118.770f);
        path.cubicTo(215.930f, 117.510f, 215.080f, 116.880f, 214.230f, 116.880f);
        path.cubicTo(213.390f, 116.880f, 212.540f, 117.510f, 211.900f, 118.770f);
        path.lineTo(194.460f, 152.800f);
        path.cubicTo(193.180f, 155.310f, 189.850f, 157.730f, 187.060f, 158.180f);
        path.lineTo(149.310f, 164.240f);
        path.cubicTo(146.520f, 164.690f, 145.870f, 166.690f, 147.860f, 168.690f);
        path.lineTo(174.840f, 195.780f);
        path.cubicTo(176.830f, 197.780f, 178.100f, 201.700f, 177.670f, 204.490f);
        path.lineTo(171.770f, 242.260f);
        path.transform(matrix);

        // Set only after configurePaints because reset clears any xfermode; without it the shape
        // would draw with normal blending.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode skips the fill and gives the stroke overrideColor and overrideStrokeWidth;
        // the stroke pass below runs in both modes.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);

        canvas.restore();

        // Rebuilds the paints with a transparent stroke, butt cap, miter join and a miter of 4 ×
        // scale, the same settings made by hand before the first path.
        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK);

        fillPaint.setColor(Color.parseColor("#000000"));

        canvas.restore();

        // The second path draws with these settings; xfermode and the override values are applied
        // again just before it.
        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK);

        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();

        canvas.save();

        path.reset();
        // Second path: a larger closed shape whose edge from (176.35, 259.68) to (285.54, 151.19)
        // bends around the star at a gap, for example (157.57, 240.05) against the star corner at
        // (171.77, 242.26), so the two fills stay apart.
        path.moveTo(285.540f, 151.190f);
        path.cubicTo(293.140f, 134.890f, 297.000f, 118.560f, 297.000f, 102.420f);
        path.cubicTo(297.000f, 58.650f, 261.390f, 23.040f, 217.620f, 23.040f);
        path.cubicTo(188.010f, 23.040f, 162.140f, 39.330f, 148.500f, 63.410f);
        path.cubicTo(134.850f, 39.330f, 108.980f, 23.040f, 79.380f, 23.040f);
        path.cubicTo(35.610f, 23.040f, 0.000f, 58.650f, 0.000f, 102.420f);
        path.cubicTo(0.000f, 125.500f, 7.850f, 148.980f, 23.320f, 172.190f);
        path.cubicTo(35.340f, 190.210f, 51.990f, 208.150f, 72.810f, 225.500f);
        path.cubicTo(107.880f, 254.730f, 142.460f, 272.150f, 143.910f, 272.880f);
        path.cubicTo(145.350f, 273.600f, 146.930f, 273.960f, 148.500f, 273.960f);
        path.cubicTo(150.070f, 273.960f, 151.640f, 273.600f, 153.090f, 272.880f);
        path.cubicTo(153.820f, 272.510f, 162.970f, 267.900f, 176.350f, 259.680f);
        path.cubicTo(175.480f, 259.810f, 174.610f, 259.890f, 173.730f, 259.890f);
        path.cubicTo(168.930f, 259.890f, 164.410f, 257.820f, 161.340f, 254.230f);
        path.cubicTo(158.080f, 250.420f, 156.740f, 245.380f, 157.570f, 240.050f);
        path.lineTo(163.140f, 204.400f);
        path.lineTo(137.680f, 178.830f);
        path.cubicTo(132.870f, 173.990f, 131.160f, 167.500f, 133.130f, 161.450f);
        path.cubicTo(135.090f, 155.400f, 140.290f, 151.140f, 147.030f, 150.050f);
        path.lineTo(182.660f, 144.330f);
        path.lineTo(199.110f, 112.220f);
        path.cubicTo(202.220f, 106.140f, 207.870f, 102.520f, 214.230f, 102.520f);
        path.cubicTo(220.590f, 102.520f, 226.250f, 106.140f, 229.360f, 112.220f);
        path.lineTo(245.810f, 144.330f);
        path.lineTo(285.540f, 151.190f);
        path.transform(matrix);

        if (useXfermode) {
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

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.restore();

        // Each save and restore pair below leaves the canvas matrix unchanged and issues no
        // drawing, while the paints are rebuilt between them.
        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK);

        fillPaint.setColor(Color.parseColor("#000000"));

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.save();
        canvas.restore();

        configurePaints(STYLE_SHADOW_BG, STYLE_SHADOW_FG, STYLE_LINE_THIN, STYLE_LINE_THICK, STYLE_FILL);

        canvas.restore();

        // Leaves both paints in the plain reset state, with colorFilter re-applied, for whatever
        // uses the shared static paints next.
        configurePaints();

        // Balances the first save, undoing the centering translate and the 1.72 scale for the
        // caller.
        canvas.restore();

    }

    @Override
    public void drawOutlined(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean useXfermode) {
        // The flag is an inherited field that draw reads; it is cleared right after the call, so
        // later plain draw calls fill again.
        overrideStroke = true;
        draw(canvas, width, height, offsetX, offsetY, useXfermode);
        overrideStroke = false;
    }

}
