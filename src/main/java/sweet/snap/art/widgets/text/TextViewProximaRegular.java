/*
 * Adds nothing to TextViewWithFont, so it shares that class's single cached typeface.
 */
package sweet.snap.art.widgets.text;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Subtitles and the ad advertiser line, in the sub font.
 */
public class TextViewProximaRegular extends TextViewWithFont {

    public TextViewProximaRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
