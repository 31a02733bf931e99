/*
 * Adds no behaviour: with no TouchInterface set, ScaleImage pans with one finger and pinch-zooms
 * with two, between 1 and 5 times the fit.
 */
package sweet.snap.art.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The share screen's full-screen preview (dialog_view_image_previewer): the picture fitted into
 * the view, zoomed with two fingers and moved with one, as ScaleImage does without a
 * TouchInterface.
 */
public class TouchImageView extends ScaleImage {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
