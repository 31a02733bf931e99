/*
 * Inflates the premium offer layout and wires up its close button; closing dismisses the fragment
 * and then notifies the optional callback.
 */
package app.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import sweet.snap.art.filters.selfies.R;

/**
 * The premium offer shown over a pack preview (FragmentHelper adds it into a container, so it is
 * not a separate window). There is no billing service: the offer only tells what premium brings
 * and closes; the purchase state (PrefsUtils.isDeviceAllowed) is left as it is.
 */
public class PremiumDialogFragment extends DialogFragment {

    public interface PremiumDialogCallback {
        void onClosed();
    }

    /**
     * May stay null, because close checks it, so the offer can be shown without a listener.
     */
    public PremiumDialogCallback callback;

    public void setCallback(PremiumDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_premium_dialog, container, false);
        view.findViewById(R.id.btn_premium_close).setOnClickListener(v -> close());
        return view;
    }

    /** Removes the offer and tells the caller, which checks the purchase state again. */
    public void close() {
        // dismiss comes first, so removal of the offer is already under way when onClosed runs.
        dismiss();
        if (callback != null) {
            callback.onClosed();
        }
    }
}
