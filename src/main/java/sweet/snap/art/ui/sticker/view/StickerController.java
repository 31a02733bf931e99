/*
 * Keeps the selected layer in a static weak reference shared by every controller and by every
 * listener that create makes. A touch in a layer and a back press in the editor therefore read the
 * same value. restoreState hands a fresh listener from create to the layers already in the
 * container.
 */
package sweet.snap.art.ui.sticker.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * Keeps one layer selected among the stickers and texts of a container; back clears the
 * selection.
 */
public class StickerController {

    /** The layer last selected by touch through a listener made by create. */
    public static WeakReference<DecorateView> selectedView = new WeakReference<>(null);

    /** A new editor's controller: a layer left selected in an earlier editor is not this one's. */
    public StickerController() {
        selectedView.clear();
    }

    /**
     * The listener to give each layer of the container: a layer selected by touch unselects the
     * container's other layers.
     */
    public static DecorateView.TextAndStickerSelectedListener create(final FrameLayout container) {
        return view -> {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // The touched view is skipped, so its own selected state is left as it set it;
                // children that are not DecorateView are left alone.
                if (child != view && child instanceof DecorateView) {
                    ((DecorateView) child).setViewSelected(false);
                }
            }
            // Held weakly, so a layer removed from the container can still be collected. get()
            // then returns null, and back is not consumed.
            selectedView = new WeakReference<>(view);
        };
    }

    /** True when back was used up to unselect the selected layer. */
    public boolean handleBackPressed() {
        DecorateView view = selectedView.get();
        // The reference is cleared whether or not back is used up, so a later back press falls
        // through until another layer is touched.
        selectedView.clear();
        if (view != null && view.isStickerSelected()) {
            view.setViewSelected(false);
            return true;
        }
        return false;
    }

    /** The layers in the container get their selection listener again. */
    public void restoreState(FragmentActivity activity, FrameLayout container) {
        // All layers share one listener, so selecting any one of them unselects the rest.
        DecorateView.TextAndStickerSelectedListener listener = create(container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof DecorateView) {
                ((DecorateView) child).setTextAndStickerSelectedListner(listener);
            }
        }
    }
}
