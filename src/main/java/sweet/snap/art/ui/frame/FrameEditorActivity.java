package sweet.snap.art.ui.frame;

import adapters.FilterAdapter;
import adapters.FrameAdapter;
import adapters.WatermarkAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.photo.frame.collageFunction.helper.Parameter;
import common.EditorSession;
import common.Prefs;
import eraser.EraserController;
import eraser.ImageProcessor;
import fragments.AdjustFragment;
import fragments.BackgroundFragment;
import app.blur.BlurEffectFragment;
import app.blur.BlurEraserFragment;
import fragments.ColorFragment;
import app.blur.CropFragment;
import app.blur.EffectFragment;
import app.blur.FrameImageFragment;
import app.blur.MotionFragment;
import fragments.OverlayFragment;
import fragments.StickerFragment;
import helpers.ActivityTasks;
import java.util.ArrayList;
import java.util.List;
import layers.LayerManager;
import app.ui.widget.StickerGridItemListener;
import mathutil.MathUtils;
import picker.ImagePicker;
import recycler.SelectableAdapter;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerPanel;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.CircleSizePaint;
import sweet.snap.art.widgets.WaterMarkView;
import task.BackgroundTask;

/**
 * TargetApi only tells lint to accept API 13 calls here; it adds no runtime version check.
 */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {
    /**
     * Tab icons in normal state. This array and TAB_ICONS_SELECTED are parallel, so index i in
     * both must be the same tab and both must keep the same length.
     */
    public static final int[] TAB_ICONS;
    public static final int[] TAB_ICONS_SELECTED;
    public FrameLayout fullFrameContainer;
    public LinearLayout eraserToolsLayout;
    public LinearLayout opacityLayout;
    public LinearLayout eraserSizeLayout;
    public Bitmap backgroundPatternBitmap;
    public LinearLayout blurLayout;
    public ImageButton eraseButton;
    public RelativeLayout editorRootLayout;
    public ImageButton restoreButton;
    public LinearLayout stickerOptionsLayout;
    public ImageButton autoEraseButton;
    public RelativeLayout mainLayout;
    public LinearLayout motionBlurLayout;
    public int selectedTool;
    public Matrix frameMatrix;
    public FilterAdapter filterAdapter;
    public Bundle extras;
    public Matrix imageMatrix;
    public SeekBar opacitySeekBar;
    public LinearLayoutManager stickerLayoutManager;
    public Matrix savedMatrix;
    public EraserController eraserController;
    public LinearLayoutManager patternLayoutManager;
    public StickerView eraserStickerView;
    public RecyclerView patternRecyclerView;
    public RelativeLayout eraserLayout;
    public View selectedTabView;
    public LinearLayout stickerToolsLayout;
    public boolean isPipMode;
    public FrameOverlayView blurEraserView;
    public RelativeLayout stickerEditLayout;
    public boolean hasChanges;
    public Animation slideInLeft;
    public SeekBar motionDistanceSeekBar;
    public boolean isSaved;
    public Animation slideOutLeft;
    public SeekBar motionAngleSeekBar;
    public boolean isCropped;
    public Animation slideInRight;
    public SeekBar foregroundSeekBar;
    public View toolbarView;
    public Animation slideOutRight;
    public SeekBar backgroundSeekBar;
    public Bitmap overlayBitmap;
    public StickerController stickerController;
    public SeekBar pipBlurSeekBar;
    public Button[] tabButtons;
    public ImagePicker imagePicker;
    public FrameLayout stickerLayer;
    public Bitmap filteredBitmap;
    public FrameLayout previewContainer;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImage;
    public AdjustFragment adjustFragment;
    public StickerPanel stickerPanel;
    public String[] frameAssets;
    public float scale;
    public ImageView previewImage;
    public ViewFlipper toolFlipper;
    public ImageView frameImage;
    public jp.co.cyberagent.android.gpuimage.a_2 previewGpuImage;
    public StickerView currentStickerView;
    public int selectedButtonId;
    public LayerManager layerManager;
    public ImageProcessor imageProcessor;
    public FrameImageFragment frameImageFragment;
    public StickerFragment stickerFragment;
    public View dimView;
    public OverlayFragment overlayFragment;
    public BackgroundFragment backgroundFragment;
    public View frameToolsView;
    public BlurEffectFragment shapeFragment;
    public SelectableAdapter backgroundAdapter;
    public HorizontalScrollView tabScrollView;
    public ColorFragment colorFragment;
    public SelectableAdapter patternAdapter;
    public EffectFragment effectFragment;
    public List<StickerGridItem> stickerItems;
    public String framePath;
    public MotionFragment motionFragment;
    public WaterMarkView waterMarkView;
    public BackgroundTask backgroundTask;
    public boolean isLoaded;
    public BlurEraserFragment blendFragment;
    public EditorSession editorSession;
    public CropFragment cropFragment;
    public float ratio;
    public int selectedFrameIndex;
    public Bitmap originalMaskBitmap;
    public int frameWidth;
    public Bitmap resultBitmap;
    public Parameter frameParameter;
    public SeekBar eraserSizeSeekBar;
    public LinearLayout colorLayout;
    public SeekBar eraserHardnessSeekBar;
    public int viewWidth;
    public TextView titleTextView;
    public TextView eraserSizeText;
    public FrameAdapter frameAdapter;
    public TextView hardnessText;
    public Bitmap sourceBitmap;
    public RecyclerView frameRecycler;
    public CircleSizePaint sizePaint;
    public Bitmap editBitmap;
    public RecyclerView stickerRecycler;
    public ImageButton compareButton;
    public Bitmap frameBitmap;
    public FrameLayout stickerEditContainer;
    public LinearLayout frameListLayout;
    /**
     * These action codes and bitmapSource are plain ints compared elsewhere; changing a value
     * changes which branch callers take.
     */
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionOpenInApp = 3;
    public FragmentActivity activity = this;
    public Context context = this;
    public int bitmapSource = 2;
    public Matrix matrix = new Matrix();
    public Matrix extraMatrix = new Matrix();
    public int frameIndex = 0;
    public int patternIndex = 0;
    /**
     * -1 means no tab selected; onStickerEdit passes -1 to selectTab to clear the tab highlight.
     */
    public int selectedTab = -1;
    public int fragmentContainerId = sweet.snap.art.filters.selfies.R.id.pip_text_view_fragment_container;
    public int currentTab = -1;
    public boolean autoSave = true;
    /**
     * Starts fully opaque on the 0..255 Paint alpha scale.
     */
    public int overlayAlpha = 255;
    /**
     * On crop, the rectangle is applied to blurEraserView before the listener is detached and the
     * overlay refreshed, so the refresh already sees the new crop.
     */
    public CropFragment.CropListener cropListener = new CropFragment.CropListener() {
        @Override
        public void onCancel() {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getFrameOverlayController(FrameEditorActivity.this)).g();
        }

        @Override
        public void onCrop(int left, int top, int right, int bottom) {
            FrameEditorActivity.this.blurEraserView.setCropRect(left, top, right, bottom);
            FrameEditorActivity.getFrameOverlayController(FrameEditorActivity.this).setCropListener(null);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getFrameOverlayController(FrameEditorActivity.this)).g();
            FrameEditorActivity.refreshOverlay(FrameEditorActivity.this);
        }
    };
    /**
     * One listener serves many bars and dispatches on the bar id. Bars with an unknown id do
     * nothing.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Runs on every progress change, including programmatic setProgress calls, because
            // fromUser is ignored. Only light per-tick updates belong here.
            if (bar.getId() == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_opacity) {
                if (FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerView(FrameEditorActivity.this).setBitmapAlpha(progress);
                }
            } else if (bar.getId() == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_blur) {
                if (FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                    // The result of toBlurRadius is truncated toward zero by the int cast before
                    // it reaches the sticker.
                    int blur = (int) MathUtils.toBlurRadius(progress);
                    FrameEditorActivity.getStickerView(FrameEditorActivity.this).setBlurSticker(blur);
                }
            } else {
                Paint paint;
                // The foreground bar also records its value through setOverlayAlpha before the
                // paint changes. The background bar only changes its paint.
                if (bar.getId() == sweet.snap.art.filters.selfies.R.id.skb_pip_foreground) {
                    FrameEditorActivity.setOverlayAlpha(FrameEditorActivity.this, progress);
                    paint = FrameEditorActivity.this.blurEraserView.foregroundPaint;
                } else {
                    // Ids not handled above return here, so no paint is touched and no redraw is
                    // posted.
                    if (bar.getId() != sweet.snap.art.filters.selfies.R.id.skb_pip_background) {
                        return;
                    }
                    paint = FrameEditorActivity.this.blurEraserView.backgroundPaint;
                }
                // Progress goes to Paint.setAlpha unscaled. Paint alpha covers 0..255, so a bar
                // with max 255 spans transparent to opaque.
                paint.setAlpha(progress);
                FrameEditorActivity.this.blurEraserView.postInvalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}

        // Heavier effects are applied only when the finger lifts, not on every tick. The
        // pip_blur_seek_bar id deliberately falls through with no action.
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            int id = bar.getId();
            if (id != sweet.snap.art.filters.selfies.R.id.pip_blur_seek_bar) {
                if (id != sweet.snap.art.filters.selfies.R.id.seekbar_sticker_motion_blur_distance
                        && id != sweet.snap.art.filters.selfies.R.id.seekbar_sticker_motion_blur_angle) {
                    // Releasing either focal zoom bar sends both bars' current progress together,
                    // so the two axes never go out of step.
                    if ((id == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_focal_zoom_vertical
                            || id == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_focal_zoom_horizontal)
                            && FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                        FrameEditorActivity.getStickerView(FrameEditorActivity.this)
                                .setFocalZoom(FrameEditorActivity.getAlphaSeekBar(FrameEditorActivity.this).getProgress(),
                                FrameEditorActivity.getBlurSeekBar(FrameEditorActivity.this).getProgress());
                    }
                } else if (FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                    // Dividing by 1.0F only converts to float with no scaling: progress 42 gives
                    // distance 42.0.
                    float distance = FrameEditorActivity.getMotionDistanceSeekBar(FrameEditorActivity.this).getProgress() / 1.0F;
                    // progress 0..100 mapped to 0..360 degrees
                    float angle = FrameEditorActivity.getMotionAngleSeekBar(FrameEditorActivity.this).getProgress() * 3.6F;
                    FrameEditorActivity.getStickerView(FrameEditorActivity.this).setMotionBlur(distance, angle);
                }
            }
        }
    };
    public List<String> packageNames = new ArrayList<>();
    public boolean frameAdded = false;
    public boolean isStickerEditing = false;
    public boolean isBlurApplied = false;
    public boolean isFilterApplied = false;
    public boolean isCropApplied = false;
    public boolean isMotionApplied = false;
    public boolean firstLaunch = true;
    public List<StickerGridItem> currentStickerItems = new ArrayList<>();
    public List<StickerGridItem> frameItems = new ArrayList<>();
    public List<StickerGridItem> frameOverlayItems = new ArrayList<>();
    public List<StickerGridItem> patternItems = new ArrayList<>();
    public boolean isFrameShown = false;
    public int selectedPackageIndex = -1;
    public boolean isSaving = false;
    public boolean isShared = false;
    public boolean needsBackgroundUpdate = true;
    public ArrayList<View> pendingViews = new ArrayList<>();
    /**
     * Each callback looks its button up by id, so the undo and redo buttons must exist in the
     * current content view.
     */
    public EraserController.UndoRedoListener eraserUndoRedoListener = new EraserController.UndoRedoListener() {
        @Override
        public void onRedoEnabled() {
            FrameEditorActivity.this.findViewById(sweet.snap.art.filters.selfies.R.id.btn_eraser_redo).setEnabled(true);
        }

        @Override
        public void onRedoDisabled() {
            FrameEditorActivity.this.findViewById(sweet.snap.art.filters.selfies.R.id.btn_eraser_redo).setEnabled(false);
        }

        @Override
        public void onUndoEnabled() {
            FrameEditorActivity.this.findViewById(sweet.snap.art.filters.selfies.R.id.btn_eraser_undo).setEnabled(true);
        }

        @Override
        public void onUndoDisabled() {
            FrameEditorActivity.this.findViewById(sweet.snap.art.filters.selfies.R.id.btn_eraser_undo).setEnabled(false);
        }
    };
    public StickerView.StickerEditListener stickerEditListener = new StickerView.StickerEditListener() {
        @Override
        public void onStickerDeleted(StickerView sticker) {
            FrameEditorActivity.setSelectedStickerView(FrameEditorActivity.this, null);
            // 8 is View.GONE: the sticker panels are removed from layout, not just hidden.
            FrameEditorActivity.getStickerContainer(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getBottomPanel(FrameEditorActivity.this).setVisibility(8);
            // While a sticker lock is active, deleting a sticker keeps edit mode and the sticker
            // tools as they were.
            if (!FrameEditorActivity.isStickerLocked(FrameEditorActivity.this)) {
                FrameEditorActivity.setStickerEditing(FrameEditorActivity.this, false);
                FrameEditorActivity.setStickerToolsShown(FrameEditorActivity.this, false);
            }
            FrameEditorActivity.onStickerRemoved(FrameEditorActivity.this);
        }

        @Override
        public void onStickerDuplicated(Bitmap bitmap, Matrix matrix) {
            FrameEditorActivity activity;
            // The copy reuses this activity's originalMaskBitmap and resultBitmap instances, with
            // empty strings for the last two arguments.
            FrameEditorActivity.setLastStickerView(FrameEditorActivity.this,
                    new StickerView(activity = FrameEditorActivity.this, bitmap, null,
                    activity.originalMaskBitmap, activity.resultBitmap, "", ""));
            // Both listeners are attached before the view is added, so the copy is fully wired
            // when it first appears.
            FrameEditorActivity.getLastStickerView(FrameEditorActivity.this)
                    .setTextAndStickerSelectedListner(StickerController.create(FrameEditorActivity.this.stickerLayer));
            FrameEditorActivity.getLastStickerView(FrameEditorActivity.this)
                    .setStickerViewEditModeListener(FrameEditorActivity.getEditModeListener(FrameEditorActivity.this));
            // offset the copy so it does not cover the original
            matrix.postTranslate(100.0F, 0.0F);
            // postTranslate changed the matrix that was passed in, so the caller's matrix now
            // carries the same 100 px shift.
            FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).setMatix(matrix);
            FrameEditorActivity editor = FrameEditorActivity.this;
            // The copy is registered before it is added to stickerLayer.
            editor.registerSticker(FrameEditorActivity.getLastStickerView(editor));
            FrameEditorActivity container = FrameEditorActivity.this;
            container.stickerLayer.addView(FrameEditorActivity.getLastStickerView(container));
        }

        @Override
        public void onStickerEdit(StickerView sticker) {
            // showPage(9) opens the sticker edit page; the tab selection is cleared and every
            // other tool panel is set to GONE, so only the sticker panel shows.
            FrameEditorActivity.setStickerEditing(FrameEditorActivity.this, true);
            FrameEditorActivity.this.showPage(9);
            FrameEditorActivity.selectTab(FrameEditorActivity.this, -1);
            FrameEditorActivity.setSelectedStickerView(FrameEditorActivity.this, sticker);
            FrameEditorActivity.getStickerContainer(FrameEditorActivity.this).setVisibility(0);
            FrameEditorActivity.getBottomPanel(FrameEditorActivity.this).setVisibility(0);
            FrameEditorActivity.getFrameListView(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getBlurLayoutView(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getEraserPanel(FrameEditorActivity.this).setVisibility(8);
            // bringToFront is called after the container is made visible, so it draws above its
            // siblings.
            FrameEditorActivity.getStickerContainer(FrameEditorActivity.this).bringToFront();
            FrameEditorActivity.getPatternPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getColorPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getToolbarPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.applyStickerColor(FrameEditorActivity.this);
        }
    };
    /**
     * Opens through getBlurEraserFragment. The result listener is cleared before the transaction
     * so later results from that fragment are not delivered here.
     */
    public MotionFragment.ResultListener motionListener = new MotionFragment.ResultListener() {
        @Override
        public void onApply(Bitmap bitmap) {
            FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.getBlurEraserFragment(FrameEditorActivity.this).setResultListener(null);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getBlurEraserFragment(FrameEditorActivity.this)).g();
            FrameEditorActivity.refreshOverlay(FrameEditorActivity.this);
        }

        @Override
        public void onCancel(boolean changed) {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getBlurEraserFragment(FrameEditorActivity.this)).g();
        }
    };
    public MotionFragment.ResultListener shapeListener = new MotionFragment.ResultListener() {
        @Override
        public void onApply(Bitmap bitmap) {
            FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getShapeFragment(FrameEditorActivity.this)).g();
            FrameEditorActivity.refreshOverlay(FrameEditorActivity.this);
        }

        @Override
        public void onCancel(boolean changed) {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getShapeFragment(FrameEditorActivity.this)).g();
        }
    };
    /**
     * Applying a blend also runs the transaction on the shape fragment when one exists. Unlike the
     * motion and shape listeners, this one does not call refreshOverlay.
     */
    public BlurEraserFragment.ResultListener blendListener = new BlurEraserFragment.ResultListener() {
        @Override
        public void onApply(Bitmap bitmap) {
            FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.getBlendFragment(FrameEditorActivity.this).setResultListener(null);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getBlendFragment(FrameEditorActivity.this)).g();
            if (FrameEditorActivity.getShapeFragment(FrameEditorActivity.this) != null) {
                FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                        .n(FrameEditorActivity.getShapeFragment(FrameEditorActivity.this)).g();
            }
        }

        @Override
        public void onCancel(boolean changed) {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .n(FrameEditorActivity.getBlendFragment(FrameEditorActivity.this)).g();
        }
    };

    static {
        // Runs once when the class loads, before any instance exists. If the native library is
        // missing, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
        TAB_ICONS = new int[]{sweet.snap.art.filters.selfies.R.drawable.ic_add_frame,
                sweet.snap.art.filters.selfies.R.drawable.background,
                sweet.snap.art.filters.selfies.R.drawable.magic_wand, sweet.snap.art.filters.selfies.R.drawable.like,
                sweet.snap.art.filters.selfies.R.drawable.transparency_white,
                sweet.snap.art.filters.selfies.R.drawable.blur_white,
                sweet.snap.art.filters.selfies.R.drawable.watermark,
                sweet.snap.art.filters.selfies.R.drawable.eraser_nomal,
                sweet.snap.art.filters.selfies.R.drawable.ic_overlay};
        TAB_ICONS_SELECTED = new int[]{sweet.snap.art.filters.selfies.R.drawable.ic_add_frame_sel,
                sweet.snap.art.filters.selfies.R.drawable.background_blue,
                sweet.snap.art.filters.selfies.R.drawable.magic_wand_blue,
                sweet.snap.art.filters.selfies.R.drawable.like_blue,
                sweet.snap.art.filters.selfies.R.drawable.transparency,
                sweet.snap.art.filters.selfies.R.drawable.blur_blue,
                sweet.snap.art.filters.selfies.R.drawable.watermark_blue,
                sweet.snap.art.filters.selfies.R.drawable.eraser_selected,
                sweet.snap.art.filters.selfies.R.drawable.ic_overlay_blue};
    }

    public static Parameter getFrameParameter(FrameEditorActivity activity) {
        return activity.frameParameter;
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        FrameEditorActivity activity = this;
        ActivityTasks.run(this, () -> activity.exitEditor());
    }

    /**
     * Like the other static setters, returns the value just stored so a call can be used as an
     * expression.
     */
    public static Parameter setFrameParameter(FrameEditorActivity activity, Parameter frameParameter) {
        activity.frameParameter = frameParameter;
        return frameParameter;
    }

    private void onPackageItemSelected(boolean isPackage, StickerGridItem item, int position) {
        if (isPackage) {
            // position indexes packageNames, so it must be within that list. frameItems is
            // replaced before the list is rebuilt.
            setupPatternList(frameItems = loadStickerItems(packageNames.get(position), item.getType()), false);
        } else {
            applyStickerItem(item, position);
        }
    }

    public static BackgroundFragment getBackgroundFragment(FrameEditorActivity activity) {
        return activity.backgroundFragment;
    }

    private void updateFrameSelection(int previous, int current) {
        // Either holder may be null when that row is not currently bound; such rows are skipped. 4
        // is View.INVISIBLE, which keeps the indicator's space in the row.
        FrameAdapter.ViewHolder previousHolder = (FrameAdapter.ViewHolder) frameRecycler.Z(previous);
        if (previousHolder != null) {
            previousHolder.selectedIndicator.setVisibility(4);
        }
        FrameAdapter.ViewHolder currentHolder = (FrameAdapter.ViewHolder) frameRecycler.Z(current);
        if (currentHolder != null) {
            currentHolder.selectedIndicator.setVisibility(0);
        }
    }

    public static int getSelectedPackageIndex(FrameEditorActivity activity) {
        return activity.selectedPackageIndex;
    }

    private void onBackgroundItemSelected(LinearLayout layout, StickerGridItem item, int position) {
        // Tapping the already selected item does nothing.
        if (backgroundAdapter.getSelectedPosition() != position) {
            int visibility;
            // Position 0 means no pattern: the pattern bitmap is dropped and the layout is hidden.
            // Any other position loads that item's source and shows the layout.
            if (position == 0) {
                backgroundPatternBitmap = null;
                View view = blurEraserView;
                if (view != null) {
                    view.postInvalidate();
                }
                visibility = 8;
            } else {
                backgroundFragment.setBackground(true, item.path);
                backgroundFragment.refreshBackground();
                visibility = 0;
            }
            layout.setVisibility(visibility);
            backgroundAdapter.setSelectedPosition(position);
        }
    }

    public static int setSelectedPackageIndex(FrameEditorActivity activity, int selectedPackageIndex) {
        activity.selectedPackageIndex = selectedPackageIndex;
        return selectedPackageIndex;
    }

    private void onWatermarkCleared(WatermarkAdapter adapter, View view) {
        // -1 leaves no watermark highlighted in the list.
        adapter.setSelectedPosition(-1);
        waterMarkView.removeWatermark();
    }

    public static WaterMarkView getWaterMarkView(FrameEditorActivity activity) {
        return activity.waterMarkView;
    }

    private void resetEraserSettings() {
        eraseButton.setSelected(true);
        autoEraseButton.setSelected(false);
        restoreButton.setSelected(false);
        // Missing preferences default to 50 for both size and hardness.
        int size = Prefs.getInt(this, "sizeEraserSticker", 50);
        int hardness = Prefs.getInt(this, "hardnessEraser", 50);
        eraserSizeSeekBar.setProgress(size);
        eraserHardnessSeekBar.setProgress(hardness);
        // The upper bound of the size range is a fifth of the canvas width, using integer division
        // (1080 px wide gives 216). Before layout the width is 0, so the range collapses to 0.
        // Hardness is passed unmapped.
        eraserController.setSizeEraser((int) interpolate(size, 0.0F, eraserStickerView.canvasView.getWidth() / 5));
        eraserController.setHardnessEraser(hardness);
    }

    public static void applyOverlayBitmap(FrameEditorActivity activity, Bitmap bitmap) {
        activity.setOverlayBitmap(bitmap);
    }

    private void onBitmapPicked(Bitmap bitmap) {
        addStickerFromBitmap(bitmap, true);
    }

    public static int getSelectedFrameIndex(FrameEditorActivity activity) {
        return activity.selectedFrameIndex;
    }

    private void onShopClicked(View view) {
        openShop(2313);
    }

    public static int setSelectedFrameIndex(FrameEditorActivity activity, int selectedFrameIndex) {
        activity.selectedFrameIndex = selectedFrameIndex;
        return selectedFrameIndex;
    }

    private void onFramesClicked(View view) {
        setupPatternList(getPendingStickers(), true);
    }

    public static float getRatio(FrameEditorActivity activity) {
        return activity.ratio;
    }

    private void onWatermarksClicked(View view) {
        refreshPatternList(getWatermarkItems(), true);
    }

    public static SeekBar getMotionDistanceSeekBar(FrameEditorActivity activity) {
        return activity.motionDistanceSeekBar;
    }

    private void onReload() {
        initStickerFragment();
        initFullFragment();
    }

    public static EditorSession getEditorSession(FrameEditorActivity activity) {
        return activity.editorSession;
    }

    private void onOverlayLoaded(int position) {
        setOverlayBitmap(overlayBitmap);
        applyOverlay(position, null, null);
        setTransparentToggle(true);
    }

    public static ArrayList getPendingViews(FrameEditorActivity activity) {
        return activity.pendingViews;
    }

    private void loadOverlay(StickerGridItem item, int position) {
        Bitmap bitmap;
        // Type 3 loads from assets and type 0 from a file path. Any other type leaves
        // overlayBitmap as it was, and the posted callback still applies that earlier value.
        // decodeFile returns null for an unreadable file.
        if (item.getType() == 3) {
            bitmap = loadAssetBitmap(item.getPath());
            overlayBitmap = bitmap;
        } else if (item.getType() == 0) {
            bitmap = BitmapFactory.decodeFile(item.getPath());
            overlayBitmap = bitmap;
        }
        FrameEditorActivity activity = this;
        // Posted to the main looper so the view work in onOverlayLoaded runs on the UI thread,
        // whichever thread loaded the bitmap.
        new Handler(Looper.getMainLooper()).post(() -> activity.onOverlayLoaded(position));
    }

    public static void resetActivityPanels(FrameEditorActivity activity) {
        activity.resetPanels();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public static HorizontalScrollView getTabScrollView(FrameEditorActivity activity) {
        return activity.tabScrollView;
    }

    /**
     * The erase (2), restore (3) and auto (4) handlers keep exactly one of the three buttons
     * selected. The buttons still toggle when no eraser controller exists yet.
     */
    private void onEraseModeClicked(View view) {
        EraserController eraser = eraserController;
        if (eraser != null) {
            eraser.setMode(2);
        }
        eraseButton.setSelected(true);
        restoreButton.setSelected(false);
        autoEraseButton.setSelected(false);
    }

    public static EraserController getEraserController(FrameEditorActivity activity) {
        return activity.eraserController;
    }

    private void onRestoreModeClicked(View view) {
        EraserController eraser = eraserController;
        if (eraser != null) {
            eraser.setMode(3);
        }
        eraseButton.setSelected(false);
        autoEraseButton.setSelected(false);
        restoreButton.setSelected(true);
    }

    public static TextView getEraserSizeText(FrameEditorActivity activity) {
        return activity.eraserSizeText;
    }

    private void onAutoModeClicked(View view) {
        eraseButton.setSelected(false);
        autoEraseButton.setSelected(true);
        restoreButton.setSelected(false);
        EraserController eraser = eraserController;
        if (eraser != null) {
            eraser.setMode(4);
        }
    }

    public static CircleSizePaint getSizePaint(FrameEditorActivity activity) {
        return activity.sizePaint;
    }

    private void restoreFrameImageFragment() {
        String packageName = extras.getString("package");
        // The fragment is found by tag, so a copy restored by the fragment manager is reused. It
        // is reloaded only when found and k0() holds; otherwise only the field is updated.
        FrameImageFragment fragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
        frameImageFragment = fragment;
        if (fragment != null && fragment.k0()) {
            frameImageFragment.loadPackage(packageName);
            frameImageFragment.selectPage(0);
        }
    }

    public static TextView getHardnessText(FrameEditorActivity activity) {
        return activity.hardnessText;
    }

    private void loadPackageFromExtras() {
        addStickerFromAsset(extras.getString("package"));
    }

    public static StickerFragment getStickerFragment(FrameEditorActivity activity) {
        return activity.stickerFragment;
    }

    private void openPipTab() {
        showPage(1);
        selectedButtonId = sweet.snap.art.filters.selfies.R.id.button_pip;
    }

    public static SeekBar getMotionAngleSeekBar(FrameEditorActivity activity) {
        return activity.motionAngleSeekBar;
    }

    private void scrollToTabs(LinearLayout layout) {
        // Scrolls past the first tab's width in normal mode, and by the width of child 0 in pip
        // mode. The layout must have that child and be measured; an unmeasured child gives width 0
        // and no scroll.
        tabScrollView.scrollTo(layout.getChildAt(!isPipMode ? 1 : 0).getMeasuredWidth(), 0);
    }
}
