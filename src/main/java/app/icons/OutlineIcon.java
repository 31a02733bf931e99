/*
 * Fills a single shape, laid out in a 497 by 512 unit box, into a width by height area of an
 * Android Canvas. It uses the same pattern of shared static path, matrix and paints, adds fixed
 * pixel nudges to the centring, and has no stroke-override branch, so the fill is always drawn.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class OutlineIcon extends PathIcon {
	public static final Path path = new Path();
	public static float scale;

	/**
	 * The three nested saves are all restored, so the caller's canvas is returned unchanged.
	 */
	@Override
	public void draw(Canvas canvas, float width, float height, float colorKey1, float colorKey2, boolean useXfermode) {
		// scale
		float fw = width / 497f;
		float fh = height / 512f;
		// Example: width 497 and height 1024 give fw 1 and fh 2, so scale is 1.
		scale = fw < fh ? fw : fh;
		configurePaints();

		canvas.save();

		// move
		float translateX = (width - 497f * scale) / 2f + colorKey1 - 11f;
		// With that example x = 0 + colorKey1 - 11 and y = (1024 - 512) / 2 + colorKey2 - 1 = 255
		// + colorKey2; the -11 and -1 are raw pixels and do not grow with scale.
		float translateY = (height - 512f * scale) / 2f + colorKey2 - 1f;
		canvas.translate(translateX, translateY);

		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();

		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);

		// Unlike the nudges above, this one is in scaled units: 0.34 pixels at scale 1.
		canvas.translate(0f, 0.34f * scale);

		// scale
		canvas.scale(1f, 1f);

		canvas.save();

		path.reset();
		path.moveTo(0.000f, 48.710f);
		path.cubicTo(0.000f, 48.710f, 232.100f, -40.450f, 307.110f, 22.850f);
		path.cubicTo(317.910f, 34.450f, 327.480f, 47.090f, 327.260f, 71.730f);
		path.cubicTo(327.590f, 78.920f, 331.340f, 88.420f, 336.140f, 93.500f);
		path.cubicTo(356.910f, 114.840f, 391.780f, 106.160f, 407.990f, 99.670f);
		path.cubicTo(426.040f, 92.010f, 442.010f, 80.630f, 453.090f, 63.060f);
		path.cubicTo(470.620f, 64.230f, 515.770f, 134.320f, 489.840f, 164.530f);
		path.cubicTo(473.770f, 181.480f, 462.580f, 167.480f, 434.130f, 190.320f);
		path.cubicTo(415.160f, 208.310f, 404.660f, 232.170f, 399.920f, 269.470f);
		path.cubicTo(399.800f, 299.080f, 398.470f, 323.100f, 399.650f, 366.420f);
		path.cubicTo(401.460f, 414.770f, 403.780f, 512.160f, 403.780f, 512.160f);
		path.lineTo(0.000f, 512.160f);
		path.lineTo(0.000f, 48.710f);
		path.transform(matrix);

		if (useXfermode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// The fill uses whatever color the reset paint holds, since none is set here, and the
		// stroke stays transparent.
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.restore();

		configurePaints(OutlineIcon.ColorType.ZERO, OutlineIcon.ColorType.BUTT, OutlineIcon.ColorType.ROUND, OutlineIcon.ColorType.MITER);

		canvas.restore();

		configurePaints();

		canvas.restore();
	}

	public static final Paint fillPaint = new Paint ();
	public static final Paint strokePaint = new Paint ();
	public static final Matrix matrix = new Matrix();

	// Resets both paints, then applies each listed stroke setting.
	public static void configurePaints (Integer... types) {
		// Clears the transfer mode and colors on every call, so callers must set them again
		// afterwards.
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

		// This version has no fill-color code, and unknown values are ignored.
		for (int type : types) {
			switch (type) {
				case OutlineIcon.ColorType.ZERO: {
					strokePaint.setColor(Color.argb(0,0,0,0));

					break;
				}

				case OutlineIcon.ColorType.BUTT: {
					strokePaint.setStrokeCap(Paint.Cap.BUTT);

					break;
				}

				case OutlineIcon.ColorType.MITER: {
					strokePaint.setStrokeMiter(4f * scale);

					break;
				}

				case OutlineIcon.ColorType.ROUND: {
					strokePaint.setStrokeJoin(Paint.Join.MITER);

					break;
				}
			}
		}
	}

	/**
	 * Numbered differently from the other icons' codes, so codes cannot be swapped between
	 * classes.
	 */
	private static class ColorType {
		public static final int ROUND = 0;
		public static final int MITER = 1;
		public static final int BUTT = 2;
		public static final int ZERO = 3;
	}
}
