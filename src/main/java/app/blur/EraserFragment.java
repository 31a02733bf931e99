/*
 * Runs the eraser tool panel: size and hardness seek bars, eraser, redraw and zoom tool buttons,
 * and undo and redo buttons. Tool and slider events go to the host through EraserActionListener,
 * while undo and redo go to a separate EraserActionHandler. The host drives the panel back through
 * the EraserCallback methods. newInstance stores the starting size and hardness and onCreate reads
 * them. onCreateView builds the controls and registers a local broadcast receiver, which
 * onDestroyView unregisters. A toggle flag in the broadcast rebinds the eraser and redraw controls
 * so that, when it is set, each control reports the other tool to the host.
 */
package app.blur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import eraser.EraserActionHandler;
import eraser.EraserCallback;
import sweet.snap.art.filters.selfies.R;
import toolbar.ToolbarStateListener;

public class EraserFragment extends Fragment implements EraserCallback, ToolbarStateListener {
    public FragmentActivity activity;
    public View rootView;
    public SeekBar sizeSeekBar, hardnessSeekBar;
    public TextView sizeCount, hardnessCount;
    public int sizeValue, hardnessValue;
    public LinearLayout eraserLayout, redrawLayout, zoomLayout;
    public ImageButton eraserButton, redrawButton, zoomButton;
    public EraserActionListener actionListener;
    public EraserFragment.EraserToggleReceiver toggleReceiver;
    public EraserActionHandler actionHandler;

    public ImageView undoButton, redoButton;

    /**
     * The four handlers down to onEraserTapped are bound only when the toggle is on. Each one
     * swaps the host callback but keeps its own button's highlight: a redraw control tells the
     * host the eraser was chosen, yet still highlights redrawButton.
     */
    private void onRedrawPressed(View view) {
        actionListener.onEraserSelected();
        selectZoom();
    }


    private void onRedrawTapped(View view) {
        actionListener.onEraserSelected();
        selectZoom();
    }


    private void onEraserPressed(View view) {
        actionListener.onRedrawSelected();
        selectEraser();
    }


    private void onEraserTapped(View view) {
        actionListener.onRedrawSelected();
        selectEraser();
    }

    /**
     * The next four handlers are bound when the toggle is off. They give the same pairing as the
     * default listeners in onCreateView, with each control reporting its own tool.
     */
    private void onEraserPressedAlt(View view) {
        actionListener.onEraserSelected();
        selectEraser();
    }

    private void onRedrawPressedAlt(View view) {
        actionListener.onRedrawSelected();
        selectZoom();
    }

    private void onEraserReleased(View view) {
        actionListener.onEraserSelected();
        selectEraser();
    }

    private void onRedrawReleased(View view) {
        actionListener.onRedrawSelected();
        selectZoom();
    }
    /**
     * The values travel in the arguments bundle, which onCreate reads into sizeValue and
     * hardnessValue before the view exists.
     */
    public static EraserFragment newInstance(int size, int hardness) {
        EraserFragment fragment = new EraserFragment();
        Bundle args = new Bundle();
        args.putInt("size", size);
        args.putInt("hardness", hardness);
        fragment.setArguments(args);
        return fragment;
    }

    // Rebinds the tool listeners for the toggle state and re-applies the active tool
    public void applyToolMode(boolean showButtonTouch) {
        if (showButtonTouch) {
            redrawButton.setOnClickListener(this::onRedrawPressed);
            redrawLayout.setOnClickListener(this::onRedrawTapped);
            eraserButton.setOnClickListener(this::onEraserPressed);
            eraserLayout.setOnClickListener(this::onEraserTapped);
        } else {
            eraserLayout.setOnClickListener(this::onEraserPressedAlt);
            redrawLayout.setOnClickListener(this::onRedrawPressedAlt);
            eraserButton.setOnClickListener(this::onEraserReleased);
            redrawButton.setOnClickListener(this::onRedrawReleased);
        }

        // Replays the current tool through its new listener, so the host learns of the mapping
        // change at once. If zoom was active, neither button is selected, so redrawButton is
        // clicked and zoom mode is left.
        ImageButton activeButton = eraserButton.isSelected() ? eraserButton : redrawButton;
        activeButton.performClick();
    }

    public void selectEraser() {
        clearToolSelection();
        eraserButton.setSelected(true);
    }

