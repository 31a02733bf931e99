package sweet.snap.art.widgets;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush size preview shown while a size, hardness or opacity bar is dragged: a white disc of
 * the brush's diameter (px) in the middle of the view, at the given alpha, its edge softened as
 * the hardness (0..100) drops. Nothing is drawn while not shown.
 */
public class CircleSizePaint extends View {

    public boolean show;
    public int size;
    public int hardness = 100;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleSizePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // BlurMaskFilter is drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setAlphaPaint(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!show || size <= 0) {
            return;
        }
        float radius = size / 2f;
        float blur = radius * (100 - hardness) / 100f;
        paint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
