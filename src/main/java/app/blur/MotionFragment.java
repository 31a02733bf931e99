/*
 * Hosts a FreeformCropView in which the user outlines a region of a bitmap that has been scaled to
 * fit between the header and footer, with a seek bar that sets the view's image count. When a crop
 * completes, onCropped reveals the eraser button and the footer. The eraser writes the cropped
 * bitmap to a private file and starts CutActivity, and the result is read back from the same file
 * into the crop view. Apply exports the crop through Listener.onApply, or closes if nothing is
 * cropped. setBitmap must be called before onCreateView.
 */
package app.blur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.ui.ImageUtils;

import app.collage2.FreeformCropView;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.cut.CutActivity;

public class MotionFragment extends Fragment implements View.OnClickListener, FreeformCropView.CropListener {

    /**
     * Cleared in onDetach together with listener and rootView, so the click and result handlers
     * check it for null first.
     */
    public FreeformCropView drawView;


    public Bitmap sourceBitmap;
    public View rootView;
    public LinearLayout drawContainer, footer;
    public ImageButton applyButton;
    public Listener listener;
    public AppCompatSeekBar seekBar;
    public TextView countText;

    public LinearLayout.LayoutParams layoutParams;

    public static MotionFragment newInstance() {
        MotionFragment fragment = new MotionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentActivity hostActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // The host activity is captured here for file I/O, toasts, screen size and intents, so
        // these all need onCreate to have run.
        hostActivity = getActivity();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        drawView = null;
        rootView = null;
    }

    /**
     * Back reports onClose(true), while cancel and an apply with no crop report false.
     */
    public void confirm() {
        if (listener != null) {
            listener.onClose(true);
        }
    }

    public void handleBackPressed() {
        confirm();
    }

    public void setBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Called by FreeformCropView through the CropListener passed to its constructor.
     */
    @Override
    public void onCropped() {
        rootView.findViewById(R.id.btnEraser).setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // the cut screen hands its result back through a private file
        if (requestCode == 2312 && resultCode == Activity.RESULT_OK && data != null) {
            // The file name must match the one written in the eraser case, and 2312 must match the
            // request code used when starting CutActivity.
            if (drawView != null) {
                try {
                    FileInputStream inputStream = hostActivity.openFileInput("tmp191119");
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // on to the crop view.
                    Bitmap mBMapCut = BitmapFactory.decodeStream(inputStream);
                    drawView.setCroppedBitmap(mBMapCut);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button_apply_action:
                if (drawView == null)
                    return;
                // With no crop, apply behaves the same as cancel.
                if (drawView.isCropped()) {
                    Bitmap result = drawView.exportBitmap();
                    if (listener != null) {
                        listener.onApply(result);
                    }

                } else {
                    if (listener != null) {
                        listener.onClose(false);
                    }
                }
                break;
            case R.id.button_cancel_action:
                if (listener != null) {
                    listener.onClose(false);
                }
                break;
            case R.id.btnReset:

                if (drawView != null) {
                    drawView.reset();
                    // Hides the footer again until the next onCropped call.
                    rootView.findViewById(R.id.footer).setVisibility(View.INVISIBLE);
                }

                break;

            case R.id.btnEraser:

                if (drawView != null) {
                    Bitmap bitmap = drawView.getCroppedBitmap();
                    // The cast requires getPointsList to return an ArrayList; any other List type
                    // throws ClassCastException here.
                    ArrayList<Point> pointArrayList = (ArrayList<Point>) drawView.getPointsList();

                    try {
                        FileOutputStream os = hostActivity.openFileOutput("tmp191119", Context.MODE_PRIVATE);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

                        os.flush();
                        os.close();
                    } catch (Exception e) {

                    }

                    Intent intent = new Intent(hostActivity, CutActivity.class);
                    intent.putParcelableArrayListExtra("crop_path", pointArrayList);

                    intent.putExtra("from", 999);
                    intent.putParcelableArrayListExtra("points", drawView.getListPoint());
                    intent.putExtra("boundLeft", drawView.getBoundLeft());
                    intent.putExtra("boundTop", drawView.getBoundTop());

                    startActivityForResult(intent, 2312);

                }

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.fragment_motion, container, false);
        applyButton = rootView.findViewById(R.id.button_apply_action);
        rootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        rootView.findViewById(R.id.btnReset).setOnClickListener(this);
        rootView.findViewById(R.id.btnEraser).setOnClickListener(this);

        drawContainer = rootView.findViewById(R.id.linear);
        FrameLayout header = rootView.findViewById(R.id.apply_header);
        footer = rootView.findViewById(R.id.footer);
        LinearLayout supportFooter = rootView.findViewById(R.id.supportFooter);
        seekBar = rootView.findViewById(R.id.seekBar);
        countText = rootView.findViewById(R.id.tvCount);
        seekBar.setOnSeekBarChangeListener(seekListener);
        applyButton.setOnClickListener(this);

        Toast.makeText(hostActivity, getResources().getString(R.string.toast_draw), Toast.LENGTH_LONG).show();

        int screenW = hostActivity.getWindowManager().getDefaultDisplay().getWidth();
        int screenH = hostActivity.getWindowManager().getDefaultDisplay().getHeight();

        int headerHeight = (int) getResources().getDimension(R.dimen.header_height);
        // Subtracts the header height twice, once for the top bar and once for the bottom; for
        // example, 1920 - 2 * 168 = 1584px.
        int availableHeight = screenH - 2 * headerHeight;
        sourceBitmap = ImageUtils.scaleBitmap(sourceBitmap, screenW, availableHeight);
        // Centers the scaled bitmap. For example, a 1080x1200 bitmap on a 1080px-wide screen gets
        // 0px horizontal padding and (1584 - 1200) / 2 = 192px vertical padding, for a top margin
        // of 192 + 168 = 360px.
        int paddingVertical = (availableHeight - sourceBitmap.getHeight()) / 2;
        int paddingHorizontal = (screenW - sourceBitmap.getWidth()) / 2;
        drawView = new FreeformCropView(getContext(), sourceBitmap, this);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(
                paddingHorizontal,
                paddingVertical + headerHeight,
                paddingHorizontal,
                paddingVertical + headerHeight);
        drawContainer.addView(drawView, layoutParams);
        // Keeps the header drawn above the crop view that was just added.
        header.bringToFront();
        footer.setVisibility(View.INVISIBLE);
        // The seek listener is already attached, so this setProgress call also sets the crop
        // view's image count to 5.
        seekBar.setProgress(5);
        countText.setText("5");

        return rootView;
    }

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Progress values 0 and 1 both become a count of 1, so the image count never drops
            // below 1.
            if (i <= 1) {
                countText.setText(String.valueOf(1));
                drawView.setImageCount(1);
            } else {
                countText.setText(String.valueOf(i));
                drawView.setImageCount(i);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * GlitchFragment also uses this interface to report its results, through onApply with the
     * result bitmap and onClose with a flag.
     */
    public interface Listener {
        void onApply(Bitmap result);

        void onClose(boolean reset);
    }
}
