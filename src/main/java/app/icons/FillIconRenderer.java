/*
 * Draws one shape with several contours, laid out in a 512-unit design box, into a rectangle of
 * any size, either filled or as an outline in a set color. draw works out a uniform scale,
 * prepares the static paints through applyPaintModes, then translates and shrinks the canvas. It
 * then builds the path, scales it with transformMatrix and paints it. The paints, path, matrix and
 * scale are static, so every instance shares them and each draw overwrites them. drawOutlined
 * turns on outline mode by toggling the overrideStroke field that draw reads.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/*
  Draws a filled vector icon on a canvas, scaled to fit and centered
  in the given bounds.
 */
public class FillIconRenderer extends PathIcon {

	/**
	 * Uniform scale from the latest draw call. applyPaintModes reads it for mode 2, so it must be
	 * set before that mode is applied.
	 */
	public static float scale;
	public static final Matrix transformMatrix = new Matrix();

	// Separate paints for fill and stroke.
	public static final Paint fillPaint = new Paint();
	/**
	 * While mode 4 is in effect its color is fully transparent, so stroke passes show nothing
	 * unless overrideStroke supplies a color.
	 */
	public static final Paint strokePaint = new Paint();
	/**
	 * Reused for every draw. It is reset before contours are added, so nothing from an earlier
	 * call remains.
	 */
	public static final Path iconPath = new Path();
	
	// Resets both paints and applies the given paint modes in order.
	public static void applyPaintModes(Integer... modes) {
		
		// Resetting first drops whatever an earlier call set, including xfermode and any override
		// color or width, so the modes below start from defaults.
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
		
		// Codes: 0 black fill color, 1 miter join, 2 miter limit of 4 × scale, 3 butt cap, 4
		// transparent stroke color. Other values are ignored, duplicates repeat the setting, and a
		// null entry fails when unboxed to int.
		for(int mode : modes)
			switch(mode) {
				case 0: 
				fillPaint.setColor(Color.parseColor("#000000"));
				break;
				
				case 1:
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;
				
				case 2:
				strokePaint.setStrokeMiter(4f * scale);
				break;
				
				case 3:
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;
				
				case 4:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			}
	}
	
