/*
 * Shows a seek bar for a blur amount, with a text label that mirrors its value, and reports each
 * change to the host through BlurListener. The host must call setBlurListener before the bar can
 * move, because the change callback uses the listener without a null check. The bar starts at 10.
 */
package app.blur;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sweet.snap.art.filters.selfies.R;

public class BlurFragment extends Fragment {
    public SeekBar blurSeekBar;
    public TextView blurCountText;
    public BlurListener listener;
    public View rootView;

    public void setBlurListener(BlurListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Use the inflater to inflate the layout XML from cut_blur_fragment.xml
        rootView = inflater.inflate(R.layout.cut_blur_fragment, container, false);

        // Initialize UI components
        blurSeekBar = rootView.findViewById(R.id.seekbar_blur_cut);
        blurCountText = rootView.findViewById(R.id.tvBlurCount);

        // Set initial values
        int defaultProgress = 10;
        blurCountText.setText(String.valueOf(defaultProgress));
        // The progress is set before the change listener is attached below, so this starting value
        // of 10 reaches only the label, not the host.
        blurSeekBar.setProgress(defaultProgress);

        // SeekBar change listener
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Update text view and listener in real-time
                blurCountText.setText(String.valueOf(progress));
                // Fires on every step while dragging and on programmatic setProgress calls, so the
                // host can receive many values during one gesture.
                listener.onBlurChanged(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return rootView;
    }
    public void onBlurProgress(int progress) {

    }

    public interface BlurListener {
        void onBlurChanged(int value);
    }
}
