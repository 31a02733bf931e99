/*
 * Draws a filled circle path, laid out in a 511-unit design box, scaled uniformly to fit the given
 * rectangle and centred in it. draw sets the shared static scale, resets the shared paints through
 * configurePaints, builds the path into the shared static path with the static matrix, then fills
 * it and strokes it in a transparent colour. These objects are static, so every draw on any
 * instance rewrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class CircleIcon extends PathIcon {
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
		final float CIRCLE_WIDTH = 511;
		final float CIRCLE_HEIGHT = 511;

		float scaleX = width / CIRCLE_WIDTH;
		float scaleY = height / CIRCLE_HEIGHT;
		// The smaller factor keeps the whole box inside the rectangle. For example, width 200 and
		// height 100 give 0.391 and 0.196, so scale is 0.196 and the translate below centres the
		// circle with an x offset of (200 - 100) / 2 = 50.
		scale = scaleX < scaleY ? scaleX : scaleY;
		final int DEFAULT_MITER_SCALE = 4;

		configurePaints();

		canvas.save();
		canvas.translate(x + (width - CIRCLE_WIDTH * scale) / 2, y
				+ (height - CIRCLE_HEIGHT * scale) / 2);
		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		if (outline) {
			// This is set after configurePaints because Paint.reset would clear the transfer mode.
			fillPaint.setXfermode(PathIcon.xfermode);
			strokePaint.setXfermode(PathIcon.xfermode);
		}
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(DEFAULT_MITER_SCALE * scale);
		canvas.scale(1.0f, 1.0f);

		canvas.save();
		path.reset();
		path.moveTo(511.99f, 256.0f);
		path.cubicTo(511.99f, 133.64f, 426.15f, 31.36f, 311.41f, 6.03f);
		path.cubicTo(293.56f, 2.09f, 275.03f, 0.0f, 256.0f, 0.0f);
		path.cubicTo(116.25f, 0.0f, 2.67f, 111.98f, 0.06f, 251.11f);
		path.cubicTo(0.03f, 252.74f, 0.0f, 254.36f, 0.0f, 256.0f);
		path.cubicTo(0.0f, 397.38f, 114.61f, 511.99f, 256.0f, 511.99f);
		path.cubicTo(292.7f, 511.99f, 327.6f, 504.25f, 359.16f, 490.33f);
		path.cubicTo(447.54f, 451.37f, 509.71f, 363.88f, 511.92f, 261.62f);
		path.cubicTo(511.96f, 259.75f, 511.99f, 257.88f, 511.99f, 256.0f);
		path.transform(matrix);
		canvas.drawPath(path, fillPaint);
		// The stroke colour is fully transparent, so only the fill shows.
		canvas.drawPath(path, strokePaint);
		canvas.restore();



		// After the reset the stroke settings are rebuilt, and the outline transfer mode is
		// dropped.
		configurePaints(3, 2, 0, 1);

		canvas.restore();



		configurePaints();

		// This pops the centring translate, so the canvas is left as the caller passed it.
		canvas.restore();
	}
}