	@Override
	public void draw(Canvas canvas, float w, float h, float offX, float offY, boolean enableXferMode) {

		float sx = w / 512f;
		float sy = h / 512f;
		
		// Example: w = 256 and h = 512 give sx = 0.5 and sy = 1, so scale = 0.5 and the shape fits
		// the narrower side. The centering step then adds (512 − 256) / 2 = 128 to offY.
		scale = sx < sy ? sx : sy;
		applyPaintModes();
		
		// Outermost of four nested saves. The restores at the end match them one for one, so the
		// canvas returns to the caller's state.
		canvas.save();
		
		// Center the icon in the given bounds.
		canvas.translate(
		offX + ((w - 512f * scale) / 2f),
		offY + ((h - 512f * scale) / 2f));

		transformMatrix.reset();
		// The path data is scaled rather than the canvas, so stroke widths are not multiplied by
		// scale. Only the 0.87 canvas factor below affects them.
		transformMatrix.setScale(scale, scale);
		
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		// Shrinks later drawing about the translated origin, the top-left of the centered box,
		// which the centering above does not account for. For example, x = 537.8 lands at about
		// 468 design units.
		canvas.scale(0.87f, 0.87f);
		

		canvas.save();
		
		canvas.save();
		
		fillPaint.setColor(Color.parseColor("#000000"));
		iconPath.reset(); 
		iconPath.moveTo(537.8f, 174.69f);
		iconPath.cubicTo(537.8f, 129.92f, 503.83f, 93.09f, 460.25f, 88.57f);
		iconPath.cubicTo(448.02f, 55.59f, 416.37f, 32.03f, 379.12f, 32.03f);
		iconPath.cubicTo(362.82f, 32.03f, 347.62f, 36.62f, 334.61f, 44.46f);
		iconPath.cubicTo(319.81f, 17.95f, 291.51f, 0.0f, 258.99f, 0.0f);
		iconPath.cubicTo(215.87f, 0.0f, 180.21f, 31.56f, 173.6f, 72.81f);
		iconPath.cubicTo(170.08f, 72.38f, 166.52f, 72.08f, 162.89f, 72.08f);
		iconPath.cubicTo(115.07f, 72.08f, 76.29f, 110.85f, 76.29f, 158.68f);
		iconPath.cubicTo(76.29f, 161.02f, 76.46f, 163.32f, 76.64f, 165.61f);
		iconPath.cubicTo(52.39f, 180.96f, 36.25f, 207.95f, 36.25f, 238.77f);
		iconPath.cubicTo(36.25f, 266.01f, 48.86f, 290.28f, 68.52f, 306.15f);
		iconPath.cubicTo(68.44f, 307.71f, 68.29f, 309.26f, 68.29f, 310.84f);
		iconPath.cubicTo(68.29f, 358.66f, 107.05f, 397.44f, 154.88f, 397.44f);
		iconPath.cubicTo(169.22f, 397.44f, 182.7f, 393.9f, 194.61f, 387.74f);
		iconPath.cubicTo(211.1f, 399.59f, 234.72f, 414.41f, 246.16f, 411.46f);
		iconPath.cubicTo(246.16f, 411.46f, 250.41f, 477.36f, 249.49f, 494.1f);
		iconPath.cubicTo(247.74f, 525.94f, 238.19f, 561.39f, 231.47f, 590.07f);
		iconPath.lineTo(335.59f, 590.07f);
		iconPath.cubicTo(335.59f, 590.07f, 320.24f, 526.12f, 319.57f, 504.77f);
		iconPath.cubicTo(318.9f, 483.41f, 326.24f, 444.09f, 326.24f, 444.09f);
		iconPath.lineTo(362.36f, 406.73f);
		iconPath.cubicTo(376.26f, 416.24f, 393.06f, 421.64f, 411.17f, 421.64f);
		iconPath.cubicTo(455.94f, 421.64f, 492.77f, 387.58f, 497.29f, 344.0f);
		iconPath.cubicTo(530.27f, 331.77f, 553.82f, 300.03f, 553.82f, 262.79f);
		iconPath.cubicTo(553.82f, 240.79f, 545.56f, 220.79f, 532.06f, 205.51f);
		iconPath.cubicTo(535.71f, 195.93f, 537.8f, 185.56f, 537.8f, 174.69f);
		// Each moveTo starts a separate contour in the same path, painted with the same paints.
		iconPath.moveTo(214.61f, 373.44f);
		iconPath.cubicTo(221.55f, 366.82f, 227.38f, 359.07f, 231.82f, 350.48f);
		iconPath.lineTo(248.82f, 386.1f);
		iconPath.cubicTo(248.82f, 386.1f, 239.57f, 390.18f, 214.61f, 373.44f);
		iconPath.moveTo(278.18f, 395.44f);
		iconPath.cubicTo(269.38f, 397.03f, 254.4f, 369.94f, 243.77f, 347.92f);
		iconPath.cubicTo(255.56f, 353.94f, 268.87f, 357.4f, 283.02f, 357.4f);
		iconPath.cubicTo(286.66f, 357.4f, 290.22f, 357.1f, 293.74f, 356.66f);
		iconPath.cubicTo(291.01f, 374.29f, 286.19f, 393.98f, 278.18f, 395.44f);
		iconPath.moveTo(315.56f, 412.77f);
		iconPath.cubicTo(295.21f, 418.43f, 307.4f, 376.27f, 313.23f, 351.87f);
		iconPath.cubicTo(317.45f, 350.3f, 321.53f, 348.46f, 325.41f, 346.27f);
		iconPath.cubicTo(327.75f, 364.05f, 335.48f, 380.1f, 346.93f, 392.79f);
		iconPath.cubicTo(337.01f, 401.6f, 325.59f, 409.99f, 315.56f, 412.77f);
		iconPath.transform(transformMatrix);
		
		// Apply the xfermode to both paints when requested.
		if(enableXferMode) {
			// This must be set here because applyPaintModes cleared any earlier xfermode.
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
			
		// Outline mode: the stroke takes the override color and width, and the fill pass is
		// skipped.
		if(overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(iconPath, fillPaint);
		}
		// Runs in both modes. In normal mode the stroke color is still transparent, so nothing
		// visible is drawn.
		canvas.drawPath(iconPath, strokePaint);
		
		canvas.restore();
		applyPaintModes(4, 3, 1, 2); // Enforce default drawing layout.
		fillPaint.setColor(Color.parseColor("#000000"));
		
		canvas.restore();
		applyPaintModes(4, 3, 1, 2); // Enforce default drawing layout.
		fillPaint.setColor(Color.parseColor("#000000"));
		
		// These save/restore pairs enclose no drawing and leave the canvas unchanged. Only the
		// paint reset after each one has an effect.
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
				
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
				
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(4, 3, 1, 2, 0); // Enforce default drawing layout.
		
		canvas.restore();
		
		// Leaves the shared paints reset, with no xfermode or override settings, for the next
		// user.
		applyPaintModes();
		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float w, float h, float offX, float offY,
			boolean enableXferMode) {
		// overrideStroke stays true only for this draw call. It is set back to false only if draw
		// returns normally.
		overrideStroke = true;
		draw(canvas, w, h, offX, offY, enableXferMode);
		overrideStroke = false;
	}

}
