/*
 * Draws a filled tall shape whose design box is 229 units wide and 512 high, scaled uniformly to
 * fit the given rectangle and centred in it. draw sets the shared static scale and applies stroke
 * codes through configurePaints before building the path. It then sets the fill colour with
 * parseColor, fills the path and draws a transparent stroke over it. The matrix, paints, path and
 * scale are static and shared by every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class TallShapeIcon extends PathIcon {
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static float scale;

	// Resets both paints, then applies each listed attribute code to the stroke paint.
	public static void configurePaints(Integer... configs) {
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

		for (int config : configs) {
			switch (config) {
				case 0:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 1:
					strokePaint.setStrokeMiter(4 * scale);
					break;
				case 2:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 3:
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float x,
			float y, boolean outline) {
		final float TALL_SHAPE_WIDTH = 229;
		final float TALL_SHAPE_HEIGHT = 512;

		float scaleX = width / TALL_SHAPE_WIDTH;
		float scaleY = height / TALL_SHAPE_HEIGHT;
		// For example, width and height 100 give 0.437 and 0.195, so scale is 0.195 and the x
		// offset is (100 - 229 * 0.195) / 2, about 27.6, which centres the narrow shape.
		scale = scaleX < scaleY ? scaleX : scaleY;
		final int DEFAULT_MITER_SCALE = 4;

		configurePaints();

		canvas.save();
		canvas.translate(x + (width - TALL_SHAPE_WIDTH * scale) / 2, y
				+ (height - TALL_SHAPE_HEIGHT * scale) / 2);
		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(DEFAULT_MITER_SCALE * scale);
		canvas.translate(0.02f * scale, 0.0f);
		canvas.scale(1.0f, 1.0f);

		canvas.save();
		canvas.restore();

		// This reset happens before the path is drawn, so it replaces the stroke settings made
		// above with the same values. It also clears the fill, which is why the colour is set
		// again below.
		configurePaints(3, 2, 0, 1);
		canvas.save();


		canvas.save();
		fillPaint.setColor(Color.parseColor("#010101"));
		path.reset();
		path.moveTo(15.96f, 512.3f);
		path.cubicTo(15.96f, 512.3f, 39.5f, 489.79f, 20.06f, 455.69f);
		path.cubicTo(3.69f, 429.09f, 27.56f, 414.76f, 34.04f, 410.67f);
		path.cubicTo(40.52f, 405.9f, 23.47f, 393.28f, 20.06f, 386.46f);
		path.cubicTo(15.28f, 376.91f, 49.05f, 354.06f, 36.77f, 334.62f);
		path.cubicTo(15.96f, 316.54f, 4.31f, 309.11f, 0.96f, 293.69f);
		path.cubicTo(-0.75f, 285.85f, -7.23f, 266.07f, 28.58f, 240.15f);
		path.cubicTo(58.59f, 218.33f, 108.04f, 184.9f, 112.82f, 158.3f);
		path.cubicTo(115.55f, 141.25f, 118.11f, 138.0f, 111.11f, 114.65f);
		path.cubicTo(107.02f, 101.01f, 130.89f, 3.81f, 146.92f, 0.4f);
		path.cubicTo(148.63f, -0.28f, 229.79f, 0.4f, 229.79f, 0.4f);
		path.lineTo(229.79f, 512.38f);
		path.lineTo(15.96f, 512.3f);
		path.transform(matrix);
		// This is set after the last reset so it applies to both drawPath calls.
		if (outline) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();



		configurePaints(3, 2, 0, 1);
		fillPaint.setColor(Color.parseColor("#010101"));

		canvas.restore();



		configurePaints(3, 2, 0, 1);
		fillPaint.setColor(Color.parseColor("#010101"));

		// This removes the 0.02 times scale shift along with the state saved around it.
		canvas.restore();



		configurePaints();

		// This drops the centring translate, leaving the canvas as the caller passed it.
		canvas.restore();
	}
}
