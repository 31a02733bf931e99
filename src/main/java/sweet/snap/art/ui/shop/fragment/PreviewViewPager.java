/*
 * Wraps ViewPager with only the two standard constructors, one for code and one for layout
 * inflation, and adds no behaviour of its own.
 */
package sweet.snap.art.ui.shop.fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of pack previews; the arrows and swipes both turn its pages.
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
