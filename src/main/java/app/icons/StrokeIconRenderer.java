/*
 * Draws an icon made of five separate shapes, laid out in a 477-unit design box, into a rectangle
 * of any size, either filled or as outlines when outline mode is on. draw computes a uniform scale
 * and centers the box. For each shape it then resets the shared path, adds the contours, scales
 * them with transformMatrix and paints fill then stroke. Between shapes it restores the paints
 * through applyPaintModes. Paints, path, matrix and scale are static, so every instance shares
 * them and each draw overwrites them. drawOutlined toggles the overrideStroke field around a draw
 * call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/*
  Draws a vector icon made of several paths on a canvas, scaled to fit
  and centered in the given bounds.
 */
public class StrokeIconRenderer extends PathIcon {

	/**
	 * Uniform scale from the latest draw call. applyPaintModes reads it for mode 1, so it must be
	 * set first.
	 */
	public static float scale;
	public static final Matrix transformMatrix = new Matrix();

	// Separate paints for fill and stroke.
	public static final Paint fillPaint = new Paint();
	/**
	 * Its color is transparent whenever mode 3 has been applied last, so stroke passes are
	 * invisible outside outline mode.
	 */
	public static final Paint strokePaint = new Paint();
	/**
	 * One path buffer reused in turn by all five shapes.
	 */
	public static final Path iconPath = new Path();
	
	// Resets both paints and applies the given paint modes in order.
	public static void applyPaintModes(Integer... modes) {
		
		// Resetting clears xfermode, override color and override width, which is why draw sets
		// xfermode again for each shape.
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
		
		// Codes differ from the fill renderer's: 0 miter join, 1 miter limit of 4 × scale, 2 butt
		// cap, 3 transparent stroke color. No code sets the fill color. Other values are ignored,
		// and a null entry fails when unboxed to int.
		for(int mode : modes)
			switch(mode) {
				case 0: 
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				break;
				
				case 1:
				strokePaint.setStrokeMiter(4f * scale);
				break;
				
				case 2:
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				break;
				
				case 3:
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				break;
			}
	}
	
