package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ColorAdapter;
import adapter.ToolAdapter;
import ads.AdManager2;
import app.ui.ActivityLauncher;
import app.ui.AppConfig;
import app.ui.DialogUtils;
import editor.EraserController;
import editor.ImageProcessor;
import fragments.BlendFragment;
import app.blur.BlurEffectFragment;
import app.blur.BlurEraserFragment;
import app.blur.BrushFragment;
import app.blur.CropFragment;
import app.blur.FilterFragment;
import app.blur.FrameImageFragment;
import app.blur.GlitchFragment;
import fragments.PaintFragment;
import app.blur.PipFragment;
import gpufilter.GpuFilterBase;
import gpufilter.GpuHairFilter;
import app.filters.FilterModel;
import app.image.filters.BrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import app.ui.widget.StickerGridItemListener;
import sticker.StickerPagerFragment;
import state.StickerState;
import ui.sticker.StickerGridAdapter;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.CollageTextPanel;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerLayerView;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.CircleSizePaint;
import sweet.snap.art.widgets.WaterMarkView;
import task.BackgroundTask;
import app.collage2.AppUtils;
import app.collage2.CacheScanner;
import app.collage2.MatrixUtils;

@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {

    public LinearLayout toolsLayout;
    public LinearLayout bottomPanel;
    public RelativeLayout canvasLayout;
    public ColorAdapter colorController;
    public LinearLayoutManager hairColorLayoutManager;
    public EraserController eraserController;
    public StickerView stickerView;
    public RelativeLayout getOpacitySeekBar;
    public boolean hasStickers;
    public FrameEditorView blurEraserView;
    public RelativeLayout focalZoomLayout;
    public boolean isPhotoLoaded;
    public Animation slideInAnim;
    public SeekBar motionBlurDistanceSeekBar;
    public boolean hasFrameOverlays;
    public Animation slideOutAnim;
    public SeekBar getToolScrollView;
    public boolean hideFrame;
    public Animation fadeInAnim;
    public View addBackgroundButton;
    public Animation fadeOutAnim;
    public SeekBar alphaSeekBar;
    public Bitmap overlayBitmap;
    public StickerController stickerController;
    public SeekBar blurSeekBar2;
    public FrameLayout stickerContainer2;
    public Bitmap tintedBitmap;
    public FrameLayout rightPanel;
    public GPUImage gpuImageFilter;
    public BlendFragment blendFragment;
    public CollageTextPanel stickerLayerManager;
    public String[] frameAssetNames;
    public ImageView backFrameView;
    public ViewFlipper editorFlipper;
    public ImageView overlayBackView;
    public GPUImage gpuImageFilter2;
    public StickerView activeSticker;
    public int lastFlipIndex;
    public StickerPagerFragment shopFragment;
    public ImageProcessor frameFragment;
    public FrameImageFragment frameImageFragment;
    public FilterFragment blurFragment;
    public BrushFragment brushFragment;
    public BlurEffectFragment effectFragment;
    public HorizontalScrollView footerScrollView;
    public PipFragment colorFragment;
    public StickerGridAdapter frameAdapter;
    public PaintFragment brushFragment2;
    public GlitchFragment motionFragment;
    public WaterMarkView waterMarkView;
    public BackgroundTask asyncTask;
    public BlurEraserFragment blendFragment2;
    public CropFragment backgroundFragment;
    public int selectedPosition;
    public SeekBar blurSeek;
    public SeekBar hardnessCutSeekBar;
    public TextView sizeCountText;
    public ToolAdapter toolAdapter;
    public Bitmap maskBitmap;
    public CircleSizePaint sizePaint;
    public Bitmap maskBitmap2;
    public RecyclerView stickerRecycler;
    public ImageButton backEraserButton;
    public Bitmap backgroundBitmap;

    // Save
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionOpenInApp = 3;

    public FragmentActivity activity = this;
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public boolean needsBackgroundUpdate = true;
    public boolean hasLoaded = false;
    public boolean colorApplied = false;
    public boolean frameAdded = false;
    public boolean blurActive = false;
    public boolean isBrushMode = false;
    public boolean cropOpened = false;
    public boolean autoSave = true;
    public List<StickerGridItem> addedStickers = new ArrayList<>();
    public List<StickerGridItem> frameItems = new ArrayList<>();
    public List<StickerGridItem> frameOverlayItems = new ArrayList<>();
    public boolean isFrameShown = false;
    public int lastSelectedIndex = -1;
    public boolean stickerReady = false;
    public boolean skewApplied = false;
    public boolean showDefaultTool = true;

    //Trước khi load ảnh Remove sticker View
    public ArrayList<View> pendingViews = new ArrayList<>();

    /**
     * One back press closes at most one layer and returns. With autoSave off, the open sticker
     * tool is closed first, and hasLoaded is cleared before the checks, so the hasLoaded branch
     * below is never reached from this path. The order differs from the hasLoaded branch: here
     * colorApplied is checked before frameAdded, and there frameAdded wins.
     */
    @Override
    public void onBackPressed() {
        if (!autoSave) {
            hasLoaded = false;
            if (colorApplied) {
                if (frameFragment != null) closeStickerSkew(false);
                return;
            } else if (frameAdded) {
                frameAdded = false;
                if (eraserController != null) closeStickerEraser(false);
                return;
            } else if (blurActive) {
                blurActive = false;
                closeHairColor();
                return;
            } else if (isBrushMode) {
                isBrushMode = false;
                closeStickerTransparency();
                return;
            } else if (cropOpened) {
                cropOpened = false;
                closeStickerBlur();
                return;
            }
        }
        // Pending edits in blurEraserView are cancelled before any tool is closed. When no tool
        // flag is set, bindMotionBlurViews runs instead.
        if (hasLoaded) {
            blurEraserView.cancelEditing();
            if (frameAdded) {
                frameAdded = false;
                closeStickerEraser(false);
            } else if (colorApplied) {
                closeStickerSkew(false);
            } else if (blurActive) {
                blurActive = false;
                closeHairColor();
            } else if (isBrushMode) {
                isBrushMode = false;
                closeStickerTransparency();
            } else if (cropOpened) {
                cropOpened = false;
                closeStickerBlur();
            } else {
                bindMotionBlurViews();
            }
        } else {
            // Controller and panel are created on demand so the null checks further down see live
            // objects after a recreated activity.
            if (stickerController == null) {
                stickerController = new StickerController();
            }
            if (stickerLayerManager == null) {
                stickerLayerManager = new CollageTextPanel();
            }
            // Fragments are asked in this fixed order, and only the first one that reports itself
            // active handles the press. Reordering changes which panel closes when several are
            // open.
            if (backgroundFragment != null && this.backgroundFragment.k0()) {
                this.backgroundFragment.handleBackPressed();
            } else if (motionFragment != null && this.motionFragment.k0()) {
                this.motionFragment.handleBackPressed();
            } else if (colorFragment != null && this.colorFragment.k0()) {
                this.colorFragment.handleBackPressed();
            } else if (brushFragment != null && this.brushFragment.k0()) {
                this.brushFragment.handleBackPressed();
            } else if (frameImageFragment != null && this.frameImageFragment.k0()) {
                this.frameImageFragment.handleBackPressed();
            } else if (blendFragment2 != null && this.blendFragment2.k0()) {
                this.blendFragment2.handleBackPressed();
            } else if (stickerLayerManager != null && stickerLayerManager.handleBackPressed(activity)) {
            } else if (this.effectFragment != null && this.effectFragment.k0()) {
                this.effectFragment.handleBackPressed();
            } else if (this.brushFragment2 != null && this.brushFragment2.k0()) {
                this.brushFragment2.handleBackPressed();
            } else if (blendFragment != null && blendFragment.k0()) {
                blendFragment.handleBackPressed();
            } else if (blurFragment != null && blurFragment.k0()) {
                // With no sub panel open the whole effect fragment is closed; otherwise only the
                // sub panel is, so the fragment stays on screen.
                if (!blurFragment.hasOpenSubPanel()) {
                    toggleEffectFragment(false);
                } else if (blurFragment != null && blurFragment.k0()) {
                    blurFragment.closeSubPanel();
                }
            } else if (editorFlipper.getDisplayedChild() != 9) {
                showPage(9);
                lastFlipIndex = -1;
            } else {
                // On the home page each handler gets a chance to consume the press; the discard
                // dialog appears only when none of them did.
                if (stickerLayerManager != null && stickerLayerManager.dismissPanel(activity)) {
                } else if (stickerController != null && stickerController.handleBackPressed()) {
                } else if (stickerLayerManager != null && stickerContainer2 != null && CollageTextPanel.clearSelection(stickerContainer2)) {
                    // Clearing the sticker selection also hides the bottom panel if it was
                    // showing.
                    if (bottomPanel.getVisibility() == View.VISIBLE) bottomPanel.setVisibility(View.GONE);
                } else {
                    confirmDiscard();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_frame);
        initViews();
        bindEditPanelViews();
        clearStickerSelection();
        readArguments();
        setupButtons();
        loadInitialImage();
        initPipViews();
        initBlurFragment();
        bindStickerContainers();
        List<StickerGridItem> stickers = StickerState.items;
        // True only for a non-null, non-empty list; the overlay picker is built only then.
        hasStickers = stickers != null && stickers.size() > 0;
        if (hasStickers) {
            initOverlayPicker();
        }
        setupFrameOverlay();
        bindWatermarkViews();
        setupFrameViews(bundle);
        restoreEditorState();
    }


    @Override
    public void onDestroy() {
        // Bitmaps are recycled before super.onDestroy and the fields nulled, so nothing later
        // draws a recycled bitmap.
        if (maskBitmap != null) maskBitmap.recycle();
        maskBitmap = null;
        if (maskBitmap2 != null) maskBitmap2.recycle();
        maskBitmap2 = null;
        if (backgroundBitmap != null) backgroundBitmap.recycle();
        backgroundBitmap = null;
        if (tintedBitmap != null) {
            tintedBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Cases that break, rather than return, show the bottom panel and then hide the layout picked
     * in the switch on the last line.
     */
    public void onEditStickerBtnClick(View view) {
        RelativeLayout layout;
        switch (view.getId()) {
            case R.id.btn_frame_hair_color_none:
                stickerView.setColorBitmap(stickerView.sourceBitmap);
                return;
            case R.id.btn_frame_hair_color_back:
                closeHairColor();
                return;
            case R.id.btn_frame_hair_color:
                openHairColor();
                return;
            case R.id.btn_eraser_undo:
                eraserController.undo();
                return;
            case R.id.btn_eraser_redo:
                eraserController.redo();
                return;
            case R.id.btn_blur_sticker_done:
                closeStickerBlur();
                return;
            case R.id.btn_eraser_sticker_done:
                closeStickerEraser(true);
                return;
            case R.id.btn_transparent_sticker_done:
                closeStickerTransparency();
                return;
            case R.id.btn_sticker_blur:
                openStickerBlur();
                return;
            case R.id.btn_sticker_eraser:
                openStickerEraser();
                return;
            case R.id.btn_sticker_transparent:
                openStickerTransparency();
                return;
            case R.id.btn_sticker_skew:
                openStickerSkew();
                return;
            case R.id.apply_skew:
                closeStickerSkew(true);
                return;
            case R.id.btn_focal_zoom_sticker_done:
                bottomPanel.setVisibility(View.VISIBLE);
                layout = focalZoomLayout;
                break;
            case R.id.btn_motion_blur_sticker_done:
                bottomPanel.setVisibility(View.VISIBLE);
                layout = getOpacitySeekBar;
                break;
            case R.id.resetSkew:
                frameFragment.reset();
                return;
            case R.id.btn_sticker_focal_zoom:
                bottomPanel.setVisibility(View.GONE);
                focalZoomLayout.setVisibility(View.VISIBLE);
                // The focal zoom panel opens with the sticker's current values preloaded into its
                // seek bars.
                alphaSeekBar.setProgress(stickerView.getFocalZoomHorizontal());
                blurSeekBar2.setProgress(stickerView.getFocalZoomVertical());
                return;
            case R.id.btn_sticker_motion_blur:
                bottomPanel.setVisibility(View.GONE);
                getOpacitySeekBar.setVisibility(View.VISIBLE);
                // The distance and angle are truncated to int, so any fraction is dropped.
                int motionBlurDistance = (int) (stickerView.getMotionBlurDistance() * 1.0f);
                motionBlurDistanceSeekBar.setProgress(motionBlurDistance);
                motionBlurDistanceSeekBar.setMax(100);
                int motionBlurAngle = (int) (stickerView.getMotionBlurAngle() * 1.0f);
                getToolScrollView.setProgress(motionBlurAngle);
                getToolScrollView.setMax(100);
                return;
            default:
                return;
        }
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // This can run on a fresh instance, so missing objects and containers are created or
        // looked up before restoring.
        if (stickerLayerManager == null) {
            stickerLayerManager = new CollageTextPanel();
        }
        if (stickerController == null) {
            stickerController = new StickerController();
        }
        if (stickerContainer2 == null) {
            stickerContainer2 = findViewById(R.id.sticker_view_container);
            // The sticker and watermark containers are raised so they draw above the canvas.
            stickerContainer2.bringToFront();

        }
        if (rightPanel == null) {
            rightPanel = findViewById(R.id.watermark_view_container);
            rightPanel.bringToFront();
        }
        if (stickerLayerManager != null) {
            stickerLayerManager.restoreState(activity, bundle, stickerContainer2, fragmentContainerId, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Sticker layer state goes into the same bundle that onRestoreInstanceState passes back to
        // restoreState.
        if (stickerLayerManager != null) {
            stickerLayerManager.saveState(bundle, stickerContainer2, null);
        }
        super.onSaveInstanceState(bundle);
    }


    @Override
    public void onStop() {
        super.onStop();
        // The running task is cancelled with true once the activity is no longer visible.
        BackgroundTask backgroundTask = this.asyncTask;
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
        }
    }

    //----------------------------------Method----------------------------------------//
    public final void addStickerFromBitmap(Bitmap bitmap, boolean z) {
        // Type 3 marks a sticker built from a bitmap. activeSticker is dereferenced without a
        // check after onStickerClick, so it must be set by then.
        final StickerGridItem sticker = new StickerGridItem();
        sticker.setBitmap(bitmap);
        sticker.setType(3);
        onStickerClick(sticker, 0);
        if (z) {
            StickerView opacityStickerView2 = activeSticker;
            opacityStickerView2.refresh();
            handlePlaceholder();
        }
        if (isPhotoLoaded) {
            updateStickerState();
        }
    }

    public final void hideToolPanels() {
        // Footer and flipper move by the same distance, the footer's height, over 200 ms, so they
        // slide out together.
        footerScrollView.animate().translationY(footerScrollView.getHeight()).setDuration(200).start();
        editorFlipper.animate().translationY(footerScrollView.getHeight()).setDuration(200).start();
    }

    public final void replaceWaterMark(Bitmap bitmap) {
        // The old watermark is notified and detached before the field is replaced. The new view is
        // placed at the image's current left and top offsets.
        WaterMarkView waterMarkView = this.waterMarkView;
        if (waterMarkView != null) {
            waterMarkView.f();
        }
        rightPanel.removeView(this.waterMarkView);
        this.waterMarkView = null;
        FrameEditorView editImageView = this.blurEraserView;
        this.waterMarkView = new WaterMarkView(activity, bitmap, editImageView.imageLeft, editImageView.imageTop,
                FrameEditorView.getPivotY(editImageView), true, () -> toggleWatermarkPanel());
    }

    public void initShopFragment() {
        if (shopFragment == null) {
            // The fragment is looked up by tag first, so a recreated activity reuses the one the
            // FragmentManager restored instead of adding a duplicate.
            shopFragment = (StickerPagerFragment) getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
            if (shopFragment == null) {
                shopFragment = StickerPagerFragment.newInstance(getIntent().getExtras(), false);
                getSupportFragmentManager().beginTransaction()
                        .c(R.id.fml_sticker_shop_container, shopFragment, "ShopFragmentTab").h();
            }
        }
    }

    public final void setupButtons() {
        CacheScanner.listCacheFiles();
        addBackgroundButton = findViewById(R.id.btnAddBackground);
        addBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFrameButtonClick(view);
            }
        });
        backFrameView = findViewById(R.id.back_frame);
        backFrameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowStickerList(view);
            }
        });
        // The default list is replaced here by the loaded pattern items.
        addedStickers = loadPatternItems();
        setupPatternList(addedStickers, true);
    }


    public final void fitStickerMatrix(final StickerView sticker) {
        // The centre of the bitmap is mapped through the fit matrix, and the scale is applied
        // about that point, so the sticker keeps its position at 40% of the fitted size. Example:
        // if the fit maps the bitmap to 1080 px wide, the sticker ends up 432 px wide on the same
        // centre.
        Matrix transformMatrix = MatrixUtils.fitCenterMatrix(sticker.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        float[] fArr = {sticker.getSavedStickerBitmap().getWidth() / 2.0f, sticker.getSavedStickerBitmap().getHeight() / 2.0f};
        transformMatrix.mapPoints(fArr);
        transformMatrix.postScale(0.4f, 0.4f, fArr[0], fArr[1]);

        sticker.setMatix(transformMatrix);
    }

    public final void setFlipAnimations(Animation animation, Animation animation2) {
        editorFlipper.setInAnimation(animation);
        editorFlipper.setOutAnimation(animation2);
    }

    /**
     * Tints the sticker through the hair color picker.
     **/
    public final void initHairColorPicker() {
        // gpuImageFilter2 is used for tinting in tintBitmap. The other instance gets the
        // background on a worker thread.
        this.gpuImageFilter2 = new GPUImage(this);
        this.gpuImageFilter = new GPUImage(this);
        if (this.needsBackgroundUpdate) {
            new Thread() {
                @Override
                public void run() {
                    // The flag is cleared only once a background bitmap was set, so a later call
                    // tries again while the bitmap is still null.
                    if (FrameEditorActivity.this.backgroundBitmap != null) {
                        getGpuImageFilter(FrameEditorActivity.this).setImage(FrameEditorActivity.this.backgroundBitmap);
                        FrameEditorActivity.this.needsBackgroundUpdate = false;
                    }
                }
            }.start();
        }

        RecyclerView recyclerView = findViewById(R.id.rcv_frame_hair_color);
        colorController = new ColorAdapter(this, recyclerView, AppConfig.colors);
        colorController.setListener(new ColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int i) {
                StickerView stickerView2 = getStickerView(FrameEditorActivity.this);
                StickerView stickerView3 = getStickerView(FrameEditorActivity.this);
                stickerView2.setColorBitmap(FrameEditorActivity.this.tintBitmap(stickerView3.sourceBitmap, i));
            }

            @Override
            public void onCustomColorPicked(int i, int i2) {
                getStickerView(FrameEditorActivity.this).setColorStickerIndex(i);
                // The index is 1-based: i = 1 picks colors[0]. Values outside 1..colors.length
                // throw.
                int i3 = AppConfig.colors[i - 1];
                StickerView stickerView2 = getStickerView(FrameEditorActivity.this);
                StickerView stickerView3 = getStickerView(FrameEditorActivity.this);
                stickerView2.setColorBitmap(FrameEditorActivity.this.tintBitmap(stickerView3.sourceBitmap, i3));
            }
        });

        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(colorController);
    }

    /**
     * Only modes 3 and 4 log an event; mode 5 saves without logging.
     */
    public void saveFrameWithMode(int mode) {
        SaveShareTask saveShareTask = new SaveShareTask(null);
        saveShareTask.execute(mode);
        if (mode == actionOpenInApp) {
            ActivityLauncher.logEvent(this, "Frame-SaveNormal");
        } else if (mode == actionSave) {
            ActivityLauncher.logEvent(this, "Frame-SaveQuit");
        }
    }

    public Bitmap tintBitmap(Bitmap bitmap, int color) {
        gpuImageFilter2.setImage(bitmap);
        // A new tintedBitmap is made on every call and filled with the solid color below. The same
        // bitmap is handed to the hair filter as its second input.
        tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        GpuFilterBase gPUImageHairFilter = new GpuHairFilter();
        gPUImageHairFilter.setBitmap(tintedBitmap);
        gpuImageFilter2.setFilter(gPUImageHairFilter);
        canvas.drawColor(color);
        Bitmap copy = gpuImageFilter2.getBitmapWithFilterApplied().copy(Bitmap.Config.ARGB_8888, true).copy(Bitmap.Config.ARGB_8888, true);
        FilterModel line = new FilterModel();
        // A brightness filter of 50 is applied to the tinted result before it is returned.
        line.addFilter(new BrightnessFilter(50));
        Bitmap apply = line.apply(copy.copy(Bitmap.Config.ARGB_8888, true));
        return apply;
    }

    //Setup
    public final void initPipViews() {
        blurEraserView = new FrameEditorView(this);
        // -2 is WRAP_CONTENT, and rule 13 with -1 is CENTER_IN_PARENT set to TRUE, so the editor
        // view sits centred in the canvas.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13, -1);
        canvasLayout.addView(blurEraserView, layoutParams);

        editorFlipper = findViewById(R.id.pip_view_flipper);
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_bottom_for_start);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_bottom_for_exit);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_top_for_start);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_top_for_exit);
    }


    public void loadImageAsync(final Uri uri) {
        // The share screen opens only from the ad's close callback.
        AdManager2.showAdWithClose(this, () -> openShareScreen(uri));
    }

    public final void removeStickerAt(int i) {
        StickerGridAdapter stickerGridAdapter = this.frameAdapter;
        if (stickerGridAdapter != null) {
            // Adapter positions are shifted by one from the caller's index: i = 0 selects adapter
            // item 1.
            int i2 = i + 1;
            StickerGridItem item = stickerGridAdapter.getItem(i2);
            this.frameAdapter.setSelectedPosition(i2);
            onFrameItemSelected(i2, item.itemId);
            // The layout manager call is made only for positions above 4.
            if (i2 > 4) {
                stickerRecycler.getLayoutManager().x1(i2);
            }
        }
    }

    public final void setupFrameOverlay() {
        overlayBackView = findViewById(R.id.back_frame1);
        Button button = findViewById(R.id.button_frame_overlay);
        // With hideFrame set, the overlay button is hidden and no frame assets are loaded.
        if (hideFrame) {
            button.setVisibility(View.GONE);
            return;
        }
        frameItems = loadFrameAssets();
        File detectCacheDirPathFromFile = AppUtils.getCacheDirectory(this, "/f/", "");
        File[] files;
        // Cached frames count only when the directory exists and holds at least one file.
        // listFiles returns null when the path is not a readable directory.
        boolean z2 = detectCacheDirPathFromFile != null && (files = detectCacheDirPathFromFile.listFiles()) != null && files.length > 0;

        // Overlays are offered when either bundled frame assets or cached files exist.
        boolean z3 = (frameItems.size() > 0 || z2) ? true : false;
        hasFrameOverlays = z3;
        if (z3) {
            button.setVisibility(View.VISIBLE);
            findViewById(R.id.button_pip_blender).setVisibility(View.GONE);
            overlayBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onShowFrameList(view);
                }
            });
            // With a single frame group, the back button is hidden and that group's items are
            // shown directly. This requires frameAssetNames to hold at least one name.
            if (frameItems.size() == 1) {
                overlayBackView.setVisibility(View.GONE);
                frameOverlayItems = loadFrameItems(frameAssetNames[0]);
                refreshPatternList(frameOverlayItems, false);
                return;
            }
            refreshPatternList(frameItems, true);
            return;
        }
        button.setVisibility(View.GONE);
    }

    public final void removeStickerViews2() {
        pendingViews.clear();
        // Matching children are collected first and removed afterwards. Removing while walking
        // child indexes would shift them and skip views.
        for (int i = 0; i < stickerContainer2.getChildCount(); i++) {
            View childAt = stickerContainer2.getChildAt(i);
            if (childAt instanceof StickerLayerView) {
                pendingViews.add(childAt);
            }
        }
        for (int i2 = 0; i2 < pendingViews.size(); i2++) {
            View arrayList = pendingViews.get(i2);
            for (int i3 = 0; i3 < stickerContainer2.getChildCount(); i3++) {
                // Removal happens only while the view is still a child of the container.
                if (arrayList == stickerContainer2.getChildAt(i3)) {
                    stickerContainer2.removeView(arrayList);
                }
            }
        }
    }

    public final void confirmDiscard() {
        DialogUtils.showFontDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true,
                (dialogInterface, i) -> onDialogConfirmed(dialogInterface, i));
    }
}
