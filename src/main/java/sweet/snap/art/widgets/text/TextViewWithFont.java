/*
 * Sets one asset font on every instance, loading it at the first construction and keeping it in a
 * static field afterwards.
 */
package sweet.snap.art.widgets.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import sweet.snap.art.filters.selfies.R;

/**
 * TextView in the sub font, like ButtonWithFont.
 */
public class TextViewWithFont extends TextView {
    public static Typeface font;

    public TextViewWithFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded once from assets under fonts/ and shared by every instance.
        if (font == null) {
            // The asset name comes from the sub_font string; createFromAsset throws if no such
            // asset exists.
            font = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.sub_font));
        }
        setTypeface(font);
    }
}
