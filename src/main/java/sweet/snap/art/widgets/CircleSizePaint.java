/*
 * Each setter stores its value and invalidates, so onDraw redraws the circle with the new size,
 * softness or opacity.
 */
package sweet.snap.art.widgets;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import sweet.snap.art.filters.selfies.R;

/**
 * Preview of a brush or eraser while its size, hardness or opacity bar is dragged: a filled
 * circle of the brush's size (its diameter, in px) in the middle of the view, its edge softer as
 * hardness (0..100) goes down, as the eraser's brush is. Nothing is drawn while it is not shown.
 */
public class CircleSizePaint extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean show;
    public int size = 50;
    public int hardness = 100;

    public CircleSizePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the colour is set here; opacity comes later from setAlphaPaint on the same paint.
        paint.setColor(ContextCompat.getColor(context, R.color.red_main));
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
        invalidate();
    }

    public void setAlphaPaint(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!show || size <= 0) {
            return;
        }
        // Blur grows as hardness drops: size 50 at hardness 100 gives 0, a sharp edge; at hardness
        // 0 it gives 25, half the diameter.
        float blur = size * (100 - hardness) / 200.0f;
        // A zero or negative radius clears the mask filter instead of making one.
        paint.setMaskFilter(blur > 0.0f ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, size / 2.0f, paint);
    }
}
