/*
 * Button that uses a typeface loaded once from the app's assets, under fonts/ plus a name from a
 * string resource, and shared by every instance.
 */
package sweet.snap.art.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import sweet.snap.art.filters.selfies.R;

public class ButtonWithFont extends Button {
    public static Typeface font;

    public ButtonWithFont(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonWithFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The typeface is held in a static field, so only the first button created reads the asset
        // file.
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/" + context.getString(R.string.sub_font));
        }
        setTypeface(font);
    }
}
