package sweet.snap.art.ui.frame;

import app.ui.adapter.StickerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.blur.BrushFragment;
import app.blur.FrameImageFragment;
import app.blur.GlitchFragment;
import app.blur.MotionFragment;
import com.photo.frame.collageFunction.helper.Parameter;
import com.photo.frame.collageFunction.textsticker.BaseData;
import app.ui.ScreenMetrics;
import eraser.EraserController;
import app.collage2.AppUtils;
import app.collage2.StickerRepository;
import java.util.ArrayList;
import java.util.List;
import app.ui.widget.StickerGridItemListener;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.CollageTextPanel;
import sweet.snap.art.ui.sticker.view.DecorateView;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.CircleSizePaint;
import task.BackgroundTask;
import toolkit.EditorToolkit;

@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity
        implements StickerGridItemListener {
    public View addBackgroundButton;
    public Parameter frameParameter;
    public HorizontalScrollView footerScrollView;
    public TextView transparentFrameText;
    public LinearLayout transparentPhotoLayout;
    public TextView sizeCountText;
    public TextView hardnessCountText;

    public RelativeLayout effectPanelLayout;
    public RelativeLayout getOpacitySeekBar;

    public SeekBar hardnessCutSeekBar;
    public SeekBar blurSeek;

    public LinearLayout bottomPanel;
    public LinearLayout bottomToolbar;
    public LinearLayout blurLayout;

    public LinearLayout getWaterMarkView;

    public SeekBar opacitySeekBar;

    public SeekBar motionBlurDistanceSeekBar;
    public SeekBar getToolScrollView;
    public SeekBar alphaSeekBar;
    public SeekBar blurSeekBar2;

    public SeekBar blurSeekBar;

    public EraserController eraserController;
    public FrameLayout eraserStickerContainer;
    public RelativeLayout focalZoomLayout;
    public StickerController stickerController;
    public FrameLayout stickerContainerLayout;
    public LinearLayout redrawLayout;
    public LinearLayout zoomLayout;
    public ImageButton eraserCutButton;
    public ImageButton redrawCutButton;
    public ImageButton zoomCutButton;
    public CircleSizePaint sizePaint;
    public RecyclerView watermarkRecycler;

    public LinearLayoutManager effectLayoutManager;
    public List<StickerGridItem> stickerItems;
    public RecyclerView frameRecycler;
    public Bitmap originalBitmap;
    public Bitmap backgroundBitmap;

    public CollageTextPanel stickerLayerManager;

    public StickerAdapter frameAdapter2;

    /**
     * These three codes must stay distinct; SaveShareTask compares the first task argument against
     * them.
     */
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionOpenInApp = 3;
    public StickerView stickerView;

    public FragmentActivity activity = this;
    public Context context = this;
    /**
     * With the default value 2, the fragment setups pick originalBitmap whenever it exists and is
     * not recycled.
     */
    public int bitmapSource = 2;
    public BrushFragment brushFragment2;
    public MotionFragment motionFragment;
    public FrameOverlayView blurEraserView;
    public EditorToolkit editorToolkit;
    public String[] itemNames;
    public ViewFlipper editorFlipper;
    /**
     * Holds -1 when the default page is showing, otherwise the view id of the button that opened
     * the current page.
     */
    public int lastFlipIndex;

    public int fragmentContainerId = R.id.pip_text_view_fragment_container;

    public ImageButton backEraserButton;
    public View noneWatermarkView;

    public View addTextWatermarkView;
    public View bottomBar;
    public LinearLayout eraserLayout;

    public List<String> fontPaths = new ArrayList<>();

    public FrameImageFragment frameImageFragment;
    public FrameLayout stickerContainer2, rightPanel;
    public LinearLayout blendContainer;

    public boolean hasLoaded = false;
    public boolean colorApplied = false;
    public boolean isShowBackContinue = false;
    public List<StickerGridItem> frameItems = new ArrayList<>();

    /**
     * Every child added to the sticker container is cast to DecorateView, so only DecorateView
     * instances may be added there; any other view throws ClassCastException here.
     */
    public class DecorateViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            final DecorateView child1 = (DecorateView) child;
            child1.setOnDecorateViewTouchUp(new DecorateView.OnTouchUpListener() {
                @Override
                public void onTouchUp(BaseData data) {
                    // The display matrix is read at the moment the touch ends, so the sticker data
                    // takes whatever transform the activity holds then, not the one from when the
                    // view was added.
                    data.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }
    }

    public GlitchFragment brushFragment;

    /**
     * All four motion-blur and focal-zoom seek bars share seekBarListener, so that listener has to
     * tell them apart by the view that calls it.
     */
    public final void bindMotionBlurViews() {
        getOpacitySeekBar = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
        focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);

        motionBlurDistanceSeekBar = findViewById(R.id.seekbar_sticker_motion_blur_distance);
        motionBlurDistanceSeekBar.setOnSeekBarChangeListener(seekBarListener);

        getToolScrollView = findViewById(R.id.seekbar_sticker_motion_blur_angle);
        getToolScrollView.setOnSeekBarChangeListener(seekBarListener);

        alphaSeekBar = findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);

        blurSeekBar2 = findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
        blurSeekBar2.setOnSeekBarChangeListener(seekBarListener);
    }


    /**
     * A null bitmap clears the frame and turns the transparent toggle on. A non-null bitmap sets
     * the frame together with its derived source bitmap and updates the watermark.
     */
    public final void applyEditedBitmap(Bitmap bitmap, int type) {
        if (bitmap != null) {
            applyFrameBitmap(type, bitmap, createSourceBitmap(bitmap));
            setTransparentToggle(false);
            replaceWaterMark(bitmap);
        } else {
            applyFrameBitmap(type, (Bitmap) null, (Bitmap) null);
            setTransparentToggle(true);
            applyStickerBitmap();
        }
    }


    /**
     * Page 9 is treated as the default page. The flip is done and lastFlipIndex is reset only when
     * another page is showing, so calling this twice does no extra work.
     */
    public final void clearStickerSelection() {
        removeStickerViews();
        finishEditing(false);
        hasLoaded = false;
        if (editorFlipper.getDisplayedChild() != 9) {
            showPage(9);
            lastFlipIndex = -1;
        }
        // isShown is true only when the panel and all its ancestors are visible, so a hidden panel
        // leaves the sticker selection as it is.
        if (bottomPanel.isShown() && stickerView != null) {
            stickerView.setViewSelected(false);
        }
    }

    /**
     * Sizes the bottom container, sets the z-order of the panels and restores the text and sticker
     * layers when the activity is recreated. stickerContainer2 must be bound before this runs,
     * because the restore adds views into it.
     */
    public final void setupFrameViews(Bundle savedInstanceState) {
        final FrameLayout slide_containee = (FrameLayout) findViewById(R.id.fml_sticker_shop_container);
        android.view.ViewGroup.LayoutParams param = slide_containee.getLayoutParams();
        param.height = ScreenMetrics.getPanelHeight();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        slide_containee.setLayoutParams(param);

        editorFlipper.bringToFront();
        findViewById(R.id.rlt_pip_decoration_line).bringToFront();

        footerScrollView = (HorizontalScrollView) findViewById(R.id.pip_footer);
        // The footer height is only known after layout. The listener removes itself on its first
        // call, so the bottom panel height is set once.
        footerScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getFooterScrollView(FrameEditorActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getFooterScrollView(FrameEditorActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                setBottomPanelHeight(FrameEditorActivity.this, getFooterScrollView(FrameEditorActivity.this).getHeight());
            }
        });
        footerScrollView.bringToFront();
        findViewById(R.id.pip_header).bringToFront();
        findViewById(R.id.rlt_collage_decoration).bringToFront();
        findViewById(fragmentContainerId).bringToFront();
        stickerLayerManager = new CollageTextPanel();
        stickerController = new StickerController();

        if (savedInstanceState != null) {
            if (stickerLayerManager != null) {
                stickerLayerManager.restoreState(activity, stickerContainer2, fragmentContainerId);
            }
            if (stickerController != null) {
                stickerController.restoreState(activity, stickerContainer2);
            }
        }
        transparentPhotoLayout = (LinearLayout) findViewById(R.id.ll_frame_transparent_photo);
        transparentFrameText = (TextView) findViewById(R.id.txt_frame_transparent_frame);

        final SeekBar foregroundSeekBar = (SeekBar) findViewById(R.id.skb_pip_foreground);
        foregroundSeekBar.setOnSeekBarChangeListener(seekBarListener);
        AppUtils.styleSeekBar(this, foregroundSeekBar);

        final SeekBar backgroundSeekBar = (SeekBar) findViewById(R.id.skb_pip_background);
        backgroundSeekBar.setOnSeekBarChangeListener(seekBarListener);
        AppUtils.styleSeekBar(this, backgroundSeekBar);

        final SeekBar blurSeekBar = (SeekBar) findViewById(R.id.pip_blur_seek_bar);
        blurSeekBar.setOnSeekBarChangeListener(seekBarListener);
        AppUtils.styleSeekBar(this, blurSeekBar);

        final TextView blurText = (TextView) findViewById(R.id.pip_blur_text_view);
        frameParameter = new Parameter();
        // reloadImage runs on a separate thread, so setupFrameViews returns before the image is
        // loaded.
        new Thread(() -> {
            reloadImage();
        }).start();

        initHairColorPicker();
        initDefaultState();
    }

    /**
     * lastFlipIndex stores the overlay button's view id so the active page can be traced back to
     * the button that opened it.
     */
    public final void showOverlayPanel() {
        lastFlipIndex = R.id.button_frame_overlay;
        showPage(0);
    }

    /**
     * Clears the selection on every StickerView in the container and then selects the given view.
     * The given view must not be null, and it is selected even if it is not in the container.
     */
    public void selectStickerView(StickerView stickerView) {
        // Unselect all other stickers
        if (stickerContainer2 != null && stickerContainer2.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer2.getChildCount(); i++) {
                View child = stickerContainer2.getChildAt(i);
                if (child != null && child instanceof StickerView) {
                    StickerView sv = (StickerView) child;
                    sv.setViewSelected(false);
                }
            }
        }
        // Select the given sticker view
        stickerView.setViewSelected(true);
    }

    /**
     * The eraser tool starts out selected. Eraser and cut controls are wired after every view they
     * use has been found.
     */
    public final void bindEditPanelViews() {
        stickerContainerLayout = (FrameLayout) findViewById(R.id.fl_sticker_edit);
        eraserStickerContainer = (FrameLayout) findViewById(R.id.fl_eraser_sticker);

        bottomPanel = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);
        effectPanelLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);    // id thật là ll_sticker_edit_eraser
        bottomToolbar = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);
        blendContainer = (LinearLayout) findViewById(R.id.ll_sticker_skew);
        blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
        getWaterMarkView = (LinearLayout) findViewById(R.id.ll_sticker_hair_color);


        sizeCountText = (TextView) findViewById(R.id.tvSizeCount);
        hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);
        hardnessCutSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
        // Going by the layout ids, hardnessCutSeekBar is bound to the size control and blurSeek to
        // the hardness control; the starting values are size 25 and hardness 75.
        blurSeek = (SeekBar) findViewById(R.id.seekbar_hardness_cut);
        hardnessCutSeekBar.setProgress(25);
        blurSeek.setProgress(75);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);

        sizePaint = (CircleSizePaint) findViewById(R.id.circleSize);
        sizePaint.setShow(false);

        backEraserButton = (ImageButton) findViewById(R.id.btnBackEraser);
        eraserLayout = (LinearLayout) findViewById(R.id.layout_eraser);
        redrawLayout = (LinearLayout) findViewById(R.id.layout_redraw);
        zoomLayout = (LinearLayout) findViewById(R.id.layout_zoom);
        zoomCutButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
        eraserCutButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
        eraserCutButton.setSelected(true);
        redrawCutButton = (ImageButton) findViewById(R.id.btn_redraw_cut);

        bindEraserControls();
        bindCutControls();
        AppUtils.styleSeekBar(this, opacitySeekBar);
    }

    /**
     * Returns to the default page 9 with no page owner and shows the motion fragment.
     */
    public final void resetToDefaultPanel() {
        showPage(9);
        lastFlipIndex = -1;
        showMotionFragment();
    }

    /**
     * The hierarchy listener is installed here so that every DecorateView added later gets the
     * touch-up hook. Views already in the container when this runs are not covered.
     */
    public final void bindStickerContainers() {
        stickerContainer2 = (FrameLayout) findViewById(R.id.sticker_view_container);
        stickerContainer2.bringToFront();
        stickerContainer2.setOnHierarchyChangeListener(new FrameEditorActivity.DecorateViewHierarchyListener());

        rightPanel = (FrameLayout) findViewById(R.id.watermark_view_container);
        rightPanel.bringToFront();
    }

    public final void bindWatermarkViews() {
        addTextWatermarkView = findViewById(R.id.addTextWaterMarkView);
        effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        noneWatermarkView = findViewById(R.id.imvNone);

        bottomBar = findViewById(R.id.watermarkView);
        watermarkRecycler = (RecyclerView) findViewById(R.id.recyclerView_Watermark);
        watermarkRecycler.setLayoutManager(effectLayoutManager);
        stickerItems = StickerRepository.loadStickers(activity);
        initWatermarkList();
    }

    /**
     * The overlay matrix is saved before switching to the sticker page.
     */
    public final void showPipStickerPanel() {
        blurEraserView.saveMatrix();
        showPage(3);
        lastFlipIndex = R.id.button_pip_sticker;
    }

    /**
     * Shape mode uses the item_frame_03 layout, hands the font paths to the adapter and shows
     * addBackgroundButton, which must already be bound. Other modes use item_frame_02 and hide the
     * button found by id.
     */
    public final void setupPatternList(List<StickerGridItem> items, boolean isShapeMode) {
        final LinearLayout pattern_container = (LinearLayout) findViewById(R.id.pattern_container);
        final int layout_res = isShapeMode ? R.layout.item_frame_03 : R.layout.item_frame_02;
        frameAdapter2 = new StickerAdapter(items, activity, isShapeMode, layout_res);
        if (isShapeMode) {
            frameAdapter2.setFontPaths(fontPaths);
        }
        frameAdapter2.setItemListener((item, position) -> {
            onStickerItemSelected(isShapeMode, item, position);
        });
        frameAdapter2.setPositionListener((pos1, pos2) -> {
            updateHolderVisibility(pos1, pos2);
        });

        final LinearLayoutManager frame_layout_manager = new LinearLayoutManager(context);
        frame_layout_manager.E2(LinearLayoutManager.HORIZONTAL);
        final LayoutAnimationController ler_controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        if (isShapeMode) {
            addBackgroundButton.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnAddBackground).setVisibility(View.GONE);
        }
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerView_pattern);
        frameRecycler.setLayoutManager(frame_layout_manager);
        frameRecycler.setLayoutAnimation(ler_controller);
        frameRecycler.setAdapter(frameAdapter2);
        frameRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reuses the fragment stored under the "frameImageFragment" tag so it is not added twice after
     * the activity is recreated. A fragment that is found gets the callback and bitmap again, so
     * it reports to this activity instance and edits the current bitmap.
     */
    public final void setupBlurFragment() {
        final FrameImageFragment.FrameCallback callback = new FrameImageFragment.FrameCallback() {
            @Override
            public void onDone(Bitmap resultBitmap) {
                blurEraserView.setBlurEraserBitmap(resultBitmap);
                t().a().n(getColorFragment(FrameEditorActivity.this)).g();
                refreshOverlay(FrameEditorActivity.this);
            }

            @Override
            public void onCancelled(boolean force) {
                t().a().n(getColorFragment(FrameEditorActivity.this)).g();
            }
        };
        final FrameLayout FRAME_IMAGE_FRAGMENT_CONTAINER = (FrameLayout) findViewById(R.id.frame_image_fragment_container);
        FRAME_IMAGE_FRAGMENT_CONTAINER.bringToFront();
        frameImageFragment = (FrameImageFragment) t().d("frameImageFragment");
        if (frameImageFragment == null) {
            frameImageFragment = new FrameImageFragment();
            // Sources 0 and 2 use the original photo while it is usable, all others the background
            frameImageFragment.setBaseBitmap(originalBitmap == null || originalBitmap.isRecycled()
                    ? backgroundBitmap
                    : (bitmapSource == 0 || bitmapSource == 2
                    ? originalBitmap
                    : backgroundBitmap));
            frameImageFragment.setCallback(callback);
            frameImageFragment.z1(getIntent().getExtras());
            t().a().c(R.id.frame_image_fragment_container, frameImageFragment, "frameImageFragment").h();
        } else {
            frameImageFragment.setCallback(callback);
            frameImageFragment.setBaseBitmap(originalBitmap == null || originalBitmap.isRecycled()
                    ? backgroundBitmap
                    : (bitmapSource == 0 || bitmapSource == 2
                    ? originalBitmap
                    : backgroundBitmap));
        }
    }

    public final void removeStickerViewsPlaceholder(List<StickerGridItem> items, boolean isShapeMode) {
    }

    /**
     * Follows the same find-or-add pattern under the "glitch_fragment" tag. On reuse the listener
     * and source bitmap are set again for the same reasons.
     */
    public final void setupGlitchFragment() {
        final MotionFragment.Listener callback = new MotionFragment.Listener() {
            @Override
            public void onApply(Bitmap resultBitmap) {
                blurEraserView.setBlurEraserBitmap(resultBitmap);
                t().a().n(getFrameFragment(FrameEditorActivity.this)).g();
                refreshOverlay(FrameEditorActivity.this);
            }

            @Override
            public void onClose(boolean force) {
                t().a().n(getFrameFragment(FrameEditorActivity.this)).g();
            }
        };
        final FrameLayout container = (FrameLayout) findViewById(R.id.motion_fragment_container);
        container.bringToFront();
        brushFragment = (GlitchFragment) t().d("glitch_fragment");
        if (brushFragment == null) {
            brushFragment = new GlitchFragment();
            // Sources 0 and 2 use the original photo while it is usable, all others the background
            brushFragment.setSourceBitmap(originalBitmap == null || originalBitmap.isRecycled()
                    ? backgroundBitmap
                    : (bitmapSource == 0 || bitmapSource == 2
                    ? originalBitmap
                    : backgroundBitmap));
            brushFragment.setListener(callback);
            brushFragment.z1(getIntent().getExtras());
            t().a().c(R.id.motion_fragment_container, brushFragment, "glitch_fragment").h();
        } else {
            brushFragment.setListener(callback);
            brushFragment.setSourceBitmap(originalBitmap == null || originalBitmap.isRecycled()
                    ? backgroundBitmap
                    : (bitmapSource == 0 || bitmapSource == 2
                    ? originalBitmap
                    : backgroundBitmap));
        }
    }

    /**
     * Renders the overlay in the background, then on the UI thread rebuilds the sticker layer on
     * top of the new bitmap. The loading indicator is shown in onPreExecute and hidden in
     * onPostExecute.
     */
    public class ProcessBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            return blurEraserView.renderBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            getLoadingCallback(FrameEditorActivity.this).hide();
            // Existing stickers are removed before pending ones are applied again, so stickers
            // that are re-added are not doubled.
            stickerContainer2.removeAllViews();
            final ArrayList model_items = getPendingStickers(FrameEditorActivity.this);
            if (!model_items.isEmpty()) {
                applyPendingStickers(FrameEditorActivity.this);
            }
            // The last-sticker reference is cleared because the view it pointed to was just
            // removed.
            setLastStickerView(FrameEditorActivity.this, null);

            blurEraserView.setBlurEraserBitmap(bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getLoadingCallback(FrameEditorActivity.this).show();
        }
    }

    /**
     * Exports the rendered overlay off the UI thread, then saves, shares or opens it depending on
     * the action code. The caller passes the code as the first argument; with no arguments the
     * action stays 0, which matches no branch, so only the loading indicator is hidden.
     */
    public class SaveShareTask extends BackgroundTask<Object, Object, Object> {
        public Uri imageUri = null;
        public int action = 0;

        public SaveShareTask() {}

        @Override
        public Object doInBackground(Object... params) {
            if (params != null) {
                action = (int) params[0];
            }
            // The URI is exported before the branch runs, so every action uses the same file.
            imageUri = FrameOverlayView.exportImageUri(FrameEditorActivity.this.blurEraserView);
            return null;
        }

        @Override
        public void onPreExecute() {
            getLoadingCallback(FrameEditorActivity.this).show();
        }

        @Override
        public void onPostExecute(Object o) {
            getLoadingCallback(FrameEditorActivity.this).hide();
            if (action == actionSave) {
                super.onPostExecute(o);
                final Toast toast = Toast.makeText(context, String.format(getString(R.string.save_image_message), getString(R.string.directory)), Toast.LENGTH_LONG);
                // Halving the offsets moves the centred toast closer to the middle of the screen.
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                finish();
            } else if (action == actionShare) {
                try {
                    Intent execute_intent = new Intent(Intent.ACTION_SEND);
                    execute_intent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The read grant lets the receiving app open the image URI; it is added
                        // from Android N on. setFlags replaces any flags already set on the
                        // intent.
                        execute_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    execute_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    execute_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hashtag_twitter) + " ");
                    // Pinning the package sends the share only to Instagram. If that app is
                    // missing, startActivity throws, and the catch shows a toast and falls back to
                    // opening the image in-app.
                    execute_intent.setPackage("com.instagram.android");
                    startActivity(execute_intent);
                } catch (Exception e) {
                    final Toast toast = Toast.makeText(context, getString(R.string.no_instagram_app_install), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    loadImageAsync(imageUri);
                }
            } else if (action == actionOpenInApp) {
                loadImageAsync(imageUri);
            }
        }
    }

}
