/*
 * Draws a single multi-part path on an Android Canvas, scaled uniformly and centered within the
 * given width and height. draw computes a scale from a 512-unit box and resets the static paints
 * through configurePaints. It then builds the path in design units 0 to 612, scales it with the
 * shared matrix, and fills and strokes it. When the inherited overrideStroke flag is set, the path
 * is only stroked, and drawOutlined sets that flag around a draw call. The saves and restores in
 * draw are balanced, so the canvas leaves as it entered.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class SquareIcon extends PathIcon {
	/**
	 * Static, so all instances share these objects; draw resets the matrix and path each time and
	 * configurePaints resets the paints.
	 */
	public static final Matrix matrix = new Matrix();
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path path = new Path();
	public static float scale = 0;

	/**
	 * Resets both paints to defaults, clearing any erase xfermode. It reapplies the inherited
	 * colorFilter when non-null, plus anti-aliasing and fill or stroke style, then handles the
	 * codes one by one. Code 0 makes the fill black, 1 sets miter joins, 2 sets the miter limit to
	 * scale * 4, 3 sets butt caps and 4 makes the stroke fully transparent; any other code does
	 * nothing.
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
					// Reads the static scale, so the result depends on the scale from the most
					// recent draw.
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
		// The smaller ratio keeps the box inside both dimensions: width 600 and height 512 give
		// scale 1, and x is then offset by (600 - 512) / 2 = 44.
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

		canvas.scale(0.84f, 0.84f);
		// Stroke Start Layer 1
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		path.reset();
		// The design spans 0 to 612, and the 0.84 canvas scale maps 612 to about 514.08. Together
		// with the matrix factor scale, this makes the outline span about the full 512 box. This
		// first subpath is the inner rounded square running from 32.07 to 579.92.
		path.moveTo(530.53f, 32.08f);
		path.cubicTo(557.77f, 32.08f, 579.92f, 54.23f, 579.92f, 81.47f);
		path.lineTo(579.92f, 530.63f);
		path.cubicTo(579.92f, 557.81f, 557.76f, 579.92f, 530.53f, 579.92f);
		path.lineTo(81.36f, 579.92f);
		path.cubicTo(54.19f, 579.92f, 32.07f, 557.81f, 32.07f, 530.63f);
		path.lineTo(32.07f, 81.47f);
		path.cubicTo(32.07f, 54.23f, 54.19f, 32.08f, 81.36f, 32.08f);
		path.lineTo(530.53f, 32.08f);
		// The second subpath is the outer rounded square from 0 to 612, with corners curving over
		// about 81 units.
		path.moveTo(530.53f, 0.00f);
		path.lineTo(81.36f, 0.00f);
		path.cubicTo(36.57f, 0.00f, 0.00f, 36.57f, 0.00f, 81.47f);
		path.lineTo(0.00f, 530.63f);
		path.cubicTo(0.00f, 575.54f, 36.57f, 612.00f, 81.36f, 612.00f);
		path.lineTo(530.53f, 612.00f);
		path.cubicTo(575.43f, 612.00f, 612.00f, 575.54f, 612.00f, 530.64f);
		path.lineTo(612.00f, 81.47f);
		path.cubicTo(612.00f, 36.57f, 575.43f, 0.00f, 530.53f, 0.00f);
		path.lineTo(530.53f, 0.00f);
		// The later subpaths, each begun by moveTo, are closed polygons and rounded strips inside
		// the inner square.
		path.moveTo(292.31f, 557.58f);
		path.lineTo(292.31f, 487.44f);
		path.lineTo(218.06f, 557.58f);
		path.lineTo(292.31f, 557.58f);
		path.moveTo(431.85f, 557.58f);
		path.lineTo(431.85f, 355.48f);
		path.lineTo(319.80f, 461.45f);
		path.lineTo(319.80f, 557.58f);
		path.lineTo(431.85f, 557.58f);
		path.moveTo(530.53f, 557.58f);
		path.cubicTo(545.45f, 557.58f, 557.58f, 545.50f, 557.58f, 530.64f);
		path.lineTo(557.58f, 236.72f);
		path.lineTo(459.32f, 329.52f);
		path.lineTo(459.32f, 557.58f);
		path.lineTo(530.53f, 557.58f);
		path.lineTo(530.53f, 557.58f);
		path.moveTo(178.10f, 557.58f);
		path.lineTo(557.58f, 198.88f);
		path.lineTo(557.58f, 81.48f);
		path.cubicTo(557.58f, 66.56f, 545.44f, 54.42f, 530.53f, 54.42f);
		path.lineTo(469.18f, 54.42f);
		path.lineTo(54.42f, 446.48f);
		path.lineTo(54.42f, 530.64f);
		path.cubicTo(54.42f, 545.49f, 66.50f, 557.57f, 81.36f, 557.57f);
		path.lineTo(178.10f, 557.57f);
		path.moveTo(319.80f, 157.95f);
		path.lineTo(429.19f, 54.42f);
		path.lineTo(319.80f, 54.42f);
		path.lineTo(319.80f, 157.95f);
		path.moveTo(180.16f, 289.99f);
		path.lineTo(292.31f, 183.91f);
		path.lineTo(292.31f, 54.42f);
		path.lineTo(180.16f, 54.42f);
		path.lineTo(180.16f, 289.99f);
		path.moveTo(54.42f, 408.78f);
		path.lineTo(152.68f, 315.84f);
		path.lineTo(152.68f, 54.42f);
		path.lineTo(81.36f, 54.42f);
		path.cubicTo(66.51f, 54.42f, 54.42f, 66.56f, 54.42f, 81.48f);
		path.lineTo(54.42f, 408.78f);
		path.lineTo(54.42f, 408.78f);
		// Scaling the path with the matrix, and not the canvas, leaves stroke widths affected only
		// by the 0.84 canvas scale.
		path.transform(matrix);
		// END Layer 1
		if (erase) {
			// Both paints get the inherited xfermode so the fill and the stroke blend identically.
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// With overrideStroke set, only the stroke is drawn, in overrideColor at
		// overrideStrokeWidth, which is measured after the 0.84 canvas scale.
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
		// The reset just before this cleared the fill color, so black is restored for the later
		// layers.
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

		// This last reset clears the erase xfermode and override stroke values so they do not leak
		// into the next draw.
		configurePaints();
		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float translateX, float translateY, boolean erase) {
		// draw checks the inherited flag, so it is raised just for this call and lowered
		// afterwards so later draws fill again.
		overrideStroke = true;
		this.draw(canvas, width, height, translateX, translateY, erase);
		overrideStroke = false;
	}
}