    /**
     * Each bar sends every value while it moves and a separate release event when the touch ends,
     * so the host can treat a whole drag as one final change.
     */
    public final void setupSeekBars() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeCount.setText(String.valueOf(progress));
                actionListener.onSizeChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                actionListener.onSizeReleased();
            }
        });

        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hardnessCount.setText(String.valueOf(progress));
                actionListener.onHardnessChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                actionListener.onHardnessReleased();
            }
        });
    }

    @Override
    public void setUndoEnabled(boolean enabled) {
        // The host can call this before onCreateView has found the buttons; the null check turns
        // such a call into a no-op.
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
        }
    }

    @Override
    public void setZoomIcon() {
        if (zoomButton != null) {
            zoomButton.setImageResource(R.drawable.ic_zoom_in);
        }
    }

    /**
     * Only the panel's own buttons: selectEraser would also tell the host to show its eraser view,
     * which the host calling this (CutActivity leaving the tools) has just replaced.
     */
    @Override
    public void reset() {
        redrawButton.setSelected(false);
        zoomButton.setSelected(false);
        eraserButton.setSelected(true);
        setUndoEnabled(false);
        setRedoEnabled(false);
    }

    public void selectZoom() {
        clearToolSelection();
        redrawButton.setSelected(true);
    }

    @Override
    public void setRedoEnabled(boolean enabled) {
        if (redoButton != null) {
            redoButton.setEnabled(enabled);
        }
    }

    /**
     * A new receiver replaces the field on every view creation, and onDestroyView unregisters the
     * one held there, so each registration is paired with one removal.
     */
    public final void registerToggleReceiver() {
        toggleReceiver = new EraserFragment.EraserToggleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("toggle-broadcastintent");
        // activity is set in onCreate, which runs before onCreateView calls this.
        LocalBroadcastManager.getInstance(this.activity).registerReceiver(toggleReceiver, intentFilter);
    }

    public void clearToolSelection() {
        redrawButton.setSelected(false);
        eraserButton.setSelected(false);
        zoomButton.setSelected(false);
        // Every tool change passes through here, so choosing eraser or redraw calls
        // setZoomActive(true) on the host. selectZoomMode overrides that with false straight
        // after.
        actionListener.setZoomActive(true);
    }

    public final void tintSeekBar(SeekBar seekBar) {
        int tintColor = getResources().getColor(R.color.button_tint);
        seekBar.getProgressDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        // SeekBar.getThumb exists only from API 16. On older devices only the track is tinted and
        // the thumb keeps its own colour.
        if (Build.VERSION.SDK_INT >= 16) {
            seekBar.getThumb().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setEraserListener(EraserFragment.EraserActionListener listener) {
        this.actionListener = listener;
        // The host receives this fragment as its EraserCallback at once. onCreateView attaches it
        // again, so the listener can be set before or after the view is built.
        actionListener.attachView(this);
    }

    public void setActionHandler(EraserActionHandler handler) {
        this.actionHandler = handler;
    }

    public void selectZoomMode() {
        clearToolSelection();
        // Zoom mode disables undo and redo, and they stay disabled until the host enables them
        // through the callback.
        zoomButton.setSelected(true);
        actionListener.setZoomActive(false);
        setUndoEnabled(false);
        setRedoEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both values stay 0, so both bars start at 0.
        if (getArguments() != null) {
            sizeValue = getArguments().getInt("size");
            hardnessValue = getArguments().getInt("hardness");
        }
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cut_eraser_fragment, container, false);

        getContext();

        hardnessCount = rootView.findViewById(R.id.tvHardnessCount);
        sizeCount = rootView.findViewById(R.id.tvSizeCount);

        sizeSeekBar = rootView.findViewById(R.id.seekbar_size_cut);
        hardnessSeekBar = rootView.findViewById(R.id.seekbar_hardness_cut);

        tintSeekBar(this.sizeSeekBar);
        tintSeekBar(this.hardnessSeekBar);

        // Progress is set before setupSeekBars attaches the change listeners, so these starting
        // values are not reported to the host.
        sizeSeekBar.setProgress(sizeValue);
        hardnessSeekBar.setProgress(hardnessValue);

        sizeCount.setText(String.valueOf(sizeValue));
        hardnessCount.setText(String.valueOf(hardnessValue));


        undoButton = rootView.findViewById(R.id.btn_eraser_undo_cut);
        redoButton = rootView.findViewById(R.id.btn_eraser_redo_cut);


        eraserLayout = rootView.findViewById(R.id.layout_eraser);
        redrawLayout = rootView.findViewById(R.id.layout_redraw);
        zoomLayout = rootView.findViewById(R.id.layout_zoom);
        zoomButton = rootView.findViewById(R.id.btn_zoom_cut);
        eraserButton = rootView.findViewById(R.id.btn_eraser_cut);
        redrawButton = rootView.findViewById(R.id.btn_redraw_cut);

        TextView eraserText = rootView.findViewById(R.id.tvEraser);
        TextView redrawText = rootView.findViewById(R.id.tvRedraw);

        // selectEraser goes through clearToolSelection, which calls the action listener, so
        // setEraserListener must be called before the view is created.
        selectEraser();


        undoButton.setEnabled(false);
        redoButton.setEnabled(false);


        // Undo and redo clicks are ignored until setActionHandler supplies a handler.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionHandler != null) {
                    actionHandler.undo();
                }
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionHandler != null) {
                    actionHandler.redo();
                }
            }
        });



        if (actionListener != null) {
            actionListener.attachView(this);
        }

        // These default listeners match the toggle-off mapping in applyToolMode. A toggle
        // broadcast replaces them but leaves the zoom listeners below untouched.
        eraserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onEraserSelected();
                selectEraser();
            }
        });
        redrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onRedrawSelected();
                selectZoom();
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onEraserSelected();
                selectEraser();
            }
        });
        redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onRedrawSelected();
                selectZoom();
            }
        });
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoomMode();
            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoomMode();
            }
        });

        setupSeekBars();
        registerToggleReceiver();

        return this.rootView;
    }
    @Override
    public void onDestroyView() {
        // Removes the receiver that this view's onCreateView registered, so later broadcasts no
        // longer rebind the controls.
        LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.toggleReceiver);
        super.onDestroyView();
    }

    public interface EraserActionListener {
        void onSizeChanged(int value);
        void onSizeReleased();

        void onHardnessChanged(int value);

        void onHardnessReleased();


        void onEraserSelected();

        void onRedrawSelected();

        /**
         * The panel calls this with true on every tool selection and with false only when zoom
         * mode is chosen.
         */
        void setZoomActive(boolean active);

        void attachView(EraserCallback callback);
    }



    public class EraserToggleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent without the expected action is ignored. A missing isToggle extra counts
            // as false, which restores the default mapping.
            if (intent == null || TextUtils.isEmpty(intent.getAction()) ||
                    !intent.getAction().equals("toggle-broadcastintent")) {
                return;
            }
            boolean toggleState = intent.getBooleanExtra("isToggle", false);
            applyToolMode(toggleState);
        }
    }
}
