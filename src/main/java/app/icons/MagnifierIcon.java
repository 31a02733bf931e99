/*
 * Draws a five-piece vector figure, laid out in a 512-unit square, onto an Android Canvas. The
 * figure is fitted and centred in a width by height area, then shrunk by 0.93. draw sets the
 * static scale and translates the canvas. It then builds each piece in the shared static path,
 * maps it to pixels with the shared matrix, and paints it with the shared fill and stroke paints.
 * Between pieces it calls configurePaints to reset them, so each piece repeats the transfer-mode
 * and stroke-override steps. drawOutlined wraps draw with overrideStroke set, so the pieces come
 * out stroked in overrideColor instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class MagnifierIcon extends PathIcon {
	/**
	 * Holds only the piece currently being built; every piece starts with path.reset.
	 */
	public static final Path path = new Path();
	/**
	 * Written at the start of draw and read by configurePaints for the miter limit, so it carries
	 * the last draw's fit factor between calls.
	 */
	public static float scale;

	/**
	 * Five saves are taken before the first piece, and each later piece adds one that it pops; all
	 * are restored before returning, so the caller's canvas is left as it was found.
	 */
	@Override
	public void draw(Canvas canvas, float width, float height, float maskAlpha, float colorAlpha, boolean isTop) {
		float fw = width / 512f;
		float fh = height / 512f;
		// Example: a 300 by 150 area gives fw 0.5859 and fh 0.2930, so scale is 0.2930 and the
		// square is drawn 150 pixels wide.
		scale = fw < fh ? fw : fh;
		configurePaints();

		canvas.save();
		float s = scale * 512f;
		// For that example the x shift is (300 - 150) / 2 = 75 plus maskAlpha and the y shift is 0
		// plus colorAlpha; the two float parameters act only as extra offsets here.
		canvas.translate((width - s) / 2f + maskAlpha, (height - s) / 2f + colorAlpha);

		matrix.reset();
		// Pure scaling with no translation, because the canvas translate above already positions
		// the square.
		matrix.setScale(scale, scale);

		canvas.save();
		// Base stroke state before the first piece: a transparent color, so the stroke pass is
		// invisible unless overridden.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);

		// Shrinks by 7% about the top-left of the square; the farthest coordinate, 550.81, maps to
		// about 512.3, so the figure ends near the square's right and bottom edges.
		canvas.scale(0.93f, 0.93f);

		canvas.save();
		canvas.save();
		canvas.save();

		// Opaque black fill for the first piece; the second sets it directly, and the rest get it
		// through COLOR in configurePaints.
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		path.moveTo(376.010f, 275.400f);
		path.cubicTo(376.010f, 330.930f, 330.840f, 376.110f, 275.310f, 376.110f);
		path.cubicTo(249.360f, 376.110f, 225.760f, 366.150f, 207.880f, 349.980f);
		path.lineTo(103.190f, 490.320f);
		path.cubicTo(150.340f, 528.130f, 210.160f, 550.810f, 275.310f, 550.810f);
		path.cubicTo(427.410f, 550.810f, 550.710f, 427.500f, 550.710f, 275.410f);
		path.cubicTo(550.710f, 266.600f, 550.250f, 257.910f, 549.440f, 249.320f);
		path.lineTo(374.690f, 259.920f);
		path.cubicTo(375.480f, 264.980f, 376.010f, 270.130f, 376.010f, 275.400f);
		// Scales the finished outline into pixels; the canvas 0.93 factor is applied on top when
		// it is drawn.
		path.transform(matrix);

		// Applied again for each piece, because configurePaints resets the paints and with them
		// the transfer mode.
		if (isTop) {
			fillPaint.setXfermode(PathIcon.xfermode);
			strokePaint.setXfermode(PathIcon.xfermode);
		}

		// In override mode only the stroke is drawn, using overrideColor and overrideStrokeWidth;
		// otherwise the fill is drawn and the stroke pass adds nothing visible.
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);

		// The first piece used the innermost of the three saves taken just before it, and this
		// restore pops that level.
		canvas.restore();

		// Paints return to the base stroke settings; the fill color comes from the next line.
		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER);

		fillPaint.setColor(Color.parseColor("#000000"));
		// From here on, each piece sits in its own save/restore pair.
		canvas.save();
		path.reset();
		path.moveTo(371.870f, 247.030f);
		path.lineTo(541.480f, 204.600f);
		path.cubicTo(537.990f, 191.470f, 533.570f, 178.730f, 528.270f, 166.460f);
		path.lineTo(368.730f, 237.990f);
		path.cubicTo(369.910f, 240.940f, 370.970f, 243.960f, 371.870f, 247.030f);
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

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);

		canvas.save();
		path.reset();
		// Two contours, an outer loop and an inner one that starts at the later moveTo; each ends
		// at its own starting point.
		path.moveTo(275.310f, 363.870f);
		path.cubicTo(324.090f, 363.870f, 363.770f, 324.180f, 363.770f, 275.400f);
		path.cubicTo(363.770f, 226.620f, 324.090f, 186.940f, 275.310f, 186.940f);
		path.cubicTo(226.530f, 186.940f, 186.850f, 226.620f, 186.850f, 275.400f);
		path.cubicTo(186.850f, 324.180f, 226.530f, 363.870f, 275.310f, 363.870f);
		// The inner contour runs in the opposite direction to the outer one, so under the default
		// winding fill rule it is left unfilled.
		path.moveTo(275.310f, 229.560f);
		path.cubicTo(300.630f, 229.560f, 321.150f, 250.090f, 321.150f, 275.410f);
		path.cubicTo(321.150f, 300.720f, 300.630f, 321.240f, 275.310f, 321.240f);
		path.cubicTo(249.990f, 321.240f, 229.470f, 300.720f, 229.470f, 275.400f);
		path.cubicTo(229.470f, 250.080f, 249.990f, 229.560f, 275.310f, 229.560f);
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

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);

		canvas.save();

		path.reset();
		// The contour returns to its start with lineTo rather than close(), so a stroke treats it
		// as open and puts caps there instead of a join.
		path.moveTo(2.580f, 313.430f);
		path.cubicTo(10.270f, 369.010f, 34.490f, 419.290f, 70.190f, 459.120f);
		path.lineTo(198.670f, 340.560f);
		path.cubicTo(186.100f, 325.800f, 177.730f, 307.400f, 175.360f, 287.160f);
		path.lineTo(2.580f, 313.430f);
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

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);

		canvas.save();
		path.reset();
		path.moveTo(275.310f, 174.700f);
		path.cubicTo(312.920f, 174.700f, 345.740f, 195.470f, 363.030f, 226.100f);
		path.lineTo(506.870f, 126.400f);
		path.cubicTo(457.850f, 50.390f, 372.490f, 0.000f, 275.310f, 0.000f);
		path.cubicTo(125.650f, 0.000f, 3.950f, 119.410f, 0.100f, 268.150f);
		path.lineTo(174.680f, 274.040f);
		path.cubicTo(175.420f, 219.150f, 220.240f, 174.700f, 275.310f, 174.700f);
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

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);

		// These two restores close the nested levels opened before the first piece; the 0.93 scale
		// stays active until a later restore.
		canvas.restore();
		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER);
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.restore();

		// The blocks that follow draw nothing: each one only resets the paints and opens and
		// closes a canvas level, so none of them changes what is on the canvas.
		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER);
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		canvas.save();
		canvas.restore();

		configurePaints(MagnifierIcon.ColorType.ZERO, MagnifierIcon.ColorType.BUTT, MagnifierIcon.ColorType.ROUND, MagnifierIcon.ColorType.MITER, MagnifierIcon.ColorType.COLOR);
		// This restore removes the 0.93 shrink.
		canvas.restore();

		// Ends with the paints in their base state: color filter, antialiasing and styles only.
		configurePaints();
		// Removes the centring translation taken first.
		canvas.restore();
	}

	/**
	 * Turns the override on around this one draw call only, then clears it.
	 */
	@Override
	public void drawOutlined (Canvas canvas, float width, float height, float maskAlpha, float colorAlpha, boolean isTop) {
		MagnifierIcon.overrideStroke = true;
		draw(canvas, width, height, maskAlpha, colorAlpha, isTop);
		MagnifierIcon.overrideStroke = false;
	}

	public static final Paint fillPaint = new Paint ();
	public static final Paint strokePaint = new Paint ();
	/**
	 * Rebuilt by reset and setScale on every draw, so no mapping survives between calls.
	 */
	public static final Matrix matrix = new Matrix();

	// Resets both paints, then applies each listed fill or stroke setting.
	public static void configurePaints (Integer... types) {
		// The reset also drops the previous piece's color, transfer mode and override stroke
		// width.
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

		// Unknown codes match no case and are skipped; the order of codes does not matter, because
		// each code touches a different setting.
		for (int type : types) {
			switch (type) {
				case MagnifierIcon.ColorType.COLOR: {
					fillPaint.setColor(Color.parseColor("#000000"));

					break;
				}

				case MagnifierIcon.ColorType.BUTT: {
					strokePaint.setStrokeCap(Paint.Cap.BUTT);

					break;
				}

				case MagnifierIcon.ColorType.MITER: {
					// scale must already hold this draw's value; draw sets it before any call that
					// lists MITER.
					strokePaint.setStrokeMiter(4f * scale);

					break;
				}

				case MagnifierIcon.ColorType.ROUND: {
					strokePaint.setStrokeJoin(Paint.Join.MITER);

					break;
				}

				case MagnifierIcon.ColorType.ZERO: {
					strokePaint.setColor(Color.argb(0,0,0,0));

					break;
				}
			}
		}
	}

	/**
	 * These codes are only compared inside configurePaints; their numeric values carry no other
	 * meaning.
	 */
	private static class ColorType {
		public static final int COLOR = 0;
		public static final int ROUND = 1;
		public static final int MITER = 2;
		public static final int BUTT = 3;
		public static final int ZERO = 4;
	}
}
