/*
 * Builds each page in code as a single ImageView. The image must therefore be set with
 * setImageResource before the view is created, because a later call changes only the field. The
 * tap handler reads listener when the tap happens, so the listener can be set or replaced after
 * creation.
 */
package slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * One page of the home slider: a full-page picture; a tap goes to the listener.
 */
public class SlideFragment extends Fragment {

    public interface OnSlideClickListener {
        void onSlideClick();
    }

    public OnSlideClickListener listener;
    public int imageResource;

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        this.listener = listener;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and trims the overflow while keeping the picture's
        // proportions.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imageResource);
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSlideClick();
            }
        });
        return imageView;
    }
}
