/*
 * Draws one filled closed curve defined in a 512-unit design box, scaled uniformly to fit the
 * container and centered in it. draw stores the fit factor in the static field scale, which
 * configurePaints reads for the miter limit, so scale has to be assigned before any
 * configurePaints call that uses that option. The matrix, path and both paints are static and
 * reused by every call, so all instances share them, and draw finishes by returning the paints to
 * their base configuration.
 */
package app.icons;

public class DiamondIcon extends PathIcon {
	
	public static final android.graphics.Matrix matrix = new android.graphics.Matrix();
	public static final android.graphics.Paint fillPaint = new android.graphics.Paint();
	public static final android.graphics.Paint strokePaint = new android.graphics.Paint();
	public static final android.graphics.Path path = new android.graphics.Path();
	public static float scale;
	
	// Resets both paints, then applies the numbered stroke settings in the given order
	public static void configurePaints(Integer... config) {
		// Paint.reset also drops any xfermode left by an earlier cutout draw, so a new
		// configuration never inherits it; the inherited color filter is then re-applied to both
		// paints.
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
		// Codes outside 0 to 3 are ignored, an empty call leaves only the base state, and a null
		// element fails when unboxed to int.
		for (int i : config) {
			switch (i) {
				case 0:
					strokePaint.setStrokeJoin(android.graphics.Paint.Join.MITER);
					break;
				case 1:
					strokePaint.setStrokeMiter(4 * scale);
					break;
				case 2:
					strokePaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
					break;
				case 3:
					strokePaint.setColor(android.graphics.Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}
	
	@Override
	public void draw(android.graphics.Canvas canvas, float containerWidth, float containerHeight, float xpad, float ypad, boolean cutout) {
		float scaleX = containerWidth / 512F;
		float scaleY = containerHeight / 512F;
		// The smaller ratio keeps the whole 512-unit box visible: a 1024 by 512 container gives
		// ratios 2 and 1, so scale is 1.
		scale = scaleX < scaleY ? scaleX : scaleY;
		configurePaints();
		canvas.save();
		// Centers the scaled box in the container; for that 1024 by 512 container with zero
		// padding the offset is (256, 0).
		canvas.translate(xpad + (containerWidth - 512F * scale) / 2, ypad + (containerHeight - 512F * scale) / 2);
		matrix.reset();
		// The path is scaled rather than the canvas, so stroke widths and the canvas translations
		// below stay in pixels.
		matrix.setScale(scale, scale);
		
		canvas.save();
		strokePaint.setColor(android.graphics.Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(android.graphics.Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		canvas.scale(1F, 1F);
		// A shift of 1.8 and 0.5 design units, multiplied by scale by hand because the canvas
		// itself is not scaled.
		canvas.translate(1.8F * scale, 0.5F * scale);
		
		// main shape
		canvas.save();
		fillPaint.setColor(android.graphics.Color.parseColor("#020202"));
		path.reset();
		path.moveTo(509.4F, 264.18F);
		path.lineTo(260.89F, 511.5F);
		path.cubicTo(260.89F, 511.5F, -35.89F, 356.04F, 1.79F, 232.38F);
		path.cubicTo(39.48F, 108.71F, 231.75F, 1.54F, 251.47F, -0.82F);
		path.cubicTo(262.06F, -2.08F, 509.4F, 264.18F, 509.4F, 264.18F);
		path.transform(matrix);
		if (cutout) {
			// Both paints keep this xfermode until the next configurePaints call resets them.
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// Fill and stroke are always both drawn. The outline flag is not read in this method.
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		
		// No further drawing follows; these steps unwind the two saved canvas states and leave the
		// shared paints in their base configuration.
		configurePaints(3, 2, 0, 1);
		fillPaint.setColor(android.graphics.Color.parseColor("#020202"));
		canvas.restore();
		configurePaints();
		canvas.restore();
	}
	
}
