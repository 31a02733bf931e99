/*
 * Maps min, max and progress to a track, a filled segment and a thumb, and touch positions back to
 * values. xOf and trackTo are inverses over a track inset by thumbRadius at each end, so the thumb
 * stays inside the view. setProgress and setRange clamp silently; only trackTo tells the listener,
 * and only on a change.
 */
package sweet.snap.art.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar over a range that may hold negative values: the filled part of the track runs from
 * the start point, 0 (or the end of the range nearest to it), to the thumb. Only the finger
 * reports changes.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(StartPointSeekBar seekBar);

        void onProgressChanged(StartPointSeekBar seekBar, long value);

        void onStopTrackingTouch(StartPointSeekBar seekBar);
    }

    public int min = 0;
    public int max = 100;
    /**
     * Kept within min..max by setProgress, setRange and trackTo.
     */
    public int progress;
    public OnSeekBarChangeListener listener;
    /**
     * The track's inset at each end and half the measured height.
     */
    public float thumbRadius;
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(2 * density);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        // Clamps the current value into the new range without telling the listener.
        setProgress(progress);
    }

    public void setProgress(int value) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public final float xOf(float value) {
        // Example: width 220, radius 10, range -50..50: value 0 lands at 10 + 200 * 50 / 100 =
        // 110, the centre.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * (value - min) / (max - min);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb's diameter plus vertical padding unless the parent fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.round(thumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, trackPaint);
        // The start is 0 clamped into the range: 20..80 fills from 20, -100..-10 from -10.
        float start = xOf(Math.max(min, Math.min(max, 0)));
        float thumb = xOf(progress);
        // The segment runs either way from the start, so negative values fill left of 0.
        canvas.drawLine(start, y, thumb, y, fillPaint);
        canvas.drawCircle(thumb, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // a scrolling parent must not take the drag
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A tap jumps straight to the touched value, reported after onStartTrackingTouch.
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lifting position is applied first, so the last value reported comes before
                // onStopTrackingTouch.
                trackTo(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
    }

    public final void trackTo(float x) {
        // With width 220, radius 10 and range -50..50, x 160 gives 0.75 and the value 25; points
        // past the ends are clamped below.
        float fraction = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
        int value = Math.max(min, Math.min(max, Math.round(min + fraction * (max - min))));
        // Moves within the same whole value report nothing.
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, value);
            }
        }
    }
}
