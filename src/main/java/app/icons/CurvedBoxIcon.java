/*
 * Draws a fixed filled shape authored in a 511 by 204 unit box, scaled uniformly to fit the
 * caller's rectangle and centered, using the same scheme of static paints, path, matrix and scale
 * as the other icons. The path is always filled and then stroked with a transparent stroke; this
 * class has no outline mode of its own.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

public class CurvedBoxIcon extends PathIcon {
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	public static float scale;

	// Resets both paints, then applies the settings selected by the codes:
	// 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke.
	public static void applyPaintFlags(Integer... flags) {
		fillPaint.reset();
		strokePaint.reset();

		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}

		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		strokePaint.setStyle(Style.STROKE);

		for (int flag : flags) {
			switch (flag) {
				case 0: {
					strokePaint.setStrokeJoin(Join.MITER);
					break;
				}

				case 1: {
					strokePaint.setStrokeMiter(4 * scale);
					break;
				}

				case 2: {
					strokePaint.setStrokeCap(Cap.BUTT);
					break;
				}

				case 3: {
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float x, float y, boolean doXferMode) {
		float scaleX = width / 511;
		float scaleY = height / 204;

		// For a 511 by 408 rectangle, scaleX is 1 and scaleY 2, so scale is 1 and the next line
		// shifts the shape down by (408 - 204) / 2 = 102 pixels.
		scale = scaleX < scaleY ? scaleX : scaleY;

		applyPaintFlags();
		canvas.save();
		canvas.translate(x + (width - (511 * scale)) / 2, y + (height - (204 * scale)) / 2);

		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		canvas.scale(1, 1);

		canvas.save();

		path.reset();
		// One open contour: a wavy top edge from the left side to 511.51, 48.26, down the right
		// edge to 204.2, then back along the bottom; filling closes it to the start point.
		path.moveTo(0, 82.12f);
		path.cubicTo(0, 82.12f, 48.44f, 95.78f, 123.99f, 76.72f);
		path.cubicTo(184.68f, 60.35f, 230.81f, 34.88f, 263.54f, 18.61f);
		path.cubicTo(304.62f, -2.06f, 332.08f, -0.02f, 358.03f, 0.11f);
		path.cubicTo(391.48f, 1.67f, 427.95f, 12.91f, 449.81f, 21.64f);
		path.cubicTo(461.92f, 25.54f, 474.94f, 31.4f, 484.93f, 35.7f);
		path.cubicTo(500.69f, 42.47f, 511.51f, 48.26f, 511.51f, 48.26f);
		path.lineTo(511.51f, 204.2f);
		path.cubicTo(511.51f, 204.2f, 87.47f, 204.2f, 0.17f, 204.2f);
		path.cubicTo(0.52f, 204.55f, 0, 82.12f, 0, 82.12f);
		path.transform(matrix);

		if (doXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// No fill color is set, so the fill uses the default Paint color that applyPaintFlags
		// leaves, black unless the color filter changes it.
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);

		canvas.restore();

		applyPaintFlags(3, 2, 0, 1);

		canvas.restore();

		applyPaintFlags();
		canvas.restore();
	}
}
