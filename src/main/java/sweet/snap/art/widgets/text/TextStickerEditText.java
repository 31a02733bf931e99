/*
 * Behaves as AppCompatEditText; only the layout constructor exists, so it is built from XML, not
 * from a bare Context.
 */
package sweet.snap.art.widgets.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the text sticker editor (TextCanvasFragment), which styles it like the
 * sticker it edits.
 */
public class TextStickerEditText extends AppCompatEditText {

    public TextStickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
