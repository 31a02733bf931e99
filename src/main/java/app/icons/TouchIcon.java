/*
 * Draws two filled closed paths defined in a 50-unit design grid, mapped into a 512-unit box that
 * is fitted to and centered in the container. The static matrix scales the path coordinates and
 * the static paints are reconfigured before and after each path, so all instances share this
 * state. The static scale field, set at the start of draw, supplies the miter limit in
 * configurePaints. drawOutlined sets the inherited overrideStroke flag for one draw call,
 * replacing each fill with a stroke in overrideColor and overrideStrokeWidth.
 */
package app.icons;

public class TouchIcon extends PathIcon {
	
	public static final android.graphics.Matrix matrix = new android.graphics.Matrix();
	public static final android.graphics.Paint fillPaint = new android.graphics.Paint();
	public static final android.graphics.Paint strokePaint = new android.graphics.Paint();
	public static final android.graphics.Path path = new android.graphics.Path();
	public static float scale;
	
	// Resets both paints, then applies the numbered fill/stroke settings in the given order
	public static void configurePaints(Integer... config) {
		// Reset removes any cutout xfermode and override stroke from the previous path before the
		// color filter is re-applied.
		fillPaint.reset();
		strokePaint.reset();
		if (colorFilter != null) {
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
		fillPaint.setAntiAlias(true);
		strokePaint.setAntiAlias(true);
		fillPaint.setStyle(android.graphics.Paint.Style.FILL);
		strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
		// Known codes each set one property; unknown codes are ignored and an empty call leaves
		// only the base state.
		for (int i : config) {
			switch (i) {
				case 0:
					fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(android.graphics.Paint.Join.MITER);
					break;
				case 2:
					strokePaint.setStrokeMiter(4 * scale);
					break;
				case 3:
					strokePaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
					break;
				case 4:
					strokePaint.setColor(android.graphics.Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}
	
	@Override
	public void draw(android.graphics.Canvas canvas, float containerWidth, float containerHeight, float xpad, float ypad, boolean cutout) {
		float scaleX = containerWidth / 512F;
		float scaleY = containerHeight / 512F;
		// For a 600 by 300 container the ratios are about 1.17 and 0.586, so scale is 300 / 512.
		scale = scaleX < scaleY ? scaleX : scaleY;
		configurePaints();
		canvas.save();
		// With that 600 by 300 container and no padding the box lands at x = (600 - 300) / 2 =
		// 150, y = 0.
		canvas.translate(xpad + (containerWidth - 512F * scale) / 2, ypad + (containerHeight - 512F * scale) / 2);
		matrix.reset();
		// 10.24 is 512 / 50, so the 0 to 50 design grid fills the box; design x = 44.75 maps to
		// 458.24 times scale.
		matrix.setScale(10.24F * scale, 10.24F * scale);
		
		canvas.save();
		// A transparent stroke means a normal draw shows only the fill; the outline becomes
		// visible only through the override branch.
		strokePaint.setColor(android.graphics.Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(android.graphics.Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		// Shifts the drawing right by 0.01 times scale pixels.
		canvas.translate(0.01F * scale, 0F);
		
		canvas.save();
		canvas.save();
		canvas.save();
		fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
		path.reset();
		path.moveTo(26.12F, 14.49F);
		path.cubicTo(27.00F, 13.02F, 28.39F, 10.92F, 30.15F, 8.90F);
		path.lineTo(30.15F, 8.90F);
		path.cubicTo(31.64F, 7.19F, 34.55F, 5.00F, 34.55F, 5.00F);
		path.cubicTo(34.99F, 4.66F, 34.94F, 4.20F, 34.44F, 3.97F);
		path.lineTo(30.92F, 2.33F);
		path.cubicTo(30.42F, 2.09F, 29.75F, 2.26F, 29.42F, 2.70F);
		path.cubicTo(29.42F, 2.70F, 26.81F, 6.44F, 23.75F, 14.39F);
		path.cubicTo(14.27F, 10.11F, 5.26F, 16.11F, 5.26F, 26.56F);
		path.cubicTo(5.26F, 37.46F, 13.65F, 54.04F, 25.00F, 49.03F);
		path.cubicTo(36.95F, 54.21F, 44.75F, 37.47F, 44.75F, 26.56F);
		path.cubicTo(44.75F, 16.02F, 36.65F, 9.85F, 26.12F, 14.49F);
		path.transform(matrix);
		if (cutout) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// With the override on, the fill is skipped, so only this stroke, in the override color
		// and width, is visible.
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		
		// The reset clears the cutout xfermode and override stroke, so the second path sets them
		// again below.
		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
		canvas.save();
		path.reset();
		// Second closed shape, lying within about x 14 to 25 and y 0 to 11 of the design grid,
		// above the first path.
		path.moveTo(24.00F, 10.96F);
		path.cubicTo(24.55F, 10.91F, 25.03F, 10.42F, 25.07F, 9.88F);
		path.cubicTo(25.07F, 9.88F, 25.43F, 5.61F, 22.45F, 2.64F);
		path.cubicTo(19.47F, -0.34F, 15.21F, 0.01F, 15.21F, 0.01F);
		path.cubicTo(14.66F, 0.06F, 14.18F, 0.54F, 14.14F, 1.09F);
		path.cubicTo(14.14F, 1.09F, 13.78F, 5.36F, 16.75F, 8.34F);
		path.cubicTo(19.73F, 11.31F, 24.00F, 10.96F, 24.00F, 10.96F);
		path.transform(matrix);
		if (cutout) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		
		// No path is drawn from here on; the remaining calls only reconfigure the paints and pop
		// the six saved canvas states, ending with both paints in their base configuration.
		configurePaints(4, 3, 1, 2, 0);
		canvas.restore();
		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
		canvas.restore();
		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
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
		canvas.restore();
		configurePaints();
		canvas.restore();
	}
	
	@Override
	public void drawOutlined(android.graphics.Canvas canvas, float containerWidth, float containerHeight, float xpad, float ypad, boolean cutout) {
		// draw reads the flag for both paths; resetting it afterwards lets later plain draws fill
		// as usual.
		overrideStroke = true;
		draw(canvas, containerWidth, containerHeight, xpad, ypad, cutout);
		overrideStroke = false;
	}
	
}
