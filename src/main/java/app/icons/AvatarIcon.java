/*
 * Draws a two-piece vector figure, laid out in a 512-unit square, onto an Android Canvas. The
 * figure is fitted and centred in a width by height area and filled with #000000, passed through
 * colorFilter when one is set. draw stores the fit factor in the static scale field and translates
 * the canvas to centre the square. For each piece it rebuilds the shared static path, maps it to
 * pixels with the shared matrix, and paints it with the shared fill and stroke paints.
 * configurePaints resets both paints between pieces, so each piece applies the transfer mode and
 * stroke override again. drawOutlined runs the same drawing with overrideStroke set, which swaps
 * the fill for a visible stroke.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class AvatarIcon extends PathIcon {
	/**
	 * Shared by every instance; draw resets and refills it for each piece, so its contents only
	 * describe the piece currently being drawn.
	 */
	public static final Path path = new Path();
	/**
	 * Fit factor from the last draw call; configurePaints reads it for the miter limit, so draw
	 * must set it before any configuration that lists MITER.
	 */
	public static float scale;

	/**
	 * Saves nest six levels deep and every one is matched by a restore, so the caller's canvas
	 * matrix is back in place on return; the paints are left reset by the final configurePaints
	 * call.
	 */
	@Override
	public void draw(Canvas canvas, float width, float height, float maskAlpha, float colorAlpha, boolean isTop) {
		float fw = width / 512f;
		float fh = height / 512f;
		// Takes the smaller factor so the whole 512 square fits: width 100 and height 200 give
		// 0.1953 and 0.3906, so scale is 0.1953.
		scale = fw < fh ? fw : fh;
		configurePaints();

		canvas.save();
		// Side length of the fitted square in pixels; in the example it is 100.
		float s = scale * 512f;
		// Centres the square on the axis with spare room and adds maskAlpha and colorAlpha as
		// plain pixel offsets: the example gives x = 0 + maskAlpha and y = (200 - 100) / 2 +
		// colorAlpha = 50 + colorAlpha.
		canvas.translate((width - s) / 2f + maskAlpha, (height - s) / 2f + colorAlpha);

		// Path coordinates are scaled through this matrix rather than the canvas, so a stroke
		// width set on the paint is not multiplied by scale, only by the 1.08 canvas factor below.
		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		// Fully transparent stroke color, so outside override mode the stroke pass leaves no
		// visible mark.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		// Miter limit follows the fit factor; it only takes effect because the join is set to
		// miter just above.
		strokePaint.setStrokeMiter(4f * scale);

		// Enlarges everything by 8% about the square's top-left corner, not its centre; the lowest
		// point, at y 472.45, lands at about 510.3, still inside 512, while control points near
		// the top at y -17.91 reach about -19.3.
		canvas.scale(1.08f, 1.08f);

		canvas.save();
		canvas.save();

		canvas.save();
		canvas.save();

		// Opaque black fill; the color filter set by configurePaints, if any, is applied on top of
		// it when drawing.
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		// The path has two contours: the first ends back at its starting point, and the second
		// begins at the later moveTo.
		path.moveTo(441.530f, 147.980f);
		path.cubicTo(433.480f, 108.490f, 438.610f, 25.750f, 301.820f, 3.940f);
		path.cubicTo(165.060f, -17.910f, 41.840f, 51.500f, 72.800f, 203.160f);
		path.cubicTo(72.800f, 230.820f, 18.090f, 273.710f, 31.260f, 288.220f);
		path.cubicTo(44.440f, 302.750f, 66.830f, 303.310f, 66.830f, 303.310f);
		path.cubicTo(66.830f, 303.310f, 52.280f, 330.920f, 58.800f, 338.560f);
		path.cubicTo(65.390f, 346.210f, 83.540f, 342.940f, 83.540f, 342.940f);
		path.cubicTo(83.540f, 342.940f, 66.670f, 355.130f, 66.670f, 364.570f);
		path.cubicTo(66.670f, 374.000f, 95.200f, 386.590f, 95.200f, 386.590f);
		path.cubicTo(95.200f, 386.590f, 89.970f, 438.920f, 132.820f, 435.300f);
		path.cubicTo(175.710f, 431.650f, 182.880f, 419.570f, 182.880f, 419.570f);
		path.lineTo(195.600f, 472.450f);
		path.lineTo(361.470f, 472.450f);
		path.lineTo(355.660f, 357.480f);
		path.cubicTo(355.660f, 357.480f, 457.520f, 246.900f, 441.530f, 147.980f);
		path.moveTo(322.930f, 241.730f);
		path.cubicTo(319.650f, 247.290f, 318.100f, 293.040f, 317.100f, 299.160f);
		path.cubicTo(316.100f, 305.270f, 300.700f, 306.600f, 296.290f, 295.830f);
		path.cubicTo(292.970f, 287.720f, 282.860f, 242.310f, 278.060f, 220.340f);
		path.cubicTo(260.190f, 217.110f, 246.570f, 200.540f, 246.570f, 180.560f);
		path.cubicTo(246.570f, 177.490f, 246.900f, 174.500f, 247.510f, 171.620f);
		path.cubicTo(246.240f, 171.750f, 244.960f, 171.820f, 243.650f, 171.820f);
		path.cubicTo(232.630f, 171.820f, 222.710f, 166.800f, 215.790f, 158.790f);
		path.cubicTo(209.900f, 162.820f, 202.900f, 165.170f, 195.380f, 165.170f);
		path.cubicTo(178.980f, 165.170f, 165.010f, 154.050f, 159.750f, 138.490f);
		path.cubicTo(159.550f, 138.490f, 159.360f, 138.490f, 159.150f, 138.480f);
		path.cubicTo(138.270f, 137.390f, 122.280f, 118.450f, 123.440f, 96.190f);
		path.cubicTo(123.590f, 93.500f, 123.980f, 90.880f, 124.580f, 88.360f);
		path.cubicTo(126.280f, 68.580f, 152.860f, 46.710f, 189.260f, 36.760f);
		path.cubicTo(219.820f, 28.410f, 248.680f, 30.810f, 263.990f, 41.360f);
		path.cubicTo(269.130f, 38.570f, 274.940f, 37.000f, 281.100f, 37.000f);
		path.cubicTo(298.530f, 37.000f, 313.200f, 49.540f, 317.610f, 66.620f);
		path.cubicTo(319.540f, 66.300f, 321.530f, 66.130f, 323.550f, 66.130f);
		path.cubicTo(341.060f, 66.130f, 355.780f, 78.790f, 360.110f, 95.990f);
		path.cubicTo(380.170f, 101.280f, 395.450f, 119.490f, 397.730f, 141.850f);
		path.cubicTo(406.670f, 151.480f, 412.190f, 164.710f, 412.190f, 179.310f);
		path.cubicTo(412.190f, 205.180f, 394.890f, 226.730f, 371.960f, 231.560f);
		path.lineTo(371.850f, 232.180f);
		path.cubicTo(371.860f, 232.180f, 326.200f, 236.170f, 322.930f, 241.730f);
		// Maps the 512-unit coordinates to pixels once the whole outline is built; the next
		// piece's path.reset discards it.
		path.transform(matrix);

		// The transfer mode must be set again after every configurePaints call, because that reset
		// clears it.
		if (isTop) {
			fillPaint.setXfermode(PathIcon.xfermode);
			strokePaint.setXfermode(PathIcon.xfermode);
		}

		// Override mode skips the fill and gives the stroke a visible color and width, so only the
		// outline is drawn; otherwise the fill is drawn and the transparent stroke follows.
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		// Drawn in both modes after the fill, so in override mode it is the only visible pass.
		canvas.drawPath(path, strokePaint);

		// Pops the innermost canvas level; paints are not part of canvas state, so they are
		// reconfigured separately next.
		canvas.restore();

		// Returns both paints to the base stroke settings; the fill color is set on the next line
		// instead of through COLOR.
		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER);

		fillPaint.setColor(Color.parseColor("#000000"));
		// The second piece sits in its own save/restore pair, leaving the canvas at the same level
		// after it.
		canvas.save();
		path.reset();
		path.moveTo(315.540f, 95.690f);
		path.cubicTo(314.830f, 95.610f, 314.080f, 95.570f, 313.310f, 95.570f);
		path.cubicTo(305.550f, 95.570f, 297.820f, 99.210f, 293.000f, 105.000f);
		path.cubicTo(288.190f, 99.210f, 280.460f, 95.570f, 272.700f, 95.570f);
		path.cubicTo(271.930f, 95.570f, 271.190f, 95.610f, 270.470f, 95.690f);
		path.cubicTo(261.730f, 96.630f, 255.580f, 99.580f, 251.670f, 104.710f);
		path.cubicTo(247.790f, 109.800f, 246.530f, 116.700f, 247.910f, 125.220f);
		path.cubicTo(249.940f, 137.570f, 265.940f, 152.620f, 278.790f, 164.710f);
		path.lineTo(279.090f, 164.980f);
		path.cubicTo(282.670f, 168.360f, 285.760f, 171.270f, 287.780f, 173.440f);
		path.cubicTo(288.050f, 173.740f, 290.500f, 176.430f, 293.190f, 176.430f);
		path.cubicTo(295.890f, 176.430f, 298.290f, 173.700f, 298.510f, 173.440f);
		path.cubicTo(300.650f, 171.120f, 304.130f, 167.830f, 307.560f, 164.580f);
		path.cubicTo(320.270f, 152.530f, 336.090f, 137.520f, 338.090f, 125.210f);
		path.cubicTo(339.490f, 116.700f, 338.230f, 109.810f, 334.350f, 104.710f);
		path.cubicTo(330.440f, 99.580f, 324.290f, 96.620f, 315.540f, 95.690f);
		path.transform(matrix);

		if (isTop) {
			fillPaint.setXfermode(PathIcon.xfermode);
			strokePaint.setXfermode(PathIcon.xfermode);
		}

		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);

		// These three restores unwind the nested levels opened before the first piece; the 1.08
		// scale stays active until a later restore.
		canvas.restore();
		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER);
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.restore();
		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER);
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.restore();

		// Each remaining block calls configurePaints around an empty save/restore pair and draws
		// nothing; only the last configurePaints before return decides the state the paints are
		// left in.
		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER);
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(AvatarIcon.ColorType.ZERO, AvatarIcon.ColorType.BUTT, AvatarIcon.ColorType.ROUND, AvatarIcon.ColorType.MITER, AvatarIcon.ColorType.COLOR);
		// Closes the level that carried the 1.08 scale.
		canvas.restore();

		// Leaves the paints in their base state, with only the color filter, antialiasing and
		// styles set.
		configurePaints();
		// Removes the centring translation, matching the first save.
		canvas.restore();
	}

	/**
	 * Sets overrideStroke for the length of one draw call and clears it afterwards, so later draw
	 * calls fill normally again.
	 */
	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float maskAlpha, float colorAlpha, boolean isTop) {
		overrideStroke = true;
		draw(canvas, width, height, maskAlpha, colorAlpha, isTop);
		overrideStroke = false;
	}

	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	/**
	 * Reused for every piece; reset and setScale in draw replace any earlier mapping.
	 */
	public static final Matrix matrix = new Matrix();

	// Resets both paints, then applies each listed fill or stroke setting.
	public static void configurePaints(Integer... types) {
		// Works on the shared static paints, so any call discards the color, transfer mode and
		// override stroke width set for a previous piece.
		fillPaint.reset();
		strokePaint.reset();
		// With no color filter, both paints keep none after the reset.
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}

		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);

		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);

		// Settings are applied in list order; duplicates repeat the same setting and values with
		// no case are ignored. A null element throws NullPointerException when unboxed to int.
		for (int type : types) {
			switch (type) {
				case AvatarIcon.ColorType.COLOR: {
					fillPaint.setColor(Color.parseColor("#000000"));

					break;
				}

				case AvatarIcon.ColorType.BUTT: {
					strokePaint.setStrokeCap(Paint.Cap.BUTT);

					break;
				}

				case AvatarIcon.ColorType.MITER: {
					// Uses the current value of scale, so a call made before any draw uses the
					// static default of 0.
					strokePaint.setStrokeMiter(4f * scale);

					break;
				}

				case AvatarIcon.ColorType.ROUND: {
					// The ROUND code sets a miter join.
					strokePaint.setStrokeJoin(Paint.Join.MITER);

					break;
				}

				case AvatarIcon.ColorType.ZERO: {
					strokePaint.setColor(Color.argb(0, 0, 0, 0));

					break;
				}
			}
		}
	}

	/**
	 * Integer codes that select settings in configurePaints; the values must stay distinct, since
	 * duplicate case labels do not compile.
	 */
	private static class ColorType {
		public static final int COLOR = 0;
		public static final int ROUND = 1;
		public static final int MITER = 2;
		public static final int BUTT = 3;
		public static final int ZERO = 4;
	}
}
