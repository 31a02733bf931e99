/*
 * Draws one black figure made of four subpaths, an outer contour and three smaller shapes. The
 * path is defined on a grid about 88 units across and scaled up to fill a 512 by 512 box centered
 * at offset x, y. draw computes a uniform scale, scales the path by 5.83 times that scale through
 * the shared matrix, and normally fills it with a transparent stroke. drawOutlined raises
 * PathIcon.overrideStroke around a draw call, so only a stroke in PathIcon.overrideColor and
 * PathIcon.overrideStrokeWidth is drawn. The static fields are shared by all instances.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws one path made of several subpaths on a 512 by 512 grid, or only its outline through
 * drawOutlined.
 */
public class PersonIcon extends PathIcon {
/**
 * Fit factor written by draw and read by applyPaintOps for the miter limit, so applyPaintOps uses
 * whatever value the last draw stored.
 */
public static float scale;
public static final Matrix matrix = new Matrix();
public static final Paint fillPaint = new Paint();
public static final Paint strokePaint = new Paint();
public static final Path path = new Path();

// Resets both paints, then applies each listed setting code in order.
public static void applyPaintOps(Integer... ops) {
    // reset clears every earlier setting, including an xfermode or an override stroke colour and
    // width, so each call starts from the base state. Codes not listed in the switch are ignored.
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
    for (int op : ops) {
        switch (op) {
            // Code 0 is the only code that touches the fill paint. The numbering differs from the
            // codes used by the other icons' applyPaintOps.
            case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
            case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
            case 2: strokePaint.setStrokeMiter(4f * scale); break;
            case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
            case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
        }
    }
}

@Override
public void draw(Canvas canv, float width, float height, float x, float y, boolean preWeb) {
    float scaleX = width / 512f;
    float scaleY = height / 512f;
    // For a 300 by 600 area, scaleX is about 0.586 and scaleY about 1.17, so scale is about 0.586.
    // The vertical offset below is then (600 - 300) / 2 = 150.
    scale = scaleX < scaleY ? scaleX : scaleY;
    applyPaintOps();
    canv.save();
    canv.translate((width - 512f * scale) / 2 + x, (height - 512f * scale) / 2 + y);
    matrix.reset();
    // The largest path coordinate, 87.89, times 5.83 is about 512.4. This extra factor therefore
    // stretches the path across the 512 box, and scale then fits the box to the area.
    matrix.setScale(5.83f * scale, 5.83f * scale);
    canv.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    // These three saves plus the two above make five, matched by the five restores in the tail, so
    // the canvas returns to the caller's state.
    canv.save();
    canv.save();
    canv.save();
    fillPaint.setColor(Color.parseColor("#000000"));
    path.reset();
    // Outer contour, starting from its right-hand point and closed back at that point by the last
    // curve of this run. Its flat bottom runs along y 87.89 from x 25.4 to x 63.91.
    path.moveTo(82.28f, 50.22f);
    path.cubicTo(82.26f, 49.42f, 81.9f, 48.61f, 81.66f, 47.85f);
    path.cubicTo(81.39f, 46.98f, 81.12f, 46.12f, 80.77f, 45.27f);
    path.cubicTo(80.09f, 43.65f, 79.46f, 42.0f, 78.84f, 40.36f);
    path.cubicTo(78.33000000000001f, 38.99f, 77.32000000000001f, 36.81f, 78.0f, 35.4f);
    path.cubicTo(78.37f, 34.63f, 78.71f, 34.03f, 78.53f, 33.17f);
    path.cubicTo(78.36f, 32.34f, 78.16999999999999f, 31.52f, 77.95f, 30.700000000000003f);
    path.cubicTo(77.36f, 28.450000000000003f, 76.6f, 26.25f, 75.78f, 24.080000000000002f);
    path.cubicTo(75.56f, 23.48f, 73.2f, 18.28f, 73.2f, 18.28f);
    path.lineTo(75.17f, 17.09f);
    path.cubicTo(75.17f, 17.09f, 74.57f, 16.080000000000002f, 74.45f, 15.89f);
    path.cubicTo(73.91f, 14.95f, 73.21000000000001f, 14.05f, 72.57f, 13.18f);
    path.cubicTo(71.25f, 11.38f, 69.72f, 9.81f, 68.06f, 8.32f);
    path.cubicTo(68.67999999999999f, 8.09f, 69.3f, 7.85f, 69.91f, 7.62f);
    path.cubicTo(68.3f, 6.54f, 66.73f, 5.42f, 64.97f, 4.57f);
    path.cubicTo(56.720000000000006f, 0.6f, 47.58f, -0.75f, 38.51f, 0.39f);
    path.cubicTo(30.100000000000005f, 1.46f, 21.070000000000004f, 4.300000000000001f, 14.89f, 10.7f);
    path.cubicTo(8.71f, 17.22f, 4.8599999999999994f, 26.16f, 5.739999999999999f, 35.28f);
    path.cubicTo(5.97f, 37.64f, 6.08f, 39.99f, 6.88f, 42.230000000000004f);
    path.cubicTo(11.39f, 54.94f, 19.78f, 62.71999999999999f, 21.68f, 66.08f);
    path.cubicTo(23.59f, 69.43f, 24.75f, 73.24f, 25.22f, 77.08f);
    path.cubicTo(25.41f, 78.64f, 25.38f, 80.22f, 25.4f, 81.8f);
    path.cubicTo(25.41f, 82.3f, 25.38f, 86.11f, 25.4f, 87.89f);
    path.lineTo(63.910000000000004f, 87.89f);
    path.lineTo(63.94f, 85.2f);
    path.cubicTo(64.02f, 82.94f, 63.96f, 80.65f, 64.19f, 78.41f);
    path.cubicTo(64.3f, 77.28f, 64.23f, 75.95f, 64.8f, 74.93f);
    path.cubicTo(65.36f, 73.91f, 66.39f, 73.58999999999999f, 67.49f, 73.43f);
    path.cubicTo(69.57f, 73.14f, 74.58f, 74.44999999999999f, 76.66f, 73.3f);
    path.cubicTo(78.37f, 72.35f, 78.67f, 70.94f, 78.32f, 69.13f);
    path.cubicTo(78.14999999999999f, 68.25f, 78.17f, 67.55f, 78.59f, 66.76f);
    path.cubicTo(78.93f, 66.11f, 79.4f, 65.58f, 79.7f, 64.9f);
    path.cubicTo(80.36f, 63.44f, 78.77f, 61.92f, 77.75f, 61.2f);
    path.cubicTo(78.66f, 60.730000000000004f, 79.88f, 60.1f, 80.11f, 58.990000000000005f);
    path.cubicTo(80.24f, 58.36f, 79.91f, 57.71f, 79.72f, 57.110000000000014f);
    path.cubicTo(79.53999999999999f, 56.53f, 79.42f, 55.94f, 79.3f, 55.34f);
    path.cubicTo(79.18f, 54.82f, 78.98f, 52.870000000000005f, 79.1f, 52.71f);
    path.cubicTo(79.21000000000001f, 52.540000000000006f, 82.02f, 51.97f, 82.28f, 50.22f);
    // Each moveTo starts a new subpath. This one and the two that follow are smaller closed shapes
    // drawn with the same paints in the same call.
    path.moveTo(42.83f, 46.22f);
    path.cubicTo(42.65f, 46.44f, 42.42f, 46.58f, 42.160000000000004f, 46.63f);
    path.cubicTo(41.910000000000004f, 46.67f, 41.64f, 46.64f, 41.400000000000006f, 46.5f);
    path.cubicTo(40.879999999999995f, 46.2f, 28.559999999999995f, 39.08999999999999f, 26.519999999999996f, 33.56f);
    path.cubicTo(25.679999999999996f, 31.300000000000004f, 25.659999999999997f, 29.340000000000003f, 26.439999999999998f, 27.760000000000005f);
    path.cubicTo(27.24f, 26.160000000000004f, 28.77f, 25.030000000000005f, 31.129999999999995f, 24.300000000000004f);
    path.cubicTo(31.319999999999997f, 24.24f, 31.519999999999996f, 24.2f, 31.729999999999997f, 24.16f);
    path.cubicTo(33.81f, 23.750000000000004f, 36.37f, 24.300000000000004f, 38.12f, 25.950000000000003f);
    path.cubicTo(39.129999999999995f, 23.78f, 41.3f, 22.310000000000002f, 43.379999999999995f, 21.9f);
    path.cubicTo(43.58f, 21.86f, 43.79f, 21.830000000000002f, 43.989999999999995f, 21.82f);
    path.cubicTo(46.449999999999996f, 21.61f, 48.28999999999999f, 22.080000000000002f, 49.629999999999995f, 23.28f);
    path.cubicTo(50.949999999999996f, 24.45f, 51.65f, 26.279999999999998f, 51.71999999999999f, 28.700000000000003f);
    path.cubicTo(51.89f, 34.57f, 43.19f, 45.74999999999999f, 42.83f, 46.22f);
    path.moveTo(55.39f, 12.94f);
    path.cubicTo(55.03f, 15.14f, 50.989999999999995f, 18.66f, 50.82f, 18.81f);
    path.cubicTo(50.74f, 18.88f, 50.65f, 18.91f, 50.55f, 18.91f);
    path.cubicTo(50.45f, 18.91f, 50.35f, 18.88f, 50.27f, 18.81f);
    path.cubicTo(50.1f, 18.66f, 46.03f, 15.14f, 45.67f, 12.94f);
    path.cubicTo(45.53f, 12.03f, 45.66f, 11.31f, 46.06f, 10.77f);
    path.cubicTo(46.48f, 10.23f, 47.13f, 9.92f, 48.050000000000004f, 9.83f);
    path.cubicTo(48.129999999999995f, 9.82f, 48.21f, 9.81f, 48.29f, 9.81f);
    path.cubicTo(49.089999999999996f, 9.81f, 50.0f, 10.21f, 50.53f, 10.94f);
    path.cubicTo(51.07f, 10.21f, 51.97f, 9.81f, 52.78f, 9.81f);
    path.cubicTo(52.86f, 9.81f, 52.94f, 9.82f, 53.010000000000005f, 9.83f);
    path.cubicTo(53.94f, 9.92f, 54.59f, 10.23f, 55.0f, 10.77f);
    path.cubicTo(55.41f, 11.31f, 55.53f, 12.03f, 55.39f, 12.94f);
    path.moveTo(61.69f, 21.02f);
    path.cubicTo(60.900000000000006f, 22.21f, 57.630000000000006f, 23.18f, 57.49f, 23.22f);
    path.cubicTo(57.430000000000014f, 23.240000000000002f, 57.36f, 23.23f, 57.31f, 23.21f);
    path.cubicTo(57.25f, 23.18f, 57.2f, 23.14f, 57.17f, 23.07f);
    path.cubicTo(57.11f, 22.94f, 55.69f, 19.820000000000004f, 56.06f, 18.46f);
    path.cubicTo(56.21f, 17.9f, 56.480000000000004f, 17.51f, 56.86f, 17.3f);
    path.cubicTo(57.24f, 17.1f, 57.69f, 17.1f, 58.260000000000005f, 17.29f);
    path.cubicTo(58.300000000000004f, 17.3f, 58.35f, 17.32f, 58.400000000000006f, 17.34f);
    path.cubicTo(58.870000000000005f, 17.56f, 59.29f, 18.02f, 59.400000000000006f, 18.59f);
    path.cubicTo(59.910000000000004f, 18.3f, 60.54f, 18.31f, 61.0f, 18.52f);
    path.cubicTo(61.05f, 18.55f, 61.089999999999996f, 18.57f, 61.129999999999995f, 18.6f);
    path.cubicTo(61.650000000000006f, 18.900000000000002f, 61.94f, 19.25f, 62.04f, 19.67f);
    path.cubicTo(62.14f, 20.080000000000002f, 62.01f, 20.54f, 61.69f, 21.02f);
    // The path coordinates are scaled rather than the canvas, so the stroke width stays in canvas
    // pixels and is not multiplied by 5.83 times scale.
    path.transform(matrix);
    // The xfermode stays on both paints until the next applyPaintOps call resets them.
    if (preWeb) fillPaint.setXfermode(xfermode);
    if (preWeb) strokePaint.setXfermode(xfermode);
    // In outline mode the fill is skipped, and the normally transparent stroke takes the override
    // colour and width, so only the edge shows.
    if (!PathIcon.overrideStroke) canv.drawPath(path, fillPaint);
    if (PathIcon.overrideStroke) strokePaint.setColor(PathIcon.overrideColor);
    if (PathIcon.overrideStroke) strokePaint.setStrokeWidth(PathIcon.overrideStrokeWidth);
    canv.drawPath(path, strokePaint);
    canv.restore();
    // Each of these calls resets the paints after a restore, then brings back the transparent
    // stroke setup and the black fill.
    applyPaintOps(4, 3, 1, 2);
    fillPaint.setColor(Color.parseColor("#000000"));
    canv.restore();
    applyPaintOps(4, 3, 1, 2);
    fillPaint.setColor(Color.parseColor("#000000"));
    canv.restore();
    applyPaintOps(4, 3, 1, 2);
    fillPaint.setColor(Color.parseColor("#000000"));
    // Nothing is drawn between these save and restore pairs, so they leave the canvas as it was.
    // Each following applyPaintOps call resets both paints again, and code 0 sets the black fill.
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.save();
    canv.restore();
    applyPaintOps(4, 3, 1, 2, 0);
    canv.restore();
    // This final reset leaves both paints with only antialiasing, their styles and any
    // colorFilter.
    applyPaintOps();
    canv.restore();
}
/**
 * Sets the flag only for the length of this draw call and clears it afterwards, so later plain
 * draw calls fill again. The flag is static on PathIcon, so it applies to any icon that reads it
 * while it is set.
 */
@Override
public void drawOutlined(Canvas canvas, float width, float height, float x, float y, boolean preWeb) {
    PathIcon.overrideStroke = true;
    draw(canvas, width, height, x, y, preWeb);
    PathIcon.overrideStroke = false;
}
}
