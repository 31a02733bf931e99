/*
 * Draws a fixed vector shape into the caller's rectangle, scaled uniformly to a 512-unit square
 * and centered, following the same steps as the bars icon: compute scale, reset the static paints,
 * rebuild and transform the static path, fill and stroke it, then unwind nested canvas levels. Its
 * path coordinates span about 887 by 896 units, so an extra 0.57 canvas scale brings them into the
 * square. drawOutlined replaces the fill with an override-colored stroke.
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

public class PieIcon extends PathIcon {
	public final static Matrix matrix = new Matrix();
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	public final static Path path = new Path();

	public static float scale;

	// Resets both paints, then applies the settings selected by the codes:
	// 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
	public static void applyPaintFlags(Integer... flags) {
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

		scale = scaleX < scaleY ? scaleX : scaleY;

		applyPaintFlags();
		canvas.save();
		canvas.translate(x + (width - (512 * scale)) / 2, y + (height - (512 * scale)) / 2);

		matrix.reset();
		matrix.setScale(scale, scale);

		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);
		strokePaint.setStrokeMiter(4 * scale);
		// 896 * 0.57 = 510.72 and 887.31 * 0.57 is about 505.77, so the shape fits the 512-unit
		// square with a small margin; the scale works about the translated corner.
		canvas.scale(0.57f, 0.57f);

		canvas.save();

		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));

		path.reset();
		// Outer contour: a near-round outline from 850.32, 663.51 around to 887.31, 321.88, then
		// straight lines in to 428.37, 478.82 and back out, cutting a wedge-shaped notch into the
		// right side.
		path.moveTo(850.32f, 663.51f);
		path.cubicTo(774.05f, 802.06f, 626.63f, 896.0f, 457.17f, 896.0f);
		path.cubicTo(209.48f, 896.0f, 8.69f, 695.43f, 8.69f, 448.0f);
		path.cubicTo(8.69f, 200.58f, 209.48f, 0.0f, 457.17f, 0.0f);
		path.cubicTo(660.97f, 0.0f, 832.75f, 135.92f, 887.31f, 321.88f);
		path.lineTo(428.37f, 478.82f);
		path.lineTo(850.32f, 663.51f);
		// A second closed contour, a near-circle about 158 by 159 units centered at 614.34, 239.21
		// (x 535.34 to 693.34, y 159.47 to 318.94).
		path.moveTo(614.34f, 318.94f);
		path.cubicTo(657.97f, 318.94f, 693.34f, 283.25f, 693.34f, 239.21f);
		path.cubicTo(693.34f, 195.17f, 657.97f, 159.47f, 614.34f, 159.47f);
		path.cubicTo(570.71f, 159.47f, 535.34f, 195.17f, 535.34f, 239.21f);
		path.cubicTo(535.34f, 283.25f, 570.71f, 318.94f, 614.34f, 318.94f);
		// Transforming in place leaves the path in pixel space, which is why it is reset at the
		// top of each call.
		path.transform(matrix);

		if (doXferMode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}

		// Outline mode skips the fill and gives the otherwise transparent stroke the override
		// color and width.
		if (overrideStroke) {
			strokePaint.setColor(overrideColor);
			strokePaint.setStrokeWidth(overrideStrokeWidth);
		} else {
			canvas.drawPath(path, fillPaint);
		}

		canvas.drawPath(path, strokePaint);

		// Four saves above (translate, 0.57 scale and two plain levels) match four restores, the
		// last at the method's end, so the caller's canvas is left as it was.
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

		canvas.save();
		canvas.restore();

		applyPaintFlags(4, 3, 1, 2, 0);

		canvas.restore();

		applyPaintFlags();
		canvas.restore();
	}

	@Override
	public void drawOutlined(Canvas canvas, float width, float height, float x, float y, boolean doXferMode) {
		// overrideStroke is lowered again as soon as draw returns, so later plain draws fill
		// normally.
		overrideStroke = true;
		draw(canvas, width, height, x, y, doXferMode);
		overrideStroke = false;
	}
}
