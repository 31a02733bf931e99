/*
 * Hosts a photo blur editor with three modes that a BlurEffectView renders: focal, motion and
 * radial. The host passes a bitmap through setSourceBitmap and a listener through setCallback
 * before the view is created. onCreateView then looks up the widgets, wires the listeners, builds
 * a full-size BlurEffectView fitted to the screen, posts a task that renders small previews for
 * the mode buttons, and pushes the default slider values. Each seek bar maps its progress, read as
 * a share of 100, into the range the view expects, throttled through one shared timestamp, and the
 * buttons hand the blurred bitmap to the callback or to the host activity's eraser.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;

import app.collage2.MatrixUtils;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.widgets.BlurEffectView;

public class BlurEffectFragment extends Fragment {

    public RelativeLayout blurContainer;
    public BlurEffectView blurView;
    /**
     * Receives the result: onApply gets the blurred bitmap on save, and onClose is called on back.
     * It must be set through setCallback before either button is pressed, because both calls
     * dereference it without a check.
     */
    public MotionFragment.Listener callback;

    public SeekBar distanceFocalSeek, fadeFocalSeek, sizeFocalSeek, hardnessFocalSeek;
    public SeekBar motionSeek, motionFadeSeek, motionAngleSeek;
    public SeekBar radialSeek, fadeRadialSeek;

    public RoundedImageView imvFocal, imvMotion, imvRadius;
    public RoundedImageView maskFocal, maskMotion, maskRadial;

    public LinearLayout optionFocal, optionMotion, optionRadial;

    public TextView textValueDistanceFocal, textValueSizeFocal, textValueHardnessFocal;
    public TextView textValueFade, textValueMotion, textValueMotionFade, textValueMotionAngle;
    public TextView textValueRadial, textValueFadeRadial;

    public ImageButton btnBack, btnSave, btnEraser;

    /**
     * Created on the thread that runs onCreateView, so the task that loadPreviews posts runs on
     * that thread's queue after onCreateView returns.
     */
    public Handler handler;
    /**
     * Bitmap that every blur view is built from. setupBlurView and loadPreviews read its size, so
     * it has to be set before onCreateView runs or they throw a NullPointerException.
     */
    public Bitmap sourceBitmap;

    /**
     * Shared by every seek bar listener: a drag on any bar pushes a new value to blurView at most
     * once per 250 ms, and touching any bar restarts the window.
     */
    public long lastUpdateTime = 0L;

    /**
     * Opens the host's eraser with both the untouched source and the current blurred render,
     * tagged "effect". The cast throws ClassCastException if the fragment sits in any other
     * activity.
     */
    private void applyEffect(View view) {
        ((FrameEditorActivity) getActivity())
                .openEraser("effect", sourceBitmap, blurView.getBitmap());
    }

    private void onBackClicked(View view) {
        confirmEdit();
    }

    /**
     * Hands the current render from blurView to the listener's onApply.
     */
    private void onSaveClicked(View view) {
        callback.onApply(blurView.getBitmap());
    }

    /**
     * Tapping a mode button toggles its panel. The panel's visibility is read before hideOptions
     * hides all three, so a panel that was already shown stays hidden after a second tap. The mask
     * and the blur mode still switch to focal (mode 0) either way.
     */
    private void showFocalOptions(View view) {
        hideMasks();
        int visible = optionFocal.getVisibility();
        hideOptions();
        if (visible == View.INVISIBLE)
            optionFocal.setVisibility(View.VISIBLE);
        blurView.setModeView(0);
        maskFocal.setVisibility(View.VISIBLE);
    }

    /**
     * Same toggle as showFocalOptions, for the radial panel and mode 2.
     */
    private void showRadialOptions(View view) {
        hideMasks();
        int visible = optionRadial.getVisibility();
        hideOptions();
        if (visible == View.INVISIBLE)
            optionRadial.setVisibility(View.VISIBLE);
        blurView.setModeView(2);
        maskRadial.setVisibility(View.VISIBLE);
    }

    /**
     * Same toggle, for the motion panel and mode 1.
     */
    private void showMotionOptions(View view) {
        hideMasks();
        int visible = optionMotion.getVisibility();
        hideOptions();
        if (visible == View.INVISIBLE)
            optionMotion.setVisibility(View.VISIBLE);
        maskMotion.setVisibility(View.VISIBLE);
        blurView.setModeView(1);
    }

    public static BlurEffectFragment newInstance() {
        return new BlurEffectFragment();
    }

    /**
     * Builds the editing view at the source bitmap's full size and fits it onto the screen with a
     * fit-center matrix rather than by resizing the bitmap.
     */
    public final void setupBlurView() {
        blurView = new BlurEffectView(getContext(), sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        float usedHeightPx = getResources()
                .getDisplayMetrics().heightPixels;
        // The preview area is the full screen height minus 156 dp reserved for the toolbars. For
        // example, a 1920 px tall screen at density 3 gives 1920 - 468 = 1452 px.
        float maxToolbarHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156f, getResources().getDisplayMetrics());
        float visibleContainerHeightPx = usedHeightPx - maxToolbarHeightPx;
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = (int) visibleContainerHeightPx;
        final Matrix matrix = MatrixUtils.fitCenterMatrix(
                sourceBitmap, w, h);
        blurView.setMatrixSetup(matrix);
        blurContainer.addView(blurView);
    }

    /**
     * Uses INVISIBLE, not GONE, so the panels keep their layout space. The show methods test for
     * exactly INVISIBLE when deciding whether to reopen a panel.
     */
    public final void hideOptions() {
        optionFocal.setVisibility(View.INVISIBLE);
        optionMotion.setVisibility(View.INVISIBLE);
        optionRadial.setVisibility(View.INVISIBLE);
    }

    public void confirmEdit() {
        // Always reports true to the host's onClose.
        callback.onClose(true);
    }

    /**
     * Routes the system back action through the same path as the back button.
     */
    public void handleBackPressed() {
        confirmEdit();
    }

    /**
     * Every lambda and listener reads blurView when it fires, not when it is bound. Binding before
     * setupBlurView assigns blurView therefore works as long as no event arrives in between.
     */
    public final void bindListeners() {
        btnEraser.setOnClickListener(view -> applyEffect(view));
        btnBack.setOnClickListener(view -> onBackClicked(view));
        btnSave.setOnClickListener(view -> onSaveClicked(view));

        imvFocal.setOnClickListener(view -> showFocalOptions(view));
        imvRadius.setOnClickListener(view -> showRadialOptions(view));
        imvMotion.setOnClickListener(view -> showMotionOptions(view));

        // Most slider listeners follow one pattern. The label follows every change, and the blur
        // view gets a value only when 250 ms have passed since the last push and the change came
        // from the user. onStopTrackingTouch always pushes the final progress, so the last
        // position is not lost to the throttle.
        fadeFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueFade.setText(progress + "");
                // The timestamp advances even when fromUser is false, so a programmatic
                // setProgress can use up the window and delay the next user update.
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setFadeFocal(progressToRange(progress, 0f, 255f));
                }
            }

            // Resetting here means a change within 250 ms of touching down updates the label but
            // is not rendered until a later push.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            // Pushes without the throttle or the fromUser check, so releasing the thumb always
            // renders the value the bar ends on.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeFocal(progressToRange(progress, 0f, 255f));
                textValueFade.setText(progress + "");
            }
        });

        fadeRadialSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueFadeRadial.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setFadeRadial(progressToRange(progress, 0f, 255f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeRadial(progressToRange(progress, 0f, 255f));
                textValueFadeRadial.setText(progress + "");
            }
        });

        // Size uses the range 1..300, so it never reaches zero. Progress 25 maps to 299 * 25 / 100
        // + 1 = 75.75.
        sizeFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueSizeFocal.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setSizeFocal(progressToRange(progress, 1f, 300f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setSizeFocal(progressToRange(progress, 1f, 300f));
                textValueSizeFocal.setText(progress + "");
            }
        });

        hardnessFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueHardnessFocal.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setHardness(progressToRange(progress, 0f, 100f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setHardness(progressToRange(progress, 0f, 100f));
                textValueHardnessFocal.setText(progress + "");
            }
        });

        // Focal blur amount lands in 0..0.002, so progress 25 maps to 0.0005.
        distanceFocalSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueDistanceFocal.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setBlurFocal(progressToRange(progress, 0f, 0.002f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setBlurFocal(progressToRange(progress, 0f, 0.002f));
                textValueDistanceFocal.setText(progress + "");
            }
        });

        // Unlike the other bars, this listener skips the fromUser test and never updates
        // textValueMotionFade. Programmatic changes can therefore reach blurView, and the label
        // only changes in applyDefaults.
        motionFadeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    // The fade is sent as an int, so the fraction is truncated: progress 70 gives
                    // 178.5 and sends 178.
                    blurView.setFadeMotion((int) progressToRange(progress, 0f, 255f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeMotion((int) progressToRange(progress, 0f, 255f));
            }
        });

        // Motion receives both the fraction in 0..1 and the raw progress, so progress 25 sends
        // 0.25 and 25.
        motionSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueMotion.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setMotion(progressToFraction(progress, 0f, 1f), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setMotion(progressToFraction(progress, 0f, 1f), progress);
                textValueMotion.setText(progress + "");
            }
        });

        // Radial blur strength lands in 0..0.1, and the default of 50 sends 0.05.
        radialSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueRadial.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setValueBlurRadius(progressToRange(progress, 0f, 0.1f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setValueBlurRadius(progressToRange(progress, 0f, 0.1f));
                textValueRadial.setText(progress + "");
            }
        });

        // The angle listener is bound in its own method, after every other bar.
        bindMotionAngleListener();
    }

    public final void bindMotionAngleListener() {
        motionAngleSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textValueMotionAngle.setText(progress + "");
                // The angle's upper bound is half of blurView.getDistanceMotion(), read again on
                // every push. The same progress can therefore give a different angle if that
                // distance changes: with a distance of 40, progress 50 would give 10.
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser)
                        blurView.setAngleMotion(progressToRange(progress, 0f, blurView.getDistanceMotion() / 2f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setAngleMotion(progressToRange(progress, 0f, blurView.getDistanceMotion() / 2f));
                textValueMotionAngle.setText(progress + "");
            }
        });
    }

    /**
     * The runnable is posted rather than run in place. The mask change below happens first, and
     * the previews are rendered after onCreateView has returned.
     */
    public final void loadPreviews() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Previews use a quarter-size bitmap built with integer division, so 1000 x 750
                // becomes 250 x 187. A source under 4 px on either side gives a zero dimension,
                // which createScaledBitmap rejects with an IllegalArgumentException.
                final Bitmap bitmap = Bitmap.createScaledBitmap(
                        sourceBitmap,
                        sourceBitmap.getWidth() / 4,
                        sourceBitmap.getHeight() / 4, false);

                BlurEffectView effectView =
                        new BlurEffectView(getContext(), bitmap, bitmap.getWidth(), bitmap.getHeight());
                // An identity matrix draws the small bitmap at its own size, since this view is
                // never added to a layout.
                effectView.setMatrixSetup(new Matrix());

                // One view is reused for all three previews. Each step switches the mode, sets
                // that mode's blur at progress 50, invalidates and reads the bitmap before the
                // next mode changes the settings.
                effectView.setModeView(0);
                effectView.setBlurFocal(progressToRange(50, 0f, 0.002f));
                effectView.invalidate();
                imvFocal.setImageBitmap(effectView.getBitmap());

                effectView.setModeView(1);
                effectView.setMotion(progressToFraction(50, 0f, 1f), 50);
                effectView.invalidate();
                imvMotion.setImageBitmap(effectView.getBitmap());

                effectView.setModeView(2);
                effectView.setValueBlurRadius(progressToRange(50, 0f, 0.1f));
                effectView.invalidate();
                imvRadius.setImageBitmap(effectView.getBitmap());

            }
        });
        // Focal starts marked as the selected mode.
        hideMasks();
        maskFocal.setVisibility(View.VISIBLE);
    }

    // Maps a 0..100 progress value linearly onto [min, max].
    public float progressToRange(int progress, float min, float max) {
        // For the focal fade, progress 70 with 0..255 gives 255 * 70 / 100 + 0 = 178.5. Progress
        // above 100 would overshoot max, since nothing here clamps it.
        return (max - min) * progress / 100f + min;
    }

    /**
     * Same formula as progressToRange. The motion calls pass 0..1, so it returns progress / 100.
     */
    public float progressToFraction(int progress, float min, float max) {
        return (max - min) * progress / 100f + min;
    }

    /**
     * Clears all three selection masks; each caller then shows exactly one.
     */
    public final void hideMasks() {
        maskFocal.setVisibility(View.INVISIBLE);
        maskRadial.setVisibility(View.INVISIBLE);
        maskMotion.setVisibility(View.INVISIBLE);
    }

    /**
     * Stores a bitmap with the input's own width and height. The input must be non-null, and this
     * must run before the fragment's view is created.
     */
    public void setSourceBitmap(Bitmap inputBitmap) {
        sourceBitmap = Bitmap.createScaledBitmap(
                inputBitmap,
                inputBitmap.getWidth(),
                inputBitmap.getHeight(), false);
    }

    /**
     * Sets each bar's starting position and label, and pushes most values to blurView directly,
     * because setProgress reports fromUser as false, which most listeners ignore. The motion fade
     * and radial fade are only set on their bars here.
     */
    public final void applyDefaults() {
        motionSeek.setProgress(25);
        blurView.setMotion(progressToFraction(25, 0f, 1f), 25);
        textValueMotion.setText("25");
        motionFadeSeek.setProgress(70);
        textValueMotionFade.setText("70");
        motionAngleSeek.setProgress(0);
        // The angle default is 0, which maps to 0 whatever the motion distance is.
        blurView.setAngleMotion(progressToRange(0, 0f, blurView.getDistanceMotion() / 2f));
        textValueMotionAngle.setText("0");
        radialSeek.setProgress(50);
        blurView.setValueBlurRadius(progressToRange(50, 0f, 0.1f));
        textValueRadial.setText("50");
        fadeRadialSeek.setProgress(70);
        textValueFadeRadial.setText("70");
        distanceFocalSeek.setProgress(25);
        blurView.setBlurFocal(progressToRange(25, 0f, 0.002f));
        textValueDistanceFocal.setText("25");
        fadeFocalSeek.setProgress(70);
        blurView.setFadeFocal(progressToRange(70, 0f, 255f));
        textValueFade.setText("70");
        sizeFocalSeek.setProgress(25);
        blurView.setSizeFocal(progressToRange(25, 1f, 300f));
        textValueSizeFocal.setText("25");
        hardnessFocalSeek.setProgress(25);
        blurView.setHardness(progressToRange(25, 0f, 100f));
        textValueHardnessFocal.setText("25");
    }

    public void setCallback(MotionFragment.Listener callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context without attaching, leaving the fragment manager to
        // add root.
        View root = LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.effect_fragment, container, false);

        blurContainer = root.findViewById(R.id.layout);

        distanceFocalSeek = root.findViewById(R.id.DistanceFocal);
        fadeFocalSeek = root.findViewById(R.id.fadeFocal);
        sizeFocalSeek = root.findViewById(R.id.sizeFocal);
        hardnessFocalSeek = root.findViewById(R.id.hardnessFocal);

        motionSeek = root.findViewById(R.id.seekBarMotion);
        motionFadeSeek = root.findViewById(R.id.seekBarMotionFade);
        motionAngleSeek = root.findViewById(R.id.seekBarMotionAngle);

        radialSeek = root.findViewById(R.id.seekBarRadial);
        fadeRadialSeek = root.findViewById(R.id.fadeRadial);

        imvFocal = root.findViewById(R.id.imvFocal);
        imvMotion = root.findViewById(R.id.imvMotion);
        imvRadius = root.findViewById(R.id.imvRadius);

        maskFocal = root.findViewById(R.id.maskFocal);
        maskMotion = root.findViewById(R.id.maskMotion);
        maskRadial = root.findViewById(R.id.maskRadial);

        optionFocal = root.findViewById(R.id.optionFocal);
        optionMotion = root.findViewById(R.id.optionMotion);
        optionRadial = root.findViewById(R.id.optionRadial);

        textValueDistanceFocal = root.findViewById(R.id.textValueDistanceFocal);
        textValueSizeFocal = root.findViewById(R.id.textValuesizeFocal);
        textValueHardnessFocal = root.findViewById(R.id.textValuehardnessFocal);

        textValueFade = root.findViewById(R.id.textValueFade);
        textValueMotion = root.findViewById(R.id.textValueseekBarMotion);
        textValueMotionAngle = root.findViewById(R.id.textValueseekBarMotionAngle);
        textValueMotionFade = root.findViewById(R.id.textValueseekBarMotionFade);

        textValueRadial = root.findViewById(R.id.textValueseekBarRadial);
        textValueFadeRadial = root.findViewById(R.id.textValuefadeRadial);

        btnBack = root.findViewById(R.id.btnBack);
        btnSave = root.findViewById(R.id.btnSave);
        btnEraser = root.findViewById(R.id.btnEraser);

        handler = new Handler();

        // The order matters: widgets are found first, then listeners are bound, blurView is built
        // and previews are queued. Defaults come last because applyDefaults calls into blurView.
        bindListeners();
        setupBlurView();

        loadPreviews();

        applyDefaults();
        return root;
    }

}
