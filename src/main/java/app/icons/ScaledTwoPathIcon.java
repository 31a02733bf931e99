/*
 * Draws an icon made from two filled paths in black, scaled to fit the view and centered in a
 * square 512 unit box. Inside that box, a further canvas scale of 0.58 is applied. draw sets the
 * static scale before configurePaints reads it for the miter limit. Each path is built in design
 * units, scaled by the matrix, and then filled, or in outline mode stroked with the override color
 * and width. Because configurePaints resets the paints between the two paths, the xfermode and
 * outline settings are applied again for the second one. drawOutlined sets the shared
 * overrideStroke flag around a normal draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class ScaledTwoPathIcon extends PathIcon {
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;
    // Resets both paints, then applies each flag: 0 fill color, 1 join, 2 miter, 3 cap, 4 transparent stroke.
    public static void configurePaints(Integer... flags){
        // Resetting clears the color filter, xfermode and stroke width. The color filter is
        // restored here, and callers must reapply the xfermode and outline settings.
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
        for (int f : flags) {
            switch (f) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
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
        // The design box is square, so scale is the smaller side divided by 512; for a 1024 by 768
        // view that is 1.5.
        scale = (viewWidth / 512) < (viewHeight / 512)? (viewWidth / 512) : (viewHeight / 512);
        configurePaints();
        canvas.save();
        // With scale 1.5 in that 1024 by 768 view, the x shift is (1024 - 768) / 2 = 128 and the y
        // shift is 0, plus the caller's offsets.
        canvas.translate(offsetX + (viewWidth - 512 * scale) / 2, offsetY + (viewHeight - 512 * scale) / 2);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        // This shrinks everything drawn later by 0.58 on top of the matrix scale, including stroke
        // widths. At scale 1, a point at x 878.43 lands near 509.5.
        canvas.scale( 0.58f, 0.58f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The static path is cleared before each rebuild, so the two shapes never share segments.
        path.reset();
        path.moveTo(447.02f,0);
        path.cubicTo(447.52f,6.5f,447.72f,13,447.72f,19.5f);
        path.cubicTo(447.72f,88.9f,420.72f,154.1f,371.63f,203.2f);
        path.lineTo(293.52f,281.3f);
        path.cubicTo(252.92f,321.9f,230.62f,375.8f,230.62f,433.2f);
        path.cubicTo(230.62f,490.6f,252.92f,544.5f,293.52f,585.1f);
        path.cubicTo(334.13f,625.7f,388.02f,648,445.43f,648);
        path.cubicTo(502.82f,648,556.73f,625.7f,597.32f,585.1f);
        path.lineTo(675.43f,507);
        path.cubicTo(724.53f,457.9f,789.73f,430.9f,859.13f,430.9f);
        path.cubicTo(865.63f,430.9f,872.02f,431.1f,878.43f,431.6f);
        path.cubicTo(876.53f,321.7f,833.73f,212.5f,749.82f,128.6f);
        path.cubicTo(666.02f,44.8f,556.83f,2,447.02f,0);

        path.transform(matrix);
        if(renderXfermode){
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode the transparent stroke gets the override color and width, and the fill
        // is skipped. The 0.58 canvas scale also narrows this width on screen.
        if(overrideStroke){
            strokePaint.setColor(PathIcon.overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        }else{
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        
        canvas.restore();
        // This reset removes the xfermode and override width set for the first path, which is why
        // both checks are repeated below before the second path is drawn.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        // The second path is rebuilt from a cleared path and, like the first, is transformed into
        // view units before it is drawn.
        path.reset();
        path.moveTo(707.23f,538.8f);
        path.lineTo(629.13f,616.9f);
        path.cubicTo(580.02f,666,514.83f,693,445.43f,693);
        path.cubicTo(376.02f,693,310.82f,666,261.73f,616.9f);
        path.cubicTo(212.63f,567.8f,185.63f,502.6f,185.63f,433.2f);
        path.cubicTo(185.63f,363.8f,212.63f,298.6f,261.73f,249.5f);
        path.lineTo(339.83f,171.4f);
        path.cubicTo(380.43f,130.8f,402.73f,76.9f,402.73f,19.5f);
        path.cubicTo(402.73f,13.5f,402.43f,7.5f,401.93f,1.5f);
        path.cubicTo(302.23f,9.9f,204.83f,52.3f,128.63f,128.6f);
        path.cubicTo(-42.88f,300.1f,-42.88f,578.2f,128.63f,749.8f);
        path.cubicTo(300.13f,921.3f,578.23f,921.3f,749.83f,749.8f);
        path.cubicTo(826.03f,673.6f,868.43f,576.3f,876.93f,476.6f);
        path.cubicTo(871.03f,476.1f,865.13f,475.9f,859.13f,475.9f);
        path.cubicTo(801.73f,475.9f,747.73f,498.2f,707.23f,538.8f);

        path.transform(matrix);
        if(renderXfermode){
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(overrideStroke){
            strokePaint.setColor(PathIcon.overrideColor);
            strokePaint.setStrokeWidth(overrideStrokeWidth);
        }else{
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        
        // The first restore pops the save taken for the second path. The next two pop the nested
        // saves taken above.
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();

        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();

        // Every configurePaints call from here on resets both paints. With flags 4, 3, 1, 2 and 0,
        // they end as a transparent butt and miter stroke and a black fill. Each save in this run
        // is matched by an immediate restore, so the save depth stays unchanged.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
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
        // This restore removes the 0.58 canvas scale, and the final one removes the centering
        // translate. Together they return the canvas to the caller's state.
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
