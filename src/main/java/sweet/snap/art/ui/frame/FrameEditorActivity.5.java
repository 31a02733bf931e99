package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ui.sticker.StickerGridAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import backgrounds.BackgroundAdapter;
import com.photo.frame.collageFunction.helper.Parameter;
import common.EventLogger;
import app.ui.LoadingDialog;
import fragments.BaseToolFragment;
import fragments.BitmapEditFragment;
import app.blur.EchoFragment;
import fragments.EffectToolFragment;
import app.blur.FilterFragment;
import app.blur.FrameImageFragment;
import app.blur.MotionFragment;
import fragments.ToolPanelFragment;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import app.ui.widget.StickerGridItemListener;
import picker.ImagePicker;
import sticker.StickerPagerFragment;
import sweet.snap.art.ui.cut.CutActivity;
import sweet.snap.art.ui.sticker.view.CollageTextPanel;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.WaterMarkView;
import app.collage2.AppUtils;
import app.collage2.UriUtils;

/**
 * Frame editor screen. It routes toolbar clicks, hosts tool fragments over the editor view and
 * handles results from the sticker shop, image picking and the cut screen.
 */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {
    public static final int[] ICON_NORMAL_RES;
    public static final int[] ICON_SELECTED_RES;
    public Bitmap effectBitmap;
    public ImageButton cancelButton;
    public LinearLayout otherControlsLayout;
    public ImageButton confirmButton;
    public Matrix imageMatrix;
    public StickerView selectedSticker;
    public LinearLayout eraserLayout;
    public FrameEditorView blurEraserView;
    public Bitmap originalBitmap;
    public StickerController stickerController;
    public ImagePicker imagePicker;
    public FrameLayout stickerContainer;
    public Bitmap thumbnailBitmap;
    public EchoFragment echoFragment;
    public CollageTextPanel collageTextPanel;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImage;
    public StickerView activeSticker;
    public int selectedButtonId;
    public StickerPagerFragment shopFragment;
    public FrameImageFragment frameImageFragment;
    public FilterFragment filterFragment;
    public ToolPanelFragment toolPanelFragment;
    public BitmapEditFragment bitmapEditFragment;
    public EffectToolFragment effectToolFragment;
    public StickerGridAdapter frameAdapter;
    public MotionFragment motionFragment;
    public WaterMarkView waterMarkView;
    public boolean watermarkShown;
    public BaseToolFragment baseToolFragment;
    public LoadingDialog loadingDialog;
    public Parameter frameParameter;
    public SeekBar sizeSeekBar;
    public TextView sizeCountText;
    public BackgroundAdapter backgroundAdapter;
    public Bitmap sourceBitmap;
    public LinearLayout bottomToolbar;
    /**
     * Action codes for saveImage. The save button passes actionOpenInApp (3).
     */
    public int actionShare = 5;
    public int actionOpenInApp = 3;
    public FragmentActivity activity = this;
    /**
     * With the default 2, initMotionFragment uses effectBitmap whenever it is present and not
     * recycled.
     */
    public int bitmapSource = 2;
    /**
     * -1 means no frame is selected, so applySelectedFrame uses sourceBitmap.
     */
    public int selectedFrameIndex = -1;
    public int textContainerId = sweet.snap.art.filters.selfies.R.id.pip_text_view_fragment_container;
    public boolean hasPendingErase = false;
    public boolean hasLoaded = false;
    public boolean isBrushMode = false;
    public boolean cropOpened = false;
    public boolean eraseAllowed = true;
    public List<StickerGridItem> overlayItems = new ArrayList<>();
    public List<StickerGridItem> addedStickers = new ArrayList<>();
    public List<StickerGridItem> frameItems = new ArrayList<>();
    public List<StickerGridItem> patternItems = new ArrayList<>();
    public int selectedFilterIndex = -1;

    /** Renders the editor view in the background and hands the result to the blur eraser. */
    public class RenderEraserTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            // Runs off the UI thread. Only the returned bitmap is passed on to onPostExecute.
            return FrameEditorActivity.this.blurEraserView.getResultBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the UI thread after rendering and dismisses the dialog shown in
            // onPreExecute. The container is emptied before pending stickers are restored, so the
            // restored ones are the only stickers left.
            FrameEditorActivity.getLoadingDialog(FrameEditorActivity.this).dismiss();
            FrameEditorActivity.this.stickerContainer.removeAllViews();
            if (!FrameEditorActivity.getPendingStickers(FrameEditorActivity.this).isEmpty()) {
                FrameEditorActivity.restorePendingStickers(FrameEditorActivity.this);
            }
            FrameEditorActivity.setLastStickerView(FrameEditorActivity.this, null);
            FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FrameEditorActivity.getLoadingDialog(FrameEditorActivity.this).show();
        }
    }

    /**
     * Opens the echo tool on the selected sticker and does nothing when none is selected. A
     * fragment already registered as "echoFragment" is reused without init, so it keeps the
     * bitmap, matrix and sticker it was first given.
     */
    public final void openEchoTool() {
        StickerView sticker = getSelectedSticker();
        if (sticker == null) {
            return;
        }
        if ((echoFragment = (EchoFragment) getSupportFragmentManager().findFragmentByTag("echoFragment")) == null) {
            (echoFragment = new EchoFragment()).init(sourceBitmap, imageMatrix, sticker);
        }
        // The listener is replaced on every open, so the callbacks act on the sticker captured by
        // this call.
        echoFragment.setListener(new BaseToolFragment.ResultListener() {
            @Override
            public void onApply(Bitmap bitmap) {
                // The edited sticker view is removed and the echo result is added back as a new
                // sticker, so the original is replaced rather than kept.
                FrameEditorActivity.this.stickerContainer.removeView(sticker);
                FrameEditorActivity.addStickerBitmap(FrameEditorActivity.this, bitmap, true);
                if (FrameEditorActivity.this.echoFragment.k0()) {
                    FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().n(FrameEditorActivity.this.echoFragment).g();
                }
            }

            @Override
            public void onClose(boolean applied) {
                if (FrameEditorActivity.this.echoFragment.k0()) {
                    FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().n(FrameEditorActivity.this.echoFragment).g();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().c(sweet.snap.art.filters.selfies.R.id.blur_fragment_container, echoFragment, "echoFragment").h();
        // bringToFront lifts the container above its siblings, so the tool is drawn over the
        // editor.
        findViewById(sweet.snap.art.filters.selfies.R.id.blur_fragment_container).bringToFront();
    }

    /**
     * The render task runs asynchronously. Main controls are shown right away, before the rendered
     * bitmap arrives.
     */
    public final void closeEraser(boolean apply) {
        hideEraserControls();
        if (apply) {
            new RenderEraserTask().execute(new Void[0]);
        }
        showMainControls();
    }

    /**
     * The fragment is built once, and later calls keep the first fragment and its bitmap. Preview
     * and apply both only replace effectBitmap and request a redraw.
     */
    public final void initBitmapEditFragment() {
        if (bitmapEditFragment == null) {
            (bitmapEditFragment = BitmapEditFragment.newInstance()).setBitmap(sourceBitmap);
            bitmapEditFragment.setShowOriginal(true);
            bitmapEditFragment.setActivity(this);
            bitmapEditFragment.setListener(new BitmapEditFragment.BitmapListener() {
                @Override
                public void onPreview(Bitmap bitmap) {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    activity.effectBitmap = bitmap;
                    // postInvalidate queues the redraw on the view's message queue, so it also
                    // works when called off the UI thread.
                    activity.blurEraserView.postInvalidate();
                }

                @Override
                public void onApply(Bitmap bitmap) {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    activity.effectBitmap = bitmap;
                    activity.blurEraserView.postInvalidate();
                }
            });
        }
    }

    /**
     * Returns true as soon as one child is a StickerView. An empty container gives false.
     */
    public final boolean hasStickerChildren() {
        for (int index = 0; index < stickerContainer.getChildCount(); index++) {
            if (stickerContainer.getChildAt(index) instanceof StickerView) {
                return true;
            }
        }
        return false;
    }

    /** Maps a 0..100 progress value linearly onto the range min..max. */
    public float progressToValue(int progress, float min, float max) {
        // Example: progress 50, min 0.5, max 2.5 gives 2.0 * 50 / 100 + 0.5 = 1.5. The product is
        // a float, so nothing is truncated. Progress outside 0..100 lands outside min..max.
        return (max - min) * progress / 100.0F + min;
    }

    public void myClickHandler(View view) {
        toggleStickerPanel(false);
        StickerView sticker = selectedSticker;
        if (sticker != null) {
            sticker.setViewSelected(false);
        }
        int id = view.getId();
        // A second tap on the already selected button skips every branch and falls through to the
        // end. That closes the panel with page 9 and clears selectedButtonId. The dispersion
        // button reaches the same end on any tap.
        if (selectedButtonId != id) {
            if (id == sweet.snap.art.filters.selfies.R.id.button_frame_overlay) {
                selectToolPage(9);
                // One-shot tools reset selectedButtonId to -1, so the same button opens them again
                // on the next tap instead of closing the panel.
                selectedButtonId = -1;
                openFrameOverlayTool();
                return;
            }
            int page;
            if (id == sweet.snap.art.filters.selfies.R.id.button_overlay) {
                page = 8;
                selectToolPage(page);
                selectedButtonId = id;
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_sticker) {
                updateStickerMode(0, null, null);
                selectToolPage(3);
                selectedButtonId = id;
                EventLogger.logEvent(this, "Frame-Sticker");
                blurEraserView.clearSelection();
                return;
            }
            String eventName;
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_text) {
                selectToolPage(9);
                CollageTextPanel textPanel = collageTextPanel;
                if (textPanel != null) {
                    textPanel.show(activity, stickerContainer, textContainerId);
                }
                selectedButtonId = -1;
                eventName = "Frame-Text";
                EventLogger.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_adj) {
                selectToolPage(9);
                openAdjustTool();
                selectedButtonId = -1;
                eventName = "Frame-Adjustment";
                EventLogger.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip) {
                selectToolPage(1);
                selectedButtonId = id;
                eventName = "Frame-FrameBtn";
                EventLogger.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_save_pip_image) {
                // When erasing is not allowed, any pending erase is dropped, so save and cancel
                // act as if no erase were pending.
                if (!eraseAllowed) {
                    hasPendingErase = false;
                }
                // With a pending erase, save does not save. It commits the erase, leaves eraser
                // mode and renders the result, so a further tap is needed to save the image.
                if (hasPendingErase) {
                    blurEraserView.applyErase();
                    hasPendingErase = false;
                    finishEraserMode();
                    closeEraser(true);
                    return;
                }
                saveImage(Integer.valueOf(actionOpenInApp));
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_cancel_pip_image) {
                if (!eraseAllowed) {
                    hasPendingErase = false;
                }
                // With a pending erase, cancel commits it to the view and then discards the eraser
                // changes, instead of leaving the editor.
                if (hasPendingErase) {
                    blurEraserView.applyErase();
                    discardEraserChanges();
                    return;
                }
                cancelEditing();
                return;
            }
            int scaleMode = 2;
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_layout) {
                selectToolPage(2);
                selectedButtonId = id;
                eventName = "Frame-Tool";
                EventLogger.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_rotate_left) {
                // Scale modes: 3 rotates left, 2 rotates right, 5 flips horizontally and 4 flips
                // vertically. scaleMode holds 2 and is then reused for 4.
                blurEraserView.setScaleMatrix(3);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_rotate_right) {
                blurEraserView.setScaleMatrix(scaleMode);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_flip_horizontal) {
                blurEraserView.setScaleMatrix(5);
                return;
            }
            scaleMode = 4;
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_flip_vertical) {
                blurEraserView.setScaleMatrix(scaleMode);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_crop) {
                selectToolPage(9);
                openCropTool();
                selectedButtonId = -1;
                eventName = "Frame-Crop";
                EventLogger.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_blur) {
                openBlurTool();
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_brush) {
                openBrushTool();
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_blender) {
                selectToolPage(4);
                selectedButtonId = id;
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.btn_sticker_shop) {
                // 2311 is the request code that onActivityResult checks for the sticker shop
                // result.
                openStickerShop(2311);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_cut) {
                selectToolPage(9);
                selectedButtonId = -1;
                // Request code 9 returns to onActivityResult, which runs the picked image through
                // ImagePicker and then opens CutActivity.
                pickImageForCut(9);
                return;
            }
            if (id != sweet.snap.art.filters.selfies.R.id.button_pip_dispersion) {
                if (id == sweet.snap.art.filters.selfies.R.id.button_pip_motion) {
                    openMotionTool();
                    return;
                }
                if (id != sweet.snap.art.filters.selfies.R.id.button_pip_watermark) {
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_pip) {
                        openPipTool();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_glitch) {
                        openGlitchTool();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_color) {
                        openColorTool();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_blur_effect) {
                        openBlurEffectTool();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.btn_sticker_echo) {
                        openEchoTool();
                        return;
                    }
                    // Any other id is forwarded to the filter fragment, but only while its k0()
                    // check passes.
                    Fragment fragment = filterFragment;
                    if (fragment != null && fragment.k0()) {
                        filterFragment.myClickHandler(view);
                    }
                    return;
                }
                page = 6;
                selectToolPage(page);
                selectedButtonId = id;
                return;
            }
        }
        selectToolPage(9);
        selectedButtonId = -1;
    }

    /**
     * Runs only while filterFragment is null. A fragment already registered as "FULL_FRAGMENT" is
     * reused and only receives the new bitmap and parameter. Otherwise a new one is created from
     * the intent extras and added.
     */
    public void initFilterFragment() {
        if (filterFragment == null) {
            FilterFragment existing = (FilterFragment) getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
            filterFragment = existing;
            if (existing == null) {
                (filterFragment = new FilterFragment()).z1(getIntent().getExtras());
                filterFragment.setBitmap(sourceBitmap);
                try {
                    getSupportFragmentManager().beginTransaction().c(sweet.snap.art.filters.selfies.R.id.pip_effect_fragment_container, filterFragment, "FULL_FRAGMENT")
                            .h();
                } catch (Exception e) {}
            } else {
                existing.updateBitmap(sourceBitmap, frameParameter);
            }
            try {
                // This transaction runs for both the new and the reused fragment.
                getSupportFragmentManager().beginTransaction().m(filterFragment).h();
            } catch (Exception e) {}
            filterFragment.setListener(new FilterFragment.Listener() {
                @Override
                public void onApply(Bitmap bitmap, Parameter parameter) {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    activity.effectBitmap = bitmap;
                    activity.blurEraserView.setParameter(parameter);
                    FrameEditorActivity.this.blurEraserView.postInvalidate();
                    FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().m(FrameEditorActivity.getFilterFragment(FrameEditorActivity.this)).h();
                    FrameEditorActivity.this.blurEraserView.postInvalidate();
                }

                @Override
                public void onCancel() {
                    FrameEditorActivity.this.setFilterPanelVisible(false);
                    FrameEditorActivity.this.blurEraserView.postInvalidate();
                }

                @Override
                public void onFilterSelected(int index) {
                    FrameEditorActivity.setSelectedFilterIndex(FrameEditorActivity.this, index);
                }
            });
            FrameEditorActivity activity = this;
            // runOnUiThread runs the callback at once when already on the UI thread, and posts it
            // otherwise.
            runOnUiThread(() -> activity.onFilterFragmentReady());
        }
    }

    public final void updateAllStickers() {
        for (int index = 0; index < stickerContainer.getChildCount(); index++) {
            View childAt = stickerContainer.getChildAt(index);
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).refresh();
            }
        }
    }

    /**
     * Removes every StickerView child and leaves other children in place.
     */
    public final void removeAllStickers() {
        int childCount = stickerContainer.getChildCount();
        List list = new ArrayList<>();
        int index = 0;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = stickerContainer.getChildAt(childIndex);
            if (childAt instanceof StickerView) {
                list.add(childAt);
            }
        }
        // Stickers are collected first and removed afterwards. Removing a child shifts the indexes
        // of later children, so removing inside one indexed loop would skip every other sticker.
        for (; index < list.size(); index++) {
            View view = (View) list.get(index);
            stickerContainer.removeView(view);
        }
    }

    /**
     * Brings the container forward first. It then either creates the fragment (listener, bitmap,
     * intent extras, added as "motion_fragment") or reuses the tagged one, refreshing only its
     * listener and bitmap.
     */
    public final void initMotionFragment() {
        ((FrameLayout) findViewById(sweet.snap.art.filters.selfies.R.id.motion_fragment_container)).bringToFront();
        MotionFragment existing = (MotionFragment) getSupportFragmentManager().findFragmentByTag("motion_fragment");
        this.motionFragment = existing;
        if (existing == null) {
            (this.motionFragment = MotionFragment.newInstance()).setListener(motionListener);
            Bitmap bitmap = effectBitmap;
            MotionFragment target;
            Bitmap sourceImage;
            // The edited bitmap is only used for sources 0 and 2
            if (bitmap != null && !bitmap.isRecycled()) {
                int source = bitmapSource;
                if (source == 0 || source == 2) {
                    target = this.motionFragment;
                    sourceImage = effectBitmap;
                } else {
                    target = this.motionFragment;
                    sourceImage = sourceBitmap;
                }
            } else {
                target = this.motionFragment;
                sourceImage = sourceBitmap;
            }
            target.setBitmap(sourceImage);
            this.motionFragment.z1(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().c(sweet.snap.art.filters.selfies.R.id.motion_fragment_container, this.motionFragment, "motion_fragment").h();
            return;
        }
        existing.setListener(motionListener);
        Bitmap bitmap = effectBitmap;
        MotionFragment target;
        Bitmap sourceImage;
        // This is the same choice as for a new fragment: the edited bitmap is used only when it is
        // present, not recycled and bitmapSource is 0 or 2.
        if (bitmap != null && !bitmap.isRecycled()) {
            int source = bitmapSource;
            if (source == 0 || source == 2) {
                target = this.motionFragment;
                sourceImage = effectBitmap;
            } else {
                target = this.motionFragment;
                sourceImage = sourceBitmap;
            }
        } else {
            target = this.motionFragment;
            sourceImage = sourceBitmap;
        }
        target.setBitmap(sourceImage);
    }

    /**
     * watermarkShown records whether the watermark was visible before this call. It is written
     * only when a WaterMarkView exists, and hideWatermark runs only when the watermark was
     * visible.
     */
    public final void hideWaterMark() {
        WaterMarkView markView = this.waterMarkView;
        if (markView != null && (watermarkShown = !markView.isWatermarkHidden())) {
            this.waterMarkView.hideWatermark();
        }
    }

    /**
     * selectedFrameIndex -1 means no frame, so the source bitmap is used. Any other negative
     * index, or a missing adapter, returns without changes. A frame is decoded from its drawable
     * resource on every call.
     */
    public final void applySelectedFrame() {
        int frameIndex = selectedFrameIndex;
        Bitmap frameBitmap;
        if (frameIndex == -1) {
            frameBitmap = this.sourceBitmap;
        } else {
            StickerGridAdapter adapter = this.frameAdapter;
            if (adapter == null || frameIndex < 0) {
                return;
            }
            StickerGridItem item = adapter.getItem(frameIndex);
            frameBitmap = BitmapFactory.decodeResource(getResources(), item.resourceId);
        }
        replaceWaterMark(frameBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        int angle = 0;
        // -1 is Activity.RESULT_OK. For 2311 the page position is looked up before the pages
        // reload, and then that page is selected.
        if (requestCode == 2311 && resultCode == -1) {
            if (intent != null) {
                String stringExtra = intent.getStringExtra("is_use_sticker");
                if (intent.getBooleanExtra("is_download_completed", false)) {
                    StickerPagerFragment pagerFragment = this.shopFragment;
                    if (pagerFragment != null) {
                        int pagePosition = pagerFragment.getPagePosition(stringExtra);
                        this.shopFragment.reloadPages();
                        this.shopFragment.selectPage(pagePosition);
                    }
                } else if (stringExtra != null && !stringExtra.equals("")) {
                    StickerPagerFragment pagerFragment = this.shopFragment;
                    if (pagerFragment != null) {
                        pagerFragment.useSticker(stringExtra);
                    }
                }
            }
        } else if (requestCode == 9 && resultCode == -1) {
            // The orientation is read before the picker runs. It travels to CutActivity together
            // with "from" -2, and the cut result comes back as request 10.
            int orientation = getImageOrientation(intent.getData());
            ImagePicker picker = new ImagePicker(this);
            picker.setListener(new ImagePicker.MediaPickerListener() {
                @Override
                public void onImageReady() {
                    Intent cutIntent = new Intent(FrameEditorActivity.this.getApplicationContext(), CutActivity.class);
                    cutIntent.putExtra("path", picker.imagePath);
                    cutIntent.putExtra("orientationImage", orientation);
                    cutIntent.putExtra("from", -2);
                    FrameEditorActivity.this.startActivityForResult(cutIntent, 10);
                }

                @Override
                public void onLoadingFinished() {
                    FrameEditorActivity.getLoadingDialog(FrameEditorActivity.this).dismiss();
                }

                @Override
                public void onLoadingStarted() {
                    FrameEditorActivity.getLoadingDialog(FrameEditorActivity.this).show();
                }
            });
            picker.handleResult(intent, 9);
        } else if (requestCode == 10 && resultCode == -1) {
            try {
                // Request 10 reads the cut result from the app's private file "tmp191119". A
                // missing file is only logged.
                addSticker(BitmapFactory.decodeStream(openFileInput("tmp191119")), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1 && resultCode == -1) {
            ImagePicker picker = imagePicker;
            if (picker != null) {
                picker.handleResult(intent, 1);
            }
        } else if (requestCode != 1 || resultCode != 0) {
            if (requestCode == 216 && resultCode == -1) {
                String path = UriUtils.getFilePath(this, intent.getData());
                try {
                    // If reading the EXIF data fails, angle stays 0.
                    angle = AppUtils.getExifOrientation(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = AppUtils.rotateBitmap(BitmapFactory.decodeFile(path), path, angle);
                // Request 216: the picked photo becomes the preview and the active sticker is
                // refitted. The background adapter gets position -1, the editor view is reset and
                // redrawn, and the watermark is rebuilt from the new bitmap.
                setPreviewBitmap(bitmap);
                StickerView sticker = activeSticker;
                if (sticker != null) {
                    fitStickerMatrix(sticker);
                }
                BackgroundAdapter adapter = this.backgroundAdapter;
                if (adapter != null) {
                    adapter.setSelectedPosition(-1);
                }
                FrameEditorView editorView = blurEraserView;
                if (editorView != null) {
                    editorView.reset();
                    blurEraserView.invalidate();
                }
                setTransparentToggle(true);
                replaceWaterMark(bitmap);
            } else if (requestCode == 2312 && resultCode == -1) {
                if (intent != null) {
                    FrameImageFragment fragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
                    frameImageFragment = fragment;
                    // Frame shop results apply only while the frame fragment is found by tag and
                    // passes k0().
                    if (fragment != null && fragment.k0()) {
                        if (intent.getBooleanExtra("is_download_completed", false)) {
                            frameImageFragment.reloadFrames();
                        }
                        String stringExtra = intent.getStringExtra("is_use_sticker");
                        if (stringExtra != null && !stringExtra.equals("")) {
                            frameImageFragment.selectFrame(stringExtra);
                        }
                    }
                }
            } else if (requestCode == 2313 && resultCode == -1 && intent != null) {
                if (intent.getBooleanExtra("is_download_completed", false)) {
                    // After a download, the overlay list is rebuilt before the named item is
                    // selected.
                    overlayItems = collectStickerItems();
                }
                String stringExtra = intent.getStringExtra("is_use_sticker");
                if (stringExtra != null && !stringExtra.equals("")) {
                    selectFrameByName(stringExtra);
                }
            }
        }
    }
}
