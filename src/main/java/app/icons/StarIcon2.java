/*
 * Draws a star inside a rounded square that has a circular opening, using a 512-unit box fitted to
 * and centered in the container. draw scales path coordinates with the static matrix, scales the
 * canvas by a further 1.61, and draws two paths in turn with the shared static paints, calling
 * configurePaints between them. drawOutlined sets the inherited overrideStroke flag around a draw
 * call, which swaps the fill for a stroke in overrideColor and overrideStrokeWidth. The static
 * scale field, set at the start of draw, feeds the miter limit in configurePaints.
 */
package app.icons;

public class StarIcon2 extends PathIcon {
	
	public static final android.graphics.Matrix matrix = new android.graphics.Matrix();
	public static final android.graphics.Paint fillPaint = new android.graphics.Paint();
	public static final android.graphics.Paint strokePaint = new android.graphics.Paint();
	public static final android.graphics.Path path = new android.graphics.Path();
	public static float scale;
	
	// Resets both paints, then applies the numbered fill/stroke settings in the given order
	public static void configurePaints(Integer... config) {
		// Reset clears any xfermode or override color from the previous path before the color
		// filter is applied again.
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
		// Each known code sets one property, unknown codes are skipped, and the fill color of code
		// 0 is the only fill setting here.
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
		// scale is min(width, height) / 512; a 300 by 600 container gives 300 / 512, about 0.586.
		scale = scaleX < scaleY ? scaleX : scaleY;
		configurePaints();
		canvas.save();
		// For that 300 by 600 container the offset is x = 0 and y = (600 - 300) / 2 = 150, plus
		// padding.
		canvas.translate(xpad + (containerWidth - 512F * scale) / 2, ypad + (containerHeight - 512F * scale) / 2);
		matrix.reset();
		matrix.setScale(scale, scale);
		
		canvas.save();
		// The stroke color is fully transparent, so a normal draw shows only the fill; a visible
		// outline comes only from the override branch.
		strokePaint.setColor(android.graphics.Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(android.graphics.Paint.Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		// This scale multiplies the already matrix-scaled path: the largest design coordinate,
		// 309.23, ends near 497.9 times scale, inside the 512 box. It stays in effect until the
		// matching restore near the end of draw.
		canvas.scale(1.61F, 1.61F);
		
		// star
		canvas.save();
		canvas.save();
		fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
		path.reset();
		path.moveTo(190.86F, 114.49F);
		path.lineTo(170.32F, 72.87F);
		path.cubicTo(168.17F, 68.52F, 163.73F, 65.76F, 158.88F, 65.76F);
		path.cubicTo(154.02F, 65.76F, 149.58F, 68.52F, 147.43F, 72.87F);
		path.lineTo(126.89F, 114.49F);
		path.lineTo(80.96F, 121.17F);
		path.cubicTo(76.16F, 121.86F, 72.16F, 125.23F, 70.66F, 129.85F);
		path.cubicTo(69.16F, 134.47F, 70.41F, 139.54F, 73.89F, 142.93F);
		path.lineTo(107.13F, 175.33F);
		path.lineTo(99.28F, 221.07F);
		path.cubicTo(98.46F, 225.86F, 100.43F, 230.7F, 104.36F, 233.55F);
		path.cubicTo(108.29F, 236.41F, 113.5F, 236.79F, 117.8F, 234.53F);
		path.lineTo(158.88F, 212.93F);
		path.lineTo(199.96F, 234.53F);
		path.cubicTo(201.82F, 235.51F, 203.86F, 235.99F, 205.89F, 235.99F);
		path.cubicTo(208.54F, 235.99F, 211.17F, 235.17F, 213.4F, 233.55F);
		path.cubicTo(217.33F, 230.7F, 219.29F, 225.86F, 218.47F, 221.07F);
		path.lineTo(210.63F, 175.33F);
		path.lineTo(243.86F, 142.93F);
		path.cubicTo(247.34F, 139.54F, 248.59F, 134.47F, 247.09F, 129.85F);
		path.cubicTo(245.59F, 125.23F, 241.6F, 121.86F, 236.79F, 121.17F);
		path.lineTo(190.86F, 114.49F);
		path.transform(matrix);
		if (cutout) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// With the override on, the fill is skipped and only the outline is drawn; the override
		// width is in canvas units, so the 1.61 canvas scale also enlarges it.
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}
		canvas.drawPath(path, strokePaint);
		canvas.restore();
		
		// Because this reset clears the cutout xfermode and the override settings, the second path
		// applies them again itself.
		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(android.graphics.Color.parseColor("#000000"));
		canvas.save();
		path.reset();
		// The rounded rectangle is traced leftward along the top, and the circle runs bottom,
		// left, top, right, turning the opposite way; under the default winding fill the circle is
		// therefore a hole, and the star drawn first sits inside it.
		path.moveTo(286.53F, 0.00F);
		path.lineTo(31.23F, 0.00F);
		path.cubicTo(18.68F, 0.00F, 8.52F, 10.17F, 8.52F, 22.71F);
		path.lineTo(8.52F, 295.05F);
		path.cubicTo(8.52F, 307.59F, 18.69F, 317.75F, 31.23F, 317.75F);
		path.lineTo(286.53F, 317.75F);
		path.cubicTo(299.07F, 317.75F, 309.23F, 307.59F, 309.23F, 295.05F);
		path.lineTo(309.23F, 22.71F);
		path.cubicTo(309.23F, 10.17F, 299.07F, 0.00F, 286.53F, 0.00F);
		path.moveTo(158.88F, 274.65F);
		path.cubicTo(94.89F, 274.65F, 43.11F, 222.87F, 43.11F, 158.88F);
		path.cubicTo(43.11F, 94.89F, 94.88F, 43.11F, 158.88F, 43.11F);
		path.cubicTo(222.86F, 43.11F, 274.65F, 94.89F, 274.65F, 158.88F);
		path.cubicTo(274.65F, 222.86F, 222.87F, 274.65F, 158.88F, 274.65F);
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
		
		// No path is drawn after this point; the remaining configurePaints calls and empty
		// save/restore pairs leave the canvas unchanged and finish with both paints in their base
		// state.
		configurePaints(4, 3, 1, 2, 0);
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
		// Pops the save holding the 1.61 scale; the last restore then removes the centering
		// translation, balancing the saves made in draw.
		canvas.restore();
		configurePaints();
		canvas.restore();
	}
	
	@Override
	public void drawOutlined(android.graphics.Canvas canvas, float containerWidth, float containerHeight, float xpad, float ypad, boolean cutout) {
		// draw reads the flag for both paths; clearing it afterwards lets later plain draws fill
		// normally.
		overrideStroke = true;
		draw(canvas, containerWidth, containerHeight, xpad, ypad, cutout);
		overrideStroke = false;
	}
	
}
