/*
 * Draws a fixed vector shape, authored in a 512 by 512 unit square, into a caller-given rectangle
 * on an Android Canvas, scaled uniformly to fit and centered. draw computes scale, resets the
 * shared paints through applyPaintFlags, rebuilds the path in design units and maps it to pixels
 * with the matrix, then fills and strokes it inside nested canvas save/restore levels. The matrix,
 * paints, path and scale are static, so every instance shares them and each call overwrites them.
 * drawOutlined runs draw with overrideStroke raised, which replaces the fill with an outline in
 * the override color and width.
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

public class BarsIcon extends PathIcon {
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	/**
	 * Pixels per design unit from the latest draw call; applyPaintFlags reads it for the miter
	 * limit, so it must be set before code 2 is applied.
	 */
	public static float scale;

	// Resets both paints, then applies the settings selected by the codes:
	// 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
	public static void applyPaintFlags(Integer... flags) {
		// Paint.reset also drops any xfermode or stroke width set earlier, so each call starts
		// from defaults and reapplies only the color filter, anti-aliasing and the fill or stroke
		// style.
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

		// Each code touches a different property, so their order does not change the result; codes
		// outside 0 to 4 match no case and are ignored, and a null element would throw when
		// unboxed to int.
		for (int flag : flags) {
			switch (flag) {
				case 0: {
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				}

				case 1: {
					strokePaint.setStrokeJoin(Join.MITER);
					break;
				}

				case 2: {
					strokePaint.setStrokeMiter(4 * scale);
					break;
				}

				case 4: {
					strokePaint.setColor(Color.argb(0, 0, 0, 0));
					break;
				}

				case 3: {
					strokePaint.setStrokeCap(Cap.BUTT);
					break;
				}
			}
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float x, float y, boolean doXferMode) {
		float scaleX = width / 512;
		float scaleY = height / 512;

		// Taking the smaller ratio keeps the whole square inside the rectangle: for width 200 and
		// height 100, scaleX is 0.390625 and scaleY 0.1953125, so scale is 0.1953125 and the icon
		// is 100 pixels square.
		scale = scaleX < scaleY ? scaleX : scaleY;

		applyPaintFlags();
		canvas.save();
		// Centers the scaled square: in the example above the leftover width is 200 - 100 = 100,
		// so drawing starts 50 pixels right of x and exactly at y.
		canvas.translate(x + (width - (512 * scale)) / 2, y + (height - (512 * scale)) / 2);

		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		// The stroke is fully transparent unless outline mode replaces its color, so a plain draw
		// shows only the fill; the miter limit grows with the icon, for example 2 at scale 0.5.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		// Enlarges everything drawn below by 3 percent about the corner of the centered square, so
		// the 512-unit square spans 512 * 1.03 = 527.36 scaled units.
		canvas.scale(1.03f, 1.03f);

		canvas.save();

		canvas.save();

		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));

		// The path must be rebuilt on every call because the previous call left it transformed
		// into that call's pixel space.
		path.reset();
		path.moveTo(303.96f, 129.45f);
		path.cubicTo(318.19f, 110.7f, 334.86f, 93.62f, 351.19f, 78.84f);
		path.cubicTo(361.92f, 69.13f, 353.66f, 55.17f, 342.61f, 52.79f);
		path.cubicTo(341.04f, 52.32f, 339.36f, 51.99f, 337.43f, 52.03f);
		path.cubicTo(312.5f, 52.55f, 292.66f, 60.35f, 276.11f, 73.31f);
		path.cubicTo(279.75f, 56.24f, 284.81f, 39.5f, 291.97f, 23.31f);
		path.cubicTo(297.82f, 10.07f, 288.43f, -1.88f, 274.18f, 0.25f);
		path.cubicTo(260.57f, 2.29f, 247.05f, 1.21f, 233.49f, 4.18f);
		path.cubicTo(225.96f, 5.82f, 222.52f, 11.22f, 222.21f, 17.03f);
		path.cubicTo(221.9f, 18.52f, 221.74f, 20.12f, 221.93f, 21.94f);
		path.cubicTo(223.95f, 40.8f, 224.76f, 59.69f, 224.33f, 78.56f);
		path.cubicTo(207.24f, 64.31f, 184.69f, 56.37f, 161.55f, 54.66f);
		path.cubicTo(145.13f, 53.45f, 141.16f, 76.12f, 153.61f, 83.92f);
		path.cubicTo(174.25f, 96.87f, 191.71f, 113.31f, 201.21f, 133.82f);
		path.cubicTo(168.14f, 115.26f, 122.37f, 104.93f, 79.91f, 148.29f);
		path.cubicTo(1.54f, 228.34f, 70.12f, 416.14f, 248.09f, 496.2f);
		path.lineTo(250.95f, 497.25f);
		path.cubicTo(428.92f, 417.19f, 495.3f, 228.33f, 416.92f, 148.29f);
		path.cubicTo(377.94f, 108.47f, 336.14f, 113.92f, 303.96f, 129.45f);
		// Eight more contours follow, each a rounded vertical bar about 19 units wide and 57 tall
		// (91.5 to 110.63 across, 239.99 to 297.36 down), placed at different spots inside the
		// outline.
		path.moveTo(110.63f, 287.8f);
		path.cubicTo(110.63f, 293.09f, 106.35f, 297.36f, 101.06f, 297.36f);
		path.cubicTo(95.78f, 297.36f, 91.5f, 293.09f, 91.5f, 287.8f);
		path.lineTo(91.5f, 249.55f);
		path.cubicTo(91.5f, 244.26f, 95.78f, 239.99f, 101.06f, 239.99f);
		path.cubicTo(106.35f, 239.99f, 110.63f, 244.26f, 110.63f, 249.55f);
		path.lineTo(110.63f, 287.8f);
		path.moveTo(177.56f, 364.3f);
		path.cubicTo(177.56f, 369.59f, 173.29f, 373.86f, 168.0f, 373.86f);
		path.cubicTo(162.71f, 373.86f, 158.44f, 369.59f, 158.44f, 364.3f);
		path.lineTo(158.44f, 326.05f);
		path.cubicTo(158.44f, 320.76f, 162.71f, 316.49f, 168.0f, 316.49f);
		path.cubicTo(173.29f, 316.49f, 177.56f, 320.76f, 177.56f, 326.05f);
		path.lineTo(177.56f, 364.3f);
		path.moveTo(177.56f, 201.74f);
		path.cubicTo(177.56f, 207.03f, 173.29f, 211.3f, 168.0f, 211.3f);
		path.cubicTo(162.71f, 211.3f, 158.44f, 207.03f, 158.44f, 201.74f);
		path.lineTo(158.44f, 163.49f);
		path.cubicTo(158.44f, 158.2f, 162.71f, 153.93f, 168.0f, 153.93f);
		path.cubicTo(173.29f, 153.93f, 177.56f, 158.2f, 177.56f, 163.49f);
		path.lineTo(177.56f, 201.74f);
		path.moveTo(254.06f, 459.93f);
		path.cubicTo(254.06f, 465.22f, 249.79f, 469.49f, 244.5f, 469.49f);
		path.cubicTo(239.21f, 469.49f, 234.94f, 465.22f, 234.94f, 459.93f);
		path.lineTo(234.94f, 421.68f);
		path.cubicTo(234.94f, 416.39f, 239.21f, 412.12f, 244.5f, 412.12f);
		path.cubicTo(249.79f, 412.12f, 254.06f, 416.39f, 254.06f, 421.68f);
		path.lineTo(254.06f, 459.93f);
		path.moveTo(254.06f, 287.8f);
		path.cubicTo(254.06f, 293.09f, 249.79f, 297.36f, 244.5f, 297.36f);
		path.cubicTo(239.21f, 297.36f, 234.94f, 293.09f, 234.94f, 287.8f);
		path.lineTo(234.94f, 249.55f);
		path.cubicTo(234.94f, 244.26f, 239.21f, 239.99f, 244.5f, 239.99f);
		path.cubicTo(249.79f, 239.99f, 254.06f, 244.26f, 254.06f, 249.55f);
		path.lineTo(254.06f, 287.8f);
		path.moveTo(340.13f, 364.3f);
		path.cubicTo(340.13f, 369.59f, 335.85f, 373.86f, 330.56f, 373.86f);
		path.cubicTo(325.27f, 373.86f, 321.0f, 369.59f, 321.0f, 364.3f);
		path.lineTo(321.0f, 326.05f);
		path.cubicTo(321.0f, 320.76f, 325.27f, 316.49f, 330.56f, 316.49f);
		path.cubicTo(335.85f, 316.49f, 340.12f, 320.76f, 340.12f, 326.05f);
		path.lineTo(340.12f, 364.3f);
		path.moveTo(340.13f, 201.74f);
		path.cubicTo(340.13f, 207.03f, 335.85f, 211.3f, 330.56f, 211.3f);
		path.cubicTo(325.27f, 211.3f, 321.0f, 207.03f, 321.0f, 201.74f);
		path.lineTo(321.0f, 163.49f);
		path.cubicTo(321.0f, 158.2f, 325.27f, 153.93f, 330.56f, 153.93f);
		path.cubicTo(335.85f, 153.93f, 340.12f, 158.2f, 340.12f, 163.49f);
		path.lineTo(340.12f, 201.74f);
		path.moveTo(407.06f, 287.8f);
		path.cubicTo(407.06f, 293.09f, 402.79f, 297.36f, 397.5f, 297.36f);
		path.cubicTo(392.21f, 297.36f, 387.94f, 293.09f, 387.94f, 287.8f);
		path.lineTo(387.94f, 249.55f);
		path.cubicTo(387.94f, 244.26f, 392.21f, 239.99f, 397.5f, 239.99f);
		path.cubicTo(402.79f, 239.99f, 407.06f, 244.26f, 407.06f, 249.55f);
		path.lineTo(407.06f, 287.8f);
		path.transform(matrix);

		// The xfermode is set after applyPaintFlags because Paint.reset would clear it; the later
		// applyPaintFlags calls remove it again.
		if (doXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}

		// In outline mode the fill is skipped and the stroke gets the override color and width, so
		// only the edges are drawn.
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}

		canvas.drawPath(path, strokePaint);

		// Five saves above (translate, 1.03 scale and three plain levels) are matched by five
		// restores below, the last at the end of the method, so the caller's canvas state comes
		// back as it was.
		canvas.restore();

		// These resets run after the path is drawn, so they only prepare the shared paints; the
		// final applyPaintFlags() leaves them at plain defaults.
		applyPaintFlags(4, 3, 1, 2);

		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2);

		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2);

		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.restore();

		applyPaintFlags();
		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float x, float y, boolean doXferMode) {
		// The flag is raised only while draw runs and lowered afterwards, so a later plain draw
		// fills normally again.
		overrideStroke = true;
		draw(canvas, width, height, x, y, doXferMode);
		overrideStroke = false;
	}
}