	@Override
	public void draw(Canvas canvas, float w, float h, float offX, float offY, boolean enableXferMode) {

		float sx = w / 477f;
		float sy = h / 477f;
		
		// Example: w = 477 and h = 954 give sx = 1 and sy = 2, so scale = 1. The centering step
		// then adds (954 − 477) / 2 = 238.5 to offY and nothing to offX.
		scale = sx < sy ? sx : sy;
		applyPaintModes();
		
		// This save and the four below are closed in reverse order by the restores after the fifth
		// shape, so the canvas returns to the caller's state.
		canvas.save();
		
		// Center the icon in the given bounds.
		canvas.translate(
		offX + ((w - 477f * scale) / 2f),
		offY + ((h - 477f * scale) / 2f));

		transformMatrix.reset();
		// Geometry is scaled in the path, not on the canvas, so override stroke widths stay in
		// canvas units whatever the scale.
		transformMatrix.setScale(scale, scale);
		
		canvas.save();
		// Same settings as modes 3, 2, 0 and 1, applied directly after the no-argument reset.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(4f * scale);
		canvas.scale(1f, 1f);
		

		canvas.save();
		
		canvas.save();
		
		// Save for the first shape. Its matching restore follows that shape's stroke pass.
		canvas.save();
		
		// Emptying the path keeps the previous shape's contours from being painted again.
		iconPath.reset(); 
		iconPath.moveTo(238.42f, 165.79f);
		iconPath.cubicTo(238.42f, 165.79f, 292.54f, 81.19f, 256.83f, 22.75f);
		iconPath.cubicTo(243.15f, 0.36f, 213.9f, -6.71f, 191.5f, 6.98f);
		iconPath.cubicTo(175.46f, 16.78f, 167.28f, 34.58f, 168.97f, 52.12f);
		iconPath.cubicTo(154.14f, 42.61f, 134.57f, 41.76f, 118.52f, 51.56f);
		iconPath.cubicTo(96.13f, 65.25f, 89.06f, 94.49f, 102.75f, 116.89f);
		iconPath.cubicTo(138.45f, 175.33f, 238.42f, 165.79f, 238.42f, 165.79f);
		// Applied once after all of the shape's contours are added, so each point is scaled
		// exactly once.
		iconPath.transform(transformMatrix);
		
		// Needed for every shape, because the applyPaintModes call after the previous shape
		// removed the xfermode.
		if (enableXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		// Outline mode: the stroke takes the override color and width, and the fill pass is
		// skipped, leaving only the outline.
		if(overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(iconPath, fillPaint);
		}
		// Runs in both modes. Outside outline mode the stroke color is transparent, so this pass
		// leaves no visible mark.
		canvas.drawPath(iconPath, strokePaint);
		
		canvas.restore();
		// Brings the paints back to transparent stroke, butt cap, miter join and miter limit
		// before the next shape. The order of codes does not matter, because each one sets a
		// different property.
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		// Second shape: the same steps of reset, contours, transform, xfermode and the two paint
		// passes.
		canvas.save();
		iconPath.reset(); 
		iconPath.moveTo(260.8f, 202.42f);
		iconPath.cubicTo(260.8f, 202.42f, 206.69f, 287.02f, 242.39f, 345.46f);
		iconPath.cubicTo(256.07f, 367.86f, 285.32f, 374.92f, 307.72f, 361.24f);
		iconPath.cubicTo(323.77f, 351.43f, 331.94f, 333.64f, 330.25f, 316.1f);
		iconPath.cubicTo(345.09f, 325.61f, 364.65f, 326.45f, 380.7f, 316.65f);
		iconPath.cubicTo(403.09f, 302.97f, 410.16f, 273.72f, 396.48f, 251.33f);
		iconPath.cubicTo(360.77f, 192.88f, 260.8f, 202.42f, 260.8f, 202.42f);
		iconPath.transform(transformMatrix);
		
		if (enableXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		if(overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(iconPath, fillPaint);
		}
		canvas.drawPath(iconPath, strokePaint);
		
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		// Third shape, drawn with the same sequence.
		canvas.save();
		iconPath.reset(); 
		iconPath.moveTo(426.74f, 126.0f);
		iconPath.cubicTo(416.94f, 109.95f, 399.14f, 101.78f, 381.6f, 103.47f);
		iconPath.cubicTo(391.11f, 88.63f, 391.96f, 69.07f, 382.16f, 53.02f);
		iconPath.cubicTo(368.47f, 30.62f, 339.23f, 23.56f, 316.83f, 37.24f);
		iconPath.cubicTo(258.39f, 72.95f, 267.93f, 172.92f, 267.93f, 172.92f);
		iconPath.cubicTo(267.93f, 172.92f, 352.53f, 227.03f, 410.97f, 191.33f);
		iconPath.cubicTo(433.36f, 177.65f, 440.43f, 148.4f, 426.74f, 126.0f);
		iconPath.transform(transformMatrix);
		
		if (enableXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		if(overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(iconPath, fillPaint);
		}
		canvas.drawPath(iconPath, strokePaint);
		
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		// Fourth shape, drawn with the same sequence.
		canvas.save();
		iconPath.reset(); 
		iconPath.moveTo(117.62f, 264.75f);
		iconPath.cubicTo(108.11f, 279.58f, 107.26f, 299.15f, 117.07f, 315.19f);
		iconPath.cubicTo(130.75f, 337.59f, 160.0f, 344.65f, 182.39f, 330.97f);
		iconPath.cubicTo(240.84f, 295.27f, 231.3f, 195.3f, 231.3f, 195.3f);
		iconPath.cubicTo(231.3f, 195.3f, 146.7f, 141.18f, 88.26f, 176.89f);
		iconPath.cubicTo(65.86f, 190.57f, 58.8f, 219.82f, 72.48f, 242.21f);
		iconPath.cubicTo(82.29f, 258.26f, 100.08f, 266.44f, 117.62f, 264.75f);
		iconPath.transform(transformMatrix);
		
		if (enableXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		if(overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(iconPath, fillPaint);
		}
		canvas.drawPath(iconPath, strokePaint);
		
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		// Fifth shape: one contour made of many short curves and a single straight segment, ending
		// at the point where it started.
		canvas.save();
		iconPath.reset(); 
		iconPath.moveTo(216.7f, 316.86f);
		iconPath.cubicTo(216.05f, 318.31f, 215.38f, 319.94f, 214.56f, 321.67f);
		iconPath.cubicTo(213.71f, 323.38f, 212.86f, 325.25f, 211.79f, 327.18f);
		iconPath.cubicTo(209.76f, 331.07f, 207.22f, 335.32f, 204.19f, 339.74f);
		iconPath.cubicTo(201.17f, 344.17f, 197.65f, 348.76f, 193.65f, 353.34f);
		iconPath.cubicTo(189.65f, 357.92f, 185.17f, 362.49f, 180.29f, 366.93f);
		iconPath.cubicTo(175.41f, 371.37f, 170.13f, 375.67f, 164.57f, 379.77f);
		iconPath.cubicTo(159.01f, 383.85f, 153.16f, 387.72f, 147.17f, 391.35f);
		iconPath.cubicTo(135.2f, 398.6f, 122.62f, 404.82f, 110.57f, 409.97f);
		iconPath.cubicTo(98.52f, 415.12f, 86.98f, 419.21f, 77.03f, 422.33f);
		iconPath.cubicTo(67.07f, 425.46f, 58.7f, 427.63f, 52.91f, 428.98f);
		iconPath.cubicTo(50.02f, 429.66f, 47.78f, 430.13f, 46.3f, 430.42f);
		iconPath.cubicTo(45.59f, 430.55f, 45.05f, 430.66f, 44.68f, 430.72f);
		iconPath.cubicTo(44.49f, 430.76f, 44.43f, 430.76f, 44.38f, 430.76f);
		iconPath.cubicTo(44.33f, 430.77f, 44.23f, 430.79f, 44.24f, 430.78f);
		iconPath.lineTo(58.44f, 477.96f);
		iconPath.cubicTo(58.44f, 477.96f, 58.73f, 477.85f, 59.28f, 477.63f);
		iconPath.cubicTo(59.76f, 477.43f, 60.46f, 477.13f, 61.39f, 476.74f);
		iconPath.cubicTo(63.16f, 475.97f, 65.67f, 474.85f, 68.79f, 473.38f);
		iconPath.cubicTo(75.03f, 470.43f, 83.71f, 466.08f, 93.79f, 460.37f);
		iconPath.cubicTo(103.87f, 454.67f, 115.36f, 447.61f, 127.13f, 439.29f);
		iconPath.cubicTo(138.91f, 430.99f, 150.98f, 421.42f, 162.16f, 410.89f);
		iconPath.cubicTo(167.75f, 405.63f, 173.13f, 400.15f, 178.14f, 394.51f);
		iconPath.cubicTo(183.15f, 388.86f, 187.79f, 383.07f, 191.97f, 377.25f);
		iconPath.cubicTo(196.15f, 371.43f, 199.85f, 365.58f, 203.02f, 359.87f);
		iconPath.cubicTo(206.2f, 354.17f, 208.84f, 348.6f, 210.98f, 343.37f);
		iconPath.cubicTo(213.13f, 338.14f, 214.79f, 333.25f, 216.01f, 328.87f);
		iconPath.cubicTo(216.67f, 326.7f, 217.13f, 324.61f, 217.61f, 322.72f);
		iconPath.cubicTo(218.06f, 320.81f, 218.39f, 319.04f, 218.72f, 317.47f);
		iconPath.cubicTo(219.29f, 314.27f, 219.69f, 311.78f, 219.88f, 310.06f);
		iconPath.cubicTo(220.09f, 308.35f, 220.21f, 307.44f, 220.21f, 307.44f);
		iconPath.cubicTo(220.21f, 307.44f, 219.9f, 308.31f, 219.34f, 309.94f);
		iconPath.cubicTo(218.81f, 311.56f, 217.89f, 313.91f, 216.7f, 316.86f);
		iconPath.transform(transformMatrix);
		
		if (enableXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		if(overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(iconPath, fillPaint);
		}
		canvas.drawPath(iconPath, strokePaint);
		
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		// This restore and the next close the two saves opened just before the first shape.
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		// These save/restore pairs enclose no drawing and leave the canvas unchanged. Only the
		// paint resets have an effect.
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
				
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
				
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		canvas.save();
		canvas.restore();
		applyPaintModes(3, 2, 0, 1); // Enforce default drawing layout.
		
		// Closes the save made before the miter setup. The final restore below then removes the
		// centering translation.
		canvas.restore();
		
		// Leaves the shared paints reset, with no xfermode or override settings, for the next
		// caller.
		applyPaintModes();
		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float w, float h, float offX, float offY,
			boolean enableXferMode) {
		// overrideStroke is true only during this draw call. It goes back to false only if draw
		// returns normally.
		overrideStroke = true;
		draw(canvas, w, h, offX, offY, enableXferMode);
		overrideStroke = false;
	}

}
