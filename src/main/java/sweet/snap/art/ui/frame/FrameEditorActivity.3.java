package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.photo.frame.collageFunction.helper.Parameter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ads.BannerAds;
import common.AdsConfig;
import common.EditorHelper;
import common.Prefs;
import decode.BitmapDecoder;
import fragments.BackgroundFragment;
import fragments.BlendFragment;
import fragments.CartoonFragment;
import fragments.LayoutFragment;
import fragments.OverlayFragment;
import fragments.StickerFragment;
import fragments.WatermarkFragment;
import frames.FrameAdapter;
import imageload.ImageCache;
import imageload.StickerBitmapLoader;
import stickeredit.StickerCropView;
import stickeredit.StickerEraserView;
import stickerpicker.OnStickerSelectedListener;
import app.ui.adapter.StickerAdapter;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerSelectionHelper;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.WaterMarkView;
import util.EditorUtils;
import util.PremiumUtils;

@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements OnStickerSelectedListener {
    public FrameLayout editContainer;
    public LinearLayout restoreLayout;
    public LinearLayout mainToolbar;
    public LinearLayout zoomLayout;
    public Bitmap originalFrameBitmap;
    public LinearLayout cropToolbar;
    public ImageButton applyButton;
    public RelativeLayout eraserToolbar;
    public LinearLayout opacityToolbar;
    public RelativeLayout mainLayout;
    public LinearLayout optionsToolbar;
    public Matrix pipMatrix;
    public SeekBar opacitySeekBar;
    public StickerEraserView eraserView;
    public StickerView editingSticker;
    public RecyclerView stickerRecyclerView;
    public View toolPanelView;
    public LinearLayout blurToolbar;
    public boolean isImageLoaded;
    public PipView pipView;
    public boolean isSaved;
    public boolean isModified;
    public boolean isPaused;
    public SeekBar blurSeekBar;
    public View lastClickedView;
    public SeekBar hueSeekBar;
    public Bitmap savedBitmap;
    public SeekBar saturationSeekBar;
    public Button[] toolButtons;
    public ImageCache imageCache;
    public FrameLayout stickerContainer;
    public StickerFragment stickerFragment;
    public float panelHeight;
    public ImageView emptyStickerImage;
    public ViewFlipper toolFlipper;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImage;
    public StickerView addedSticker;
    public int currentTab;
    public StickerCropView cropView;
    public LayoutFragment layoutFragment;
    public OverlayFragment overlayFragment;
    public BackgroundFragment backgroundFragment;
    public CartoonFragment cartoonFragment;
    public HorizontalScrollView toolScrollView;
    public WatermarkFragment watermarkFragment;
    public FrameAdapter frameAdapter;
    public WaterMarkView waterMarkView;
    public boolean watermarkEnabled;
    public BlendFragment blendFragment;
    public EditorHelper editorHelper;
    public float bannerHeight;
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    public Parameter frameParameter;
    public SeekBar eraserSizeSeekBar;
    public SeekBar eraserHardnessSeekBar;
    public int frameMode;
    public TextView eraserSizeText;
    public StickerAdapter stickerAdapter;
    public TextView eraserHardnessText;
    public Bitmap pipMaskBitmap;
    public Bitmap pipFrameBitmap;
    public ImageButton eraseModeButton;
    public Bitmap frameBitmap;
    public LinearLayout eraseLayout;
    public FragmentActivity hostActivity = this;
    public Context context = this;
    public int screenHeight = 0;
    public int screenWidth = 0;
    public int selectedFrameIndex = -1;
    public int pipAlpha = 255;
    public List<String> stickerFolderNames = new ArrayList<>();
    public boolean stickerAdded = false;
    public boolean cropMode = false;
    public boolean eraserMode = false;
    public boolean optionsMode = false;
    public boolean opacityMode = false;
    public boolean blurMode = false;
    public boolean editPanelVisible = true;
    public int backgroundIndex = -1;
    public boolean isSaving = false;
    public boolean isShared = false;
    public boolean isFirstLaunch = true;
    public ArrayList<View> toolViews = new ArrayList<>();

    // Shows the sticker button only when bundled or downloaded stickers exist.
    public final void updateStickerButtonVisibility() {
        // The button stays visible if either bundled asset folder has entries; downloaded folders
        // are checked only when both are empty.
        try {
            String[] stickerAssets = getAssets().list("stickers");
            String[] defaultStickerAssets = getAssets().list("stickerDefault");
            File[] downloadedFolders = EditorUtils.getStorageDir(this, "/s/", "").listFiles();
            View view;
            if (stickerAssets != null && stickerAssets.length > 0) {
                view = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
            } else if (defaultStickerAssets == null || defaultStickerAssets.length <= 0) {
                View hiddenButton;
                if (downloadedFolders == null || downloadedFolders.length <= 0) {
                    hiddenButton = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
                    hiddenButton.setVisibility(8);
                    return;
                }
                int index = 0;
                int found;
                while (true) {
                    int length = downloadedFolders.length;
                    // found is set to 1 on every pass and falls to 0 only when the loop runs past
                    // the last folder without a match.
                    found = 1;
                    if (index >= length) {
                        found = 0;
                        break;
                    }
                    // A downloaded folder counts only if it is a directory, its name passes
                    // isValidStickerFolder, and it holds more than one file. A folder with exactly
                    // one file does not count.
                    if (downloadedFolders[index].isDirectory() && EditorUtils.isValidStickerFolder(downloadedFolders[index].getName())
                            && downloadedFolders[index].listFiles().length > 1) {
                        break;
                    }
                    index++;
                }
                if (found == 0) {
                    hiddenButton = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
                    hiddenButton.setVisibility(8);
                    return;
                }
                view = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
            } else {
                view = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
            }
            // 0 is View.VISIBLE and 8 is View.GONE. GONE also gives up the button's space in the
            // toolbar.
            view.setVisibility(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void showToolScrollView() {
        // This first jumps the strip down by its own height with no animation, then slides it back
        // up over 200 ms. If it has not been laid out yet, its height is 0 and only the slide has
        // any effect.
        toolScrollView.animate().translationY(toolScrollView.getHeight()).setDuration(0L).start();
        toolScrollView.animate().translationY(0.0F).setDuration(200L).start();
        toolFlipper.animate().translationY(0.0F).setDuration(200L).start();
    }

    public Bitmap createBlackBitmap(Bitmap bitmap) {
        // Only the size is taken from the input; its pixels are not copied. -16777216 is
        // 0xFF000000, opaque black.
        Bitmap blackBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(blackBitmap).drawColor(-16777216);
        return blackBitmap;
    }

    public final void hideWatermark() {
        // This does nothing unless the watermark feature is enabled and the view exists.
        if (watermarkEnabled) {
            WaterMarkView waterMarkView = this.waterMarkView;
            if (waterMarkView != null) {
                waterMarkView.setWatermarkShown(false);
            }
        }
    }

    public final void initLayout() {
        editorHelper = new EditorHelper(this);
        // The 140 is in dp. At density 3.0 it gives 420 px.
        panelHeight = getResources().getDisplayMetrics().density * 140.0F;
        WindowManager windowManager = getWindowManager();
        int height;
        // The class targets API 13, where getSize is available. The deprecated getters are kept
        // only for older releases.
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;
            height = point.y;
        } else {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            screenWidth = defaultDisplay.getWidth();
            height = defaultDisplay.getHeight();
        }
        screenHeight = height;
        mainLayout = (RelativeLayout) findViewById(sweet.snap.art.filters.selfies.R.id.layout_pip_main);
        if (AdsConfig.isAdsEnabled()) {
            bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
        } else {
            // With ads off, the sponsored slot is collapsed to zero height, so it takes no space
            // even for non-premium users.
            bannerHeight = 0.0F;
            findViewById(sweet.snap.art.filters.selfies.R.id.fml_frame_sponsored).getLayoutParams().height = 0;
        }
        // Premium hides the slot outright. A banner is requested only for non-premium users with
        // ads enabled.
        if (PremiumUtils.isPremium(context)) {
            ((FrameLayout) findViewById(sweet.snap.art.filters.selfies.R.id.fml_frame_sponsored)).setVisibility(8);
        } else if (AdsConfig.isAdsEnabled()) {
            BannerAds.loadBanner(this, (FrameLayout) findViewById(sweet.snap.art.filters.selfies.R.id.fml_frame_sponsored), 1);
        }
    }

    public final void deselectStickers() {
        FrameLayout layout = stickerContainer;
        if (layout != null && layout.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View childAt = stickerContainer.getChildAt(i);
                // Only StickerView children are touched; other child views in the container keep
                // their state.
                if (childAt != null && childAt instanceof StickerView) {
                    ((StickerView) childAt).setViewSelected(false);
                }
            }
        }
    }

    public final void updateFrame(Bitmap bitmap) {
        // The copy must come first so that the fragment below receives the new frameBitmap, not
        // the previous one.
        copyFrameBitmap(bitmap);
        BackgroundFragment fragment = backgroundFragment;
        if (fragment != null) {
            fragment.setFrameBitmap(frameBitmap);
            Parameter frameParameter = this.frameParameter;
            // The parameter is applied only when there is a non-zero shift; setBackground is
            // called either way.
            if (frameParameter.shiftX != 0 || frameParameter.shiftY != 0) {
                backgroundFragment.applyParameter(frameParameter);
            }
            backgroundFragment.setBackground(backgroundIndex, this.frameParameter);
        }
        // The PipView is rebuilt rather than reused. Anything still holding the old instance is
        // pointing at a detached view.
        mainLayout.removeView(pipView);
        pipView = new PipView(hostActivity);
        // -2 is WRAP_CONTENT; rule 13 with -1 is CENTER_IN_PARENT = TRUE.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13, -1);
        // The opacity chosen earlier is carried over to the new view.
        pipView.paint.setAlpha(pipAlpha);
        // Index 0 places the view under every existing child, so stickers and toolbars draw above
        // the picture.
        mainLayout.addView(pipView, 0, params);
        updatePipView();
    }

    public final void copyFrameBitmap(Bitmap bitmap) {
        frameBitmap = Bitmap.createBitmap(bitmap);
        // Both fields come from the same source bitmap. The caller's bitmap is not recycled here.
        originalFrameBitmap = Bitmap.createBitmap(bitmap);
    }

    public final void initToolButtons() {
        (toolButtons = new Button[9])[0] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_frame_overlay);
        toolButtons[1] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip);
        toolButtons[2] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_layout);
        toolButtons[3] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
        toolButtons[4] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_blender);
        toolButtons[5] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_blur);
        toolButtons[6] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_watermark);
        toolButtons[7] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_cartoon);
        toolButtons[8] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_overlay);
    }

    public final void setPipFrame(int index, Bitmap frame, Bitmap mask) {
        // A negative index is clamped to 0, but it is stored only when both bitmaps are present.
        if (index < 0) {
            index = 0;
        }
        if (frame != null && mask != null) {
            selectedFrameIndex = index;
            // The previous frame and mask are recycled before they are replaced. Callers must pass
            // new bitmaps and must not keep using the old ones.
            Bitmap oldFrame = pipFrameBitmap;
            if (oldFrame != null) {
                oldFrame.recycle();
            }
            pipFrameBitmap = frame;
            Bitmap oldMask = pipMaskBitmap;
            if (oldMask != null) {
                oldMask.recycle();
            }
            pipMaskBitmap = mask;
            PipView view = pipView;
            if (view != null) {
                view.refresh();
                pipView.invalidate();
            }
            // The change is reported only on a successful set, not when the frame is cleared.
            EditorUtils.onFrameChanged(context);
            return;
        }
        // If either bitmap is null, both are cleared without recycling and the index goes back to
        // -1.
        pipFrameBitmap = null;
        pipMaskBitmap = null;
        selectedFrameIndex = -1;
        PipView view = pipView;
        if (view != null) {
            view.refresh();
            pipView.invalidate();
        }
    }

    public final void closeBlurTool() {
        blurMode = false;
        mainToolbar.setVisibility(0);
        blurToolbar.setVisibility(8);
    }

    public final void closeOptionsTool() {
        optionsMode = false;
        mainToolbar.setVisibility(0);
        optionsToolbar.setVisibility(8);
    }

    public final void closeEraser(boolean apply) {
        StickerEraserView eraser = eraserView;
        // The null guard makes repeated close calls harmless once the eraser view is gone.
        if (eraser == null) {
            return;
        }
        if (apply) {
            // When applying, the sticker takes the eraser's bitmap and its transform is reset to
            // zero.
            editingSticker.setBitmapSticker(eraser.getSourceBitmap());
            editingSticker.updateTransform(0.0F, 0.0F, 0, 0, 0);
        }
        // applyChanges runs whether or not apply is set.
        eraserView.applyChanges();
        showEditPanels();
        // The alpha is read back from the eraser before the view is removed and dropped.
        editingSticker.setBitmapAlpha(eraserView.getBitmapAlpha());
        editContainer.removeView(eraserView);
        eraserView = null;
        eraserToolbar.setVisibility(8);
        mainToolbar.setVisibility(0);
        // This mirrors openEraser, which shows the watermark while the edit panel is hidden.
        if (!editPanelVisible) {
            hideWatermark();
        }
    }

    public final void closeCrop(boolean apply) {
        StickerCropView crop = cropView;
        if (crop == null) {
            return;
        }
        if (apply) {
            editingSticker.setStickerSource(crop.getSourceBitmap());
            editingSticker.updateTransform(0.0F, 0.0F, 0, 0, 0);
        }
        // openCrop set the alpha to 0, so it is put back to fully opaque here, whatever it was
        // before.
        editingSticker.setBitmapAlpha(255);
        editContainer.removeView(cropView);
        cropView = null;
        cropToolbar.setVisibility(8);
        mainToolbar.setVisibility(0);
        cropMode = false;
    }

    public final void closeOpacityTool() {
        opacityMode = false;
        mainToolbar.setVisibility(0);
        opacityToolbar.setVisibility(8);
    }

    public final void openBlurTool() {
        blurMode = true;
        mainToolbar.setVisibility(8);
        blurToolbar.setVisibility(0);
        // editingSticker must be set before this runs. The seek bar is synced from the sticker's
        // current blur via blurToProgress.
        blurSeekBar.setProgress(EditorUtils.blurToProgress(editingSticker.getBlurSticker()));
    }

    public final void openOptionsTool() {
        optionsMode = true;
        mainToolbar.setVisibility(8);
        optionsToolbar.setVisibility(0);
    }

    public final void openEraser() {
        eraserMode = true;
        eraserView = null;
        (eraserView = new StickerEraserView(this, editingSticker)).setBitmapAlpha(editingSticker.getBitmapAlpha());
        eraserView.setUndoRedoStageChangeListener(undoRedoListener);
        eraserView.setPipMatrix(pipMatrix);
        eraserView.setPipView(pipView);
        FrameEditorActivity activity = this;
        // The callback is queued before addView but runs 50 ms later, after the eraser view has
        // been attached.
        eraserView.postDelayed(() -> activity.onEraserAttached(), 50L);
        editContainer.addView(eraserView);
        hideEditPanels();
        eraserToolbar.setVisibility(0);
        eraserToolbar.bringToFront();
        // 4 is INVISIBLE. Unlike GONE, it keeps the toolbar's space, so the layout does not shift
        // under the eraser toolbar.
        mainToolbar.setVisibility(4);
        if (!editPanelVisible) {
            showWatermark();
        }
    }

    public final void openCrop() {
        cropMode = true;
        StickerView sticker;
        cropView = new StickerCropView(this, sticker = editingSticker, sticker.getSavedStickerBitmap());
        // This hides the real sticker while the crop view draws its saved bitmap in the same
        // place.
        editingSticker.setBitmapAlpha(0);
        editContainer.addView(cropView);
        cropToolbar.setVisibility(0);
        mainToolbar.setVisibility(4);
    }

    public final void openOpacityTool() {
        opacityMode = true;
        mainToolbar.setVisibility(8);
        opacityToolbar.setVisibility(0);
        // The bitmap alpha, 0 to 255, is used directly as the progress value.
        opacitySeekBar.setProgress(editingSticker.getBitmapAlpha());
    }

    // Returns the thumbnail file in "cut" whose name contains the given folder name.
    public final String findCutThumbnail(String folderName) {
        try {
            String[] cutAssets = getAssets().list("cut");
            for (int i = 0; i < cutAssets.length; i++) {
                // The first match wins, and the check is a substring test, so a short folder name
                // can match another pack's thumbnail. The result is null when nothing matches or
                // the listing fails.
                if (EditorUtils.hasFileExtension(cutAssets[i]) && cutAssets[i].contains(folderName)) {
                    return cutAssets[i];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final StickerView getSelectedSticker() {
        // The first selected sticker in child order is returned, or null if none is selected.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View childAt = stickerContainer.getChildAt(i);
            if (childAt instanceof StickerView) {
                StickerView sticker = (StickerView) childAt;
                if (sticker.isStickerSelected()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    public final void loadStickerAsync(StickerGridItem item, int position) {
        // The adapter selection is updated on the calling thread; loadSticker runs on a new
        // background thread.
        stickerAdapter.setSelectedPosition(position);
        FrameEditorActivity activity = this;
        new Thread(() -> activity.loadSticker(item, position)).start();
    }

    // Collects sticker packs bundled under "cut" and downloaded under files/bg.
    public final List<StickerGridItem> loadCutStickers() {
        emptyStickerImage.setVisibility(8);
        // stickerFolderNames is filled in step with the returned list, so index i in one matches
        // index i in the other.
        stickerFolderNames.clear();
        List<StickerGridItem> list = new ArrayList<>();
        try {
            String[] cutAssets = getAssets().list("cut");
            if (cutAssets != null && cutAssets.length > 0) {
                for (int i = 0; i < cutAssets.length; i++) {
                    // Entries without a file extension are treated as pack folders inside "cut".
                    if (!EditorUtils.hasFileExtension(cutAssets[i])) {
                        try {
                            if (getAssets().list("cut/" + cutAssets[i]) != null) {
                                String thumbnail = findCutThumbnail(cutAssets[i]);
                                StickerGridItem item = new StickerGridItem(-1, "cut/" + thumbnail);
                                // Bundled packs use source type 3 and downloaded packs use 0.
                                item.setSourceType(3);
                                list.add(item);
                                stickerFolderNames.add(cutAssets[i]);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {}
        // Asset listing errors are swallowed above, so downloaded packs are still listed when
        // "cut" fails.
        File file = new File("/data/data/sweet.snap.art.filters.selfies/files/bg/");
        String[] folders = file.list();
        if (folders != null && folders.length > 0) {
            for (int i = 0; i < folders.length; i++) {
                if (new File(file, folders[i]).list() != null) {
                    // The item points at a ".dat" file beside the folder, not inside it.
                    StickerGridItem item = new StickerGridItem(-1, file.getAbsolutePath() + "/" + folders[i] + ".dat");
                    item.setSourceType(0);
                    list.add(item);
                    stickerFolderNames.add(folders[i]);
                }
            }
        }
        return list;
    }

    public final void initEraserButtons() {
        FrameEditorActivity activity = this;
        eraseModeButton.setOnClickListener(view -> activity.onEraseModeClick(view));
        eraseLayout.setOnClickListener(view -> activity.onEraseClick(view));
        restoreLayout.setOnClickListener(view -> activity.onRestoreClick(view));
        zoomLayout.setOnClickListener(view -> activity.onZoomClick(view));
    }

    @Override
    public void onStickerClick(StickerGridItem item, int position) {
        // The icons are decoded once and shared by every sticker added afterwards.
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), sweet.snap.art.filters.selfies.R.drawable.ic_delete);
        }
        if (zoomIcon == null) {
            zoomIcon = BitmapFactory.decodeResource(getResources(), sweet.snap.art.filters.selfies.R.drawable.ic_zoom);
        }
        StickerView sticker;
        // Source type 0 loads from item.path, type 2 from item.filePath, and any other type uses
        // the bitmap the item already holds.
        if (item.getSourceType() == 0) {
            Bitmap bitmap = StickerBitmapLoader.loadFromPath(this, item.path, -1);
            if (bitmap == null) {
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(this, getString(sweet.snap.art.filters.selfies.R.string.sticker_loading_error_message),
                        1).show();
            } else {
                sticker = new StickerView(this, bitmap, null, deleteIcon, zoomIcon, item.itemId, null);
                addedSticker = sticker;
                sticker.setTextAndStickerSelectedListner(StickerSelectionHelper.listenerFor(stickerContainer));
                addedSticker.setStickerViewEditModeListener(editModeListener);
                prepareSticker(addedSticker);
                stickerContainer.addView(addedSticker);
                selectSticker(addedSticker);
            }
        } else if (item.getSourceType() == 2) {
            Bitmap bitmap = StickerBitmapLoader.loadFromFile(item.filePath, -1);
            if (bitmap != null) {
                (addedSticker = new StickerView(this, bitmap, null, deleteIcon, zoomIcon, item.itemId, item.filePath))
                        .setTextAndStickerSelectedListner(StickerSelectionHelper.listenerFor(stickerContainer));
                addedSticker.setStickerViewEditModeListener(editModeListener);
                int mode = frameMode;
                // For file stickers, prepareSticker is skipped when frameMode is -1 or -2.
                if (mode != -1 && mode != -2) {
                    prepareSticker(addedSticker);
                }
                stickerContainer.addView(addedSticker);
                selectSticker(addedSticker);
            } else {
                Toast.makeText(this, getString(sweet.snap.art.filters.selfies.R.string.sticker_loading_error_message),
                        1).show();
            }
        } else {
            Bitmap bitmap = item.getBitmap();
            if (bitmap == null) {
                Toast.makeText(this, getString(sweet.snap.art.filters.selfies.R.string.sticker_loading_error_message),
                        1).show();
            } else {
                sticker = new StickerView(this, bitmap, null, deleteIcon, zoomIcon, item.itemId, null);
                addedSticker = sticker;
                sticker.setTextAndStickerSelectedListner(StickerSelectionHelper.listenerFor(stickerContainer));
                addedSticker.setStickerViewEditModeListener(editModeListener);
                prepareSticker(addedSticker);
                stickerContainer.addView(addedSticker);
                selectSticker(addedSticker);
            }
        }
        // The flag and the callback run whether or not a bitmap loaded.
        stickerAdded = true;
        onStickerAdded();
    }

    public final Bitmap loadAssetBitmap(String assetPath) {
        AssetManager assets = context.getAssets();
        Bitmap bitmap = null;
        try {
            // The result is null when the asset cannot be opened or decoded.
            bitmap = BitmapFactory.decodeStream(assets.open(assetPath));
        } catch (IOException e) {}
        return bitmap;
    }

    public final void initSeekBars() {
        eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (FrameEditorActivity.eraserViewOf(FrameEditorActivity.this) != null) {
                    StickerEraserView eraser = FrameEditorActivity.eraserViewOf(FrameEditorActivity.this);
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    // Progress is mapped into the range 0 to one fifth of the parent's width; a
                    // 1080 px parent gives 0 to 216.
                    eraser.setSizeEraser((int) activity.mapProgress(progress, 0.0F,
                            FrameEditorActivity.editingStickerOf(activity).parentLayout.getWidth() / 5));
                    // The label and the saved preference use the raw progress, not the mapped
                    // size.
                    FrameEditorActivity.eraserSizeTextOf(FrameEditorActivity.this).setText("" + progress);
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this).setSize(progress);
                    // The value is saved under "sizeEraserSticker", so the next eraser session can
                    // start from it.
                    Prefs.putInt(FrameEditorActivity.this, "sizeEraserSticker", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (FrameEditorActivity.eraserViewOf(FrameEditorActivity.this) != null) {
                    // The size preview appears only while the bar is being dragged, seeded from
                    // the eraser's current hardness and size.
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this).setShow(true);
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this)
                            .setHardness(FrameEditorActivity.eraserViewOf(FrameEditorActivity.this).getHardness());
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this)
                            .setSize(FrameEditorActivity.eraserViewOf(FrameEditorActivity.this).getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Unlike the other callbacks, this hides the preview without checking for an
                // eraser view.
                FrameEditorActivity.sizePaintOf(FrameEditorActivity.this).setShow(false);
            }
        });
        eraserHardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (FrameEditorActivity.eraserViewOf(FrameEditorActivity.this) != null) {
                    // Hardness is passed through unmapped and saved under "hardnessEraser".
                    FrameEditorActivity.eraserViewOf(FrameEditorActivity.this).setHardnessEraser(progress);
                    FrameEditorActivity.hardnessTextOf(FrameEditorActivity.this).setText("" + progress);
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this).setHardness(progress);
                    Prefs.putInt(FrameEditorActivity.this, "hardnessEraser", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (FrameEditorActivity.eraserViewOf(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this).setShow(true);
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this)
                            .setHardness(FrameEditorActivity.eraserViewOf(FrameEditorActivity.this).getHardness());
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this)
                            .setSize(FrameEditorActivity.eraserViewOf(FrameEditorActivity.this).getSizeEraser());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                FrameEditorActivity.sizePaintOf(FrameEditorActivity.this).setShow(false);
            }
        });
        // Opacity and blur share one listener, which has to tell the two bars apart.
        opacitySeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        blurSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    public final Bitmap decodeBitmap(String source, int maxSize, boolean isFilePath) {
        // isFilePath decides whether source is a file path or a URI string.
        if (isFilePath) {
            return BitmapDecoder.decodeFile(source, maxSize, 1500);
        }
        return BitmapDecoder.decodeUri(this, Uri.parse(source), maxSize, 1500);
    }

    public final void selectFrame(int position, int drawableId) {
        // The adapter may not exist yet; the frame is still decoded and applied.
        FrameAdapter frameAdapter = this.frameAdapter;
        if (frameAdapter != null) {
            frameAdapter.setSelectedPosition(position);
        }
        applyFrame(BitmapFactory.decodeResource(getResources(), drawableId), position);
    }
}
