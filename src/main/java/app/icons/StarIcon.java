/*
 * Draws a filled star whose path coordinates stay within about 37 units. The star is fitted to a
 * 512-unit square centred in the given rectangle, so the matrix multiplies its coordinates by
 * 13.73 on top of the fit scale. draw sets the shared static scale, resets the static paints with
 * configurePaints, builds the path into the static path and draws it with a transparent stroke.
 * When drawOutlined has set PathIcon overrideStroke, it draws only the override stroke instead.
 * The paint codes follow FigureIcon's numbering.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class StarIcon extends PathIcon {
	/**
	 * These fields are static and shared by every StarIcon instance, and each draw overwrites
	 * them.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static float scale;

	// Resets both paints, then applies each listed attribute code.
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
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float x,
			float y, boolean aa) {
		final float STAR_WIDTH = 512;
		final float STAR_HEIGHT = 512;

		float scaleX = width / STAR_WIDTH;
		float scaleY = height / STAR_HEIGHT;
		// The smaller factor keeps the 512 square inside the rectangle. For example, width 100 and
		// height 200 give 0.195 and 0.391, so scale is 0.195 and the y offset is 50.
		scale = scaleX < scaleY ? scaleX : scaleY;
		final int DEFAULT_MITER_SCALE = 4;

		configurePaints();

		canvas.save();
		canvas.translate(x + (width - STAR_WIDTH * scale) / 2, y
				+ (height - STAR_HEIGHT * scale) / 2);
		matrix.reset();
		// With width and height 100, scale is about 0.195 and this factor is about 2.68. The path
		// point (36.68, 16.34) then lands near (98.3, 43.8), inside the 100-unit box.
		matrix.setScale(13.73f * scale, 13.73f * scale);

		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(DEFAULT_MITER_SCALE * scale);
		// The shift is 0.01 times scale in canvas units. It stays in effect until the restore that
		// follows the empty save/restore pairs below.
		canvas.translate(0.01f * scale, 0.0f);

		canvas.save();

		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		path.moveTo(36.68f, 16.34f);
		path.lineTo(29.12f, 23.72f);
		path.lineTo(30.9f, 34.13f);
		path.cubicTo(31.03f, 34.88f, 30.72f, 35.64f, 30.11f, 36.09f);
		path.cubicTo(29.76f, 36.34f, 29.34f, 36.47f, 28.93f, 36.47f);
		path.cubicTo(28.61f, 36.47f, 28.29f, 36.4f, 28.0f, 36.24f);
		path.lineTo(18.64f, 31.32f);
		path.lineTo(9.29f, 36.24f);
		path.cubicTo(8.61f, 36.6f, 7.8f, 36.54f, 7.18f, 36.09f);
		path.cubicTo(6.57f, 35.64f, 6.26f, 34.89f, 6.39f, 34.13f);
		path.lineTo(8.17f, 23.72f);
		path.lineTo(0.6f, 16.34f);
		path.cubicTo(0.06f, 15.81f, -0.14f, 15.01f, 0.1f, 14.29f);
		path.cubicTo(0.33f, 13.57f, 0.96f, 13.04f, 1.71f, 12.93f);
		path.lineTo(12.17f, 11.41f);
		path.lineTo(16.85f, 1.93f);
		path.cubicTo(17.19f, 1.25f, 17.88f, 0.81f, 18.64f, 0.81f);
		path.cubicTo(19.41f, 0.81f, 20.1f, 1.25f, 20.44f, 1.93f);
		path.lineTo(25.12f, 11.41f);
		path.lineTo(35.58f, 12.93f);
		path.cubicTo(36.33f, 13.04f, 36.95f, 13.56f, 37.19f, 14.29f);
		path.cubicTo(37.42f, 15.01f, 37.23f, 15.81f, 36.68f, 16.34f);
		path.transform(matrix);
		// aa decides only whether the PathIcon transfer mode goes on both paints. It is set after
		// the last reset so it survives until the drawPath calls.
		if (aa) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// In override mode the fill is skipped and the transparent stroke is replaced by the
		// PathIcon override colour and width.
		if (PathIcon.overrideStroke) {
			strokePaint.setColor(PathIcon.overrideColor);
			strokePaint.setStrokeWidth(PathIcon.overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();



		// The reset rebuilds the stroke state and clears the transfer mode set for this draw.
		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(Color.parseColor("#000000"));

		canvas.restore();



		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(Color.parseColor("#000000"));

		// Each empty pair below keeps the canvas stack depth unchanged. Each call rebuilds the
		// same transparent butt/miter stroke with black fill.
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


		// This pops back to the state before the 0.01 translate.
		canvas.restore();


		configurePaints();

		// This drops the centring translate, leaving the canvas as it was passed in.
		canvas.restore();
	}

	/**
	 * Draws with the shared PathIcon overrideStroke flag set, then clears it. aa is passed through
	 * to draw's transfer-mode choice.
	 */
	@Override
	public void drawOutlined(Canvas canvas, float width, float height,
			float xOffset, float yOffset, boolean aa) {
		PathIcon.overrideStroke = true;
		draw(canvas, width, height, xOffset, yOffset, aa);
		PathIcon.overrideStroke = false;
	}
}
