/*
 * Draws a single three-part path on an Android Canvas, fitted uniformly and centered in the given
 * width and height. draw derives a scale from a 512-unit box, resets the static paints through
 * configurePaints, and builds the path in design units. It scales the path with the shared matrix,
 * then fills and strokes it, or strokes only when the inherited overrideStroke flag is set.
 * drawOutlined sets that flag around a draw call, and every save in draw has a matching restore.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class PinIcon extends PathIcon {
	/**
	 * Static and shared by all instances; draw resets the matrix and path each time, and
	 * configurePaints resets the paints.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static float scale = 0;

	/**
	 * Resets both paints, which drops any xfermode from an erase draw. It reapplies the inherited
	 * colorFilter when non-null, anti-aliasing and fill or stroke style, then walks the codes in
	 * order. Code 0 makes the fill black, 1 sets miter joins, 2 sets the miter limit to scale * 4
	 * (read from the static scale), 3 sets butt caps and 4 makes the stroke transparent; any other
	 * code is skipped.
	 */
	public static void configurePaints(Integer... properties) {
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

		for (int data : properties) {
			Paint setPaint;
			int color;
			switch (data) {
				case 0:
					setPaint = fillPaint;
					color = Color.parseColor("#000000");
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					continue;
				case 2:
					strokePaint.setStrokeMiter(scale * 4);
					continue;
				case 3:
					strokePaint.setStrokeCap(Paint.Cap.BUTT);
					continue;
				case 4:
					setPaint = strokePaint;
					color = Color.argb(0, 0, 0, 0);
					break;
				default:
					continue;
			}

			setPaint.setColor(color);
		}
	}

	@Override
	public void draw(Canvas canvas, float width, float height, float translateX, float translateY, boolean erase) {
		// Takes the smaller ratio so the 512 box fits both ways: width 256 and height 1024 give
		// scale 0.5, and the translate then offsets y by (1024 - 256) / 2 = 384.
		scale = width / 512f < height / 512f ? width / 512f : height / 512f;
		configurePaints();
		canvas.save();
		canvas.translate((width - (512f * scale)) / 2 + translateX, (height - (512f * scale)) / 2 + translateY);
		matrix.reset();
		matrix.setScale(scale, scale);
		// BG END
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4);
		// END GENERAL

		canvas.scale(2.3f, 2.3f);
		// Stroke Start Layer 1
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		// The matrix multiplies coordinates by scale and the canvas adds a factor of 2.3. The
		// lowest point (111.25, 222.27) lands near (255.9, 511.2) in the 512 box, so the outline
		// fills its height and is horizontally centered.
		path.moveTo(209.13f, 109.10f);
		path.cubicTo(208.40f, 94.01f, 202.50f, 79.82f, 192.80f, 69.14f);
		path.cubicTo(186.55f, 62.27f, 178.84f, 57.32f, 170.84f, 54.59f);
		path.lineTo(170.84f, 0.00f);
		path.lineTo(49.84f, 0.00f);
		path.lineTo(49.84f, 54.96f);
		path.cubicTo(42.84f, 57.75f, 35.21f, 62.55f, 29.22f, 69.14f);
		path.cubicTo(19.52f, 79.82f, 13.87f, 94.01f, 13.14f, 109.10f);
		path.cubicTo(12.42f, 124.12f, 15.90f, 137.18f, 24.33f, 151.47f);
		path.cubicTo(37.90f, 174.46f, 105.64f, 218.63f, 108.52f, 220.50f);
		path.lineTo(111.25f, 222.27f);
		path.lineTo(113.98f, 220.50f);
		path.cubicTo(116.84f, 218.64f, 184.33f, 174.65f, 197.98f, 151.46f);
		path.cubicTo(206.41f, 137.15f, 209.84f, 124.08f, 209.13f, 109.10f);
		// The second subpath, started by moveTo, traces a closed contour inside the first.
		path.moveTo(100.77f, 132.88f);
		path.cubicTo(98.27f, 130.04f, 96.98f, 126.53f, 96.98f, 123.00f);
		path.cubicTo(96.98f, 115.28f, 103.35f, 109.00f, 111.13f, 109.00f);
		path.cubicTo(118.76f, 109.00f, 124.99f, 115.28f, 124.99f, 123.00f);
		path.cubicTo(124.99f, 127.12f, 123.45f, 130.40f, 120.74f, 132.74f);
		path.lineTo(118.84f, 134.24f);
		path.lineTo(118.84f, 162.00f);
		path.lineTo(101.84f, 162.00f);
		path.lineTo(101.84f, 134.30f);
		path.lineTo(100.77f, 132.88f);
		// The third subpath traces another closed contour in the upper part of the outline.
		path.moveTo(145.84f, 25.00f);
		path.lineTo(145.84f, 53.09f);
		path.cubicTo(129.84f, 56.17f, 116.94f, 65.85f, 110.92f, 71.16f);
		path.cubicTo(104.92f, 65.66f, 91.84f, 55.65f, 74.84f, 52.86f);
		path.lineTo(74.84f, 25.00f);
		path.lineTo(145.84f, 25.00f);
		path.transform(matrix);
		// END Layer 1
		if (erase) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// With overrideStroke set, the fill is skipped and only the stroke is drawn in
		// overrideColor at overrideStrokeWidth. That width is in units after the 2.3 canvas scale.
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		// Layer 1
		configurePaints(4, 3, 1, 2);
		// The preceding reset cleared the fill color, so black is set again before the later
		// layers.
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.save();
		canvas.restore();

		// Layer 2
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 2

		// Layer 3
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 3

		// Layer 4
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 4

		// Layer 5
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 5

		// Layer 6
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 6

		// Layer 7
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 7

		// Layer 8
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 8

		// Layer 9
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 9

		// Layer 10
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 10

		// Layer 11
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 11

		// Layer 12
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 12

		// Layer 13
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 13

		// Layer 14
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 14

		// Layer 15
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 15

		configurePaints(4, 3, 1, 2, 0);

		// Stroke End
		canvas.restore();

		// Resetting here removes the erase xfermode and any override stroke settings before the
		// next call.
		configurePaints();
		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float translateX, float translateY, boolean erase) {
		// overrideStroke is read inside draw, so it is raised for exactly this one call and
		// lowered afterwards.
		overrideStroke = true;
		this.draw(canvas, width, height, translateX, translateY, erase);
		overrideStroke = false;
	}
}
