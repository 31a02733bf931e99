/*
 * Hosts a crop view over the bitmap supplied by setBitmap, with a footer row of eleven mode
 * buttons plus OK, apply and cancel buttons. onCreateView inflates the layout; onStart then builds
 * the crop view once, wires every button to one shared click listener and starts in mode 0. Clicks
 * land in myClickHandler. It either switches the crop mode and highlights the matching button, or
 * it reports to the host through CropListener: the frame's four edges on confirm, or a cancel.
 * setBitmap and setCropListener must be called before the fragment starts.
 */
package app.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import compat.ColorResources;
import crop.CropView;
import sweet.snap.art.filters.selfies.R;

public class CropFragment extends Fragment {
    public CropView cropView;
    public String imagePath;
    /**
     * Becomes true only in onStart, so applyCrop and cancelCrop do nothing if they are called
     * before the crop view exists.
     */
    public boolean ready = false;
    public Bitmap bitmap;
    public Context context;
    public CropListener listener;
    public Button[] cropButtons;
    /**
     * A single listener instance serves all fourteen buttons and only forwards each click to
     * myClickHandler.
     */
    public View.OnClickListener clickListener = new ButtonClickListener();

   @Override
    public void onStart() {
        super.onStart();
        // Coming back from the background starts the fragment again: the crop view it has, with
        // the frame the user set, stays (a second one would be stacked and the frame reset).
        if (cropView != null) {
            return;
        }
        // The path is cleared, so the crop view is built with the bitmap from setBitmap alone.
        imagePath = null;
        ready = true;
        // The crop view is given the full screen width and a height equal to the screen height
        // less 156 pixels.
        int h = getResources().getDisplayMetrics().heightPixels - 156;
        cropView = new CropView(context, imagePath, getResources().getDisplayMetrics().widthPixels, h, bitmap, 1);
        RelativeLayout layout = getView().findViewById(R.id.crop_view_container);
        // -2 is WRAP_CONTENT. Rules 14 and 15 with -1 (TRUE) are CENTER_HORIZONTAL and
        // CENTER_VERTICAL, so the crop view is centred in its container.
        RelativeLayout.LayoutParams lp_cropView = new RelativeLayout.LayoutParams(-2, -2);
        lp_cropView.addRule(14, -1);
        lp_cropView.addRule(15, -1);
        layout.addView(cropView, lp_cropView);
        // The array order fixes the mode numbers: button1 is index 0 and mode 0, up to button11 at
        // index 10. myClickHandler and selectButton both rely on this order.
        cropButtons = new Button[11];
        cropButtons[0] = getView().findViewById(R.id.button1);
        cropButtons[1] = getView().findViewById(R.id.button2);
        cropButtons[2] = getView().findViewById(R.id.button3);
        cropButtons[3] = getView().findViewById(R.id.button4);
        cropButtons[4] = getView().findViewById(R.id.button5);
        cropButtons[5] = getView().findViewById(R.id.button6);
        cropButtons[6] = getView().findViewById(R.id.button7);
        cropButtons[7] = getView().findViewById(R.id.button8);
        cropButtons[8] = getView().findViewById(R.id.button9);
        cropButtons[9] = getView().findViewById(R.id.button10);
        cropButtons[10] = getView().findViewById(R.id.button11);

        for (Button button: cropButtons) {
            button.setOnClickListener(clickListener);
        }

        getView().findViewById(R.id.button_ok).setOnClickListener(clickListener);
        getView().findViewById(R.id.button_apply_action).setOnClickListener(clickListener);
        getView().findViewById(R.id.button_cancel_action).setOnClickListener(clickListener);
        // Highlights the first button and puts the view in the matching mode 0, so every fresh
        // crop starts in the same state.
        selectButton(0);
        cropView.setMode(0);
    }
    public final void cancelCrop() {
        if (ready) {
            listener.onCropCancelled();
        }
    }

    public final void applyCrop() {
        if (ready) {
            // Reads the frame's four edges from the crop view at the moment of confirmation and
            // passes them in left, top, right, bottom order.
            listener.onCropConfirmed(cropView.getLeftPos(), cropView.getTopPos(), cropView.getRightPos(), cropView.getBottomPos());
        }

    }

    public void handleBackPressed() {
        // Unlike cancelCrop, this does not check ready, so it notifies the host even before
        // onStart has run; the listener must already be set.
        listener.onCropCancelled();
    }


    public void setBitmap(Bitmap b) {
        bitmap = b;
    }

    public void setCropListener(CropListener cropListener) {
        listener = cropListener;
    }

    // Greys out all mode buttons and highlights the selected one
    public void selectButton(int index) {
        // Needs cropButtons from onStart. The index must be 0 to 10, or the array access throws.
        for (int i =0; i < cropButtons.length; i++) {
            cropButtons[i].setTextColor(ColorResources.getColor(getActivity(), R.color.black_50));
        }
        cropButtons[index].setTextColor(ColorResources.getColor(getActivity(), R.color.bg_main2));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Each mode button sets the mode to its button number minus one, and that same number picks
     * the highlight. For example, button4 sets mode 3 and highlights cropButtons[3]. OK and apply
     * both confirm, and clicks on any other view are ignored.
     */
    public void myClickHandler(View view) {
        int cropMode;
        if (view.getId() == R.id.button1) {
            cropMode = 0;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button2) {
            cropMode = 1;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button3) {
            cropMode = 2;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button4) {
            cropMode = 3;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button5) {
            cropMode = 4;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button6) {
            cropMode = 5;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button7) {
            cropMode = 6;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button8) {
            cropMode = 7;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button9) {
            cropMode = 8;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button10) {
            cropMode = 9;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button11) {
            cropMode = 10;
            cropView.setMode(cropMode);
            selectButton(cropMode);
        }
        else if (view.getId() == R.id.button_ok || view.getId() == R.id.button_apply_action) {
            applyCrop();
        }
        else if (view.getId() == R.id.button_cancel_action) {
            cancelCrop();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is captured here, before onStart, which needs it to build the crop view.
        this.context = this.getActivity();
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.ll_fragment_crop_footer);
        // getMeasuredWidth is 0 before layout. This runnable waits 500 ms, so the first child has
        // been measured, then shifts the footer strip right by that child's width.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(linearLayout.getChildAt(0).getMeasuredWidth(), 0);
            }
        }, 500L);
        // A second pass at 1500 ms scrolls fully back to the left edge (17 is View.FOCUS_LEFT),
        // undoing the first shift.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(17);
            }
        }, 1500L);
        return view;
    }

    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            myClickHandler(v);
        }
    }
    public interface CropListener {
        void onCropCancelled();

        void onCropConfirmed(int left, int top, int right, int bottom);
    }
}
