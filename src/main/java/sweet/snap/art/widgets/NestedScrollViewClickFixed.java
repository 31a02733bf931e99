/*
 * Wraps NestedScrollView with a switch that gates both touch entry points and with a listener
 * typed to this class. Both gates must agree: if one passed events while the other blocked them,
 * the view could start a drag it never finishes.
 */
package sweet.snap.art.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * The shop's scroll view. Scrolling can be switched off (an empty list has nothing to scroll),
 * and every scroll change is reported with this view, so the shop can load its next page once
 * the bottom is reached.
 */
public class NestedScrollViewClickFixed extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollViewClickFixed v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener scrollChangeListener;
    /**
     * Starts on; only setScrollingEnabled changes it.
     */
    private boolean scrollingEnabled = true;

    public NestedScrollViewClickFixed(Context context) {
        super(context);
    }

    public NestedScrollViewClickFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /** With scrolling off, touches go straight to the children, so their clicks still work. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so while off the superclass never sees the event and builds no drag
        // state from it.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the touch, so it is not consumed here.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new horizontal and vertical scroll, oldl and oldt the previous ones;
        // nothing is reported with no listener set.
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
