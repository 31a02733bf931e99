package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.photo.frame.collageFunction.helper.Parameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ui.sticker.StickerGridAdapter;
import app.ui.ActivityLauncher;
import app.ui.LoadingDialog;
import app.ui.PrefsUtils;
import app.ui.widget.StickerGridItemListener;
import processing.ImageProcessor;
import state.StickerState;
import sticker.StickerPagerFragment;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.shop.ShopActivity;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.CircleSizePaint;
import app.collage2.AppUtils;
import app.collage2.UriUtils;

import app.blur.BlurEffectFragment;
import app.blur.BlurEraserFragment;
import app.blur.BrushFragment;
import app.blur.CropFragment;
import app.blur.EffectFragment;
import app.blur.FilterFragment;
import app.blur.FrameImageFragment;
import app.blur.MotionFragment;
import app.blur.PipFragment;

/**
 * Frame editor screen. readArguments() must run first, because most methods read bundle, fromFrame
 * or framePath. Editing tools are fragments looked up by tag and reused if present. An existing
 * one gets fresh callbacks and a fresh source bitmap instead of being re-added.
 */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {
    public int actionShare = 5;
    public LinearLayout stickerContainer;
    public Bitmap originalBitmap, backgroundBitmap;
    public Matrix matrix = new Matrix();
    public Matrix extraMatrix = new Matrix();
    public Parameter frameParameter;
    public ImageView backFrameView, overlayBackView;
    public EffectFragment blurFragment2;
    public String framePath;
    public int orientation;
    public int fromFrame;

    public FrameImageFragment frameImageFragment;

    public boolean hasFrameOverlays, isPhotoLoaded, isFrameShown = false, skewApplied = false, showDefaultTool = true;

    public CropFragment backgroundFragment;
    public BlurEraserFragment blendFragment2;

    public FrameEditorView blurEraserView;

    public BrushFragment brushFragment2;
    public MotionFragment motionFragment;
    public BlurEffectFragment effectFragment;
    public FilterFragment blurFragment;

    public LinearLayoutManager effectLayoutManager;

    public SeekBar blurSeek;
    public boolean hasLoaded = false, loadingFlag = false, frameAdded = false, blurActive = false;
    public ImageProcessor frameFragment;
    public PipFragment colorFragment;
    public CircleSizePaint sizePaint;
    public boolean isBrushMode = false;
    public HorizontalScrollView footerScrollView;
    public ImageButton backEraserButton;

    public int lastFlipIndex, pendingFrameType, selectedIndex = 0;

    public StickerController stickerController;
    public StickerView stickerView;

    public StickerGridAdapter frameDataHolder;

    public List<String> fontPaths = new ArrayList<>();
    public List<StickerGridItem> addedStickers = new ArrayList<>();
    public List<StickerGridItem> currentStickerItems = new ArrayList<>();
    public boolean autoSave = true;
    public View overlayView;

    public StickerPagerFragment shopFragment;

    public String[] frameAssetNames;

    public int bitmapSource = 2;

    public LoadingDialog loadingDialog;
    public boolean stickerReady = false;

    public LinearLayoutManager hairColorLayoutManager;

    public ArrayList<View> pendingViews = new ArrayList<>();

    public static final int[] ICON_NORMAL_RES;

    /**
     * Views are added but the list is not cleared. A second call adds views that already have a
     * parent, which Android rejects with IllegalStateException.
     */
    public final void addPendingViews() {
        for (int i = 0; i < pendingViews.size(); i++) {
            stickerContainer2.addView(pendingViews.get(i));
        }
    }

    public Bundle bundle;
    public FrameLayout stickerContainer2;
    /**
     * Uses the first folder under "cut" and the first file inside it, in the order AssetManager
     * lists them. Returns null on IOException. Only IOException is caught, so an empty listing
     * throws ArrayIndexOutOfBoundsException to the caller.
     */
    public final Bitmap loadDefaultCutBitmap() {
        try {
            String cutRoot = "cut";
            //get folder
            String[] listFolders = getAssets().list(cutRoot);
            String cutDirectory = listFolders[0];

            String[] listFiles = getAssets().list(cutRoot + "/" + cutDirectory);
            String firstCutImage = listFiles[0];

            Bitmap cutFirstBitmap;

            InputStream ims = getAssets().open(cutRoot + "/" + cutDirectory + "/" + firstCutImage);
            cutFirstBitmap = BitmapFactory.decodeStream(ims);

            return cutFirstBitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean hideFrame;

    /**
     * fromFrame == -3 is the cut mode. Any other value loads framePath as the background image.
     */
    public final void loadInitialImage() {

        isPhotoLoaded = hasCutAssets();

        boolean fromFile = getIntent().getExtras().getBoolean("fromFile");

        // When "shop" is true, "typeItem" must be present, or equals() is called on null.
        boolean shopBackground =
                bundle.getBoolean("shop", false) &&
                bundle.getString("typeItem").equals("background");

        if (fromFrame == -3) {
            if (isPhotoLoaded) {
                // Returning from the shop with a background gives a blank 500x500 ARGB canvas
                // instead of the first cut asset.
                Bitmap bitmap = shopBackground
                        ? Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888) : loadDefaultCutBitmap();
                setPhotoBitmap(bitmap);
                // Cut mode with a photo is the only path that clears autoSave. That later keeps
                // restoreEditorState from zeroing the container margins.
                autoSave = false;
                findViewById(R.id.button_pip).setVisibility(View.VISIBLE);
                findViewById(R.id.button_pip_cut).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.button_pip).setVisibility(View.GONE);
            }

            hideFrame = true;

            try {

                Bitmap bitmapCut = BitmapFactory.decodeStream(openFileInput("tmp191119"));
                FrameEditorActivity frameEditorActivity = this;

                // Posting defers the preview until after this method and checkSaveImageLoaded()
                // return. bitmapCut is null if the file cannot be decoded.
                new Handler().post(() -> frameEditorActivity.showBitmapPreview(bitmapCut));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


        } else {
            try {
                String resultPath = framePath;
                backgroundBitmap = loadImageBitmap(resultPath, orientation, fromFile);

                // Images narrower than 500 px are enlarged, so a 320 px wide photo goes through
                // enlargeBitmap and one 500 px or wider does not. Any exception here, including a
                // null bitmap, is caught and backgroundBitmap keeps its previous value.
                if (backgroundBitmap.getWidth() < 500) {
                    backgroundBitmap = AppUtils.enlargeBitmap(backgroundBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            findViewById(R.id.btn_sticker_echo).setVisibility(View.GONE);
        }
        checkSaveImageLoaded();
    }

    public final void showBlurFragmentWithDefaults() {
        showPage(9);
        Bitmap overlay = null;
        // originalBitmap is used only while it is non-null, not recycled, and bitmapSource is 0 or
        // 2. Otherwise backgroundBitmap is used. bitmapSource starts at 2, so a loaded original
        // wins by default. The same rule is repeated in every tool launcher below.
        Bitmap foreground = originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2) ? originalBitmap : backgroundBitmap;
        showBlurFragment("blur", foreground, overlay);
        // -1 marks that no footer button is the current selection.
        lastFlipIndex = -1;
    }

    /**
     * Returns the shared matrix field, which is overwritten on every call. Callers that keep it
     * must copy it.
     */
    public Matrix getDisplayMatrix() {
        matrix.reset();
        extraMatrix.reset();
        matrix.set(imageMatrix);
        matrix.postConcat(extraMatrix);
        return matrix;
    }

    public Matrix imageMatrix;

    public final void applyColorSplash() {
        Bitmap foreground = originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2) ? originalBitmap : backgroundBitmap;
        showBlurFragment("colorSplash", foreground, null);
    }

    /**
     * @param resPackage name of pack
     * @param packType   3 for packs from the "cut" assets, 0 for downloaded backgrounds
     */
    public final List<StickerGridItem> loadStickerItems(String resPackage, int packType) {
        if (!isFrameShown) {
            backFrameView.setVisibility(View.VISIBLE);
        }
        List<StickerGridItem> items = new ArrayList<>();
        if (packType == 3) {
            try {
                String root = "cut";
                String rootPath = root + "/" + resPackage;
                String[] frameNames = getAssets().list(rootPath);
                for (String frameName : frameNames) {
                    StickerGridItem frameItem = new StickerGridItem(-1, rootPath + "/" + frameName);
                    frameItem.setType(3);
                    items.add(frameItem);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (packType == 0) {
            String rootPath = "/data/data/sweet.snap.art.filters.selfies/files/bg/";
            rootPath += resPackage;
            String[] files = new File(rootPath).list();
            for (String framePath : files) {
                if (!framePath.contains(".io")) {
                    StickerGridItem frameItem = new StickerGridItem(-1, rootPath + "/" + framePath);
                    frameItem.setType(0);
                    items.add(frameItem);
                }
            }
        }
        return items;
    }

    public int lastSelectedIndex = -1;

    //restore state after shop show
    public final void restoreEditorState() {
        int restoreTab = 0;
        if (bundle.getBoolean("shop", false)) {
            String typeItem = bundle.getString("typeItem");
            if (typeItem.equals("background")) {
                restoreTab = 0;
                // Posting, even with a 0 ms delay, runs the restore after the current message,
                // once the views from this pass exist.
                new Handler().postDelayed(this::restorePackage, 0);
            } else if (typeItem.equals("frame")) {

                frameImageFragment = (FrameImageFragment) t().d("frameImageFragment");

                // The blur fragment is set up unless an existing frame fragment reports true from
                // k0().
                if (frameImageFragment == null || !frameImageFragment.k0()) setupBlurFragment();

                // Tab 1 suppresses the default PIP sticker panel opened just below.
                restoreTab = 1;
                new Handler().postDelayed(this::loadFrameFragment, 100);
            } else if (typeItem.equals("sticker")) {
                restoreTab = 0;
                stickerReady = true;
                new Handler().postDelayed(this::loadFrameFromArguments, 50);
            }
        }

        if (fromFrame == -3) {
            new Handler().postDelayed(this::selectPipTab, 100);
        }

        if (showDefaultTool && restoreTab == 0) {
            showPipStickerPanel();
        }

        boolean motionOn = bundle.getBoolean("openMotion", false);
        boolean blendOn = bundle.getBoolean("openPIP", false);
        boolean glitchOn = bundle.getBoolean("openGlitch", false);
        boolean colorOn = bundle.getBoolean("openSplash", false);
        boolean brushOn = bundle.getBoolean("openBrush", false);
        boolean cropOn = bundle.getBoolean("openCrop", false);
        boolean blurOn = bundle.getBoolean("openBlur", false);
        String selectedSticker = bundle.getString("selectedSticker", null);

        if (motionOn) {
            resetToDefaultPanel();
        } else if (blendOn) {
            findViewById(R.id.button_pip_pip).setVisibility(View.VISIBLE);
            showBlurEraser();
        } else if (glitchOn) {
            findViewById(R.id.button_pip_glitch).setVisibility(View.VISIBLE);
            setupGlitchFragment();
        } else if (colorOn) {
            findViewById(R.id.button_pip_color).setVisibility(View.VISIBLE);
            applyColorSplash();
        } else if (brushOn) {
            findViewById(R.id.button_pip_brush).setVisibility(View.VISIBLE);
            showBrushFragment();
        } else if (cropOn) {
            showCropFragment();
            showPipStickerPanel();
        } else if (blurOn) {
            showBlurFragmentWithDefaults();
        } else if (hasFrameOverlays) {
            // Reopens page 9 only when a skew was applied and no sticker restore is pending.
            if (!stickerReady && skewApplied) {
                showPage(9);
                lastFlipIndex = -1;
                setupBlurFragment();
            }
        } else if (selectedSticker == null || selectedSticker.equals("")) {

            int selectedFrameType = bundle.getInt("selectedFrameType", -1);
            bundle.getString("selectedPackFrame", null);

            // Type 0 removes the sticker at "selectedFrameRes", defaulting to index 0, before
            // showing the overlay panel.
            if (selectedFrameType == 0) {
                removeStickerAt(bundle.getInt("selectedFrameRes", 0));
                showOverlayPanel();
                if (selectedFrameType == 1) {
                    pendingFrameType = -1;
                } else if (selectedFrameType == 0) {
                    pendingFrameType = -2;
                }
            } else if (selectedFrameType == 2) {
                showOverlayPanel();
            } else if (selectedFrameType == -2) {
                showPage(9);
            }
        } else if (selectedSticker.equals("_default_overlay")) {
            if (frameDataHolder != null) {

                showPage(8);

                int stickerPos = bundle.getInt("selectedStickerPos", -1);
                // The saved position is checked against the current StickerState list, which may
                // have changed while the shop was open.
                if (stickerPos >= 0) {
                    List<StickerGridItem> stickerItems = StickerState.items;
                    if (stickerItems != null && stickerItems.size() > stickerPos) {

                        StickerGridItem stickerItem = stickerItems.get(stickerPos);

                        blurFragment2.setResourceBitmap(true, stickerItem.path);

                        blurFragment2.startRender();

                        frameDataHolder.setSelectedPosition(stickerPos);
                        if (hairColorLayoutManager != null) {
                            hairColorLayoutManager.x1(stickerPos);
                        }
                    }
                }
            }
        } else {
            showPipStickerPanel();
        }

        boolean hideLeftEffectButton = bundle.getBoolean("hideEffect", false);
        boolean hideBlurButton = bundle.getBoolean("hideBlur", false);
        boolean hideGlitchButton = bundle.getBoolean("hideGlitch", false);


        if (hideLeftEffectButton) {
            findViewById(R.id.button_pip_blur_effect).setVisibility(View.GONE);
        }

        if (hideBlurButton) {
            findViewById(R.id.button_pip_blur).setVisibility(View.GONE);
        }

        if (hideGlitchButton) {
            findViewById(R.id.button_pip_glitch).setVisibility(View.GONE);
        }


        // autoSave is true unless loadInitialImage cleared it for cut mode with a photo.
        if (autoSave) {
            setContainerMargins(0, 0, 0, 0);
        }

        if (PrefsUtils.shouldShowEditorHint(this)) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.square_footer_inner_container);
            // The footer scrolls to the container after 500 ms and back to the left at 1500 ms, so
            // the hint is seen before it returns.
            this.footerScrollView.postDelayed(() -> scrollToLayout(linearLayout), 500);
            this.footerScrollView.postDelayed(() -> scrollToLeft(), 1500);
        }
    }

    public final List<StickerGridItem> loadFrameItems(String typePath) {
        overlayBackView.setVisibility(View.VISIBLE);
        List<StickerGridItem> items = new ArrayList<>();
        try {
            String root = "frames";
            String rootPath = root + "/" + typePath;
            String[] frameNames = getAssets().list(rootPath);
            for (String frameName : frameNames) {
                StickerGridItem frameItem = new StickerGridItem(-1, rootPath + "/" + frameName);
                frameItem.setType(3);
                items.add(frameItem);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Finds the first entry in fontPaths containing name as a substring. fontPaths and
     * addedStickers must stay index-aligned, since the type is read from addedStickers at the same
     * position.
     */
    public final void selectFrameByName(String name) {
        int position = -1;
        for (int i = 0; i < fontPaths.size(); i++) {
            if (fontPaths.get(i).contains(name)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            currentStickerItems = loadStickerItems(fontPaths.get(position), addedStickers.get(position).getType());
            setupPatternList(currentStickerItems, false);
        }
    }

    public void applyParameter() {
        blurFragment.applyFilter(backgroundBitmap, frameParameter);
        toggleEffectFragment(true);
    }

    /**
     * On reuse, editType and overLay are ignored, and the source is replaced by the default
     * foreground rule rather than the source argument.
     */
    public void showBlurFragment(String editType, Bitmap source, Bitmap overLay) {
        FrameLayout container = (FrameLayout) findViewById(R.id.blur_fragment_container);
        container.bringToFront();

        blendFragment2 = (BlurEraserFragment) t().d("blur_fragment");
        if (blendFragment2 == null) {
            blendFragment2 = BlurEraserFragment.newInstance(editType);
            blendFragment2.setCallback(blurCallback);
            if (editType.equalsIgnoreCase("eraser_sticker")) {
                blendFragment2.setStickerView(stickerView);
                blendFragment2.setStickerOffset(blurEraserView.getOffsetX(), blurEraserView.getOffsetY());

                // For sticker erasing, this callback replaces blurCallback. Both outcomes release
                // the source bitmap before the fragment is removed.
                blendFragment2.setCallback(new BlurEraserFragment.EditCallback() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        setLoadingFlag(FrameEditorActivity.this, false);
                        getLastStickerView(FrameEditorActivity.this).setBitmapSticker(bitmap);

                        getBlendFragment(FrameEditorActivity.this).setSourceBitmap(null);
                        t().a().n(getBlendFragment(FrameEditorActivity.this)).g();
                    }

                    @Override
                    public void onFinish(boolean modified) {
                        getBlendFragment(FrameEditorActivity.this).setSourceBitmap(null);
                        t().a().n(getBlendFragment(FrameEditorActivity.this)).g();
                    }
                });
            }

            if (overLay != null) {
                blendFragment2.setOverlayBitmap(overLay);
            }
            blendFragment2.setSourceBitmap(source);

            t().a().c(R.id.blur_fragment_container,
                    blendFragment2, "blur_fragment").h();

        } else {
            blendFragment2.setCallback(blurCallback);
            blendFragment2.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
        }
    }

    /**
     * One item per frame folder, using its first file as the thumbnail. A folder that fails to
     * list is skipped. Any other exception ends the scan and returns the items built so far.
     */
    public final List<StickerGridItem> loadFrameAssets() {
        overlayBackView.setVisibility(View.GONE);
        List<StickerGridItem> frameItems = new ArrayList<>();
        try {
            frameAssetNames = getAssets().list("frames");

            if (frameAssetNames != null && frameAssetNames.length > 0) {
                for (int i = 0; i < frameAssetNames.length; i++) {
                    try {
                        String root = "frames";
                        String rootPath = root + "/" + frameAssetNames[i];
                        String[] frameNames = getAssets().list(rootPath);
                        StickerGridItem frameItem = new StickerGridItem(-1, rootPath + "/" + frameNames[0]);
                        frameItem.setType(3);
                        frameItems.add(frameItem);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return frameItems;
    }

    public void pickImageFromGallery(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this, getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public final void showBrushFragment() {
        FrameLayout container = (FrameLayout) findViewById(R.id.motion_fragment_container);
        container.bringToFront();

        brushFragment2 = (BrushFragment) t().d("brushFragment");

        if (brushFragment2 == null) {
            brushFragment2 = BrushFragment.newInstance();
        }

        // The callback is set on every call, so a reused fragment reports to this activity's
        // current state.
        brushFragment2.setCallback(new BrushFragment.BrushCallback() {
            @Override
            public void onSave(Bitmap bitmap) {
                blurEraserView.setBlurEraserBitmap(bitmap);
                t().a().n(brushFragment2).g();
                refreshOverlay(FrameEditorActivity.this);
            }

            @Override
            public void onBack() {
                t().a().n(brushFragment2).g();
            }
        });
        brushFragment2.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2)
                ? originalBitmap : backgroundBitmap);
        brushFragment2.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2)
                ? originalBitmap : backgroundBitmap);
        brushFragment2.z1(getIntent().getExtras());
        t().a().c(R.id.motion_fragment_container,
                brushFragment2, "brushFragmemt").h();


    }

    public final void showEffectFragment() {
        FrameLayout container = (FrameLayout) findViewById(R.id.motion_fragment_container);
        container.bringToFront();

        effectFragment = (BlurEffectFragment) t().d("effect_fragment");
        if (effectFragment == null) {
            effectFragment = BlurEffectFragment.newInstance();
            effectFragment.setCallback(motionListener);
            effectFragment.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
            // Launch extras are passed only when the fragment is created. A reused fragment keeps
            // its earlier arguments.
            effectFragment.z1(getIntent().getExtras());
            t().a().c(R.id.motion_fragment_container,
                    effectFragment, "effect_fragment").h();
        } else {
            effectFragment.setCallback(motionListener);
            effectFragment.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
        }
    }

    public final void readArguments() {
        // getExtras() must be non-null here, since every read below dereferences it.
        bundle = getIntent().getExtras();
        fromFrame = bundle.getInt("fromFrame", 0);
        framePath = bundle.getString("selectedImagePath");
        bundle.getInt("MAX_SIZE");
        orientation = bundle.getInt("orientationImage");
        hideFrame = bundle.getBoolean("hideFrame", false);
        // Reset on each read, because loadInitialImage may clear it.
        autoSave = true;
    }

    public void openShop(int requestCode) {

        Intent intent = new Intent(FrameEditorActivity.this, ShopActivity.class);
        // The request code is sent both as an extra and as the result request, so the shop and
        // onActivityResult see the same value.
        intent.putExtra("request", requestCode);
        startActivityForResult(intent, requestCode);
    }

    public void showCropFragment() {
        FrameLayout container = (FrameLayout) findViewById(R.id.crop_fragment_container);
        container.bringToFront();

        backgroundFragment = (CropFragment) t().d("crop_fragment");
        if (backgroundFragment == null) {
            backgroundFragment = new CropFragment();
            backgroundFragment.setCropListener(cropListener);
            backgroundFragment.setBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
            backgroundFragment.z1(getIntent().getExtras());
            t().a().c(R.id.crop_fragment_container,
                    backgroundFragment, "crop_fragment").h();
        } else {
            backgroundFragment.setCropListener(cropListener);
            backgroundFragment.setBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
        }
    }

    /**
     * Returns 0 for a null URI or when the orientation cannot be read.
     */
    public final int getImageOrientation(Uri imageUri) {
        if (imageUri != null) {
            String imagePath = UriUtils.getFilePath(this, imageUri);
            try {
                return AppUtils.getOrientation(imagePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public final void addStickerFromAsset(String stickerPath) {
        if (shopFragment != null) {
            int position = shopFragment.loadStickers(stickerPath);
            shopFragment.refreshAdapters();
            shopFragment.selectPage(position);
        }
        if (shopFragment != null) shopFragment.selectSticker(stickerPath);
        // Page 3 is shown even without a shop fragment. lastFlipIndex records the sticker button
        // id as the active footer entry.
        showPage(3);

        lastFlipIndex = R.id.button_pip_sticker;

        ActivityLauncher.open(this, "Frame-Sticker");
    }

}
