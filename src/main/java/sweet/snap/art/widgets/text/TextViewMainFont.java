/*
 * The typeface is set after the superclass constructor, so it replaces any font the layout's
 * attributes gave.
 */
package sweet.snap.art.widgets.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.ui.widget.FontManager;

/**
 * TextView in the app's main font (FontManager, fonts/ + main_font).
 */
public class TextViewMainFont extends TextView {

    public TextViewMainFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontManager.getInstance(context).typeface);
    }
}
