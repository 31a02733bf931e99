/*
 * Adds nothing to TextViewMainFont; only the layout constructor is provided.
 */
package sweet.snap.art.widgets.text;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Titles and tags of the shop lists, in the main font.
 */
public class TextViewProxima extends TextViewMainFont {

    public TextViewProxima(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
