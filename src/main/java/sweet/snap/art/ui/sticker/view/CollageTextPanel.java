/*
 * Keeps one text editor at a time under a fixed fragment tag. show and edit remember the container
 * and the target layer, then add a TextCanvasFragment whose submit goes to onTextSubmitted. A
 * submit either copies the new data into the layer being edited or adds a new layer, and in both
 * cases removes the editor. Each created layer selects through StickerController and reopens the
 * editor on itself when asked. saveState gathers the layers' TextData into a bundle; restoreState
 * adds them back as new layers and reattaches a surviving editor's listener.
 */
package sweet.snap.art.ui.sticker.view;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.blur.TextCanvasFragment;

import java.util.ArrayList;

/**
 * The text layers of an editor: opens the text editor (TextCanvasFragment) in the given
 * container id, adds the submitted text to the layer container as a TextStickerView or updates
 * the layer being edited, and saves and restores the text layers with the activity's state.
 */
public class CollageTextPanel {

    /**
     * The tag by which dismissPanel and restoreState find the open editor; one editor per activity
     * is expected under it.
     */
    public static final String FRAGMENT_TAG = "textCanvasFragment";
    /**
     * Key prefix for saved texts; saveState and restoreState append the same tag to it.
     */
    public static final String STATE_KEY = "text_layers";

    /**
     * Set by each edit and restoreState call; createLayer and onTextSubmitted use the latest
     * values.
     */
    public FrameLayout container;
    public int containerId;
    /** The layer whose text is in the editor, or null while a new text is written. */
    public TextStickerView editingView;

    public CollageTextPanel() {
    }

    /** Opens the editor for a new text. */
    public void show(FragmentActivity activity, FrameLayout container, int containerId) {
        edit(activity, container, containerId, null);
    }

    public void edit(FragmentActivity activity, FrameLayout container, int containerId, TextStickerView view) {
        this.container = container;
        this.containerId = containerId;
        this.editingView = view;
        TextCanvasFragment fragment = new TextCanvasFragment();
        // The editor reads its arguments: with no "text_data" it starts a new text.
        Bundle args = new Bundle();
        if (view != null) {
            args.putSerializable("text_data", view.getTextData());
        }
        fragment.setArguments(args);
        fragment.setTextSubmitListener(data -> onTextSubmitted(activity, data));
        // commitAllowingStateLoss lets the editor open even after the activity's state was saved,
        // at the cost that this add may be lost if the activity is then destroyed.
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
        // Raises the editor container above its siblings, such as the layers, so the editor draws
        // on top.
        activity.findViewById(containerId).bringToFront();
    }

    public void onTextSubmitted(FragmentActivity activity, TextData data) {
        if (editingView != null) {
            // The existing layer keeps its TextData object and only takes the new values, then
            // redraws.
            editingView.getTextData().copyFrom(data);
            editingView.invalidate();
        } else {
            // A new text goes to the end of the container, so it draws above the layers already
            // there.
            container.addView(createLayer(activity, data));
        }
        // Runs in both cases, which also clears editingView.
        dismissPanel(activity);
    }

    /** A text layer wired to the container's selection and to this panel's editor. */
    public TextStickerView createLayer(FragmentActivity activity, TextData data) {
        TextStickerView view = new TextStickerView(activity, data);
        view.setTextAndStickerSelectedListner(StickerController.create(container));
        // The layer reopens the editor on itself with this panel's current container and container
        // id.
        view.editListener = layer -> edit(activity, container, containerId, layer);
        return view;
    }

    /** Closes the editor; true when it was open. */
    public boolean dismissPanel(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Cleared even when no editor is found, so a later submit counts as a new text unless edit
        // sets a layer again.
        editingView = null;
        if (fragment == null) {
            return false;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        return true;
    }

    /** Back closes the editor when it is open. */
    public boolean handleBackPressed(FragmentActivity activity) {
        return dismissPanel(activity);
    }

    /** Unselects the container's text layers; true when one was selected. */
    public static boolean clearSelection(FrameLayout container) {
        boolean cleared = false;
        // Every selected text layer is unselected, not just the first; children of other kinds are
        // skipped.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextStickerView && ((TextStickerView) child).isStickerSelected()) {
                ((TextStickerView) child).setViewSelected(false);
                cleared = true;
            }
        }
        return cleared;
    }

    /**
     * Keeps the container's texts in the bundle; tag tells apart several containers saved in one
     * bundle (null for one).
     */
    public void saveState(Bundle bundle, FrameLayout container, String tag) {
        ArrayList<TextData> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextStickerView) {
                // Only TextStickerView children are saved, and their TextData must be serializable
                // for the bundle to keep them.
                texts.add(((TextStickerView) child).getTextData());
            }
        }
        // Example: the tag "top" stores under text_layerstop, and a null tag uses text_layers
        // alone.
        bundle.putSerializable(STATE_KEY + (tag == null ? "" : tag), texts);
    }

    /** Puts back the texts saveState kept, then takes up an editor left open. */
    public void restoreState(FragmentActivity activity, Bundle bundle, FrameLayout container, int containerId, String tag) {
        this.container = container;
        this.containerId = containerId;
        // Read as ArrayList<?> and each element is cast back to TextData; a missing key gives null
        // and nothing is added.
        ArrayList<?> texts = (ArrayList<?>) bundle.getSerializable(STATE_KEY + (tag == null ? "" : tag));
        if (texts != null) {
            for (Object data : texts) {
                // Restored layers are new views with fresh listeners, since the views are not kept
                // across recreation.
                container.addView(createLayer(activity, (TextData) data));
            }
        }
        // The editor's listener is reattached only after the layers are back in the container.
        restoreState(activity, container, containerId);
    }

    /**
     * An editor that the fragment manager brought back after the activity was made again sends
     * its text to this panel, as a new text.
     */
    public void restoreState(FragmentActivity activity, FrameLayout container, int containerId) {
        this.container = container;
        this.containerId = containerId;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof TextCanvasFragment) {
            ((TextCanvasFragment) fragment).setTextSubmitListener(data -> onTextSubmitted(activity, data));
        }
    }

    /** Draws a text layer on an export canvas whose matrix the caller has set. */
    public static void drawText(Canvas canvas, TextData data, int canvasWidth) {
        // Delegates to the view's static drawing, so the export and the screen use one drawing
        // routine.
        TextStickerView.drawText(canvas, data, canvasWidth);
    }
}
