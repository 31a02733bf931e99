/*
 * Draws a single closed outline, designed in a 645 by 585 unit box, scaled uniformly to fit the
 * view and centered in it. It fills the shape in grey, or in outline mode skips the fill and
 * strokes it with the override color and width from PathIcon. draw sets the static scale before
 * configurePaints reads it for the miter limit. It then builds the path in design units and scales
 * it with the matrix. drawOutlined switches the shared overrideStroke flag on around a normal
 * draw, so both modes share one drawing routine.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ScaledDualPaintIcon extends PathIcon {
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;
    // Resets both paints, then applies each flag: 0 fill color, 1 join, 2 miter, 3 cap, 4 transparent stroke.
    public static void configurePaints(Integer... flags){
        fillPaint.reset();
        strokePaint.reset();
        if(colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int f : flags) {
            switch (f) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#888888"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(scale * 4);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
        }
    }
    @Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float offsetX, float offsetY, boolean renderXfermode) {
        // Takes the smaller ratio so the shape fits; for a 645 by 1170 view the ratios are 1 and
        // 2, so scale is 1.
        scale = (viewWidth / 645) < (viewHeight / 585)? (viewWidth / 645) : (viewHeight / 585);
        configurePaints();
        canvas.save();
        // With scale 1 in that 645 by 1170 view, the x shift is 0 and the y shift is (1170 - 585)
        // / 2 = 292.5, plus the caller's offsets.
        canvas.translate(offsetX + (viewWidth - 645 * scale) / 2, offsetY + (viewHeight - 585 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // The xfermode is set before the stroke setup here. The only drawing happens before the
        // next configurePaints call, so it is still in place when the path is painted.
        if(renderXfermode){
            
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#888888"));
        // The static path must be cleared before it is rebuilt, otherwise the new segments would
        // add to the previous draw's already scaled ones.
        path.reset();
        path.moveTo(297.3f,550.87f);
        path.cubicTo(283.52f,535.43f,249.13f,505.34f,220.86f,483.99f);
        path.cubicTo(137.12f,420.75f,125.72f,411.6f,91.72f,380.29f);
        path.cubicTo(29.03f,322.57f,2.41f,264.58f,2.5f,185.95f);
        path.cubicTo(2.55f,147.57f,5.17f,132.78f,15.91f,110.15f);
        path.cubicTo(34.15f,71.77f,61.01f,43.24f,95.36f,25.8f);
        path.cubicTo(119.69f,13.44f,131.68f,7.95f,172.3f,7.73f);
        path.cubicTo(214.8f,7.49f,223.74f,12.45f,248.74f,26.18f);
        path.cubicTo(279.16f,42.9f,310.48f,78.62f,316.95f,103.99f);
        path.lineTo(320.95f,119.66f);
        path.lineTo(330.81f,98.08f);
        path.cubicTo(386.53f,-23.89f,564.41f,-22.07f,626.31f,101.11f);
        path.cubicTo(645.95f,140.19f,648.11f,223.62f,630.69f,270.62f);
        path.cubicTo(607.98f,331.93f,565.31f,378.67f,466.69f,450.3f);
        path.cubicTo(402.01f,497.27f,328.8f,568.35f,323.71f,578.33f);
        path.cubicTo(317.79f,589.92f,323.42f,580.14f,297.3f,550.87f);

        path.transform(matrix);
        // Outline mode gives the otherwise transparent stroke a visible color and width and leaves
        // out the fill. The width is applied in view pixels, because the canvas scale is 1 and
        // only the path points were scaled.
        if(overrideStroke){
            strokePaint.setColor(PathIcon.overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        }else{
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        
        canvas.restore();
        // After the shape is drawn, each configurePaints call resets both paints. Only flag 0 sets
        // the grey fill, so the calls without it set the fill color by hand.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#888888"));
        canvas.save();
        canvas.translate(scale * 129.29f, scale * -64.29f);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();

        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#888888"));
        // The restores are balanced with the five saves, and the last one pops the centering
        // translate. The closing configurePaints leaves the shared paints plain.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
    @Override
    public void drawOutlined(Canvas canvas, float viewWidth, float viewHeight, float offsetX, float offsetY, boolean renderXfermode) {
        overrideStroke = true;
        draw(canvas, viewWidth, viewHeight, offsetX, offsetY, renderXfermode);
        overrideStroke = false;
    }
}
