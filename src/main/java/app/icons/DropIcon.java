/*
 * Draws one path outline on an Android Canvas, scaled uniformly and centered within the given
 * width and height. draw takes its scale from a 512-unit design box and resets the shared static
 * paints through configurePaints. It then builds the path in design units, scales it with the
 * shared matrix, and fills and strokes it. drawOutlined runs the same draw with the inherited
 * overrideStroke flag raised, so the path is stroked and not filled. Each save in draw is paired
 * with a restore, so the canvas matrix ends as it started.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class DropIcon extends PathIcon {
	/**
	 * Static, so every instance and every call reuse the same matrix, paints and path; draw
	 * rebuilds all of them before use.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	/**
	 * Set at the start of each draw; configurePaints code 2 reads it, so that code gives a miter
	 * limit of 0 if used before any draw.
	 */
	public static float scale = 0;

	/**
	 * Resets both paints to defaults, which also clears any xfermode left by an erase draw. It
	 * then reapplies the inherited colorFilter when it is non-null, anti-aliasing, and fill or
	 * stroke style. Each code is then applied in order: 0 makes the fill black, 1 sets miter
	 * joins, 2 sets the miter limit to scale * 4, 3 sets butt caps, 4 makes the stroke color fully
	 * transparent, and any other code is ignored.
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
		// The smaller of the two ratios keeps the 512 box inside the target: width 1024 and height
		// 512 give min(2, 1) = 1, and the translate below then shifts x by (1024 - 512) / 2 = 256
		// to center it.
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

		canvas.scale(1.73f, 1.73f);
		// Stroke Start Layer 1
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		// Coordinates are in design units; the matrix multiplies them by scale, and the canvas
		// scale of 1.73 applies on top. The lowest point (148.29, 284.43) maps to about (256.5,
		// 492.1) in the 512 box, so the shape sits near the horizontal center.
		path.moveTo(244.50f, 16.72f);
		path.cubicTo(234.71f, 13.59f, 225.51f, 12.15f, 216.94f, 12.15f);
		path.cubicTo(190.94f, 12.15f, 170.73f, 25.43f, 157.17f, 45.20f);
		path.cubicTo(174.62f, 71.74f, 183.09f, 90.06f, 183.48f, 90.91f);
		path.cubicTo(185.06f, 94.36f, 184.01f, 98.44f, 180.96f, 100.69f);
		path.lineTo(139.84f, 130.99f);
		path.lineTo(176.36f, 161.97f);
		path.cubicTo(178.02f, 163.38f, 179.04f, 165.41f, 179.17f, 167.58f);
		path.cubicTo(179.31f, 169.75f, 178.55f, 171.88f, 177.08f, 173.49f);
		path.lineTo(146.28f, 206.98f);
		path.lineTo(155.75f, 231.60f);
		path.cubicTo(157.34f, 235.73f, 155.28f, 240.36f, 151.16f, 241.94f);
		path.cubicTo(150.22f, 242.31f, 149.24f, 242.48f, 148.29f, 242.48f);
		path.cubicTo(145.07f, 242.48f, 142.04f, 240.53f, 140.82f, 237.35f);
		path.lineTo(129.57f, 208.09f);
		path.cubicTo(128.48f, 205.26f, 129.09f, 202.05f, 131.15f, 199.81f);
		path.lineTo(159.66f, 168.79f);
		path.lineTo(121.78f, 136.65f);
		path.cubicTo(119.92f, 135.06f, 118.88f, 132.72f, 118.96f, 130.27f);
		path.cubicTo(119.05f, 127.83f, 120.24f, 125.56f, 122.21f, 124.11f);
		path.lineTo(166.07f, 91.78f);
		path.cubicTo(162.86f, 85.55f, 145.35f, 56.37f, 145.18f, 56.11f);
		path.cubicTo(129.74f, 32.46f, 108.06f, 12.51f, 77.45f, 12.51f);
		path.cubicTo(69.60f, 12.51f, 61.17f, 13.82f, 52.09f, 16.72f);
		path.cubicTo(-2.34f, 34.13f, -59.27f, 148.75f, 134.78f, 279.20f);
		path.cubicTo(139.15f, 282.14f, 143.12f, 284.43f, 148.29f, 284.43f);
		path.cubicTo(153.46f, 284.43f, 158.46f, 281.43f, 162.06f, 279.02f);
		path.cubicTo(355.79f, 148.66f, 298.89f, 34.13f, 244.50f, 16.72f);
		path.transform(matrix);
		// END Layer 1
		if (erase) {
			// Both paints take the inherited xfermode so the fill and the stroke blend the same
			// way.
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// With overrideStroke raised, the fill is skipped and only the stroke is drawn, using
		// overrideColor. overrideStrokeWidth is measured after the 1.73 canvas scale, so it
		// appears 1.73 times wider times scale on screen.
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
		// The preceding configurePaints call has already reset both paints, so this restores the
		// black fill for the later layers.
		fillPaint.setColor(Color.parseColor("#000000"));
		canvas.restore();

		// Layer 2
		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(Color.parseColor("#000000"));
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

		// Layer 16
		configurePaints(4, 3, 1, 2, 0);
		canvas.save();
		canvas.restore();
		// END Layer 16

		configurePaints(4, 3, 1, 2, 0);

		// Stroke End
		canvas.restore();

		// The final reset leaves both paints free of the erase xfermode and override color, so the
		// next draw or drawOutlined starts clean.
		configurePaints();
		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float translateX, float translateY, boolean erase) {
		// The flag is inherited and checked inside draw, so it must be raised before the call and
		// lowered after it to keep later plain draws filled.
		overrideStroke = true;
		this.draw(canvas, width, height, translateX, translateY, erase);
		overrideStroke = false;
	}
}
