/*
 * Draws a nine-part black figure, eight lobes placed around a central round shape, into a
 * caller-given rectangle, fitted and centered without distortion as if it held a 512 by 512 design
 * box. draw sets a class-wide scale, resets the static paints with configurePaints, then for each
 * part rebuilds the static path in design units, maps it with the static matrix and fills it,
 * restoring the canvas and re-running configurePaints between parts. The canvas is further scaled
 * by 0.88 so the figure, which reaches 579.31 design units, fits the box. A cut flag adds the
 * inherited xfermode per part, and drawOutlined runs the same draw with overrideStroke set, so
 * each part is stroked rather than filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class FlowerIcon extends PathIcon {
    /**
     * Written by draw before any preset use; preset 2 in configurePaints multiplies it into the
     * miter limit, so calling that preset before draw sets it uses a stale or zero value.
     */
    public static float scale;
    /**
     * These statics are shared by every instance and rewritten on each draw, so no state survives
     * from one call to the next.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Resets both paints, then applies each listed preset in order.
    public static void configurePaints(Integer... extra) {
        // Reset drops any xfermode and override stroke color from the previous part. The preset
        // codes here differ from CircleIcon2: 0 sets a black fill, and the stroke settings sit at
        // 1 to 4.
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
        // Codes outside 0 to 4 match no case and are ignored; the presets touch separate
        // properties, so their order in a call does not change the result.
        for (int e : extra) {
            switch (e) {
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
    public void draw(Canvas canvas, float w, float h, float offX, float offY, boolean cut) {
        float xScale = w / 512;
        float yScale = h / 512;

        // The smaller ratio keeps the square design box inside the target; for w = 1024 and h =
        // 512, both ratios give scale 1 only in y, since xScale = 2 and yScale = 1, so scale = 1.
        scale = xScale < yScale ? xScale : yScale;

        configurePaints();

        canvas.save();

        // Centers the scaled box: with the example above, x shifts by (1024 - 512) / 2 = 256 plus
        // offX and y by offY.
        canvas.translate(offX + (w - 512 * scale) / 2, offY + (h - 512 * scale) / 2);

        matrix.reset();
        // Path coordinates are scaled through this matrix rather than the canvas, which is why
        // stroke widths are not multiplied by scale.
        matrix.setScale(scale, scale);

        canvas.save();
        // A fully transparent stroke means plain draws show only fills; only overrideStroke gives
        // the stroke a visible color.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        // The figure spans 0 to 579.31 design units, and 579.31 × 0.88 ≈ 509.8, so it fits the 512
        // box. The scale pivots on the box's top-left corner, so the figure is not re-centered.
        // Unlike the matrix, this also shrinks stroke widths by 0.88.
        canvas.scale(0.880000f, 0.880000f);

        // These two saves are undone only after all parts; each part then gets its own save and
        // restore so nothing done for one part leaks into the next.
        canvas.save();

        canvas.save();

        canvas.save();
        // The preceding configurePaints call passed no presets, so the fill color for this first
        // part is set directly.
        fillPaint.setColor(Color.parseColor("#000000"));

        // Top lobe, spanning y 0 to about 120 and x about 242 to 352, above the figure's center
        // near (289.65, 289.65).
        path.reset();
        path.moveTo(289.650000f, 109.200000f);
        path.cubicTo(311.330000f, 109.200000f, 332.120000f, 113.050000f, 351.380000f, 120.080000f);
        path.cubicTo(352.340000f, 102.350000f, 349.910000f, 70.250000f, 323.490000f, 50.660000f);
        path.cubicTo(285.530000f, 22.520000f, 312.760000f, 0.000000f, 312.760000f, 0.000000f);
        path.cubicTo(312.760000f, 0.000000f, 242.740000f, 14.960000f, 252.210000f, 113.130000f);
        path.cubicTo(264.290000f, 110.570000f, 276.810000f, 109.200000f, 289.650000f, 109.200000f);

        path.transform(matrix);
        // configurePaints runs after each part and clears the xfermode, so cut is reapplied for
        // every part.
        if (cut) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the fill is skipped and only the stroke is drawn, with the override
        // color and width.
        if (overrideStroke) {
            strokePaint.setColor(overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // This preset list omits 0, so the next part's black fill is set directly; from the third
        // part on, preset 0 supplies it.
        configurePaints(4, 3, 1, 2);


        fillPaint.setColor(Color.parseColor("#000000"));

        canvas.save();

        path.reset();
        // Right lobe, reaching x 579.3 at its outer tip.
        path.moveTo(528.650000f, 255.820000f);
        path.cubicTo(509.060000f, 229.400000f, 476.950000f, 226.960000f, 459.220000f, 227.920000f);
        path.cubicTo(466.260000f, 247.190000f, 470.110000f, 267.980000f, 470.110000f, 289.650000f);
        path.cubicTo(470.110000f, 302.490000f, 468.740000f, 315.010000f, 466.170000f, 327.100000f);
        path.cubicTo(564.350000f, 336.570000f, 579.300000f, 266.540000f, 579.300000f, 266.540000f);
        path.cubicTo(579.300000f, 266.540000f, 556.790000f, 293.780000f, 528.650000f, 255.820000f);

        path.transform(matrix);
        if (cut) {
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
        // Bottom lobe, reaching y 579.31; it mirrors the top lobe across the center.
        path.moveTo(266.550000f, 579.310000f);
        path.cubicTo(266.550000f, 579.310000f, 336.570000f, 564.350000f, 327.100000f, 466.180000f);
        path.cubicTo(315.020000f, 468.740000f, 302.500000f, 470.110000f, 289.660000f, 470.110000f);
        path.cubicTo(267.980000f, 470.110000f, 247.190000f, 466.260000f, 227.930000f, 459.230000f);
        path.cubicTo(226.970000f, 476.960000f, 229.400000f, 509.060000f, 255.820000f, 528.650000f);
        path.cubicTo(293.780000f, 556.790000f, 266.550000f, 579.310000f, 266.550000f, 579.310000f);

        path.transform(matrix);
        if (cut) {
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
        // Left lobe, starting at x 0; it mirrors the right lobe across the center.
        path.moveTo(50.660000f, 323.500000f);
        path.cubicTo(70.250000f, 349.910000f, 102.360000f, 352.350000f, 120.090000f, 351.390000f);
        path.cubicTo(113.050000f, 332.120000f, 109.210000f, 311.330000f, 109.210000f, 289.660000f);
        path.cubicTo(109.210000f, 276.820000f, 110.580000f, 264.300000f, 113.140000f, 252.210000f);
        path.cubicTo(14.960000f, 242.740000f, 0.000000f, 312.760000f, 0.000000f, 312.760000f);
        path.cubicTo(0.000000f, 312.760000f, 22.520000f, 285.530000f, 50.660000f, 323.500000f);

        path.transform(matrix);
        if (cut) {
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
        // Upper-right diagonal lobe, with its outer tip at (478.13, 68.5).
        path.moveTo(440.880000f, 191.370000f);
        path.cubicTo(517.100000f, 128.630000f, 478.130000f, 68.500000f, 478.130000f, 68.500000f);
        path.cubicTo(478.130000f, 68.500000f, 481.470000f, 103.680000f, 434.720000f, 96.730000f);
        path.cubicTo(402.160000f, 91.890000f, 377.720000f, 112.930000f, 365.870000f, 126.140000f);
        path.cubicTo(396.540000f, 140.500000f, 422.520000f, 163.220000f, 440.880000f, 191.370000f);

        path.transform(matrix);
        if (cut) {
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
        // Upper-left lobe, the mirror of the upper-right one about x ≈ 289.65, since 478.13 +
        // 101.18 = 579.31.
        path.moveTo(138.430000f, 191.370000f);
        path.cubicTo(156.790000f, 163.220000f, 182.770000f, 140.500000f, 213.440000f, 126.140000f);
        path.cubicTo(201.600000f, 112.930000f, 177.150000f, 91.890000f, 144.590000f, 96.730000f);
        path.cubicTo(97.840000f, 103.680000f, 101.180000f, 68.500000f, 101.180000f, 68.500000f);
        path.cubicTo(101.180000f, 68.500000f, 62.220000f, 128.630000f, 138.430000f, 191.370000f);

        path.transform(matrix);
        if (cut) {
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
        // Lower-left lobe, the mirror of the upper-left one about y ≈ 289.65, since 68.5 + 510.81
        // = 579.31.
        path.moveTo(144.590000f, 482.570000f);
        path.cubicTo(177.150000f, 487.410000f, 201.600000f, 466.380000f, 213.440000f, 453.170000f);
        path.cubicTo(182.770000f, 438.820000f, 156.790000f, 416.090000f, 138.430000f, 387.940000f);
        path.cubicTo(62.220000f, 450.680000f, 101.180000f, 510.810000f, 101.180000f, 510.810000f);
        path.cubicTo(101.180000f, 510.810000f, 97.840000f, 475.630000f, 144.590000f, 482.570000f);

        path.transform(matrix);
        if (cut) {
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
        // Lower-right lobe, completing the four diagonal lobes.
        path.moveTo(440.880000f, 387.940000f);
        path.cubicTo(422.520000f, 416.090000f, 396.540000f, 438.820000f, 365.870000f, 453.170000f);
        path.cubicTo(377.710000f, 466.380000f, 402.160000f, 487.410000f, 434.720000f, 482.570000f);
        path.cubicTo(481.470000f, 475.630000f, 478.130000f, 510.810000f, 478.130000f, 510.810000f);
        path.cubicTo(478.130000f, 510.810000f, 517.100000f, 450.690000f, 440.880000f, 387.940000f);

        path.transform(matrix);
        if (cut) {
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
        // Closed round shape around (289.66, 289.66), spanning 125.52 to 453.79 in x and y, drawn
        // after all eight lobes.
        path.moveTo(427.900000f, 378.080000f);
        path.cubicTo(438.190000f, 362.040000f, 445.760000f, 344.100000f, 449.960000f, 324.890000f);
        path.cubicTo(452.440000f, 313.530000f, 453.790000f, 301.750000f, 453.790000f, 289.660000f);
        path.cubicTo(453.790000f, 272.730000f, 451.220000f, 256.400000f, 446.470000f, 241.040000f);
        path.cubicTo(442.070000f, 226.840000f, 435.760000f, 213.490000f, 427.900000f, 201.230000f);
        path.cubicTo(412.630000f, 177.400000f, 391.390000f, 157.780000f, 366.260000f, 144.490000f);
        path.cubicTo(357.370000f, 139.800000f, 348.020000f, 135.870000f, 338.270000f, 132.850000f);
        path.cubicTo(322.910000f, 128.090000f, 306.580000f, 125.520000f, 289.660000f, 125.520000f);
        path.cubicTo(277.560000f, 125.520000f, 265.780000f, 126.870000f, 254.420000f, 129.350000f);
        path.cubicTo(239.810000f, 132.550000f, 225.930000f, 137.690000f, 213.050000f, 144.490000f);
        path.cubicTo(187.920000f, 157.780000f, 166.680000f, 177.400000f, 151.410000f, 201.230000f);
        path.cubicTo(141.120000f, 217.270000f, 133.550000f, 235.210000f, 129.350000f, 254.430000f);
        path.cubicTo(126.870000f, 265.780000f, 125.520000f, 277.560000f, 125.520000f, 289.660000f);
        path.cubicTo(125.520000f, 306.580000f, 128.090000f, 322.910000f, 132.840000f, 338.270000f);
        path.cubicTo(137.240000f, 352.470000f, 143.550000f, 365.820000f, 151.410000f, 378.080000f);
        path.cubicTo(166.680000f, 401.910000f, 187.920000f, 421.530000f, 213.050000f, 434.820000f);
        path.cubicTo(221.940000f, 439.510000f, 231.290000f, 443.450000f, 241.040000f, 446.470000f);
        path.cubicTo(256.400000f, 451.220000f, 272.730000f, 453.790000f, 289.660000f, 453.790000f);
        path.cubicTo(301.750000f, 453.790000f, 313.540000f, 452.440000f, 324.890000f, 449.960000f);
        path.cubicTo(339.500000f, 446.760000f, 353.380000f, 441.620000f, 366.260000f, 434.820000f);
        path.cubicTo(391.390000f, 421.530000f, 412.630000f, 401.910000f, 427.900000f, 378.080000f);

        path.transform(matrix);
        if (cut) {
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


        // Undoes the inner of the two shared saves; the canvas still carries the 0.88 scale until
        // a later restore.
        canvas.restore();
        configurePaints(4, 3, 1, 2);


        fillPaint.setColor(Color.parseColor("#000000"));

        canvas.restore();
        configurePaints(4, 3, 1, 2);


        fillPaint.setColor(Color.parseColor("#000000"));

        // Fifteen save and restore pairs follow. Each leaves the canvas matrix unchanged, so the
        // only state change is the configurePaints call after it, which resets both paints.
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


        // Undoes the 0.88 scale, and the last restore undoes the centering translate, leaving the
        // canvas as the caller passed it.
        canvas.restore();
        // Leaves the static paints in their base state, without xfermode or override color, for
        // the next draw.
        configurePaints();
        canvas.restore();
    }

    /**
     * Reuses draw with overrideStroke raised so every part is stroked in the override color and
     * width; because of the 0.88 canvas scale, a width of 10 shows as 8.8 pixels.
     */
    @Override
    public void drawOutlined(Canvas canvas, float w, float h, float offX, float offY, boolean cut) {
        overrideStroke = true;
        draw(canvas, w, h, offX, offY, cut);
        overrideStroke = false;
    }
}
