/*
 * Runs a photo editor in which the inner FrameEditorView draws the loaded photo, optionally cut to
 * a frame, beneath sibling containers for stickers, text and a watermark. onCreate binds the
 * views, reads the extras and decodes backgroundBitmap before it builds the editor view and the
 * tool pages; restoreEditorState then opens any tool the extras name. myClickHandler routes
 * toolbar taps either to showPage or to tool fragments, whose callbacks hand a result bitmap back
 * to the editor view. All drawing shares backgroundBitmap, the edited copy originalBitmap,
 * imageMatrix and the frame pair maskBitmap and maskBitmap2. Export repeats that same drawing at
 * output size on a background task.
 */
package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.photo.frame.collageFunction.helper.Parameter;
import com.photo.frame.collageFunction.textsticker.BaseData;
import com.photo.frame.collageFunction.textsticker.MyMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import adapter.ToolAdapter;
import adapters.EffectAdapter;
import adapters.PackAdapter;
import adapters.WatermarkAdapter;
import ads.AdManager2;
import ads.BannerAds;
import app.blur.BlurEffectFragment;
import app.blur.BlurEraserFragment;
import app.blur.BrushFragment;
import app.blur.CropFragment;
import app.blur.EchoFragment;
import app.blur.EffectFragment;
import app.blur.FilterFragment;
import app.blur.FrameImageFragment;
import app.blur.GlitchFragment;
import app.blur.MotionFragment;
import app.blur.PipFragment;
import app.collage2.AppUtils;
import app.collage2.CacheScanner;
import app.collage2.MatrixUtils;
import app.collage2.StickerRepository;
import app.collage2.UriUtils;
import app.filters.FilterModel;
import app.image.filters.BrightnessFilter;
import app.ui.ActivityLauncher;
import app.ui.AppConfig;
import app.ui.DialogUtils;
import app.ui.LoadingDialog;
import app.ui.PrefsUtils;
import app.ui.ScreenMetrics;
import app.ui.adapter.ColorAdapter;
import app.ui.adapter.FilterAdapter;
import app.ui.adapter.StickerAdapter;
import app.ui.base.BaseFragment;
import app.ui.widget.StickerGridItemListener;
import app.util.ImageUtils;
import blur.BlurParams;
import blur.BlurUtils;
import common.AdsConfig;
import common.EditorHelper;
import common.EditorSession;
import common.Prefs;
import compat.ColorResources;
import decode.BitmapDecoder;
import eraser.EraserController;
import editor.ImageProcessor;
import fragments.AdjustFragment;
import app.blur.BlurFragment;
import fragments.CartoonFragment;
import fragments.EffectToolFragment;
import fragments.LayoutFragment;
import fragments.ToolPanelFragment;
import fragments.WatermarkFragment;
import app.filters.GpuFilterBase;
import app.filters.GpuHairFilter;
import helper.ExitHelper;
import helper.SessionHelper;
import helpers.ActivityTasks;
import imageload.ImageCache;
import imageload.StickerBitmapLoader;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import layers.LayerManager;
import loader.ImageLoader;
import mathutil.MathUtils;
import media.ImagePicker;
import state.StickerState;
import sticker.StickerPagerFragment;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.cut.CutActivity;
import sweet.snap.art.ui.save.SaveAndShareActivity;
import sweet.snap.art.ui.shop.ShopActivity;
import sweet.snap.art.ui.sticker.view.CollageTextPanel;
import sweet.snap.art.ui.sticker.view.DecorateView;
import sweet.snap.art.ui.sticker.view.RotationGestureDetector;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerData;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.ui.sticker.view.TextData;
import sweet.snap.art.ui.sticker.view.TextStickerView;
import sweet.snap.art.widgets.CircleSizePaint;
import sweet.snap.art.widgets.WaterMarkView;
import sweet.snap.art.widgets.text.TextViewMainFont;
import task.BackgroundTask;
import toolkit.EditorToolkit;
import ui.sticker.StickerGridAdapter;
import util.EditorUtils;
import util.PremiumUtils;

/**
 * Frame editor screen. readArguments() must run first, because most methods read bundle, fromFrame
 * or framePath. Editing tools are fragments looked up by tag and reused if present. An existing
 * one gets fresh callbacks and a fresh source bitmap instead of being re-added.
 * It routes toolbar clicks, hosts tool fragments over the editor view and
 * handles results from the sticker shop, image picking and the cut screen.
 * TargetApi only tells lint to accept API 13 calls here; it adds no runtime version check.
 */
@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {

    public LinearLayout toolsLayout;
    public LinearLayout bottomPanel;
    /**
     * Parent RelativeLayout of the editor view. initLayout binds it, initPipViews adds the first
     * FrameEditorView to it, and updateFrame removes that view and inserts a new one at index 0.
     */
    public RelativeLayout canvasLayout;
    /**
     * Adapter for the hair-colour list, built in initHairColorPicker. syncColorSelection moves its
     * highlight to the colour index stored on the sticker being edited.
     */
    public ColorAdapter colorController;
    public LinearLayoutManager overlayLayoutManager;
    /**
     * Set while the sticker eraser is open: openStickerEraser creates it, and closeStickerEraser
     * removes it from eraserStickerContainer and clears the field. finishEditing and the eraser
     * seek bar listeners test it for null before using it.
     */
    public EraserController eraserController;
    /**
     * The sticker the sticker tools act on. onStickerEdit, onStickerAdded and registerSticker set
     * it; deletion and updateStickerMode can clear it. The open* tool methods dereference it
     * without a check, so a tool can be opened only while it is set.
     */
    public StickerView stickerView;
    public RelativeLayout motionBlurLayout;
    /**
     * True when the shared StickerState.items list had entries during onCreate. Only then is the
     * overlay picker built and its button shown.
     */
    public boolean hasStickers;
    /**
     * The FrameEditorView currently inside canvasLayout. Read it through this field each time:
     * updateFrame puts a new instance here.
     */
    public FrameEditorView blurEraserView;
    public RelativeLayout focalZoomLayout;
    /**
     * Set by loadInitialImage from hasCutAssets, that is, whether assets/cut lists any entry. When
     * true, addStickerFromBitmap hides the handles on every sticker after it adds one.
     */
    public boolean isPhotoLoaded;
    public Animation slideInAnim;
    public SeekBar motionBlurDistanceSeekBar;
    /**
     * Set by setupFrameOverlay when bundled frame folders exist or the "/f/" cache holds a
     * downloaded file. While it is true, restoreEditorState skips its frame-selection and
     * default-overlay branches.
     */
    public boolean hasFrameOverlays;
    public Animation slideOutAnim;
    public SeekBar motionBlurAngleSeekBar;
    /**
     * Read from the "hideFrame" extra and forced true in cut mode. setupFrameOverlay then hides
     * the frame button and builds no frame lists.
     */
    public boolean hideFrame;
    public Animation fadeInAnim;
    public View addBackgroundButton;
    public Animation fadeOutAnim;
    public SeekBar alphaSeekBar;
    /**
     * Picture decoded by loadSticker on a worker thread. onOverlayLoaded reads it on the main
     * thread after a Handler post, and the post makes the write visible to that read.
     */
    public Bitmap overlayBitmap;
    public StickerController stickerController;
    public SeekBar blurSeekBar2;
    public FrameLayout stickerContainer2;
    /**
     * Colour layer made by the latest tintBitmap call. The field keeps only the most recent layer,
     * and onDestroy recycles it.
     */
    public Bitmap tintedBitmap;
    public FrameLayout rightPanel;
    /**
     * Receives backgroundBitmap from a worker thread in initHairColorPicker. tintBitmap works with
     * the separate gpuImageFilter2 instead.
     */
    public GPUImage gpuImageFilter;
    public EchoFragment echoFragment;
    /**
     * Text layer panel. setupFrameViews creates it, and onBackPressed and onRestoreInstanceState
     * each create one if it is missing. Text state is saved and restored through it.
     */
    public CollageTextPanel stickerLayerManager;
    /**
     * Folder names under assets/frames, filled by loadFrameAssets. When a group is tapped in
     * refreshPatternList, the group's list position indexes this array.
     */
    public String[] frameAssetNames;
    public ImageView backFrameView;
    public ViewFlipper editorFlipper;
    public ImageView overlayBackView;
    public GPUImage gpuImageFilter2;
    /**
     * The sticker most recently created by onStickerClick or by duplication. setScaleMatrix turns
     * or flips it together with the photo, and the sticker eraser's result is written into it.
     */
    public StickerView activeSticker;
    /**
     * Id of the toolbar button whose page is open, or -1 when none is open or the last tool ran
     * once and closed. myClickHandler compares a tapped id with it, so a second tap on the same
     * button closes the page.
     */
    public int lastFlipIndex;
    public StickerPagerFragment shopFragment;
    /**
     * The skew tool view. openStickerSkew creates it and closeStickerSkew removes and clears it.
     * finishEditing and onBackPressed close skew only while it is set.
     */
    public ImageProcessor frameFragment;
    public FrameImageFragment frameImageFragment;
    public FilterFragment blurFragment;
    public BrushFragment brushFragment;
    public BlurEffectFragment effectFragment;
    public HorizontalScrollView footerScrollView;
    public PipFragment pipFragment;
    /**
     * Adapter of the frame list that refreshPatternList built most recently. applyStickerBitmap
     * and removeStickerAt read items from it by position.
     */
    public StickerGridAdapter frameAdapter;
    public MotionFragment motionFragment;
    public GlitchFragment glitchFragment;
    public WaterMarkView waterMarkView;
    public BackgroundTask asyncTask;
    public BlurEraserFragment blendFragment2;
    public CropFragment cropFragment;
    public int selectedPosition;
    public SeekBar eraserHardnessSeekBar;
    public SeekBar eraserSizeSeekBar;
    public TextView sizeCountText;
    public ToolAdapter toolAdapter;
    /**
     * Opaque mask the size of the frame, made by createSourceBitmap. drawContent paints it into a
     * layer so the photo shows only where the mask covers. applyFrameBitmap recycles the previous
     * mask when it installs a new one.
     */
    public Bitmap maskBitmap;
    public CircleSizePaint sizePaint;
    /**
     * The frame picture, drawn over the masked photo with baseMatrix. When a frame is selected,
     * exportImage and renderBitmap size their output from it.
     */
    public Bitmap maskBitmap2;
    public RecyclerView stickerRecycler;
    public ImageButton backEraserButton;
    /**
     * The base photo that every tool starts from. Tool results replace it through the editor
     * view's setters, and drawing falls back to it whenever originalBitmap is unusable.
     */
    public Bitmap backgroundBitmap;

    // Save
    public int actionSave = 4;
    /**
     * SaveShareTask mode that sends the export to Instagram and falls back to the open-in-app path
     * when that fails. saveFrameWithMode logs no event for it.
     */
    public int actionShare = 5;
    /**
     * SaveShareTask mode that shows an ad and then opens SaveAndShareActivity with the saved Uri.
     * saveFrameWithMode logs it as "Frame-SaveNormal".
     */
    public int actionOpenInApp = 3;

    public FragmentActivity activity = this;
    /**
     * Container id where CollageTextPanel puts its text-editing fragment. setupFrameViews brings
     * this container to the front.
     */
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    /**
     * True until the worker thread in initHairColorPicker has handed backgroundBitmap to
     * gpuImageFilter. The thread does nothing while no photo exists.
     */
    public boolean needsBackgroundUpdate = true;
    /**
     * True while the sticker tool bar is up. toggleStickerPanel and onStickerEdit set it through
     * setStickerEditing, and onBackPressed uses it to close sticker tools before any fragment.
     */
    public boolean hasLoaded = false;
    /**
     * Open flag of the skew tool. openStickerSkew sets it and closeStickerSkew clears it.
     */
    public boolean colorApplied = false;
    /**
     * Open flag of the sticker eraser. openStickerEraser sets it, and closeStickerEraser and
     * onBackPressed clear it.
     */
    public boolean frameAdded = false;
    /**
     * Open flag of the hair-colour panel. openHairColor sets it and closeHairColor clears it.
     */
    public boolean blurActive = false;
    /**
     * Open flag of the sticker transparency panel. openStickerTransparency sets it and
     * closeStickerTransparency clears it.
     */
    public boolean isBrushMode = false;
    /**
     * Open flag of the sticker blur panel. openStickerBlur sets it and closeStickerBlur clears it.
     */
    public boolean cropOpened = false;
    /**
     * readArguments sets it, and loadInitialImage clears it in cut mode when cut packs are
     * bundled. While it is set, restoreEditorState zeroes the panel margins. While it is clear,
     * onBackPressed takes its first path, which closes sticker tools.
     */
    public boolean autoSave = true;
    /**
     * Pack list from loadPatternItems. It is index-aligned with fontPaths, so a position in this
     * list names the folder at the same position in fontPaths.
     */
    public List<StickerGridItem> addedStickers = new ArrayList<>();
    /**
     * setupFrameOverlay fills it with one thumbnail per frame folder, and onStickerItemSelected
     * reassigns it to a pack's items. onShowFrameList shows whichever list it holds at that
     * moment.
     */
    public List<StickerGridItem> frameItems = new ArrayList<>();
    public List<StickerGridItem> frameOverlayItems = new ArrayList<>();
    public boolean isFrameShown = false;
    public int lastSelectedIndex = -1;
    /**
     * Set when the screen returns from the shop with a sticker. In the frame-overlay branch of
     * restoreEditorState it keeps the frame fragment from opening.
     */
    public boolean stickerReady = false;
    public boolean skewApplied = false;
    /**
     * While set, restoreEditorState opens the sticker page unless a frame shop result asked for
     * the frame tab.
     */
    public boolean showDefaultTool = true;

    //Trước khi load ảnh Remove sticker View
    public ArrayList<View> pendingViews = new ArrayList<>();

    /**
     * A back press closes the innermost open thing and returns. Only at the main menu, with
     * nothing open or selected, does it reach the discard dialog. The stages run in order: sticker
     * tools, then tool fragments, then the flipper page and the text and sticker selections.
     */
    @Override
    public void onBackPressed() {
        // With autoSave off (cut mode with bundled cut packs), editing is marked ended and the
        // first open sticker tool closes, checked in the order skew, eraser, hair colour,
        // transparency, blur. If none is open, hasLoaded is now false, so the press falls through
        // to the fragment chain below.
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
        // flag is set, sticker editing ends instead.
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
                finishEditing(false);
            }
        } else {
            // Both helpers are created on demand because the chain below calls into them.
            if (stickerController == null) {
                stickerController = new StickerController();
            }
            if (stickerLayerManager == null) {
                stickerLayerManager = new CollageTextPanel();
            }
            // Visible tool fragments take the press in a fixed priority: crop, glitch, pip, brush,
            // frame image and blur eraser, then the text panel (whose empty branch means it
            // consumed the press), effect, motion, echo and finally the filter fragment.
            if (cropFragment != null && this.cropFragment.isVisible()) {
                this.cropFragment.handleBackPressed();
            } else if (glitchFragment != null && this.glitchFragment.isVisible()) {
                this.glitchFragment.handleBackPressed();
            } else if (pipFragment != null && this.pipFragment.isVisible()) {
                this.pipFragment.handleBackPressed();
            } else if (brushFragment != null && this.brushFragment.isVisible()) {
                this.brushFragment.handleBackPressed();
            } else if (frameImageFragment != null && this.frameImageFragment.isVisible()) {
                this.frameImageFragment.handleBackPressed();
            } else if (blendFragment2 != null && this.blendFragment2.isVisible()) {
                this.blendFragment2.handleBackPressed();
            } else if (stickerLayerManager != null && stickerLayerManager.handleBackPressed(activity)) {
            } else if (this.effectFragment != null && this.effectFragment.isVisible()) {
                this.effectFragment.handleBackPressed();
            } else if (this.motionFragment != null && this.motionFragment.isVisible()) {
                this.motionFragment.handleBackPressed();
            } else if (echoFragment != null && echoFragment.isVisible()) {
                echoFragment.handleBackPressed();
            } else if (blurFragment != null && blurFragment.isVisible()) {
                // The filter fragment is hidden only when it has no sub panel open. Otherwise the
                // sub panel closes and the fragment stays on screen.
                if (!blurFragment.hasOpenSubPanel()) {
                    toggleEffectFragment(false);
                } else if (blurFragment != null && blurFragment.isVisible()) {
                    blurFragment.closeSubPanel();
                }
            } else if (editorFlipper.getDisplayedChild() != 9) {
                // Any page other than the main menu, page 9, returns to it, and lastFlipIndex is
                // cleared so the next button tap opens its page.
                showPage(9);
                lastFlipIndex = -1;
            } else {
                // At the main menu the text panel, the sticker controller and the text selection
                // each get a chance to consume the press, in that order. Clearing a text selection
                // also hides the sticker tool bar. The discard dialog appears only when all three
                // decline.
                if (stickerLayerManager != null && stickerLayerManager.dismissPanel(activity)) {
                } else if (stickerController != null && stickerController.handleBackPressed()) {
                } else if (stickerLayerManager != null && stickerContainer2 != null && CollageTextPanel.clearSelection(stickerContainer2)) {
                    if (bottomPanel.getVisibility() == View.VISIBLE) bottomPanel.setVisibility(View.GONE);
                } else {
                    confirmDiscard();
                }
            }
        }
    }

    /**
     * The steps depend on their order: views are bound first, the extras are read before the photo
     * is decoded, and everything that reads backgroundBitmap comes after loadInitialImage.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before setContentView installs the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_frame);
        initViews();
        bindEditPanelViews();
        // clearStickerSelection uses editorFlipper and stickerContainer2 from initViews and the
        // panels from bindEditPanelViews. It runs before any sticker exists, so here it only
        // resets flags and returns to the menu page.
        clearStickerSelection();
        readArguments();
        // setupButtons calls loadPatternItems, which reads emptyStickerImage bound by initViews,
        // and it shows the pack list.
        setupButtons();
        loadInitialImage();
        // With no photo the editor has already finished (checkSaveImageLoaded); nothing to build.
        if (isFinishing()) return;
        // The FrameEditorView constructor reads backgroundBitmap's size and lays it out, so the
        // view can be made only after loadInitialImage has produced the photo.
        initPipViews();
        initBlurFragment();
        bindStickerContainers();
        // StickerState.items is static state shared with other screens. A null or empty list
        // leaves the overlay picker unbuilt.
        List<StickerGridItem> stickers = StickerState.items;
        hasStickers = stickers != null && stickers.size() > 0;
        if (hasStickers) {
            initOverlayPicker();
        }
        setupFrameOverlay();
        // initWatermarkList ends with refreshEditor, which redraws the editor view created above.
        bindWatermarkViews();
        // setupFrameViews receives the saved state so it can rebuild text and sticker views after
        // recreation.
        setupFrameViews(bundle);
        // Runs last because the tools it may open need the fragments, lists and editor view built
        // above.
        restoreEditorState();
    }


    /**
     * Recycles the bitmaps this screen allocated. The mask, frame and photo fields are also
     * nulled, so nothing reached later can draw a recycled bitmap through them.
     */
    @Override
    public void onDestroy() {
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
     * Handles the sticker tool bar and its panels by view id. Open buttons hide bottomPanel and
     * show a panel; done buttons do the reverse. The focal-zoom and motion-blur done buttons leave
     * the switch with break and share the hide at the end.
     */
    public void onEditStickerBtnClick(View view) {
        RelativeLayout layout;
        switch (view.getId()) {
            case R.id.btn_frame_hair_color_none:
                // "None" restores the sticker's untinted sourceBitmap as its colour bitmap.
                stickerView.setColorBitmap(stickerView.sourceBitmap);
                return;
            case R.id.btn_frame_hair_color_back:
                closeHairColor();
                return;
            case R.id.btn_frame_hair_color:
                openHairColor();
                return;
            case R.id.btn_eraser_undo:
                // Undo and redo go straight to the open eraser. Its UndoRedoListener then keeps
                // the two buttons' enabled state in step.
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
                // break rather than return, because the panel chosen here is hidden after the
                // switch.
                bottomPanel.setVisibility(View.VISIBLE);
                layout = focalZoomLayout;
                break;
            case R.id.btn_motion_blur_sticker_done:
                bottomPanel.setVisibility(View.VISIBLE);
                layout = motionBlurLayout;
                break;
            case R.id.resetSkew:
                frameFragment.reset();
                return;
            case R.id.btn_sticker_focal_zoom:
                bottomPanel.setVisibility(View.GONE);
                focalZoomLayout.setVisibility(View.VISIBLE);
                // The focal-zoom bars are synced to the sticker's current values before the panel
                // shows, so a drag starts from the present setting.
                alphaSeekBar.setProgress(stickerView.getFocalZoomHorizontal());
                blurSeekBar2.setProgress(stickerView.getFocalZoomVertical());
                return;
            case R.id.btn_sticker_motion_blur:
                bottomPanel.setVisibility(View.GONE);
                motionBlurLayout.setVisibility(View.VISIBLE);
                // Distance maps 1:1 onto progress. The angle is divided by 3.6 to turn 0..360
                // degrees into 0..100, so 180 degrees gives progress 50, and seekBarListener
                // multiplies it back by 3.6 on release.
                int motionBlurDistance = (int) (stickerView.getMotionBlurDistance() * 1.0f);
                motionBlurDistanceSeekBar.setProgress(motionBlurDistance);
                motionBlurDistanceSeekBar.setMax(100);
                int motionBlurAngle = (int) (stickerView.getMotionBlurAngle() / 3.6f);
                motionBlurAngleSeekBar.setProgress(motionBlurAngle);
                motionBlurAngleSeekBar.setMax(100);
                return;
            default:
                return;
        }
        layout.setVisibility(View.GONE);
    }

    /**
     * Runs after onCreate. Each helper and container is looked up or created only when missing, so
     * restoreState always has a panel and a container to rebuild the text views into.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (stickerLayerManager == null) {
            stickerLayerManager = new CollageTextPanel();
        }
        if (stickerController == null) {
            stickerController = new StickerController();
        }
        if (stickerContainer2 == null) {
            stickerContainer2 = findViewById(R.id.sticker_view_container);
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

    /**
     * Text views are written into the bundle before super saves the rest of the state.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (stickerLayerManager != null) {
            stickerLayerManager.saveState(bundle, stickerContainer2, null);
        }
        super.onSaveInstanceState(bundle);
    }


    @Override
    public void onStop() {
        super.onStop();
        // A task still held in asyncTask when the screen stops is cancelled, with interruption
        // allowed.
        BackgroundTask backgroundTask = this.asyncTask;
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
        }
    }

    //----------------------------------Method----------------------------------------//
    public final void addStickerFromBitmap(Bitmap bitmap, boolean z) {
        // onStickerClick turns the item into a new StickerView, adds and selects it, and makes it
        // activeSticker, which the lines below use.
        final StickerGridItem sticker = new StickerGridItem();
        sticker.setBitmap(bitmap);
        sticker.setType(3);
        onStickerClick(sticker, 0);
        // With the flag set, the new sticker is refreshed and shown without handles, as done for
        // cut-out and echo results.
        if (z) {
            StickerView opacityStickerView2 = activeSticker;
            opacityStickerView2.refresh();
            handlePlaceholder();
        }
        // While bundled cut packs exist, every sticker's handles are hidden after the add, not
        // just the new one's.
        if (isPhotoLoaded) {
            updateStickerState();
        }
    }

    /**
     * Slides the footer and the tool pages down by the footer's height over 200 ms.
     * showToolScrollView brings them back.
     */
    public final void hideToolPanels() {
        footerScrollView.animate().translationY(footerScrollView.getHeight()).setDuration(200).start();
        editorFlipper.animate().translationY(footerScrollView.getHeight()).setDuration(200).start();
    }

    /**
     * Swaps the watermark for one built over the given bitmap. The old view is released and
     * removed first, so rightPanel holds at most one watermark view.
     */
    public final void replaceWaterMark(Bitmap bitmap) {
        WaterMarkView waterMarkView = this.waterMarkView;
        if (waterMarkView != null) {
            waterMarkView.release();
        }
        rightPanel.removeView(this.waterMarkView);
        this.waterMarkView = null;
        FrameEditorView editImageView = this.blurEraserView;
        // The new view is placed at the editor's imageLeft and imageTop and its pivotY.
        // layoutImage recomputes pivotY only when no frame is selected. The callback toggles the
        // watermark page.
        this.waterMarkView = new WaterMarkView(activity, bitmap, editImageView.imageLeft, editImageView.imageTop,
                getPivotY(editImageView), true, () -> toggleWatermarkPanel());
        rightPanel.addView(this.waterMarkView);
    }

    /**
     * Creates the sticker pager once. A fragment that the manager restored under the tag is
     * reused, so recreation does not add a second copy. commitAllowingStateLoss lets the add run
     * even after state has been saved.
     */
    public void initShopFragment() {
        if (shopFragment == null) {
            shopFragment = (StickerPagerFragment) getSupportFragmentManager().findFragmentByTag("ShopFragmentTab");
            if (shopFragment == null) {
                shopFragment = StickerPagerFragment.newInstance(getIntent().getExtras(), false);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fml_sticker_shop_container, shopFragment, "ShopFragmentTab").commitAllowingStateLoss();
            }
        }
    }

    public final void setupButtons() {
        CacheScanner.listCacheFiles();
        // The add-background button opens the pack shop with request 2313, and the back arrow
        // rebuilds the pack list from addedStickers.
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
        // Fills addedStickers and fontPaths together, then shows them as the pack list.
        addedStickers = loadPatternItems();
        setupPatternList(addedStickers, true);
    }


    /**
     * Places a new sticker. The matrix MatrixUtils.fitCenterMatrix returns for the screen size is
     * scaled by 0.4 about the point where the bitmap's centre lands, so the sticker shrinks in
     * place instead of toward the origin.
     */
    public final void prepareSticker(final StickerView sticker) {
        Matrix transformMatrix = MatrixUtils.fitCenterMatrix(sticker.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Centre of the sticker bitmap in its own coordinates; mapPoints moves it to screen
        // coordinates before it serves as the scale pivot.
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
        // Two GPU pipelines. gpuImageFilter holds the photo, loaded off the main thread, while
        // tintBitmap reuses gpuImageFilter2 for every colour.
        this.gpuImageFilter2 = new GPUImage(this);
        this.gpuImageFilter = new GPUImage(this);
        // The flag clears only after the upload, and only if a photo exists by the time the thread
        // runs.
        if (this.needsBackgroundUpdate) {
            new Thread() {
                @Override
                public void run() {
                    if (FrameEditorActivity.this.backgroundBitmap != null) {
                        getGpuImageFilter(FrameEditorActivity.this).setImage(FrameEditorActivity.this.backgroundBitmap);
                        FrameEditorActivity.this.needsBackgroundUpdate = false;
                    }
                }
            }.start();
        }

        RecyclerView recyclerView = findViewById(R.id.rcv_frame_hair_color);
        colorController = new ColorAdapter(this, recyclerView, AppConfig.colors);
        // Both callbacks tint the sticker's untinted sourceBitmap, so a new pick replaces the
        // previous tint instead of stacking on it.
        colorController.setListener(new ColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int i) {
                StickerView stickerView2 = getStickerView(FrameEditorActivity.this);
                StickerView stickerView3 = getStickerView(FrameEditorActivity.this);
                stickerView2.setColorBitmap(FrameEditorActivity.this.tintBitmap(stickerView3.sourceBitmap, i));
            }

            @Override
            public void onCustomColorPicked(int i, int i2) {
                // i is a 1-based index into AppConfig.colors, so i = 1 picks colors[0]. The index
                // is stored on the sticker so that syncColorSelection can restore the highlight
                // when the sticker is edited again.
                getStickerView(FrameEditorActivity.this).setColorStickerIndex(i);
                int i3 = AppConfig.colors[i - 1];
                StickerView stickerView2 = getStickerView(FrameEditorActivity.this);
                StickerView stickerView3 = getStickerView(FrameEditorActivity.this);
                stickerView2.setColorBitmap(FrameEditorActivity.this.tintBitmap(stickerView3.sourceBitmap, i3));
            }
        });

        // Clipping is turned off for padding and children, so item content may draw past the
        // list's padding.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(colorController);
    }

    /**
     * Starts the export on a background task, which acts on the Uri according to the mode. Events
     * are logged for the open-in-app and save modes only.
     */
    public void saveFrameWithMode(int mode) {
        SaveShareTask saveShareTask = new SaveShareTask();
        saveShareTask.execute(mode);
        if (mode == actionOpenInApp) {
            ActivityLauncher.logEvent(this, "Frame-SaveNormal");
        } else if (mode == actionSave) {
            ActivityLauncher.logEvent(this, "Frame-SaveQuit");
        }
    }

    /**
     * Tints a bitmap. The source goes into gpuImageFilter2. A bitmap of the same size is filled
     * with the colour and given to GpuHairFilter. The filtered result is copied to a mutable ARGB
     * bitmap, and a BrightnessFilter of 50 through FilterModel produces the returned bitmap.
     */
    public Bitmap tintBitmap(Bitmap bitmap, int color) {
        gpuImageFilter2.setImage(bitmap);
        // tintedBitmap is a new ARGB_8888 bitmap the size of the source, made on every call.
        tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tintedBitmap);
        GpuFilterBase gPUImageHairFilter = new GpuHairFilter();
        gPUImageHairFilter.setBitmap(tintedBitmap);
        gpuImageFilter2.setFilter(gPUImageHairFilter);
        canvas.drawColor(color);
        Bitmap copy = gpuImageFilter2.getBitmapWithFilterApplied().copy(Bitmap.Config.ARGB_8888, true).copy(Bitmap.Config.ARGB_8888, true);
        FilterModel line = new FilterModel();
        line.addFilter(new BrightnessFilter(50));
        Bitmap apply = line.apply(copy.copy(Bitmap.Config.ARGB_8888, true));
        return apply;
    }

    //Setup
    public final void initPipViews() {
        // The editor view is built here from backgroundBitmap and added to canvasLayout.
        blurEraserView = new FrameEditorView(this);
        // -2 is WRAP_CONTENT, rule 13 is RelativeLayout.CENTER_IN_PARENT and -1 is TRUE, so the
        // view sits centred in canvasLayout. updateFrame builds the same params.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13, -1);
        canvasLayout.addView(blurEraserView, layoutParams);

        editorFlipper = findViewById(R.id.pip_view_flipper);
        // These four animations are the in/out pairs that showPage passes to setFlipAnimations.
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_bottom_for_start);
        slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_bottom_for_exit);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_top_for_start);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_top_for_exit);
    }


    /**
     * Nothing is loaded here. AdManager2 shows an ad, and when it closes, openShareScreen opens
     * SaveAndShareActivity for the Uri.
     */
    public void loadImageAsync(final Uri uri) {
        AdManager2.showAdWithClose(this, () -> openShareScreen(uri));
    }

    /**
     * i is a frame's index inside its folder. One is added because refreshPatternList puts the "no
     * frame" item first, so i = 0 selects position 1.
     */
    public final void removeStickerAt(int i) {
        StickerGridAdapter stickerGridAdapter = this.frameAdapter;
        if (stickerGridAdapter != null) {
            int i2 = i + 1;
            StickerGridItem item = stickerGridAdapter.getItem(i2);
            this.frameAdapter.setSelectedPosition(i2);
            onFrameItemSelected(i2, item.path);
            // The list is scrolled only when the item lies past position 4, as earlier items are
            // visible without scrolling.
            if (i2 > 4) {
                stickerRecycler.getLayoutManager().scrollToPosition(i2);
            }
        }
    }

    /**
     * Builds the frame tool's list unless frames are hidden. Frames come from assets/frames and
     * from the "/f/" download cache.
     */
    public final void setupFrameOverlay() {
        overlayBackView = findViewById(R.id.back_frame1);
        Button button = findViewById(R.id.button_frame_overlay);
        if (hideFrame) {
            button.setVisibility(View.GONE);
            return;
        }
        frameItems = loadFrameAssets();
        // The cache folder counts as having frames only when it lists at least one file; a missing
        // folder or empty listing counts as none.
        File detectCacheDirPathFromFile = AppUtils.getCacheDirectory(this, "/f/", "");
        File[] files;
        boolean z2 = detectCacheDirPathFromFile != null && (files = detectCacheDirPathFromFile.listFiles()) != null && files.length > 0;

        // With frames from either source, the frame button shows and the blender button is hidden;
        // without any, the frame button is hidden.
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
            // A single bundled folder skips the group list: its frames are listed at once from
            // frameAssetNames[0], and the back arrow to the groups is hidden.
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

    /**
     * Two passes. DecorateView children are collected first and removed afterwards, because
     * removing during the first loop would shift the indexes it walks. The collected views stay in
     * pendingViews so ProcessBitmapTask can add them back.
     */
    public final void removeStickerViews2() {
        pendingViews.clear();
        for (int i = 0; i < stickerContainer2.getChildCount(); i++) {
            View childAt = stickerContainer2.getChildAt(i);
            if (childAt instanceof DecorateView) {
                pendingViews.add(childAt);
            }
        }
        // Each collected view is removed only if it is still a child at that point.
        for (int i2 = 0; i2 < pendingViews.size(); i2++) {
            View arrayList = pendingViews.get(i2);
            for (int i3 = 0; i3 < stickerContainer2.getChildCount(); i3++) {
                if (arrayList == stickerContainer2.getChildAt(i3)) {
                    stickerContainer2.removeView(arrayList);
                }
            }
        }
    }

    /**
     * Confirming runs onDialogConfirmed, which leaves through ExitHelper and finish; cancelling
     * keeps the editor open.
     */
    public final void confirmDiscard() {
        DialogUtils.showFontDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true,
                (dialogInterface, i) -> onDialogConfirmed(dialogInterface, i));
    }
    /**
     * Filter and adjustment values shared by the filter fragment, crop and the image editor.
     * setParameter and the editor view's applyParameter replace the object rather than editing it.
     */
    public Parameter frameParameter;
    public TextView transparentFrameText;
    public LinearLayout transparentPhotoLayout;
    public TextView hardnessCountText;

    public RelativeLayout effectPanelLayout;
    public LinearLayout bottomToolbar;
    public LinearLayout blurLayout;

    public LinearLayout hairColorLayout;

    public SeekBar opacitySeekBar;

    public SeekBar blurSeekBar;
    public FrameLayout eraserStickerContainer;
    public FrameLayout stickerContainerLayout;
    public LinearLayout redrawLayout;
    public LinearLayout zoomLayout;
    public ImageButton eraserCutButton;
    public ImageButton redrawCutButton;
    public ImageButton zoomCutButton;
    public RecyclerView watermarkRecycler;

    public LinearLayoutManager effectLayoutManager;
    public List<StickerGridItem> watermarkItems;
    public RecyclerView frameRecycler;
    /**
     * Edited copy of the photo: a filter result, a blur or a bitmap-edit render. Drawing and tool
     * sources use it only while it is non-null, not recycled and bitmapSource is 0 or 2; otherwise
     * they use backgroundBitmap.
     */
    public Bitmap originalBitmap;

    public StickerAdapter frameAdapter2;
    public Context context = this;
    /**
     * Starts at 2, one of the two values for which originalBitmap is preferred over
     * backgroundBitmap.
     */
    public int bitmapSource = 2;
    public EditorToolkit editorToolkit;
    public String[] itemNames;
    public View noneWatermarkView;

    public View addTextWatermarkView;
    public View bottomBar;
    public LinearLayout eraserLayout;

    /**
     * Pack folder names, filled by loadPatternItems in step with addedStickers. selectFrameByName
     * and onStickerItemSelected index it by pack position.
     */
    public List<String> fontPaths = new ArrayList<>();
    public LinearLayout blendContainer;
    public boolean isShowBackContinue = false;

    /**
     * Every child added to stickerContainer2 is cast to DecorateView, so only DecorateView
     * subclasses may be put there. Each time one is released after a touch, its data's applyMatrix
     * receives the current display matrix.
     */
    public class DecorateViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public void onChildViewAdded(View parent, View child) {
            final DecorateView child1 = (DecorateView) child;
            child1.setOnDecorateViewTouchUp(new DecorateView.OnTouchUpListener() {
                @Override
                public void onTouchUp(BaseData data) {
                    data.applyMatrix(FrameEditorActivity.this.getDisplayMatrix());
                }
            });
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {

        }
    }

    /**
     * All four bars share seekBarListener, which tells them apart by id. Motion blur and focal
     * zoom are applied when a drag ends, not while it moves.
     */
    public final void bindMotionBlurViews() {
        motionBlurLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
        focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);

        motionBlurDistanceSeekBar = findViewById(R.id.seekbar_sticker_motion_blur_distance);
        motionBlurDistanceSeekBar.setOnSeekBarChangeListener(seekBarListener);

        motionBlurAngleSeekBar = findViewById(R.id.seekbar_sticker_motion_blur_angle);
        motionBlurAngleSeekBar.setOnSeekBarChangeListener(seekBarListener);

        alphaSeekBar = findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);

        blurSeekBar2 = findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
        blurSeekBar2.setOnSeekBarChangeListener(seekBarListener);
    }


    /**
     * A non-null frame is applied with a same-size opaque mask, and the watermark is rebuilt over
     * the frame. Null clears the frame; applyStickerBitmap then rebuilds the watermark over the
     * photo, because selectedFrameIndex is -1 by then.
     */
    public final void applyFrame(Bitmap bitmap, int type) {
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
     * Moves DecorateView children into pendingViews, ends any sticker edit without applying it,
     * and returns the flipper to the main menu.
     */
    public final void clearStickerSelection() {
        removeStickerViews2();
        finishEditing(false);
        hasLoaded = false;
        if (editorFlipper.getDisplayedChild() != 9) {
            showPage(9);
            lastFlipIndex = -1;
        }
        if (bottomPanel.isShown() && stickerView != null) {
            stickerView.setViewSelected(false);
        }
    }

    public final void setupFrameViews(Bundle savedInstanceState) {
        // The sticker shop container gets the panel height from ScreenMetrics and the full width.
        final FrameLayout slide_containee = (FrameLayout) findViewById(R.id.fml_sticker_shop_container);
        android.view.ViewGroup.LayoutParams param = slide_containee.getLayoutParams();
        param.height = ScreenMetrics.getPanelHeight();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        slide_containee.setLayoutParams(param);

        // bringToFront moves a view to the end of its parent's child list, so the calls below
        // stack in order and the last one ends up on top.
        editorFlipper.bringToFront();
        findViewById(R.id.rlt_pip_decoration_line).bringToFront();

        footerScrollView = (HorizontalScrollView) findViewById(R.id.pip_footer);
        // A listener that runs once: it removes itself on its first call, which comes after the
        // footer has been measured.
        footerScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed in API 16; older versions use the old name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getFooterScrollView(FrameEditorActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getFooterScrollView(FrameEditorActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // panelHeight, until now the 140 dp guess from initLayout, becomes the footer's
                // measured height.
                setBottomPanelHeight(FrameEditorActivity.this, getFooterScrollView(FrameEditorActivity.this).getHeight());
                // The picture was laid out with the panel height guessed before layout; it is laid
                // out again with the footer's, which the export uses too, and the watermark with it.
                blurEraserView.layoutImage();
                blurEraserView.invalidate();
                // updatePipView rebuilds the watermark at the picture's new position.
                updatePipView();
            }
        });
        footerScrollView.bringToFront();
        findViewById(R.id.pip_header).bringToFront();
        findViewById(R.id.rlt_collage_decoration).bringToFront();
        findViewById(fragmentContainerId).bringToFront();
        // New helpers are created here. On recreation they rebuild the text and sticker views from
        // the saved state into the same container.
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

        // These three bars share seekBarListener. The foreground bar sets the photo paint's alpha
        // and the background bar the mask paint's alpha; the blur bar causes no change in that
        // listener.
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
        // A new Parameter with default values. reloadImage hands the photo to the image editor off
        // the main thread.
        frameParameter = new Parameter();
        new Thread(() -> {
            reloadImage();
        }).start();

        // initHairColorPicker builds the colour list, and initDefaultState adds the shop fragment
        // and lays the watermark over the photo.
        initHairColorPicker();
        initDefaultState();
    }

    /**
     * Shows the frame list page. lastFlipIndex points at the frame button, so the next tap on it
     * closes the page instead of opening the frame fragment.
     */
    public final void showOverlayPanel() {
        lastFlipIndex = R.id.button_frame_overlay;
        showPage(0);
    }

    /**
     * Deselects every StickerView in the container, then selects the given one, so at most one
     * container sticker stays selected.
     */
    public void selectSticker(StickerView stickerView) {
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

    public final void bindEditPanelViews() {
        stickerContainerLayout = (FrameLayout) findViewById(R.id.fl_sticker_edit);
        eraserStickerContainer = (FrameLayout) findViewById(R.id.fl_eraser_sticker);

        // Sticker tool panels as the open* methods use them: effectPanelLayout is the eraser
        // panel, bottomToolbar transparency, blendContainer skew, blurLayout blur and
        // hairColorLayout hair colour.
        bottomPanel = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);
        effectPanelLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);    // id thật là ll_sticker_edit_eraser
        bottomToolbar = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);
        blendContainer = (LinearLayout) findViewById(R.id.ll_sticker_skew);
        blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
        hairColorLayout = (LinearLayout) findViewById(R.id.ll_sticker_hair_color);


        sizeCountText = (TextView) findViewById(R.id.tvSizeCount);
        hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);
        eraserSizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
        // The starting values are size 25 and hardness 75.
        eraserHardnessSeekBar = (SeekBar) findViewById(R.id.seekbar_hardness_cut);
        // onEraserAttached later replaces both values with the stored ones, whose defaults are 50.
        eraserSizeSeekBar.setProgress(25);
        eraserHardnessSeekBar.setProgress(75);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);

        // Preview circle of the brush; it shows only while an eraser bar is dragged.
        sizePaint = (CircleSizePaint) findViewById(R.id.circleSize);
        sizePaint.setShow(false);

        backEraserButton = (ImageButton) findViewById(R.id.btnBackEraser);
        eraserLayout = (LinearLayout) findViewById(R.id.layout_eraser);
        redrawLayout = (LinearLayout) findViewById(R.id.layout_redraw);
        zoomLayout = (LinearLayout) findViewById(R.id.layout_zoom);
        zoomCutButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
        eraserCutButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
        // Erase mode starts selected, matching what onEraserAttached sets each time the eraser
        // opens.
        eraserCutButton.setSelected(true);
        redrawCutButton = (ImageButton) findViewById(R.id.btn_redraw_cut);

        // bindEraserControls hooks the size and hardness bars and also attaches seekBarListener to
        // the opacity and blur bars.
        bindEraserControls();
        bindCutControls();
        AppUtils.styleSeekBar(this, opacitySeekBar);
    }

    /**
     * Main menu plus the motion fragment. The motion button and the "openMotion" extra both come
     * here.
     */
    public final void resetToDefaultPanel() {
        showPage(9);
        lastFlipIndex = -1;
        showMotionFragment();
    }

    /**
     * The hierarchy listener is set before any sticker is added, since it attaches the touch-up
     * callback as each child arrives.
     */
    public final void bindStickerContainers() {
        stickerContainer2 = (FrameLayout) findViewById(R.id.sticker_view_container);
        stickerContainer2.bringToFront();
        stickerContainer2.setOnHierarchyChangeListener(new FrameEditorActivity.DecorateViewHierarchyListener());

        // rightPanel holds the watermark view that replaceWaterMark swaps.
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
        // Watermark items come from StickerRepository. initWatermarkList shows them with no
        // built-in "none" item; the separate none view removes the watermark.
        watermarkItems = StickerRepository.loadStickers(activity);
        initWatermarkList();
    }

    /**
     * The current imageMatrix is saved first, so resetMatrix later returns to the state from
     * before the sticker page opened.
     */
    public final void showPipStickerPanel() {
        blurEraserView.saveMatrix();
        showPage(3);
        lastFlipIndex = R.id.button_pip_sticker;
    }

    /**
     * One list shows either the pack list (isShapeMode true, item_frame_03, given fontPaths) or
     * one pack's items (item_frame_02). Tapping a pack rebuilds the list with that pack's items,
     * and tapping an item applies it as the photo through applyStickerItem.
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
        // The position listener hides the check mark on the old row and shows it on the new one.
        frameAdapter2.setPositionListener((pos1, pos2) -> {
            updateHolderVisibility(pos1, pos2);
        });

        final LinearLayoutManager frame_layout_manager = new LinearLayoutManager(context);
        frame_layout_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        final LayoutAnimationController ler_controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        // The add-background button appears on the pack list only.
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
     * Sets up the frame image fragment. Its done callback makes the result the new photo, removes
     * the fragment and redraws; cancel only removes it.
     */
    public final void setupBlurFragment() {
        final FrameImageFragment.FrameCallback callback = new FrameImageFragment.FrameCallback() {
            @Override
            public void onDone(Bitmap resultBitmap) {
                blurEraserView.setBlurEraserBitmap(resultBitmap);
                getSupportFragmentManager().beginTransaction().remove(frameImageFragment).commit();
                refreshOverlay(FrameEditorActivity.this);
            }

            @Override
            public void onCancelled(boolean force) {
                getSupportFragmentManager().beginTransaction().remove(frameImageFragment).commit();
            }
        };
        final FrameLayout FRAME_IMAGE_FRAGMENT_CONTAINER = (FrameLayout) findViewById(R.id.frame_image_fragment_container);
        // The container comes to the front so the fragment covers the editor.
        FRAME_IMAGE_FRAGMENT_CONTAINER.bringToFront();
        frameImageFragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
        if (frameImageFragment == null) {
            frameImageFragment = new FrameImageFragment();
            // Sources 0 and 2 use the original photo while it is usable, all others the background
            frameImageFragment.setBaseBitmap(originalBitmap == null || originalBitmap.isRecycled()
                    ? backgroundBitmap
                    : (bitmapSource == 0 || bitmapSource == 2
                    ? originalBitmap
                    : backgroundBitmap));
            frameImageFragment.setCallback(callback);
            frameImageFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_image_fragment_container, frameImageFragment, "frameImageFragment").commitAllowingStateLoss();
        } else {
            // A fragment found by tag, for example after recreation, gets the current callback and
            // bitmap but is not added a second time.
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
     * The glitch tool, built like setupBlurFragment. Apply replaces the photo and removes the
     * fragment through getFrameFragment, which returns glitchFragment.
     */
    public final void setupGlitchFragment() {
        final MotionFragment.Listener callback = new MotionFragment.Listener() {
            @Override
            public void onApply(Bitmap resultBitmap) {
                blurEraserView.setBlurEraserBitmap(resultBitmap);
                getSupportFragmentManager().beginTransaction().remove(getFrameFragment(FrameEditorActivity.this)).commit();
                refreshOverlay(FrameEditorActivity.this);
            }

            @Override
            public void onClose(boolean force) {
                getSupportFragmentManager().beginTransaction().remove(getFrameFragment(FrameEditorActivity.this)).commit();
            }
        };
        final FrameLayout container = (FrameLayout) findViewById(R.id.motion_fragment_container);
        container.bringToFront();
        glitchFragment = (GlitchFragment) getSupportFragmentManager().findFragmentByTag("glitch_fragment");
        if (glitchFragment == null) {
            glitchFragment = new GlitchFragment();
            // Sources 0 and 2 use the original photo while it is usable, all others the background
            glitchFragment.setSourceBitmap(originalBitmap == null || originalBitmap.isRecycled()
                    ? backgroundBitmap
                    : (bitmapSource == 0 || bitmapSource == 2
                    ? originalBitmap
                    : backgroundBitmap));
            glitchFragment.setListener(callback);
            glitchFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.motion_fragment_container, glitchFragment, "glitch_fragment").commitAllowingStateLoss();
        } else {
            glitchFragment.setListener(callback);
            glitchFragment.setSourceBitmap(originalBitmap == null || originalBitmap.isRecycled()
                    ? backgroundBitmap
                    : (bitmapSource == 0 || bitmapSource == 2
                    ? originalBitmap
                    : backgroundBitmap));
        }
    }

    /**
     * Bakes the stickers into the photo. renderBitmap draws the photo, frame and image stickers at
     * export size off the main thread; every child of the sticker container is then removed, the
     * views held in pendingViews are added back, and the rendered bitmap becomes the new photo.
     */
    public class ProcessBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... params) {
            return blurEraserView.renderBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The loading dialog shown in onPreExecute is hidden once the render is back.
            getLoadingCallback(FrameEditorActivity.this).hide();
            stickerContainer2.removeAllViews();
            final ArrayList model_items = getPendingStickers(FrameEditorActivity.this);
            if (!model_items.isEmpty()) {
                addPendingViews();
            }
            // activeSticker is cleared because its view has just been removed.
            setLastStickerView(FrameEditorActivity.this, null);

            // setBlurEraserBitmap also clears originalBitmap and the filter choice, so the baked
            // result shows unfiltered.
            blurEraserView.setBlurEraserBitmap(bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getLoadingCallback(FrameEditorActivity.this).show();
        }
    }

    /**
     * Export task. doInBackground writes the image and keeps its Uri; onPostExecute acts on the
     * mode that was passed to execute.
     */
    public class SaveShareTask extends BackgroundTask<Object, Object, Object> {
        public Uri imageUri = null;
        public int action = 0;

        public SaveShareTask() {}

        @Override
        public Object doInBackground(Object... params) {
            // params[0] is the mode from saveFrameWithMode, unboxed to int. With no params the
            // action stays 0 and onPostExecute does nothing.
            if (params != null) {
                action = (int) params[0];
            }
            // exportImage runs on this background thread and saves to the gallery. A null Uri
            // makes openShareScreen open nothing.
            imageUri = saveImage(FrameEditorActivity.this.blurEraserView);
            return null;
        }

        @Override
        public void onPreExecute() {
            getLoadingCallback(FrameEditorActivity.this).show();
        }

        @Override
        public void onPostExecute(Object o) {
            getLoadingCallback(FrameEditorActivity.this).hide();
            // Save mode shows a toast naming the folder, then closes the screen.
            if (action == actionSave) {
                super.onPostExecute(o);
                final Toast toast = Toast.makeText(context, String.format(getString(R.string.save_image_message), getString(R.string.directory)), Toast.LENGTH_LONG);
                // The toast is centred, with half its default offsets.
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                finish();
            } else if (action == actionShare) {
                try {
                    Intent execute_intent = new Intent(Intent.ACTION_SEND);
                    execute_intent.setType("image/*");
                    // From Android N, a content Uri passed to another app needs the read grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        execute_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    execute_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    execute_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hashtag_twitter) + " ");
                    // The intent targets Instagram only. If startActivity throws, the catch shows
                    // a toast and falls back to the open-in-app path.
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

    /**
     * Returned by getDisplayMatrix. Every call overwrites it, so a caller that keeps the reference
     * sees later values.
     */
    public Matrix matrix = new Matrix();
    public Matrix extraMatrix = new Matrix();
    /**
     * The bitmap-edit fragment that renders overlay patterns. onFilterFragmentReady sets it; it is
     * never added to the screen.
     */
    public EffectFragment blurFragment2;
    /** The overlay renderer's last picture: the canvas shows an overlay while it draws this one. */
    private Bitmap overlayRender;
    /**
     * Photo path or URI string from "selectedImagePath". When the "background" extra is present,
     * this path is decoded as the cut-out sticker instead.
     */
    public String framePath;
    /**
     * From "orientationImage". It is passed to the decoder for the photo but not for the cut-out.
     */
    public int orientation;
    /**
     * From the "fromFrame" extra. The value -3 selects cut mode in loadInitialImage and
     * restoreEditorState.
     */
    public int fromFrame;
    /**
     * Read by isStickerLocked; the eraser_sticker result callback clears it. While set, deleting a
     * sticker keeps edit mode on.
     */
    public boolean loadingFlag = false;

    /**
     * restoreEditorState sets it to -2 when restoring a bundled frame. onStickerClick then keeps a
     * file sticker's own matrix instead of calling prepareSticker.
     */
    public int pendingFrameType, selectedIndex = 0;

    /**
     * Adapter of the overlay list; initOverlayPicker builds it only when StickerState.items has
     * entries.
     */
    public StickerGridAdapter overlayAdapter;
    public List<StickerGridItem> currentStickerItems = new ArrayList<>();
    public View overlayView;

    public LoadingDialog loadingDialog;

    /**
     * Tab icons indexed like iconButtons and pages 0..8 of showPage; ICON_SELECTED_RES holds the
     * highlighted versions at the same indexes.
     */
    public static final int[] ICON_NORMAL_RES;
    public static final int[] ICON_SELECTED_RES;

    /**
     * Adds back the views removeStickerViews2 took out, in the order they were collected.
     */
    public final void addPendingViews() {
        for (int i = 0; i < pendingViews.size(); i++) {
            stickerContainer2.addView(pendingViews.get(i));
        }
    }

    /**
     * The intent extras, read once by readArguments; restoreEditorState and loadInitialImage read
     * them again from here.
     */
    public Bundle bundle;
    /**
     * Default cut-mode photo: the first entry of the first folder listed under assets/cut. A read
     * failure is logged and gives null.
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

    /**
     * fromFrame == -3 is the cut mode. Any other value loads framePath (or the cut-out tool's
     * "background") as the background image.
     */
    public final void loadInitialImage() {

        // True when assets/cut lists anything; it decides whether cut mode has a photo and a pip
        // button.
        isPhotoLoaded = hasCutAssets();

        // Tells loadImageBitmap whether paths are file paths or URI strings.
        boolean fromFile = getIntent().getExtras().getBoolean("fromFile");

        // Returning from the shop for a background. typeItem must be present whenever "shop" is
        // true, because equals is called on it.
        boolean shopBackground =
                bundle.getBoolean("shop", false) &&
                bundle.getString("typeItem").equals("background");

        if (fromFrame == -3) {
            if (isPhotoLoaded) {
                // After a background purchase the photo starts as an empty 500 x 500 ARGB bitmap;
                // otherwise it is the first bundled cut picture.
                Bitmap bitmap = shopBackground
                        ? Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888) : loadDefaultCutBitmap();
                setPhotoBitmap(bitmap);
                // Clearing autoSave switches onBackPressed to its path that closes sticker tools
                // first.
                autoSave = false;
                findViewById(R.id.button_pip).setVisibility(View.VISIBLE);
                findViewById(R.id.button_pip_cut).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.button_pip).setVisibility(View.GONE);
            }

            // Cut mode has no frame tool.
            hideFrame = true;

            try {

                // The cut screen's result is read from the same internal file that
                // onActivityResult reads for request 10.
                Bitmap bitmapCut = BitmapFactory.decodeStream(openFileInput("tmp191119"));
                FrameEditorActivity frameEditorActivity = this;

                // Posted so the sticker is added after onCreate returns, when the editor view and
                // containers exist.
                new Handler().post(() -> frameEditorActivity.showBitmapPreview(bitmapCut));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }


        } else {
            try {
                // The cut-out tool sends the background it asked for: that is the photo, and the
                // cut-out goes over it as a sticker, as in cut mode.
                String resultPath = bundle.getString("background", framePath);
                // loadImageBitmap decodes with a 1500 px limit and the orientation from the
                // extras.
                backgroundBitmap = loadImageBitmap(resultPath, orientation, fromFile);
                if (bundle.containsKey("background")) {
                    // The cut-out is decoded without rotation and, once onCreate is done, added as
                    // a sticker without handles.
                    Bitmap bitmapCut = loadImageBitmap(framePath, 0, fromFile);
                    new Handler().post(() -> showBitmapPreview(bitmapCut));
                }

                // Photos narrower than 500 px are enlarged by AppUtils.enlargeBitmap. A failed
                // decode throws on getWidth, which the catch logs, leaving backgroundBitmap null.
                if (backgroundBitmap.getWidth() < 500) {
                    backgroundBitmap = AppUtils.enlargeBitmap(backgroundBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The echo tool is offered in cut mode only.
            findViewById(R.id.btn_sticker_echo).setVisibility(View.GONE);
        }
        // Shows a toast and finishes when no photo was produced; onCreate then stops building.
        checkSaveImageLoaded();
    }

    /**
     * Blur tool: BlurEraserFragment in "blur" mode on the current photo with no overlay, shown
     * over the main menu.
     */
    public final void showBlurFragmentWithDefaults() {
        showPage(9);
        Bitmap overlay = null;
        Bitmap foreground = originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2) ? originalBitmap : backgroundBitmap;
        openEraser("blur", foreground, overlay);
        lastFlipIndex = -1;
    }

    /**
     * Returns the shared matrix field holding a copy of imageMatrix. extraMatrix is reset just
     * before, so the concat leaves the copy unchanged.
     */
    public Matrix getDisplayMatrix() {
        matrix.reset();
        extraMatrix.reset();
        matrix.set(imageMatrix);
        matrix.postConcat(extraMatrix);
        return matrix;
    }

    /**
     * The photo's transform from bitmap to view coordinates. layoutImage creates and rebuilds it,
     * and the drag, scale and rotate gestures post onto it.
     */
    public Matrix imageMatrix;

    /**
     * Same source choice as the blur tool, in "colorSplash" mode.
     */
    public final void applyColorSplash() {
        Bitmap foreground = originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2) ? originalBitmap : backgroundBitmap;
        openEraser("colorSplash", foreground, null);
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
        // Type 3 packs come from assets/cut/<pack> and type 0 packs from files/bg/<pack>. Each
        // item keeps that type so loadSticker knows how to decode its path.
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
            // Downloaded packs live under the app's files directory; names containing ".io" are
            // skipped.
            String rootPath = getFilesDir() + "/bg/";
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

    //restore state after shop show
    public final void restoreEditorState() {
        // restoreTab 0 lets the sticker page open below, while 1 (a frame return) keeps it closed.
        int restoreTab = 0;
        // Only a return from the shop carries "shop"; typeItem then says which kind of item was
        // bought.
        if (bundle.getBoolean("shop", false)) {
            String typeItem = bundle.getString("typeItem");
            if (typeItem.equals("background")) {
                restoreTab = 0;
                // A zero delay still posts, so the pack opens after onCreate returns, when the
                // pack list exists.
                new Handler().postDelayed(this::restorePackage, 0);
            } else if (typeItem.equals("frame")) {

                frameImageFragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");

                // The blur fragment is set up unless an existing frame fragment reports true from
                // isVisible().
                if (frameImageFragment == null || !frameImageFragment.isVisible()) setupBlurFragment();

                restoreTab = 1;
                // After 100 ms the frame fragment is asked to show the bought pack.
                new Handler().postDelayed(this::loadFrameFragment, 100);
            } else if (typeItem.equals("sticker")) {
                restoreTab = 0;
                stickerReady = true;
                // After 50 ms the bought sticker pack opens in the pager.
                new Handler().postDelayed(this::loadFrameFromArguments, 50);
            }
        }

        if (fromFrame == -3) {
            // Cut mode opens page 1, the pip page, after 100 ms.
            new Handler().postDelayed(this::selectPipTab, 100);
        }

        if (showDefaultTool && restoreTab == 0) {
            showPipStickerPanel();
        }

        // The open-tool extras are tested in this order, and the first one set wins.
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
            showPipFragment();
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
            // With frames available nothing more opens, except the frame fragment when skewApplied
            // is set and no sticker is being restored.
            if (!stickerReady && skewApplied) {
                showPage(9);
                lastFlipIndex = -1;
                setupBlurFragment();
            }
        } else if (selectedSticker == null || selectedSticker.equals("")) {

            // selectedFrameType 0 picks a bundled frame by its folder index and opens the frame
            // page; 2 only opens the page; -2 stays on the menu.
            int selectedFrameType = bundle.getInt("selectedFrameType", -1);
            bundle.getString("selectedPackFrame", null);

            if (selectedFrameType == 0) {
                removeStickerAt(bundle.getInt("selectedFrameRes", 0));
                showOverlayPanel();
                // Inside this branch selectedFrameType is 0, so pendingFrameType becomes -2, which
                // onStickerClick reads.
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
            if (overlayAdapter != null) {

                // "_default_overlay" opens the overlay page and, when selectedStickerPos is valid,
                // renders that StickerState item through blurFragment2 and highlights it.
                showPage(8);

                int stickerPos = bundle.getInt("selectedStickerPos", -1);
                if (stickerPos >= 0) {
                    List<StickerGridItem> stickerItems = StickerState.items;
                    if (stickerItems != null && stickerItems.size() > stickerPos) {

                        StickerGridItem stickerItem = stickerItems.get(stickerPos);

                        // blurFragment2 exists here: initBlurFragment ran earlier in onCreate, and
                        // its runOnUiThread call on the main thread ran onFilterFragmentReady at
                        // once.
                        blurFragment2.setResourceBitmap(true, stickerItem.resourceId);

                        blurFragment2.startRender();

                        overlayAdapter.setSelectedPosition(stickerPos);
                        if (overlayLayoutManager != null) {
                            overlayLayoutManager.scrollToPosition(stickerPos);
                        }
                    }
                }
            }
        } else {
            showPipStickerPanel();
        }

        // The caller can hide the effect, blur and glitch buttons.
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


        // Outside cut mode with bundled packs, the panel margins go to zero.
        if (autoSave) {
            setContainerMargins(0, 0, 0, 0);
        }

        // Editor hint: after 500 ms the footer scrolls by the width of one of its children, and
        // after 1500 ms it scrolls back to the start.
        if (PrefsUtils.shouldShowEditorHint(this)) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.square_footer_inner_container);
            this.footerScrollView.postDelayed(() -> scrollToLayout(linearLayout), 500);
            this.footerScrollView.postDelayed(() -> scrollToLeft(), 1500);
        }
    }

    /**
     * Lists one folder of assets/frames as type-3 items and shows the back arrow to the group
     * list.
     */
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
     * Opens the first pack whose folder name contains name, in fontPaths order. No match leaves
     * the list as it is.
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
            // The pack type comes from addedStickers at the same index, which relies on fontPaths
            // and addedStickers staying aligned.
            currentStickerItems = loadStickerItems(fontPaths.get(position), addedStickers.get(position).getType());
            setupPatternList(currentStickerItems, false);
        }
    }

    /**
     * Runs the filter fragment on backgroundBitmap with the current parameters, then shows it.
     */
    public void applyParameter() {
        blurFragment.applyFilter(backgroundBitmap, frameParameter);
        toggleEffectFragment(true);
    }

    /**
     * Opens BlurEraserFragment. A new fragment gets editType, the overlay and the source, and in
     * "eraser_sticker" mode it edits the current sticker with its own callback. A fragment found
     * by tag only gets blurCallback and the photo, so editType and overLay are not applied to it.
     */
    public void openEraser(String editType, Bitmap source, Bitmap overLay) {
        FrameLayout container = (FrameLayout) findViewById(R.id.blur_fragment_container);
        container.bringToFront();

        blendFragment2 = (BlurEraserFragment) getSupportFragmentManager().findFragmentByTag("blur_fragment");
        if (blendFragment2 == null) {
            blendFragment2 = BlurEraserFragment.newInstance(editType);
            blendFragment2.setCallback(blurCallback);
            if (editType.equalsIgnoreCase("eraser_sticker")) {
                blendFragment2.setStickerView(stickerView);
                blendFragment2.setStickerOffset(blurEraserView.getOffsetX(), blurEraserView.getOffsetY());

                blendFragment2.setCallback(new BlurEraserFragment.EditCallback() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        // Clearing loadingFlag lets a sticker deletion end edit mode again.
                        setLoadingFlag(FrameEditorActivity.this, false);
                        getLastStickerView(FrameEditorActivity.this).setBitmapSticker(bitmap);

                        // The fragment's source is dropped before the fragment is removed.
                        getBlendFragment(FrameEditorActivity.this).setSourceBitmap(null);
                        getSupportFragmentManager().beginTransaction().remove(getBlendFragment(FrameEditorActivity.this)).commit();
                    }

                    @Override
                    public void onFinish(boolean modified) {
                        getBlendFragment(FrameEditorActivity.this).setSourceBitmap(null);
                        getSupportFragmentManager().beginTransaction().remove(getBlendFragment(FrameEditorActivity.this)).commit();
                    }
                });
            }

            if (overLay != null) {
                blendFragment2.setOverlayBitmap(overLay);
            }
            blendFragment2.setSourceBitmap(source);

            getSupportFragmentManager().beginTransaction().add(R.id.blur_fragment_container,
                    blendFragment2, "blur_fragment").commitAllowingStateLoss();

        } else {
            blendFragment2.setCallback(blurCallback);
            blendFragment2.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
        }
    }

    /**
     * One item per folder in assets/frames, using the folder's first file as its thumbnail path. A
     * folder that fails to list is skipped, and any other failure returns what was collected so
     * far.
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

    /**
     * Opens a GET_CONTENT chooser for images. With no app to handle it, a short toast appears and
     * no result comes back.
     */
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

    /**
     * Unlike the other tools, the brush fragment gets a new callback and source on every call, and
     * it is added only when it is not already added.
     */
    public final void showBrushFragment() {
        FrameLayout container = (FrameLayout) findViewById(R.id.motion_fragment_container);
        container.bringToFront();

        brushFragment = (BrushFragment) getSupportFragmentManager().findFragmentByTag("brushFragment");

        if (brushFragment == null) {
            brushFragment = BrushFragment.newInstance();
        }

        brushFragment.setCallback(new BrushFragment.BrushCallback() {
            @Override
            public void onSave(Bitmap bitmap) {
                blurEraserView.setBlurEraserBitmap(bitmap);
                getSupportFragmentManager().beginTransaction().remove(brushFragment).commit();
                refreshOverlay(FrameEditorActivity.this);
            }

            @Override
            public void onBack() {
                getSupportFragmentManager().beginTransaction().remove(brushFragment).commit();
            }
        });
        brushFragment.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2)
                ? originalBitmap : backgroundBitmap);
        brushFragment.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                && (bitmapSource == 0 || bitmapSource == 2)
                ? originalBitmap : backgroundBitmap);
        if (!brushFragment.isAdded()) {
            brushFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.motion_fragment_container,
                    brushFragment, "brushFragment").commitAllowingStateLoss();
        }


    }

    /**
     * Effect fragment with shapeListener, which removes it again through getShapeFragment.
     */
    public final void showEffectFragment() {
        FrameLayout container = (FrameLayout) findViewById(R.id.motion_fragment_container);
        container.bringToFront();

        effectFragment = (BlurEffectFragment) getSupportFragmentManager().findFragmentByTag("effect_fragment");
        if (effectFragment == null) {
            effectFragment = BlurEffectFragment.newInstance();
            effectFragment.setCallback(shapeListener);
            effectFragment.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
            effectFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.motion_fragment_container,
                    effectFragment, "effect_fragment").commitAllowingStateLoss();
        } else {
            effectFragment.setCallback(shapeListener);
            effectFragment.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
        }
    }

    /**
     * getExtras must return a bundle here, since this and later setup read it without checks.
     */
    public final void readArguments() {
        bundle = getIntent().getExtras();
        // fromFrame defaults to 0; any value other than -3 loads framePath as the photo.
        fromFrame = bundle.getInt("fromFrame", 0);
        framePath = bundle.getString("selectedImagePath");
        bundle.getInt("MAX_SIZE");
        orientation = bundle.getInt("orientationImage");
        hideFrame = bundle.getBoolean("hideFrame", false);
        // autoSave starts true; loadInitialImage may clear it.
        autoSave = true;
    }

    /**
     * The request code is also sent as the "request" extra; onActivityResult tells the shops apart
     * by it.
     */
    public void openShop(int requestCode) {

        Intent intent = new Intent(FrameEditorActivity.this, ShopActivity.class);
        intent.putExtra("request", requestCode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Crop fragment with cropListener; confirming crops the photo in bitmap coordinates.
     */
    public void showCropFragment() {
        FrameLayout container = (FrameLayout) findViewById(R.id.crop_fragment_container);
        container.bringToFront();

        cropFragment = (CropFragment) getSupportFragmentManager().findFragmentByTag("crop_fragment");
        if (cropFragment == null) {
            cropFragment = new CropFragment();
            cropFragment.setCropListener(cropListener);
            cropFragment.setBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
            cropFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.crop_fragment_container,
                    cropFragment, "crop_fragment").commitAllowingStateLoss();
        } else {
            cropFragment.setCropListener(cropListener);
            cropFragment.setBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                    && (bitmapSource == 0 || bitmapSource == 2)
                    ? originalBitmap : backgroundBitmap);
        }
    }

    /**
     * Rotation read from the file behind the Uri. A null Uri or a read failure gives 0.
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

    /**
     * Loads the pack into the pager, jumps to its page, selects the sticker there and opens the
     * sticker page. Without a pager, only the page switch happens.
     */
    public final void addStickerFromAsset(String stickerPath) {
        if (shopFragment != null) {
            int position = shopFragment.loadStickers(stickerPath);
            shopFragment.refreshAdapters();
            shopFragment.selectPage(position);
        }
        if (shopFragment != null) shopFragment.selectSticker(stickerPath);
        showPage(3);

        lastFlipIndex = R.id.button_pip_sticker;

        ActivityLauncher.open(this, "Frame-Sticker");
    }

    public ImageButton cancelButton;
    public LinearLayout otherControlsLayout;
    public ImageButton confirmButton;
    public ImagePicker imagePicker;
    public Bitmap thumbnailBitmap;
    public ToolPanelFragment toolPanelFragment;
    public EffectFragment bitmapEditFragment;
    public EffectToolFragment effectToolFragment;
    public boolean watermarkShown;
    public BaseFragment baseToolFragment;
    public SeekBar sizeSeekBar;
    /**
     * -1 means no frame is selected, so applyStickerBitmap uses backgroundBitmap.
     */
    public int selectedFrameIndex = -1;
    /**
     * Checked first by save and cancel in myClickHandler; when eraseAllowed is false, both clear
     * it before checking.
     */
    public boolean hasPendingErase = false;
    public boolean eraseAllowed = true;
    public List<StickerGridItem> patternItems = new ArrayList<>();
    public int selectedFilterIndex = -1;

    /**
     * Opens the echo tool on the selected sticker, or on the sticker the sticker tools work on
     * (myClickHandler has just deselected it), and does nothing when there is none. A fragment
     * already registered as "echoFragment" is reused without init, so it keeps the bitmap, matrix
     * and sticker it was first given.
     */
    public final void openEchoTool() {
        // Falls back to stickerView because myClickHandler has just deselected every sticker
        // before calling here.
        StickerView sticker = getSelectedSticker() != null ? getSelectedSticker() : stickerView;
        if (sticker == null) {
            return;
        }
        if ((echoFragment = (EchoFragment) getSupportFragmentManager().findFragmentByTag("echoFragment")) == null) {
            (echoFragment = new EchoFragment()).init(backgroundBitmap, imageMatrix, sticker);
        }
        echoFragment.setListener(new BlurEraserFragment.EditCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                // The echo result replaces the sticker: its view is removed and a new handle-less
                // sticker is made from the bitmap.
                FrameEditorActivity.this.stickerContainer2.removeView(sticker);
                FrameEditorActivity.addStickerBitmap(FrameEditorActivity.this, bitmap, true);
                if (FrameEditorActivity.this.echoFragment.isVisible()) {
                    FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().remove(FrameEditorActivity.this.echoFragment).commit();
                }
            }

            @Override
            public void onFinish(boolean applied) {
                if (FrameEditorActivity.this.echoFragment.isVisible()) {
                    FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().remove(FrameEditorActivity.this.echoFragment).commit();
                }
            }
        });
        // Added only once; a fragment already added just keeps the new listener.
        if (!echoFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(sweet.snap.art.filters.selfies.R.id.blur_fragment_container, echoFragment, "echoFragment").commitAllowingStateLoss();
        }
        findViewById(sweet.snap.art.filters.selfies.R.id.blur_fragment_container).bringToFront();
    }

    /**
     * Closes the whole-photo eraser. With apply, ProcessBitmapTask bakes the stickers into the
     * photo; in both cases the tools slide back in.
     */
    public final void closeImageEraser(boolean apply) {
        hideEraserControls();
        if (apply) {
            new ProcessBitmapTask().execute(new Void[0]);
        }
        showMainControls();
    }

    /**
     * The fragment is built once, and later calls keep the first fragment and its bitmap. Preview
     * and apply both only replace originalBitmap and request a redraw.
     */
    public final void initBitmapEditFragment() {
        if (bitmapEditFragment == null) {
            (bitmapEditFragment = EffectFragment.newInstance()).setSourceBitmap(backgroundBitmap);
            bitmapEditFragment.setNavigationVisible(true);
            bitmapEditFragment.attachActivity(this);
            bitmapEditFragment.setBitmapListener(new EffectFragment.OnBitmapListener() {
                @Override
                public void onBitmapChanged(Bitmap bitmap) {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    activity.originalBitmap = bitmap;
                    activity.overlayRender = bitmap;
                    activity.blurEraserView.postInvalidate();
                }

                @Override
                public void onBitmapRendered(Bitmap bitmap) {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    activity.originalBitmap = bitmap;
                    activity.overlayRender = bitmap;
                    activity.blurEraserView.postInvalidate();
                }
            });
        }
    }

    /**
     * True when any child is a StickerView; text views do not count.
     */
    public final boolean hasStickerChildren() {
        for (int index = 0; index < stickerContainer2.getChildCount(); index++) {
            if (stickerContainer2.getChildAt(index) instanceof StickerView) {
                return true;
            }
        }
        return false;
    }

    /** Maps a 0..100 progress value linearly onto the range min..max. */
    public float mapProgress(int progress, float min, float max) {
        // Example: progress 50 on 0..216 gives 108; progress 0 gives min and 100 gives max.
        return (max - min) * progress / 100.0F + min;
    }

    /**
     * Handles every toolbar button by id. Most buttons open a flipper page or a tool fragment, and
     * lastFlipIndex records which button owns the open page.
     */
    public void myClickHandler(View view) {
        // Every tap first hides the sticker tool bar, ends sticker editing and deselects the
        // current sticker.
        toggleStickerPanel(false);
        StickerView sticker = stickerView;
        if (sticker != null) {
            sticker.setViewSelected(false);
        }
        int id = view.getId();
        // A second tap on the already selected button skips every branch and falls through to the
        // end. That closes the panel with page 9 and clears lastFlipIndex. The dispersion
        // button reaches the same end on any tap.
        if (lastFlipIndex != id) {
            if (id == sweet.snap.art.filters.selfies.R.id.button_frame_overlay) {
                showPage(9);
                // One-shot tools reset lastFlipIndex to -1, so the same button opens them again
                // on the next tap instead of closing the panel.
                lastFlipIndex = -1;
                setupBlurFragment();
                return;
            }
            int page;
            if (id == sweet.snap.art.filters.selfies.R.id.button_overlay) {
                page = 8;
                showPage(page);
                lastFlipIndex = id;
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_sticker) {
                // The sticker page clears stickerView through mode 0, so no sticker is being
                // edited while picking.
                updateStickerMode(0, null, null);
                showPage(3);
                lastFlipIndex = id;
                ActivityLauncher.logEvent(this, "Frame-Sticker");
                blurEraserView.clearSelection();
                return;
            }
            String eventName;
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_text) {
                showPage(9);
                // Text opens the text panel over the main menu instead of a flipper page.
                CollageTextPanel textPanel = stickerLayerManager;
                if (textPanel != null) {
                    textPanel.show(activity, stickerContainer2, fragmentContainerId);
                }
                lastFlipIndex = -1;
                eventName = "Frame-Text";
                ActivityLauncher.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_adj) {
                showPage(9);
                // applyParameter filters backgroundBitmap with frameParameter and shows the filter
                // fragment.
                applyParameter();
                lastFlipIndex = -1;
                eventName = "Frame-Adjustment";
                ActivityLauncher.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip) {
                showPage(1);
                lastFlipIndex = id;
                eventName = "Frame-FrameBtn";
                ActivityLauncher.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_save_pip_image) {
                // Save: a pending erase is applied, the menu is restored and the stickers are
                // baked in; otherwise the image exports in open-in-app mode.
                if (!eraseAllowed) {
                    hasPendingErase = false;
                }
                if (hasPendingErase) {
                    blurEraserView.applyErase();
                    hasPendingErase = false;
                    finishEraserMode();
                    closeImageEraser(true);
                    return;
                }
                saveFrameWithMode(Integer.valueOf(actionOpenInApp));
                return;
            }
            // Cancel: a pending erase is applied to the matrix and then the eraser closes without
            // baking; otherwise the discard dialog opens.
            if (id == sweet.snap.art.filters.selfies.R.id.button_cancel_pip_image) {
                if (!eraseAllowed) {
                    hasPendingErase = false;
                }
                if (hasPendingErase) {
                    blurEraserView.applyErase();
                    discardEraserChanges();
                    return;
                }
                confirmDiscard();
                return;
            }
            // scaleMode is the value passed to setScaleMatrix by the rotate and flip buttons
            // below.
            int scaleMode = 2;
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_layout) {
                showPage(2);
                lastFlipIndex = id;
                eventName = "Frame-Tool";
                ActivityLauncher.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_rotate_left) {
                // Scale modes: 3 rotates left, 2 rotates right, 4 flips horizontally and 5 flips
                // vertically. scaleMode holds 2 and is then reused for 5.
                blurEraserView.setScaleMatrix(3);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_rotate_right) {
                blurEraserView.setScaleMatrix(scaleMode);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_flip_horizontal) {
                blurEraserView.setScaleMatrix(4);
                return;
            }
            scaleMode = 5;
            if (id == sweet.snap.art.filters.selfies.R.id.button_straighten_flip_vertical) {
                blurEraserView.setScaleMatrix(scaleMode);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_crop) {
                showPage(9);
                showCropFragment();
                lastFlipIndex = -1;
                eventName = "Frame-Crop";
                ActivityLauncher.logEvent(this, eventName);
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_blur) {
                showBlurFragmentWithDefaults();
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_brush) {
                showBrushFragment();
                return;
            }
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_blender) {
                showPage(4);
                lastFlipIndex = id;
                return;
            }
            // The sticker shop uses request 2311, which onActivityResult hands to the pager.
            if (id == sweet.snap.art.filters.selfies.R.id.btn_sticker_shop) {
                openShop(2311);
                return;
            }
            // Cut: the gallery pick uses request 9; its result opens CutActivity, and that
            // screen's result (request 10) comes back as a sticker.
            if (id == sweet.snap.art.filters.selfies.R.id.button_pip_cut) {
                showPage(9);
                lastFlipIndex = -1;
                pickImageFromGallery(9);
                return;
            }
            if (id != sweet.snap.art.filters.selfies.R.id.button_pip_dispersion) {
                if (id == sweet.snap.art.filters.selfies.R.id.button_pip_motion) {
                    resetToDefaultPanel();
                    return;
                }
                if (id != sweet.snap.art.filters.selfies.R.id.button_pip_watermark) {
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_pip) {
                        showPipFragment();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_glitch) {
                        setupGlitchFragment();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_color) {
                        applyColorSplash();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.button_pip_blur_effect) {
                        showEffectFragment();
                        return;
                    }
                    if (id == sweet.snap.art.filters.selfies.R.id.btn_sticker_echo) {
                        openEchoTool();
                        return;
                    }
                    // Any other id is forwarded to the filter fragment, but only while its isVisible()
                    // check passes.
                    Fragment fragment = blurFragment;
                    if (fragment != null && fragment.isVisible()) {
                        blurFragment.myClickHandler(view);
                    }
                    return;
                }
                // Watermark page 6.
                page = 6;
                showPage(page);
                lastFlipIndex = id;
                return;
            }
        }
        showPage(9);
        lastFlipIndex = -1;
    }

    /**
     * Runs only while blurFragment is null. A fragment already registered as "FULL_FRAGMENT" is
     * reused and only receives the new bitmap and parameter. Otherwise a new one is created from
     * the intent extras and added.
     */
    public void initBlurFragment() {
        if (blurFragment == null) {
            FilterFragment existing = (FilterFragment) getSupportFragmentManager().findFragmentByTag("FULL_FRAGMENT");
            blurFragment = existing;
            if (existing == null) {
                (blurFragment = new FilterFragment()).setArguments(getIntent().getExtras());
                blurFragment.setBitmap(backgroundBitmap);
                try {
                    // A failure to add is swallowed; the new fragment stays in the field in any
                    // case.
                    getSupportFragmentManager().beginTransaction().add(sweet.snap.art.filters.selfies.R.id.pip_effect_fragment_container, blurFragment, "FULL_FRAGMENT")
                            .commitAllowingStateLoss();
                } catch (Exception e) {}
            } else {
                existing.applyFilter(backgroundBitmap, frameParameter);
            }
            try {
                // Hidden straight away; toggleEffectFragment shows it when the adjustment button
                // is tapped.
                getSupportFragmentManager().beginTransaction().hide(blurFragment).commitAllowingStateLoss();
            } catch (Exception e) {}
            blurFragment.setListener(new FilterFragment.FilterActionListener() {
                @Override
                public void onFilterApplied(Bitmap bitmap, Parameter parameter) {
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    // The filtered bitmap becomes originalBitmap and the parameters are stored as
                    // a new object; the fragment then hides again.
                    activity.originalBitmap = bitmap;
                    activity.blurEraserView.applyParameter(parameter);
                    FrameEditorActivity.this.blurEraserView.postInvalidate();
                    FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().hide(FrameEditorActivity.getFilterFragment(FrameEditorActivity.this)).commitAllowingStateLoss();
                    FrameEditorActivity.this.blurEraserView.postInvalidate();
                }

                @Override
                public void onFilterDismissed() {
                    FrameEditorActivity.this.toggleEffectFragment(false);
                    FrameEditorActivity.this.blurEraserView.postInvalidate();
                }

                @Override
                public void onFilterSelectionChanged(int index) {
                    // The chosen filter index is kept so cropBitmap can apply it again to the
                    // cropped photo.
                    FrameEditorActivity.setSelectedFilterIndex(FrameEditorActivity.this, index);
                }
            });
            FrameEditorActivity activity = this;
            // Called from onCreate on the main thread, runOnUiThread runs the action at once, so
            // blurFragment2 exists when this method returns.
            runOnUiThread(() -> activity.onFilterFragmentReady());
        }
    }

    /**
     * Redraws every StickerView; text views are left alone.
     */
    public final void updateAllStickers() {
        for (int index = 0; index < stickerContainer2.getChildCount(); index++) {
            View childAt = stickerContainer2.getChildAt(index);
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).refresh();
            }
        }
    }

    /**
     * Collects first and removes afterwards, for the same index-shift reason as
     * removeStickerViews2; text views stay.
     */
    public final void removeAllStickers() {
        int childCount = stickerContainer2.getChildCount();
        List list = new ArrayList<>();
        int index = 0;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View childAt = stickerContainer2.getChildAt(childIndex);
            if (childAt instanceof StickerView) {
                list.add(childAt);
            }
        }
        for (; index < list.size(); index++) {
            View view = (View) list.get(index);
            stickerContainer2.removeView(view);
        }
    }

    /**
     * Motion fragment with motionListener. A fragment found by tag gets the listener and the
     * current photo but is not added again.
     */
    public final void showMotionFragment() {
        ((FrameLayout) findViewById(sweet.snap.art.filters.selfies.R.id.motion_fragment_container)).bringToFront();
        MotionFragment existing = (MotionFragment) getSupportFragmentManager().findFragmentByTag("motion_fragment");
        this.motionFragment = existing;
        if (existing == null) {
            (this.motionFragment = MotionFragment.newInstance()).setListener(motionListener);
            Bitmap bitmap = originalBitmap;
            MotionFragment target;
            Bitmap sourceImage;
            // The edited bitmap is only used for sources 0 and 2
            if (bitmap != null && !bitmap.isRecycled()) {
                int source = bitmapSource;
                if (source == 0 || source == 2) {
                    target = this.motionFragment;
                    sourceImage = originalBitmap;
                } else {
                    target = this.motionFragment;
                    sourceImage = backgroundBitmap;
                }
            } else {
                target = this.motionFragment;
                sourceImage = backgroundBitmap;
            }
            target.setBitmap(sourceImage);
            this.motionFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(sweet.snap.art.filters.selfies.R.id.motion_fragment_container, this.motionFragment, "motion_fragment").commitAllowingStateLoss();
            return;
        }
        existing.setListener(motionListener);
        Bitmap bitmap = originalBitmap;
        MotionFragment target;
        Bitmap sourceImage;
        if (bitmap != null && !bitmap.isRecycled()) {
            int source = bitmapSource;
            if (source == 0 || source == 2) {
                target = this.motionFragment;
                sourceImage = originalBitmap;
            } else {
                target = this.motionFragment;
                sourceImage = backgroundBitmap;
            }
        } else {
            target = this.motionFragment;
            sourceImage = backgroundBitmap;
        }
        target.setBitmap(sourceImage);
    }

    public final void hideWaterMark() {
        WaterMarkView markView = this.waterMarkView;
        // watermarkShown records whether the watermark was visible before this call; it is hidden
        // only in that case.
        if (markView != null && (watermarkShown = !markView.isWatermarkHidden())) {
            this.waterMarkView.hideWatermark();
        }
    }

    /**
     * selectedFrameIndex -1 means no frame, so the source bitmap is used. Any other negative
     * index, or a missing adapter, returns without changes. A frame is decoded from its asset
     * path on every call.
     */
    public final void applyStickerBitmap() {
        int frameIndex = selectedFrameIndex;
        Bitmap frameBitmap;
        if (frameIndex == -1) {
            frameBitmap = this.backgroundBitmap;
        } else {
            StickerGridAdapter adapter = this.frameAdapter;
            if (adapter == null || frameIndex < 0) {
                return;
            }
            StickerGridItem item = adapter.getItem(frameIndex);
            frameBitmap = loadAssetBitmap(item.path);
        }
        // Only the watermark is rebuilt over the chosen bitmap; maskBitmap and maskBitmap2 stay as
        // applyFrameBitmap left them.
        replaceWaterMark(frameBitmap);
    }

    /**
     * Results by request code: 2311 sticker shop, 9 gallery pick for a cut-out, 10 the cut screen,
     * 1 the image picker, 216 a picked photo that replaces the background, 2312 the frame image
     * fragment, 2313 the pack shop. -1 is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        int angle = 0;
        // A finished download reloads the pages and jumps to the pack named in "is_use_sticker";
        // otherwise a named sticker is used directly.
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
            // The orientation is read before the picker copies the image. The cut screen gets the
            // copy's path with "from" set to -2 and request 10.
            int orientation = getImageOrientation(intent.getData());
            ImagePicker picker = new ImagePicker(this);
            picker.setListener(new ImagePicker.MediaPickerListener() {
                @Override
                public void onPicked() {
                    Intent cutIntent = new Intent(FrameEditorActivity.this.getApplicationContext(), CutActivity.class);
                    cutIntent.putExtra("path", picker.path);
                    cutIntent.putExtra("orientationImage", orientation);
                    cutIntent.putExtra("from", -2);
                    FrameEditorActivity.this.startActivityForResult(cutIntent, 10);
                }

                @Override
                public void onLoadFinished() {
                    FrameEditorActivity.getLoadingCallback(FrameEditorActivity.this).dismiss();
                }

                @Override
                public void onLoadStarted() {
                    FrameEditorActivity.getLoadingCallback(FrameEditorActivity.this).show();
                }
            });
            picker.handleResult(intent, 9);
        } else if (requestCode == 10 && resultCode == -1) {
            try {
                // Reads the cut-out from the internal file the cut screen leaves and adds it as a
                // handle-less sticker; a missing file is only logged.
                addStickerFromBitmap(BitmapFactory.decodeStream(openFileInput("tmp191119")), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1 && resultCode == -1) {
            // Request 1 goes to the picker this screen keeps in imagePicker, when one exists.
            ImagePicker picker = imagePicker;
            if (picker != null) {
                picker.handleResult(intent, 1);
            }
        } else if (requestCode != 1 || resultCode != 0) {
            // This branch excludes only a cancelled request 1.
            if (requestCode == 216 && resultCode == -1) {
                String path = UriUtils.getFilePath(this, intent.getData());
                try {
                    angle = AppUtils.getExifOrientation(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The picked photo is decoded, turned by its EXIF angle and made the new
                // background; the intent must carry data.
                Bitmap bitmap = AppUtils.rotateBitmap(BitmapFactory.decodeFile(path), path, angle);
                setPreviewBitmap(bitmap);
                StickerView sticker = activeSticker;
                if (sticker != null) {
                    // The last sticker goes back to the default placement over the new photo.
                    prepareSticker(sticker);
                }
                StickerGridAdapter adapter = this.overlayAdapter;
                if (adapter != null) {
                    // -1 clears the overlay selection, since the overlay belonged to the old
                    // photo.
                    adapter.setSelectedPosition(-1);
                }
                FrameEditorView editorView = blurEraserView;
                if (editorView != null) {
                    // Returns imageMatrix to the one setPreviewBitmap just saved.
                    editorView.resetMatrix();
                    blurEraserView.invalidate();
                }
                setTransparentToggle(true);
                replaceWaterMark(bitmap);
            } else if (requestCode == 2312 && resultCode == -1) {
                if (intent != null) {
                    // Frame results apply only while the frame fragment is found and visible: a
                    // download reloads its frames, and a named frame is selected.
                    FrameImageFragment fragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
                    frameImageFragment = fragment;
                    // Frame shop results apply only while the frame fragment is found by tag and
                    // passes isVisible().
                    if (fragment != null && fragment.isVisible()) {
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
                    // A finished download reloads the pack data without rebuilding the list; the
                    // named pack then opens through selectFrameByName.
                    addedStickers = loadPatternItems();
                }
                String stringExtra = intent.getStringExtra("is_use_sticker");
                if (stringExtra != null && !stringExtra.equals("")) {
                    selectFrameByName(stringExtra);
                }
            }
        }
    }

    public LinearLayout collageWatermarkContainer;
    public LinearLayout backgroundPanel;
    public LinearLayout overlayPanel;
    public LinearLayoutManager watermarkLayoutManager;
    public boolean stickersLoaded;
    public Button[] iconButtons;
    public String[] attachmentFiles;
    public ImageView previewImage;
    public ImageView maskImage;
    public ImageLoader imageLoader;
    public BlurFragment blurEffectFragment;
    public String selectedPackage;
    public BackgroundTask activeBackgroundTask;
    public boolean pendingSave;
    public AdjustFragment adjustFragment;
    public SessionHelper sessionHelper;
    public float pipEffectIntensity;
    public int currentBackgroundProgress;
    public Bitmap originalMaskBitmap;
    /** The photo as the last applyMatrixToBitmap turned or flipped it. */
    public Bitmap resultBitmap;
    public PackAdapter packAdapter;
    public RecyclerView colorRecycler;
    public LinearLayout headerBar;
    /**
     * Index of the highlighted toolbar tab, or -1 for none; updateTabIcon resets the icon at this
     * index before highlighting another.
     */
    public int currentTab = -1;
    /**
     * Alpha of the photo paint, set from the foreground bar. updateFrame and cropBitmap apply it
     * to the paint again after rebuilding.
     */
    public int overlayAlpha = 255;
    public boolean initialized = false;
    public boolean backgroundApplied = false;
    public boolean eraserMode = false;
    /**
     * Gates enterStickerMode and exitStickerMode.
     */
    public boolean stickerModeEnabled = true;

    /**
     * Returns blurFragment2, the overlay pattern renderer.
     */
    public static EffectFragment getBackgroundFragment(FrameEditorActivity activity) {
        return activity.blurFragment2;
    }

    private void scrollToLeft() {
        this.footerScrollView.fullScroll(View.FOCUS_LEFT);
    }

    public static BlurFragment getBlurEffectFragment(FrameEditorActivity activity) {
        return activity.blurEffectFragment;
    }

    /**
     * Opens the pack named by the "package" extra and applies its first item.
     */
    private void restorePackage() {
        selectFrameByName(this.bundle.getString("package"));
        selectStickerItem(0);
    }

    public static PipFragment getPipFragment(FrameEditorActivity activity) {
        return activity.pipFragment;
    }

    /**
     * Watermark tap callback. It does nothing while the text-watermark editor is visible;
     * otherwise it toggles the watermark bar and page 6.
     */
    private void toggleWatermarkPanel() {
        View view = this.addTextWatermarkView;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (this.bottomBar.getVisibility() == View.VISIBLE) {
            this.bottomBar.setVisibility(View.INVISIBLE);
            showPage(9);
            this.lastFlipIndex = -1;
            return;
        }
        this.bottomBar.setVisibility(View.VISIBLE);
        showPage(6);
        this.lastFlipIndex = R.id.button_pip_watermark;
    }

    public static MotionFragment getMotionFragment(FrameEditorActivity activity) {
        return activity.motionFragment;
    }

    /**
     * A null Uri, which means the save gave nothing, opens nothing.
     */
    private void openShareScreen(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(this.context, SaveAndShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CHOOSE", uri.toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public static BrushFragment getBrushFragment(FrameEditorActivity activity) {
        return activity.brushFragment;
    }

    public static boolean setBackgroundApplied(FrameEditorActivity activity, boolean backgroundApplied) {
        activity.backgroundApplied = backgroundApplied;
        return backgroundApplied;
    }

    public static AdjustFragment getAdjustFragment(FrameEditorActivity activity) {
        return activity.adjustFragment;
    }

    /**
     * Returns the glitch tool fragment; setupGlitchFragment's callbacks remove it through this.
     */
    public static GlitchFragment getFrameFragment(FrameEditorActivity activity) {
        return activity.glitchFragment;
    }

    public static SeekBar getAlphaSeekBar(FrameEditorActivity activity) {
        return activity.alphaSeekBar;
    }

    /**
     * Redraws the editor view and refreshes every sticker.
     */
    public static void refreshOverlay(FrameEditorActivity activity) {
        activity.refreshEditor();
    }

    public static SeekBar getBlurSeekBar(FrameEditorActivity activity) {
        return activity.blurSeekBar2;
    }

    public static int setLastFlipIndex(FrameEditorActivity activity, int lastFlipIndex) {
        activity.lastFlipIndex = lastFlipIndex;
        return lastFlipIndex;
    }

    public static void addStickerBitmap(FrameEditorActivity activity, Bitmap bitmap, boolean flag) {
        activity.addStickerFromBitmap(bitmap, flag);
    }

    public static FrameLayout getStickerContainer(FrameEditorActivity activity) {
        return activity.stickerContainerLayout;
    }

    public static boolean isFrameAdded(FrameEditorActivity activity) {
        return activity.frameAdded;
    }

    public static LinearLayout getBackgroundPanel(FrameEditorActivity activity) {
        return activity.backgroundPanel;
    }

    public static boolean setFrameAdded(FrameEditorActivity activity, boolean frameAdded) {
        activity.frameAdded = frameAdded;
        return frameAdded;
    }

    public static RelativeLayout getFocalZoomLayout(FrameEditorActivity activity) {
        return activity.focalZoomLayout;
    }

    public static LinearLayout getBlurLayoutView(FrameEditorActivity activity) {
        return activity.blurLayout;
    }

    public static LinearLayout getEraserLayout(FrameEditorActivity activity) {
        return activity.eraserLayout;
    }

    public static RelativeLayout getEraserPanel(FrameEditorActivity activity) {
        return activity.effectPanelLayout;
    }

    public static LinearLayout getBlendContainer(FrameEditorActivity activity) {
        return activity.blendContainer;
    }

    /**
     * Returns the motion-blur panel.
     */
    public static RelativeLayout getOpacityLayout(FrameEditorActivity activity) {
        return activity.motionBlurLayout;
    }

    public static void applyStickerColor(FrameEditorActivity activity) {
        activity.syncColorSelection();
    }

    public static StickerView getStickerView(FrameEditorActivity activity) {
        return activity.stickerView;
    }

    public static boolean callHasStickerChildren(FrameEditorActivity activity) {
        return activity.hasStickerChildren();
    }

    /**
     * Sets the sticker the sticker tools act on.
     */
    public static StickerView setSelectedStickerView(FrameEditorActivity activity, StickerView view) {
        activity.stickerView = view;
        return view;
    }

    public static void callEnableTouchingSticker(FrameEditorActivity activity, boolean enable) {
        activity.enableTouchingSticker(enable);
    }

    public static void callOnStickerChanged(FrameEditorActivity activity) {
        activity.onStickerChanged();
    }

    public static StickerView getLastStickerView(FrameEditorActivity activity) {
        return activity.activeSticker;
    }

    /**
     * Sets activeSticker, the sticker the eraser result and the photo turns act on.
     */
    public static StickerView setLastStickerView(FrameEditorActivity activity, StickerView view) {
        activity.activeSticker = view;
        return view;
    }

    public StickerView.StickerEditListener stickerViewCallback;

    public static StickerView.StickerEditListener getStickerViewCallback(FrameEditorActivity activity) {
        return activity.stickerViewCallback;
    }

    public static GPUImage getGpuImageFilter(FrameEditorActivity activity) {
        return activity.gpuImageFilter;
    }

    public static boolean isStickerModeEnabled(FrameEditorActivity activity) {
        return activity.stickerModeEnabled;
    }

    public static int getOverlayAlpha(FrameEditorActivity activity) {
        return activity.overlayAlpha;
    }

    /**
     * Brings the filter fragment's container above the editor.
     */
    private void bringEffectContainerToFront() {
        findViewById(R.id.pip_effect_fragment_container).bringToFront();
    }

    public static int setOverlayAlpha(FrameEditorActivity activity, int overlayAlpha) {
        activity.overlayAlpha = overlayAlpha;
        return overlayAlpha;
    }

    /**
     * Leaves through ExitHelper, then closes the screen.
     */
    private void exitEditor() {
        ExitHelper.onExit(this);
        finish();
    }

    /**
     * Builds the overlay page from StickerState.items. The adapter's own selection is turned off;
     * onOverlayItemClick tracks the chosen position instead.
     */
    public final void initOverlayPicker() {
        ((Button) findViewById(R.id.button_overlay)).setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_editor_overlay_transparent);
        (this.overlayAdapter = new StickerGridAdapter(StickerState.items, this, R.layout.item_overlay_pattern)).setSelectionEnabled(false);
        this.overlayAdapter.setRoundedCorners(true);
        FrameEditorActivity activity = this;
        // Each tap carries the layout that holds the transparency bar so the click handler can
        // show or hide it.
        this.overlayAdapter.setClickListener((item, position) -> activity.onOverlayItemClick(layout, item, position));
        this.overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_overlay_list);
        recyclerView.setLayoutManager(this.overlayLayoutManager);
        recyclerView.setAdapter(this.overlayAdapter);
        SeekBar seekBar = (SeekBar) findViewById(R.id.skb_overlay_transparent);
        AppUtils.styleSeekBar(this, seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The transparency applies only when the drag ends, to the renderer's filter
                // alpha.
                int progress = bar.getProgress();
                FrameEditorActivity.getBackgroundFragment(FrameEditorActivity.this).setFilterAlpha(progress);
            }
        });
    }

    /**
     * Pip tool, built like the other fragments: apply replaces the photo and removes the fragment,
     * close only removes it.
     */
    public final void showPipFragment() {
        showPage(9);
        this.lastFlipIndex = -1;
        MotionFragment.Listener listener = new MotionFragment.Listener() {
            @Override
            public void onApply(Bitmap bitmap) {
                FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
                FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().remove(FrameEditorActivity.getPipFragment(FrameEditorActivity.this)).commit();
                FrameEditorActivity.refreshOverlay(FrameEditorActivity.this);
            }

            @Override
            public void onClose(boolean changed) {
                FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().remove(FrameEditorActivity.getPipFragment(FrameEditorActivity.this)).commit();
            }
        };
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        // A fragment found by tag gets the listener and the current photo but is not added again.
        PipFragment fragment = (PipFragment) getSupportFragmentManager().findFragmentByTag("pip_fragment");
        this.pipFragment = fragment;
        if (fragment == null) {
            this.pipFragment = new PipFragment();
            Bitmap bitmap = this.originalBitmap;
            PipFragment target;
            Bitmap sourceBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                int source = this.bitmapSource;
                if (source == 0 || source == 2) {
                    target = this.pipFragment;
                    sourceBitmap = this.originalBitmap;
                } else {
                    target = this.pipFragment;
                    sourceBitmap = this.backgroundBitmap;
                }
            } else {
                target = this.pipFragment;
                sourceBitmap = this.backgroundBitmap;
            }
            target.setSourceBitmap(sourceBitmap);
            this.pipFragment.setOnResultListener(listener);
            this.pipFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.motion_fragment_container, this.pipFragment, "pip_fragment").commitAllowingStateLoss();
            return;
        }
        fragment.setOnResultListener(listener);
        Bitmap bitmap = this.originalBitmap;
        PipFragment target;
        Bitmap sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int source = this.bitmapSource;
            if (source == 0 || source == 2) {
                target = this.pipFragment;
                sourceBitmap = this.originalBitmap;
            } else {
                target = this.pipFragment;
                sourceBitmap = this.backgroundBitmap;
            }
        } else {
            target = this.pipFragment;
            sourceBitmap = this.backgroundBitmap;
        }
        target.setSourceBitmap(sourceBitmap);
    }

    public final void initWatermarkList() {
        WatermarkAdapter adapter = new WatermarkAdapter(this.watermarkItems, this, R.layout.item_watermark);
        adapter.setSelectionEnabled(true);
        adapter.setShowNoneItem(false);
        adapter.setShowTitle(false);
        // The first watermark starts selected.
        adapter.setSelectedPosition(0);
        adapter.setClickListener(new StickerGridAdapter.OnStickerItemClickListener() {
            @Override
            public void onItemClick(StickerGridItem item, int position) {
                // Picking a watermark marks it and takes the watermark view out of edit mode.
                adapter.setSelectedPosition(position);
                FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).setEditMode(false);
            }
        });
        this.watermarkRecycler.setAdapter(adapter);
        this.watermarkRecycler.setItemAnimator(new DefaultItemAnimator());
        // Redraws the editor once the list is bound.
        refreshEditor();
        FrameEditorActivity activity = this;
        // The none view clears the selection and removes the watermark.
        this.noneWatermarkView.setOnClickListener(view -> activity.onNoneWatermarkClick(adapter, view));
    }

    /**
     * Moves the colour highlight to the index stored on the sticker being edited.
     */
    public final void syncColorSelection() {
        StickerView view = this.stickerView;
        if (view != null) {
            ColorAdapter adapter = this.colorController;
            if (adapter != null) {
                adapter.setSelectedIndex(view.getColorStickerIndex());
            }
        }
    }

    /**
     * Sticker mode: stickers are deselected, the save button shows a done icon, the header reads
     * "Sticker" and the sticker page opens.
     */
    public final void enterStickerMode() {
        if (this.stickerModeEnabled) {
            prepareStickerMode();
            ((ImageButton) findViewById(R.id.button_save_pip_image))
                    .setImageDrawable(getResources().getDrawable(R.drawable.ic_done_white));
            ((TextViewMainFont) findViewById(R.id.textView_header)).setText("Sticker");
            showStickerList();
        }
    }

    /**
     * An index past the end falls back to 0; the list must not be empty.
     */
    public final void selectStickerItem(int index) {
        if (index >= this.currentStickerItems.size()) {
            index = 0;
        }
        applyStickerItem(this.currentStickerItems.get(index), index);
    }

    /**
     * The reverse of enterStickerMode: save icon and "Editor" header back, then the main menu.
     */
    public final void exitStickerMode() {
        if (this.stickerModeEnabled) {
            ((ImageButton) findViewById(R.id.button_save_pip_image))
                    .setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_save));
            ((TextViewMainFont) findViewById(R.id.textView_header)).setText("Editor");
            restoreEditorMenu();
        }
    }

    /**
     * Applies the same margins to the overlay, pattern, blur, skew and eraser panels.
     */
    public final void setContainerMargins(int left, int top, int right, int bottom) {
        setViewMargins(this.overlayPanel, left, top, right, bottom);
        setViewMargins(this.backgroundPanel, left, top, right, bottom);
        setViewMargins(this.blurLayout, left, top, right, bottom);
        setViewMargins(this.blendContainer, left, top, right, bottom);
        setViewMargins(this.eraserLayout, left, top, right, bottom);
    }

    /**
     * true hides the blender button and the photo-transparency row; the label switches between the
     * photo and frame texts.
     */
    public final void setTransparentToggle(boolean transparentPhoto) {
        TextView textView;
        int textRes;
        if (transparentPhoto) {
            findViewById(R.id.button_pip_blender).setVisibility(View.GONE);
            this.transparentPhotoLayout.setVisibility(View.GONE);
            textView = this.transparentFrameText;
            textRes = R.string.transparent_photo;
        } else {
            this.transparentPhotoLayout.setVisibility(View.VISIBLE);
            textView = this.transparentFrameText;
            textRes = R.string.transparent_frame;
        }
        textView.setText(getString(textRes));
    }

    /**
     * Only views whose layout params carry margins are changed; other views are left alone.
     */
    public final void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * A null photo ends the screen with an error toast.
     */
    public final void checkSaveImageLoaded() {
        if (this.backgroundBitmap == null) {
            Toast toast = Toast.makeText(this.context,
                    getString(R.string.save_image_lib_loading_error_message), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            finish();
        }
    }

    // Switches the tool flipper to the given page; page 9 is the main menu.
    public void showPage(int index) {
        // Before initPipViews binds the flipper there is nothing to switch.
        if (this.editorFlipper == null) {
            return;
        }
        // Pages 0 and 8 use slideInAnim with fadeOutAnim and page 9 uses fadeInAnim with
        // slideOutAnim. Page 1 uses the fade pair only when coming from page 0, and pages 2 to 7
        // use the slide pair only when coming from the menu. The tab icon updates even when the
        // page stays the same.
        int displayedChild = this.editorFlipper.getDisplayedChild();
        if (index == 0) {
            updateTabIcon(0);
            if (displayedChild == 0) {
                return;
            }
            setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
            this.editorFlipper.setDisplayedChild(0);
            return;
        }
        if (index == 1) {
            updateTabIcon(1);
            if (displayedChild == 1) {
                return;
            }
            if (displayedChild == 0) {
                setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
                this.editorFlipper.setDisplayedChild(1);
                return;
            }
            setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
            this.editorFlipper.setDisplayedChild(1);
            return;
        }
        if (index == 2) {
            updateTabIcon(2);
            if (displayedChild == 2) {
                return;
            }
            if (displayedChild == 9) {
                setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
                this.editorFlipper.setDisplayedChild(2);
                return;
            }
            setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
            this.editorFlipper.setDisplayedChild(2);
            return;
        }
        if (index == 3) {
            updateTabIcon(3);
            if (displayedChild == 3) {
                return;
            }
            if (displayedChild == 9) {
                setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
                this.editorFlipper.setDisplayedChild(3);
                return;
            }
            setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
            this.editorFlipper.setDisplayedChild(3);
            return;
        }
        if (index == 4) {
            updateTabIcon(4);
            if (displayedChild == 4) {
                return;
            }
            if (displayedChild == 9) {
                setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
                this.editorFlipper.setDisplayedChild(4);
                return;
            }
            setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
            this.editorFlipper.setDisplayedChild(4);
            return;
        }
        if (index == 5) {
            updateTabIcon(5);
            if (displayedChild == 5) {
                return;
            }
            if (displayedChild == 9) {
                setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
                this.editorFlipper.setDisplayedChild(5);
                return;
            }
            setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
            this.editorFlipper.setDisplayedChild(5);
            return;
        }
        if (index == 6) {
            updateTabIcon(6);
            if (displayedChild == 6) {
                return;
            }
            if (displayedChild == 9) {
                setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
                this.editorFlipper.setDisplayedChild(6);
                return;
            }
            setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
            this.editorFlipper.setDisplayedChild(6);
            return;
        }
        if (index == 7) {
            updateTabIcon(7);
            if (displayedChild == 7) {
                return;
            }
            if (displayedChild == 9) {
                setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
                this.editorFlipper.setDisplayedChild(7);
                return;
            }
            setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
            this.editorFlipper.setDisplayedChild(7);
            return;
        }
        if (index == 8) {
            updateTabIcon(8);
            if (displayedChild == 8) {
                return;
            }
            setFlipAnimations(this.slideInAnim, this.fadeOutAnim);
            this.editorFlipper.setDisplayedChild(8);
            return;
        }
        if (index == 9) {
            // -1 clears the tab highlight without selecting another tab.
            updateTabIcon(-1);
            if (displayedChild == 9) {
                return;
            }
            setFlipAnimations(this.fadeInAnim, this.slideOutAnim);
            this.editorFlipper.setDisplayedChild(9);
        }
    }

    // Re-applies each sticker's stored matrix combined with the editor matrix.
    public void applyMatrixToStickers(Matrix matrix) {
        if (matrix != null) {
            FrameLayout layout = this.stickerContainer2;
            if (layout != null && layout.getChildCount() > 0) {
                int childCount = this.stickerContainer2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Every child must be a DecorateView, or the cast fails.
                    DecorateView childAt = (DecorateView) this.stickerContainer2.getChildAt(i);
                    BaseData data = childAt.getData();
                    MyMatrix savedMatrix = data.getMatrix();
                    if (savedMatrix != null) {
                        // Callers pass getDisplayMatrix(), which is this.matrix itself, so the
                        // field used below is the argument. Each child first takes its saved
                        // matrix, then its base matrix followed by the display matrix.
                        childAt.setMatrix(savedMatrix);
                        MyMatrix combined = new MyMatrix(data.getBaseMatrix());
                        combined.postConcat(this.matrix);
                        childAt.setMatrix(combined);
                        childAt.postInvalidate();
                    }
                }
            }
        }
    }

    /**
     * The previous tab gets its normal icon and white text back; the new tab gets only the
     * selected icon.
     */
    public final void updateTabIcon(int tabIndex) {
        if (this.iconButtons == null) {
            ensureIconButtons();
        }
        int current = this.currentTab;
        if (current >= 0) {
            Button old = this.iconButtons[current];
            old.setCompoundDrawablesWithIntrinsicBounds(null, ColorResources.getDrawable(this, ICON_NORMAL_RES[current]), null, null);
            old.setTextColor(ColorResources.getColor(this, R.color.white));
        }
        // -1, or an index past the icon arrays, only clears the highlight.
        if (tabIndex >= 0 && tabIndex < ICON_SELECTED_RES.length) {
            this.iconButtons[tabIndex].setCompoundDrawablesWithIntrinsicBounds(null, ColorResources.getDrawable(this, ICON_SELECTED_RES[tabIndex]), null, null);
        }
        this.currentTab = tabIndex;
    }

    public final void onStickerChanged() {}

    /**
     * Shows the filter fragment if it is hidden, or hides it if it is visible; either way its
     * container comes to the front.
     */
    public void toggleEffectFragment(boolean shouldShow) {
        if (shouldShow && this.blurFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(this.blurFragment).commitAllowingStateLoss();
        }
        if (!shouldShow && this.blurFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(this.blurFragment).commitAllowingStateLoss();
        }
        findViewById(R.id.pip_effect_fragment_container).bringToFront();
    }

    /**
     * True when assets/cut lists any entry; a read failure gives false.
     */
    public final boolean hasCutAssets() {
        try {
            return getAssets().list("cut").length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hides the handles on every StickerView.
     */
    public final void dismissStickerViews() {
        for (int i = 0; i < this.stickerContainer2.getChildCount(); i++) {
            View child = this.stickerContainer2.getChildAt(i);
            if (child instanceof StickerView) {
                ((StickerView) child).hideControls();
            }
        }
    }

    /**
     * Binds what onCreate uses before the other bind steps run: the canvas parent and the screen
     * size (initLayout), the tool flipper and the sticker container that clearStickerSelection
     * reads, the tab buttons, the panels whose margins restoreEditorState sets, the frame list,
     * the motion-blur and focal-zoom panels, and the loading dialog the tasks show.
     */
    public final void initViews() {
        initLayout();
        editorFlipper = (ViewFlipper) findViewById(R.id.pip_view_flipper);
        stickerContainer2 = (FrameLayout) findViewById(R.id.sticker_view_container);
        ensureIconButtons();
        backgroundPanel = (LinearLayout) findViewById(R.id.pattern_container);
        overlayPanel = (LinearLayout) findViewById(R.id.ll_editor_overlay_transparent);
        stickerRecycler = (RecyclerView) findViewById(R.id.rcv_frame_list);
        emptyStickerImage = (ImageView) findViewById(R.id.imv_empty_pattern);
        bindMotionBlurViews();
        loadingDialog = new LoadingDialog(this);
        updateStickerButtonVisibility();
    }

    /**
     * The state a freshly opened editor starts in: the sticker picker sits in its page, and the
     * watermark is laid over the photo, so every later tool result finds one to refresh.
     */
    public final void initDefaultState() {
        initShopFragment();
        applyStickerBitmap();
    }

    /** Hands the loaded photo to the image editor. setupFrameViews runs it on a worker thread. */
    public final void reloadImage() {
        getImageEditor(this).setImageBitmap(backgroundBitmap);
    }

    /** Redraws the canvas and the stickers over it after a tool changed the photo. */
    public final void refreshEditor() {
        blurEraserView.postInvalidate();
        updateAllStickers();
    }

    /**
     * The frame list on page 0, the twin of setupPatternList. A group item opens its frames; a
     * frame item is put on the photo. A frame list starts with a "no frame" item, so a frame sits
     * one position later than in its folder (removeStickerAt counts on it).
     */
    public final void refreshPatternList(List<StickerGridItem> items, boolean isGroup) {
        // A copy, so inserting the "no frame" item leaves the caller's list unchanged.
        List<StickerGridItem> listItems = new ArrayList<>(items);
        if (!isGroup) {
            listItems.add(0, new StickerGridItem(R.drawable.no_pattern_frame, ""));
        }
        frameAdapter = new StickerGridAdapter(listItems, this, R.layout.item_overlay_pattern);
        frameAdapter.setClickListener((item, position) -> {
            // In the group list a position indexes frameAssetNames; in a frame list it goes to
            // onFrameItemSelected with the item's path.
            if (isGroup) {
                frameOverlayItems = loadFrameItems(frameAssetNames[position]);
                refreshPatternList(frameOverlayItems, false);
            } else {
                onFrameItemSelected(position, item.path);
            }
        });
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerRecycler.setAdapter(frameAdapter);
    }

    /** The base photo before the editor view exists (cut mode). */
    public final void setPhotoBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
    }

    /** A new base photo: the editor view is rebuilt around it (updateFrame). */
    public final void setOverlayBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        originalBitmap = null;
        updateFrame(bitmap);
    }

    /**
     * A new base photo in the same editor view. Its fitted matrix is saved as the one resetMatrix
     * returns to.
     */
    public final void setPreviewBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        originalBitmap = null;
        blurEraserView.imageWidth = bitmap.getWidth();
        blurEraserView.imageHeight = bitmap.getHeight();
        blurEraserView.updateGuides();
        blurEraserView.layoutImage();
        blurEraserView.saveMatrix();
    }

    /** After the editor view was rebuilt: the frame and the watermark are laid on it again. */
    public final void updatePipView() {
        applyStickerBitmap();
    }

    /** The header and the tools slide back in after a full-screen sticker tool. */
    public final void showEditPanels() {
        showToolScrollView();
    }

    /** The tools slide away while a sticker tool needs the whole screen. */
    public final void hideEditPanels() {
        hideToolPanels();
    }

    /** The pair of hideWatermark. */
    public final void showWatermark() {
        if (watermarkEnabled) {
            WaterMarkView waterMarkView = this.waterMarkView;
            if (waterMarkView != null) {
                waterMarkView.setWatermarkShown(true);
            }
        }
    }

    /** Shows or hides the bar of sticker tools; a hidden bar ends sticker editing. */
    public final void toggleStickerPanel(boolean show) {
        // The tool bar's visibility and the editing flag always change together, so onBackPressed
        // sees them agree.
        int visibility = show ? View.VISIBLE : View.GONE;
        stickerContainerLayout.setVisibility(visibility);
        bottomPanel.setVisibility(visibility);
        setStickerEditing(this, show);
    }

    /**
     * Ends sticker editing: an open eraser or skew closes, keeping its result only when apply is
     * set, and the sticker tools go away.
     */
    public final void finishEditing(boolean apply) {
        // Each close runs only while its tool is open.
        if (eraserController != null) {
            closeStickerEraser(apply);
        }
        if (frameFragment != null) {
            closeStickerSkew(apply);
        }
        toggleStickerPanel(false);
    }

    /** Mode 0 adds stickers with none being edited; a given sticker takes the given picture. */
    public final void updateStickerMode(int mode, StickerView sticker, Bitmap bitmap) {
        // Setting a bitmap needs both a sticker and a bitmap; with either one null, only the mode
        // and sticker change.
        currentMode = mode;
        stickerView = sticker;
        if (sticker != null && bitmap != null) {
            sticker.setBitmapSticker(bitmap);
        }
    }

    /** The sticker just added is the one the sticker tools work on. */
    public final void onStickerAdded() {
        stickerView = activeSticker;
    }

    /** A copy made by the duplicate handle is the selected sticker. */
    public final void registerSticker(StickerView sticker) {
        selectSticker(sticker);
        stickerView = sticker;
    }

    /** A picture sticker (a cut-out or an echo) stands in the picture: it is shown without handles. */
    public final void handlePlaceholder() {
        activeSticker.hideControls();
    }

    /** With a cut-out photo under them, the stickers show without their handles. */
    public final void updateStickerState() {
        dismissStickerViews();
    }

    /** A sticker that takes no touch stays as it is. */
    public final void enableTouchingSticker(boolean enable) {
        for (int i = 0; i < stickerContainer2.getChildCount(); i++) {
            View child = stickerContainer2.getChildAt(i);
            if (child instanceof StickerView) {
                // With touch off, a listener returning true consumes every event before the
                // sticker's own handling; null restores normal handling.
                child.setOnTouchListener(enable ? null : (view, event) -> true);
            }
        }
    }

    /** Sticker mode starts with no sticker selected. */
    public final void prepareStickerMode() {
        deselectStickers();
    }

    public final void showStickerList() {
        showPipStickerPanel();
    }

    public final void restoreEditorMenu() {
        showPage(9);
        lastFlipIndex = -1;
    }

    /** Closes every sticker tool panel. */
    public final void resetPanels() {
        effectPanelLayout.setVisibility(View.GONE);
        bottomToolbar.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);
        blendContainer.setVisibility(View.GONE);
        hairColorLayout.setVisibility(View.GONE);
        motionBlurLayout.setVisibility(View.GONE);
        focalZoomLayout.setVisibility(View.GONE);
    }

    /**
     * The filter fragment is in place, hidden, with its container over the canvas. Beside it the
     * overlay patterns get their renderer: the bitmap-edit fragment, not added to the screen, which
     * draws its result into the canvas (getBackgroundFragment).
     */
    public final void onFilterFragmentReady() {
        // Runs from initBlurFragment once the filter fragment is in place.
        bringEffectContainerToFront();
        initBitmapEditFragment();
        blurFragment2 = bitmapEditFragment;
        blurFragment2.setImageReady(true);
    }

    /** The whole-photo eraser ends: back to the main menu. */
    public final void finishEraserMode() {
        showPage(9);
        lastFlipIndex = -1;
    }

    /** Leaves the whole-photo eraser without rendering its strokes. */
    public final void discardEraserChanges() {
        hasPendingErase = false;
        closeImageEraser(false);
    }

    public final void hideEraserControls() {
        sizePaint.setShow(false);
        effectPanelLayout.setVisibility(View.GONE);
    }

    public final void showMainControls() {
        showEditPanels();
    }
    public FrameLayout fullFrameContainer;
    public LinearLayout eraserToolsLayout;
    public LinearLayout eraserSizeLayout;
    public Bitmap backgroundPatternBitmap;
    public RelativeLayout editorRootLayout;
    public LinearLayout stickerOptionsLayout;
    public int selectedTool;
    public Matrix frameMatrix;
    public FilterAdapter filterAdapter;
    public LinearLayoutManager stickerLayoutManager;
    public Matrix savedMatrix;
    public LinearLayoutManager patternLayoutManager;
    public RecyclerView patternRecyclerView;
    public View selectedTabView;
    public LinearLayout stickerToolsLayout;
    public boolean isPipMode;
    public RelativeLayout stickerEditLayout;
    public boolean hasChanges;
    public Animation slideInLeft;
    public boolean isSaved;
    public Animation slideOutLeft;
    public boolean isCropped;
    public Animation slideInRight;
    public SeekBar foregroundSeekBar;
    public View toolbarView;
    public Animation slideOutRight;
    public SeekBar backgroundSeekBar;
    public SeekBar pipBlurSeekBar;
    public Bitmap filteredBitmap;
    public FrameLayout previewContainer;
    public CollageTextPanel stickerPanel;
    public String[] frameAssets;
    public float scale;
    public ImageView frameImage;
    public LayerManager layerManager;
    public StickerPagerFragment stickerFragment;
    public View dimView;
    public View frameToolsView;
    public StickerGridAdapter patternAdapter;
    public List<StickerGridItem> stickerItems;
    public BackgroundTask backgroundTask;
    public boolean isLoaded;
    public EditorSession editorSession;
    public float ratio;
    public Bitmap deleteIcon;
    public int frameWidth;
    public Bitmap zoomIcon;
    public LinearLayout colorLayout;
    public int viewWidth;
    public TextView titleTextView;
    public Bitmap editBitmap;
    public ImageButton compareButton;
    public Bitmap frameBitmap;
    public FrameLayout stickerEditContainer;
    public LinearLayout frameListLayout;
    public int frameIndex = 0;
    public int patternIndex = 0;
    /**
     * -1 means no tab selected; onStickerEdit passes -1 to updateTabIcon to clear the tab highlight.
     */
    public int selectedTab = -1;
    /**
     * Crop results come back here; getFrameOverlayController returns cropFragment. Cancel removes
     * the fragment. Confirm crops the photo, drops the listener, removes the fragment and redraws.
     */
    public CropFragment.CropListener cropListener = new CropFragment.CropListener() {
        @Override
        public void onCropCancelled() {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getFrameOverlayController(FrameEditorActivity.this)).commit();
        }

        @Override
        public void onCropConfirmed(int left, int top, int right, int bottom) {
            // Coordinates are in bitmap pixels; cropBitmap clamps right and bottom to the image.
            FrameEditorActivity.this.blurEraserView.cropBitmap(left, top, right, bottom);
            FrameEditorActivity.getFrameOverlayController(FrameEditorActivity.this).setCropListener(null);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getFrameOverlayController(FrameEditorActivity.this)).commit();
            FrameEditorActivity.refreshOverlay(FrameEditorActivity.this);
        }
    };
    /**
     * Shared by the sticker opacity and blur bars, the photo foreground and background bars, and
     * the motion and focal-zoom bars. onProgressChanged applies the first four live, and
     * onStopTrackingTouch applies motion blur and focal zoom on release.
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Each sticker bar acts only while a sticker is being edited.
            if (bar.getId() == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_opacity) {
                if (FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getStickerView(FrameEditorActivity.this).setBitmapAlpha(progress);
                }
            } else if (bar.getId() == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_blur) {
                if (FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                    // Progress becomes a radius through MathUtils.toBlurRadius before it reaches
                    // the sticker.
                    int blur = (int) MathUtils.toBlurRadius(progress);
                    FrameEditorActivity.getStickerView(FrameEditorActivity.this).setBlurSticker(blur);
                }
            } else {
                Paint paint;
                // Foreground: stored in overlayAlpha and set on bitmapPaint, which draws the photo
                // without a frame and the frame picture with one. Background: overlayPaint, which
                // draws the mask layer. Either alpha below 255 makes exportImage write PNG.
                if (bar.getId() == sweet.snap.art.filters.selfies.R.id.skb_pip_foreground) {
                    FrameEditorActivity.setOverlayAlpha(FrameEditorActivity.this, progress);
                    paint = FrameEditorActivity.this.blurEraserView.bitmapPaint;
                } else {
                    if (bar.getId() != sweet.snap.art.filters.selfies.R.id.skb_pip_background) {
                        return;
                    }
                    paint = FrameEditorActivity.this.blurEraserView.overlayPaint;
                }
                paint.setAlpha(progress);
                FrameEditorActivity.this.blurEraserView.postInvalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {}

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            int id = bar.getId();
            // The pip blur bar ends here with no effect.
            if (id != sweet.snap.art.filters.selfies.R.id.pip_blur_seek_bar) {
                if (id != sweet.snap.art.filters.selfies.R.id.seekbar_sticker_motion_blur_distance
                        && id != sweet.snap.art.filters.selfies.R.id.seekbar_sticker_motion_blur_angle) {
                    if ((id == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_focal_zoom_vertical
                            || id == sweet.snap.art.filters.selfies.R.id.seekbar_sticker_focal_zoom_horizontal)
                            && FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                        // Both focal-zoom values are sent together, whichever bar moved.
                        FrameEditorActivity.getStickerView(FrameEditorActivity.this)
                                .setFocalZoom(FrameEditorActivity.getAlphaSeekBar(FrameEditorActivity.this).getProgress(),
                                FrameEditorActivity.getBlurSeekBar(FrameEditorActivity.this).getProgress());
                    }
                } else if (FrameEditorActivity.getStickerView(FrameEditorActivity.this) != null) {
                    // Distance is the raw progress value.
                    float distance = FrameEditorActivity.getMotionDistanceSeekBar(FrameEditorActivity.this).getProgress() / 1.0F;
                    // progress 0..100 mapped to 0..360 degrees
                    float angle = FrameEditorActivity.getMotionAngleSeekBar(FrameEditorActivity.this).getProgress() * 3.6F;
                    FrameEditorActivity.getStickerView(FrameEditorActivity.this).setMotionBlur(distance, angle);
                }
            }
        }
    };
    public boolean isStickerEditing = false;
    public boolean isBlurApplied = false;
    public boolean isFilterApplied = false;
    public boolean isCropApplied = false;
    public boolean isMotionApplied = false;
    public boolean firstLaunch = true;
    public int selectedPackageIndex = -1;
    public boolean isSaving = false;
    public boolean isShared = false;
    /**
     * Keeps the eraser's undo and redo buttons enabled only while there is something to undo or
     * redo.
     */
    public EraserController.UndoRedoListener undoRedoListener = new EraserController.UndoRedoListener() {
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
    /**
     * Callbacks from a sticker's own controls: delete, duplicate and edit.
     */
    public StickerView.StickerEditListener editModeListener = new StickerView.StickerEditListener() {
        @Override
        public void onStickerDeleted(StickerView sticker) {
            // The edited sticker is cleared and both tool bars hide. Unless a tool fragment still
            // holds the sticker (loadingFlag), edit mode ends and the panels count as hidden.
            FrameEditorActivity.setSelectedStickerView(FrameEditorActivity.this, null);
            FrameEditorActivity.getStickerContainer(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getBottomPanel(FrameEditorActivity.this).setVisibility(8);
            if (!FrameEditorActivity.isStickerLocked(FrameEditorActivity.this)) {
                FrameEditorActivity.setStickerEditing(FrameEditorActivity.this, false);
                FrameEditorActivity.setStickerToolsShown(FrameEditorActivity.this, false);
            }
            // stickerAdded is recomputed from the stickers that remain.
            FrameEditorActivity.onStickerRemoved(FrameEditorActivity.this);
        }

        @Override
        public void onStickerDuplicated(Bitmap bitmap, Matrix matrix) {
            FrameEditorActivity activity;
            // The copy reuses this activity's deleteIcon and zoomIcon instances, with
            // empty strings for the last two arguments.
            FrameEditorActivity.setLastStickerView(FrameEditorActivity.this,
                    new StickerView(activity = FrameEditorActivity.this, bitmap, null,
                    activity.deleteIcon, activity.zoomIcon, "", ""));
            FrameEditorActivity.getLastStickerView(FrameEditorActivity.this)
                    .setTextAndStickerSelectedListner(StickerController.create(FrameEditorActivity.this.stickerContainer2));
            FrameEditorActivity.getLastStickerView(FrameEditorActivity.this)
                    .setStickerViewEditModeListener(FrameEditorActivity.getEditModeListener(FrameEditorActivity.this));
            // offset the copy so it does not cover the original
            matrix.postTranslate(100.0F, 0.0F);
            FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).setMatix(matrix);
            FrameEditorActivity editor = FrameEditorActivity.this;
            // The copy is registered before it is added to stickerContainer2.
            editor.registerSticker(FrameEditorActivity.getLastStickerView(editor));
            FrameEditorActivity container = FrameEditorActivity.this;
            container.stickerContainer2.addView(FrameEditorActivity.getLastStickerView(container));
        }

        @Override
        public void onStickerEdit(StickerView sticker) {
            // Entering edit mode: menu page, no tab highlight, this sticker made current, tool bar
            // shown, every sub panel hidden and the colour highlight synced.
            FrameEditorActivity.setStickerEditing(FrameEditorActivity.this, true);
            FrameEditorActivity.this.showPage(9);
            FrameEditorActivity.this.updateTabIcon(-1);
            FrameEditorActivity.setSelectedStickerView(FrameEditorActivity.this, sticker);
            FrameEditorActivity.getStickerContainer(FrameEditorActivity.this).setVisibility(0);
            FrameEditorActivity.getBottomPanel(FrameEditorActivity.this).setVisibility(0);
            FrameEditorActivity.getFrameListView(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getBlurLayoutView(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getEraserPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getStickerContainer(FrameEditorActivity.this).bringToFront();
            FrameEditorActivity.getPatternPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getColorPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.getToolbarPanel(FrameEditorActivity.this).setVisibility(8);
            FrameEditorActivity.applyStickerColor(FrameEditorActivity.this);
        }
    };
    /**
     * Opens through getMotionFragment. The result listener is cleared before the transaction
     * so later results from that fragment are not delivered here.
     */
    public MotionFragment.Listener motionListener = new MotionFragment.Listener() {
        @Override
        public void onApply(Bitmap bitmap) {
            FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.getMotionFragment(FrameEditorActivity.this).setListener(null);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getMotionFragment(FrameEditorActivity.this)).commit();
            FrameEditorActivity.refreshOverlay(FrameEditorActivity.this);
        }

        @Override
        public void onClose(boolean changed) {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getMotionFragment(FrameEditorActivity.this)).commit();
        }
    };
    /**
     * Callbacks of the effect fragment, removed through getShapeFragment.
     */
    public MotionFragment.Listener shapeListener = new MotionFragment.Listener() {
        @Override
        public void onApply(Bitmap bitmap) {
            FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getShapeFragment(FrameEditorActivity.this)).commit();
            FrameEditorActivity.refreshOverlay(FrameEditorActivity.this);
        }

        @Override
        public void onClose(boolean changed) {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getShapeFragment(FrameEditorActivity.this)).commit();
        }
    };
    /**
     * The blur-eraser result replaces the photo. The fragment's callback is cleared so later
     * results are not delivered here, and an effect fragment still present is removed as well.
     */
    public BlurEraserFragment.EditCallback blurCallback = new BlurEraserFragment.EditCallback() {
        @Override
        public void onResult(Bitmap bitmap) {
            FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
            // Cleared before removal, mirroring motionListener.
            FrameEditorActivity.getBlendFragment(FrameEditorActivity.this).setCallback(null);
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getBlendFragment(FrameEditorActivity.this)).commit();
            if (FrameEditorActivity.getShapeFragment(FrameEditorActivity.this) != null) {
                FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                        .remove(FrameEditorActivity.getShapeFragment(FrameEditorActivity.this)).commit();
            }
        }

        @Override
        public void onFinish(boolean changed) {
            FrameEditorActivity.this.getSupportFragmentManager().beginTransaction()
                    .remove(FrameEditorActivity.getBlendFragment(FrameEditorActivity.this)).commit();
        }
    };

    static {
        // Loaded once when the class initialises, before any instance exists; a missing library
        // makes class initialisation fail.
        System.loadLibrary("NativeImageProcessor");
        ICON_NORMAL_RES = new int[]{sweet.snap.art.filters.selfies.R.drawable.ic_add_frame,
                sweet.snap.art.filters.selfies.R.drawable.background,
                sweet.snap.art.filters.selfies.R.drawable.magic_wand, sweet.snap.art.filters.selfies.R.drawable.like,
                sweet.snap.art.filters.selfies.R.drawable.transparency_white,
                sweet.snap.art.filters.selfies.R.drawable.blur_white,
                sweet.snap.art.filters.selfies.R.drawable.watermark,
                sweet.snap.art.filters.selfies.R.drawable.eraser_nomal,
                sweet.snap.art.filters.selfies.R.drawable.ic_overlay};
        ICON_SELECTED_RES = new int[]{sweet.snap.art.filters.selfies.R.drawable.ic_add_frame_sel,
                sweet.snap.art.filters.selfies.R.drawable.background_blue,
                sweet.snap.art.filters.selfies.R.drawable.magic_wand_blue,
                sweet.snap.art.filters.selfies.R.drawable.like_blue,
                sweet.snap.art.filters.selfies.R.drawable.transparency,
                sweet.snap.art.filters.selfies.R.drawable.blur_blue,
                sweet.snap.art.filters.selfies.R.drawable.watermark_blue,
                sweet.snap.art.filters.selfies.R.drawable.eraser_selected,
                sweet.snap.art.filters.selfies.R.drawable.ic_overlay_blue};
    }

    public static Parameter getParameter(FrameEditorActivity activity) {
        return activity.frameParameter;
    }

    /**
     * Runs exitEditor through ActivityTasks.
     */
    private void onDialogConfirmed(DialogInterface dialog, int which) {
        FrameEditorActivity activity = this;
        ActivityTasks.run(this, () -> activity.exitEditor());
    }

    public static Parameter setParameter(FrameEditorActivity activity, Parameter frameParameter) {
        activity.frameParameter = frameParameter;
        return frameParameter;
    }

    private void onStickerItemSelected(boolean isPackage, StickerGridItem item, int position) {
        if (isPackage) {
            // position indexes fontPaths, so it must be within that list. frameItems is
            // replaced before the list is rebuilt.
            setupPatternList(frameItems = loadStickerItems(fontPaths.get(position), item.getType()), false);
        } else {
            applyStickerItem(item, position);
        }
    }

    /**
     * 4 is INVISIBLE and 0 is VISIBLE; rows that are off screen have no holder and are skipped.
     */
    private void updateHolderVisibility(int previous, int current) {
        StickerAdapter.StickerViewHolder previousHolder = (StickerAdapter.StickerViewHolder) frameRecycler.findViewHolderForAdapterPosition(previous);
        if (previousHolder != null) {
            previousHolder.checkMark.setVisibility(4);
        }
        StickerAdapter.StickerViewHolder currentHolder = (StickerAdapter.StickerViewHolder) frameRecycler.findViewHolderForAdapterPosition(current);
        if (currentHolder != null) {
            currentHolder.checkMark.setVisibility(0);
        }
    }

    public static int getSelectedPackageIndex(FrameEditorActivity activity) {
        return activity.selectedPackageIndex;
    }

    private void onOverlayItemClick(LinearLayout layout, StickerGridItem item, int position) {
        // Tapping the already selected item does nothing.
        if (overlayAdapter.getSelectedPosition() != position) {
            int visibility;
            // An overlay shows while the canvas draws the renderer's last picture, which was drawn
            // over the renderer's source. Position 0 means no pattern: the canvas draws that source
            // again, and the layout is hidden. Any other position renders that item's pattern over
            // the picture as it is now (the source again while an overlay shows) and shows the layout.
            boolean overlayShown = originalBitmap != null && originalBitmap == overlayRender;
            if (position == 0) {
                if (overlayShown) {
                    originalBitmap = blurFragment2.sourceBitmap;
                }
                View view = blurEraserView;
                if (view != null) {
                    view.postInvalidate();
                }
                visibility = 8;
            } else {
                if (!overlayShown) {
                    blurFragment2.setSourceBitmap(originalBitmap != null && !originalBitmap.isRecycled()
                            && (bitmapSource == 0 || bitmapSource == 2) ? originalBitmap : backgroundBitmap);
                }
                blurFragment2.setResourceBitmap(true, item.resourceId);
                blurFragment2.startRender();
                visibility = 0;
            }
            // 8 is GONE and 0 is VISIBLE: the transparency row shows only while a pattern is
            // chosen.
            layout.setVisibility(visibility);
            overlayAdapter.setSelectedPosition(position);
        }
    }

    public static int setSelectedPackageIndex(FrameEditorActivity activity, int selectedPackageIndex) {
        activity.selectedPackageIndex = selectedPackageIndex;
        return selectedPackageIndex;
    }

    /**
     * Clears the list selection and removes the watermark from the view.
     */
    private void onNoneWatermarkClick(WatermarkAdapter adapter, View view) {
        adapter.setSelectedPosition(-1);
        waterMarkView.removeWatermark();
    }

    public static WaterMarkView getWaterMarkView(FrameEditorActivity activity) {
        return activity.waterMarkView;
    }

    /**
     * Posted 50 ms after the eraser view is added. The buttons reset to erase, and the stored size
     * and hardness (default 50) are restored.
     */
    private void onEraserAttached() {
        eraserCutButton.setSelected(true);
        zoomCutButton.setSelected(false);
        redrawCutButton.setSelected(false);
        int size = Prefs.getInt(this, "sizeEraserSticker", 50);
        int hardness = Prefs.getInt(this, "hardnessEraser", 50);
        eraserSizeSeekBar.setProgress(size);
        eraserHardnessSeekBar.setProgress(hardness);
        // Size becomes pixels up to a fifth of the sticker canvas width: width 1000 and progress
        // 50 give 100.
        eraserController.setSizeEraser((int) mapProgress(size, 0.0F, stickerView.canvasView.getWidth() / 5));
        eraserController.setHardnessEraser(hardness);
        // The eraser draws the sticker's picture itself now; closeStickerEraser gives the alpha back.
        stickerView.setBitmapAlpha(0);
    }

    public static void applyOverlayBitmap(FrameEditorActivity activity, Bitmap bitmap) {
        activity.setOverlayBitmap(bitmap);
    }

    private void showBitmapPreview(Bitmap bitmap) {
        addStickerFromBitmap(bitmap, true);
    }

    public static int getSelectedFrameIndex(FrameEditorActivity activity) {
        return activity.selectedFrameIndex;
    }

    private void onFrameButtonClick(View view) {
        openShop(2313);
    }

    public static int setSelectedFrameIndex(FrameEditorActivity activity, int selectedFrameIndex) {
        activity.selectedFrameIndex = selectedFrameIndex;
        return selectedFrameIndex;
    }

    private void onShowStickerList(View view) {
        setupPatternList(addedStickers, true);
    }

    public static float getRatio(FrameEditorActivity activity) {
        return activity.ratio;
    }

    private void onShowFrameList(View view) {
        refreshPatternList(frameItems, true);
    }

    public static SeekBar getMotionDistanceSeekBar(FrameEditorActivity activity) {
        return activity.motionBlurDistanceSeekBar;
    }

    private void onReload() {
        initShopFragment();
        initBlurFragment();
    }

    public static EditorSession getEditorSession(FrameEditorActivity activity) {
        return activity.editorSession;
    }

    /**
     * The loaded item becomes the new photo and the editor view is rebuilt; then the frame is
     * cleared and the transparency label reset.
     */
    private void onOverlayLoaded(int position) {
        setOverlayBitmap(overlayBitmap);
        applyFrameBitmap(position, null, null);
        setTransparentToggle(true);
    }

    public static ArrayList getPendingStickers(FrameEditorActivity activity) {
        return activity.pendingViews;
    }

    /**
     * Runs on a worker thread. Type 3 decodes from assets and type 0 from a file; other types
     * leave overlayBitmap unchanged.
     */
    private void loadSticker(StickerGridItem item, int position) {
        Bitmap bitmap;
        if (item.getType() == 3) {
            bitmap = loadAssetBitmap(item.getPath());
            overlayBitmap = bitmap;
        } else if (item.getType() == 0) {
            bitmap = BitmapFactory.decodeFile(item.getPath());
            overlayBitmap = bitmap;
        }
        FrameEditorActivity activity = this;
        // The main-thread post applies the bitmap, since views may only be changed there.
        new Handler(Looper.getMainLooper()).post(() -> activity.onOverlayLoaded(position));
    }

    public static void resetActivityPanels(FrameEditorActivity activity) {
        activity.resetPanels();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public static HorizontalScrollView getFooterScrollView(FrameEditorActivity activity) {
        return activity.footerScrollView;
    }

    /**
     * The three mode handlers set EraserController modes 2 (erase button), 3 (redraw) and 4
     * (zoom), and light only their own button.
     */
    private void onEraseModeClicked(View view) {
        EraserController eraser = eraserController;
        if (eraser != null) {
            eraser.setMode(2);
        }
        eraserCutButton.setSelected(true);
        redrawCutButton.setSelected(false);
        zoomCutButton.setSelected(false);
    }

    public static EraserController eraserViewOf(FrameEditorActivity activity) {
        return activity.eraserController;
    }

    private void onRestoreModeClicked(View view) {
        EraserController eraser = eraserController;
        if (eraser != null) {
            eraser.setMode(3);
        }
        eraserCutButton.setSelected(false);
        zoomCutButton.setSelected(false);
        redrawCutButton.setSelected(true);
    }

    public static TextView eraserSizeTextOf(FrameEditorActivity activity) {
        return activity.sizeCountText;
    }

    private void onAutoModeClicked(View view) {
        eraserCutButton.setSelected(false);
        zoomCutButton.setSelected(true);
        redrawCutButton.setSelected(false);
        EraserController eraser = eraserController;
        if (eraser != null) {
            eraser.setMode(4);
        }
    }

    public static CircleSizePaint sizePaintOf(FrameEditorActivity activity) {
        return activity.sizePaint;
    }

    private void loadFrameFragment() {
        String packageName = bundle.getString("package");
        // The fragment is found by tag, so a copy restored by the fragment manager is reused. It
        // is reloaded only when found and isVisible() holds; otherwise only the field is updated.
        FrameImageFragment fragment = (FrameImageFragment) getSupportFragmentManager().findFragmentByTag("frameImageFragment");
        frameImageFragment = fragment;
        if (fragment != null && fragment.isVisible()) {
            frameImageFragment.selectFrame(packageName);
            frameImageFragment.selectPage(0);
        }
    }

    public static TextView hardnessTextOf(FrameEditorActivity activity) {
        return activity.hardnessCountText;
    }

    private void loadFrameFromArguments() {
        addStickerFromAsset(bundle.getString("package"));
    }

    public static StickerPagerFragment getStickerFragment(FrameEditorActivity activity) {
        return activity.stickerFragment;
    }

    /**
     * Cut mode's start page: page 1 with the pip button as owner.
     */
    private void selectPipTab() {
        showPage(1);
        lastFlipIndex = sweet.snap.art.filters.selfies.R.id.button_pip;
    }

    public static SeekBar getMotionAngleSeekBar(FrameEditorActivity activity) {
        return activity.motionBlurAngleSeekBar;
    }

    /**
     * Scrolls by the width of child 1, or child 0 in pip mode.
     */
    private void scrollToLayout(LinearLayout layout) {
        footerScrollView.scrollTo(layout.getChildAt(!isPipMode ? 1 : 0).getMeasuredWidth(), 0);
    }

    public Bitmap originalFrameBitmap;
    public ImageButton applyButton;
    public Matrix pipMatrix;
    public RecyclerView stickerRecyclerView;
    public View toolPanelView;
    public boolean isImageLoaded;
    public boolean isModified;
    public boolean isPaused;
    public View lastClickedView;
    public SeekBar hueSeekBar;
    public Bitmap savedBitmap;
    public SeekBar saturationSeekBar;
    public ImageCache imageCache;
    public float panelHeight;
    public ImageView emptyStickerImage;
    public LayoutFragment layoutFragment;
    public CartoonFragment cartoonFragment;
    public WatermarkFragment watermarkFragment;
    public boolean watermarkEnabled;
    public EditorHelper editorHelper;
    public float bannerHeight;
    public int viewHeight = 0;
    public boolean stickerAdded = false;
    public boolean editPanelVisible = true;
    public int backgroundIndex = -1;
    public boolean isFirstLaunch = true;
    public ArrayList<View> toolViews = new ArrayList<>();

    // Shows the sticker button only when bundled or downloaded stickers exist.
    public final void updateStickerButtonVisibility() {
        // Bundled stickers show the button; without them, default stickers do; without those, a
        // downloaded folder must qualify.
        try {
            String[] stickerAssets = getAssets().list("stickers");
            String[] defaultStickerAssets = getAssets().list("stickerDefault");
            File[] downloadedFolders = EditorUtils.getStorageDir(this, "/s/", "").listFiles();
            View view;
            if (stickerAssets != null && stickerAssets.length > 0) {
                view = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
            } else if (defaultStickerAssets == null || defaultStickerAssets.length <= 0) {
                View hiddenButton;
                // No downloads at all hides the button.
                if (downloadedFolders == null || downloadedFolders.length <= 0) {
                    hiddenButton = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
                    hiddenButton.setVisibility(8);
                    return;
                }
                int index = 0;
                int found;
                // found stays 1 when the loop breaks on a qualifying folder and becomes 0 when the
                // loop runs off the end.
                while (true) {
                    int length = downloadedFolders.length;
                    found = 1;
                    if (index >= length) {
                        found = 0;
                        break;
                    }
                    // A folder qualifies when it is a directory with a valid name holding more
                    // than one file; a folder holding a single file does not count.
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
                // Default stickers exist, so the button shows.
                view = findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
            }
            view.setVisibility(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The footer first jumps down by its height with no duration, then the footer and the pages
     * slide back to 0 over 200 ms.
     */
    public final void showToolScrollView() {
        footerScrollView.animate().translationY(footerScrollView.getHeight()).setDuration(0L).start();
        footerScrollView.animate().translationY(0.0F).setDuration(200L).start();
        editorFlipper.animate().translationY(0.0F).setDuration(200L).start();
    }

    /**
     * Same size as the frame, filled with opaque black (-16777216 is Color.BLACK). Used as
     * maskBitmap; being opaque everywhere, it makes SRC_IN show the photo across the frame's whole
     * rectangle.
     */
    public Bitmap createSourceBitmap(Bitmap bitmap) {
        Bitmap blackBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(blackBitmap).drawColor(-16777216);
        return blackBitmap;
    }

    /**
     * Acts only while watermarkEnabled; the pair of showWatermark.
     */
    public final void hideWatermark() {
        if (watermarkEnabled) {
            WaterMarkView waterMarkView = this.waterMarkView;
            if (waterMarkView != null) {
                waterMarkView.setWatermarkShown(false);
            }
        }
    }

    public final void initLayout() {
        editorHelper = new EditorHelper(this);
        // 140 dp in pixels, for example 420 at density 3. The footer's measured height replaces it
        // after the first layout.
        panelHeight = getResources().getDisplayMetrics().density * 140.0F;
        WindowManager windowManager = getWindowManager();
        int height;
        // Display.getSize exists from API 13; older versions use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            viewWidth = point.x;
            height = point.y;
        } else {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            viewWidth = defaultDisplay.getWidth();
            height = defaultDisplay.getHeight();
        }
        viewHeight = height;
        canvasLayout = (RelativeLayout) findViewById(sweet.snap.art.filters.selfies.R.id.layout_pip_main);
        if (AdsConfig.isAdsEnabled()) {
            bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
        } else {
            bannerHeight = 0.0F;
            // Without ads the sponsored slot gets zero height.
            findViewById(sweet.snap.art.filters.selfies.R.id.fml_frame_sponsored).getLayoutParams().height = 0;
        }
        // Premium users never see the slot; otherwise a banner loads when ads are on.
        if (PremiumUtils.isPremium(context)) {
            ((FrameLayout) findViewById(sweet.snap.art.filters.selfies.R.id.fml_frame_sponsored)).setVisibility(8);
        } else if (AdsConfig.isAdsEnabled()) {
            BannerAds.loadBanner(this, (FrameLayout) findViewById(sweet.snap.art.filters.selfies.R.id.fml_frame_sponsored), 1);
        }
    }

    public final void deselectStickers() {
        FrameLayout layout = stickerContainer2;
        if (layout != null && layout.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer2.getChildCount(); i++) {
                View childAt = stickerContainer2.getChildAt(i);
                if (childAt != null && childAt instanceof StickerView) {
                    ((StickerView) childAt).setViewSelected(false);
                }
            }
        }
    }

    /**
     * The editor view is rebuilt around a new photo. The bitmap is copied, the pattern renderer is
     * updated, and a new view goes into canvasLayout.
     */
    public final void updateFrame(Bitmap bitmap) {
        copyFrameBitmap(bitmap);
        EffectFragment fragment = blurFragment2;
        if (fragment != null) {
            // The renderer gets the copy; the shift parameters are applied again only when
            // non-zero.
            fragment.setSourceBitmap(frameBitmap);
            Parameter frameParameter = this.frameParameter;
            if (frameParameter.shiftX != 0 || frameParameter.shiftY != 0) {
                blurFragment2.applyParameter(frameParameter);
            }
            blurFragment2.applyEffect(backgroundIndex, this.frameParameter);
        }
        // The FrameEditorView is rebuilt rather than reused. Anything still holding the old instance is
        // pointing at a detached view.
        canvasLayout.removeView(blurEraserView);
        // A new view for the new photo, with the same centred wrap-content params as initPipViews.
        blurEraserView = new FrameEditorView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13, -1);
        // The photo paint's alpha is carried over from the foreground bar.
        blurEraserView.bitmapPaint.setAlpha(overlayAlpha);
        // Index 0 places the view under canvasLayout's other children.
        canvasLayout.addView(blurEraserView, 0, params);
        updatePipView();
    }

    public final void copyFrameBitmap(Bitmap bitmap) {
        frameBitmap = Bitmap.createBitmap(bitmap);
        originalFrameBitmap = Bitmap.createBitmap(bitmap);
    }

    /**
     * Nine tab buttons in the order of the icon arrays and showPage's pages 0..8; updateTabIcon
     * indexes them together.
     */
    public final void ensureIconButtons() {
        (iconButtons = new Button[9])[0] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_frame_overlay);
        iconButtons[1] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip);
        iconButtons[2] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_layout);
        iconButtons[3] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_sticker);
        iconButtons[4] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_blender);
        iconButtons[5] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_blur);
        iconButtons[6] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_watermark);
        iconButtons[7] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_pip_cartoon);
        iconButtons[8] = (Button) findViewById(sweet.snap.art.filters.selfies.R.id.button_overlay);
    }

    public final void applyFrameBitmap(int index, Bitmap frame, Bitmap mask) {
        // A negative index is clamped to 0.
        if (index < 0) {
            index = 0;
        }
        // With both bitmaps, the previous pair is recycled before replacement, so callers must
        // pass new bitmaps, not the ones already held.
        if (frame != null && mask != null) {
            selectedFrameIndex = index;
            Bitmap oldFrame = maskBitmap2;
            if (oldFrame != null) {
                oldFrame.recycle();
            }
            maskBitmap2 = frame;
            Bitmap oldMask = maskBitmap;
            if (oldMask != null) {
                oldMask.recycle();
            }
            maskBitmap = mask;
            FrameEditorView view = blurEraserView;
            if (view != null) {
                view.layoutImage();
                blurEraserView.invalidate();
            }
            EditorUtils.onFrameChanged(context);
            return;
        }
        // Any null clears the frame without recycling and sets selectedFrameIndex to -1.
        maskBitmap2 = null;
        maskBitmap = null;
        selectedFrameIndex = -1;
        FrameEditorView view = blurEraserView;
        if (view != null) {
            view.layoutImage();
            blurEraserView.invalidate();
        }
    }

    /**
     * Each close method clears its open flag and swaps its panel back for bottomPanel.
     */
    public final void closeStickerBlur() {
        cropOpened = false;
        bottomPanel.setVisibility(0);
        blurLayout.setVisibility(8);
    }

    public final void closeHairColor() {
        blurActive = false;
        bottomPanel.setVisibility(0);
        hairColorLayout.setVisibility(8);
    }

    public final void closeStickerEraser(boolean apply) {
        EraserController eraser = eraserController;
        if (eraser == null) {
            return;
        }
        // Like the other sticker tools' close methods, this clears the tool's open flag.
        frameAdded = false;
        if (apply) {
            // The bitmap from the eraser's getSourceBitmap becomes the sticker's picture, and the
            // sticker's transform is reset with zero values.
            stickerView.setBitmapSticker(eraser.getSourceBitmap());
            stickerView.updateTransform(0.0F, 0.0F, 0, 0, 0);
        }
        eraserController.applyChanges();
        showEditPanels();
        // openStickerEraser copied the sticker's alpha into the controller before onEraserAttached
        // set the sticker's own alpha to 0, so the alpha is restored from the controller here.
        stickerView.setBitmapAlpha(eraserController.getBitmapAlpha());
        eraserStickerContainer.removeView(eraserController);
        eraserController = null;
        effectPanelLayout.setVisibility(8);
        bottomPanel.setVisibility(0);
        // This mirrors openStickerEraser, which shows the watermark while the edit panel is hidden.
        if (!editPanelVisible) {
            hideWatermark();
        }
    }

    public final void closeStickerSkew(boolean apply) {
        ImageProcessor crop = frameFragment;
        if (crop == null) {
            return;
        }
        if (apply) {
            // The skew result becomes the sticker's source, and the transform is reset with zero
            // values.
            stickerView.setStickerSource(crop.getSourceBitmap());
            stickerView.updateTransform(0.0F, 0.0F, 0, 0, 0);
        }
        // openStickerSkew set the alpha to 0, so it is put back to fully opaque here, whatever it was
        // before.
        stickerView.setBitmapAlpha(255);
        eraserStickerContainer.removeView(frameFragment);
        frameFragment = null;
        blendContainer.setVisibility(8);
        bottomPanel.setVisibility(0);
        colorApplied = false;
    }

    public final void closeStickerTransparency() {
        isBrushMode = false;
        bottomPanel.setVisibility(0);
        bottomToolbar.setVisibility(8);
    }

    public final void openStickerBlur() {
        cropOpened = true;
        bottomPanel.setVisibility(8);
        blurLayout.setVisibility(0);
        // stickerView must be set before this runs. The seek bar is synced from the sticker's
        // current blur via blurToProgress.
        blurSeekBar.setProgress(EditorUtils.blurToProgress(stickerView.getBlurSticker()));
    }

    public final void openHairColor() {
        blurActive = true;
        bottomPanel.setVisibility(8);
        hairColorLayout.setVisibility(0);
    }

    /**
     * Opening the eraser: the controller starts with the sticker's alpha so closing can restore
     * it, and it gets pipMatrix and the editor view.
     */
    public final void openStickerEraser() {
        frameAdded = true;
        eraserController = null;
        (eraserController = new EraserController(this, stickerView)).setBitmapAlpha(stickerView.getBitmapAlpha());
        eraserController.setUndoRedoStageChangeListener(undoRedoListener);
        eraserController.setPipMatrix(pipMatrix);
        eraserController.setPipView(blurEraserView);
        FrameEditorActivity activity = this;
        // Posted 50 ms after the controller is added.
        eraserController.postDelayed(() -> activity.onEraserAttached(), 50L);
        eraserStickerContainer.addView(eraserController);
        hideEditPanels();
        effectPanelLayout.setVisibility(0);
        effectPanelLayout.bringToFront();
        // INVISIBLE keeps the bar's space while the eraser panel sits over it.
        bottomPanel.setVisibility(4);
        if (!editPanelVisible) {
            showWatermark();
        }
    }

    public final void openStickerSkew() {
        colorApplied = true;
        StickerView sticker;
        // The skew view works on the sticker's saved bitmap; the sticker hides with alpha 0 while
        // it is open.
        frameFragment = new ImageProcessor(this, sticker = stickerView, sticker.getSavedStickerBitmap());
        stickerView.setBitmapAlpha(0);
        eraserStickerContainer.addView(frameFragment);
        blendContainer.setVisibility(0);
        bottomPanel.setVisibility(4);
    }

    public final void openStickerTransparency() {
        isBrushMode = true;
        bottomPanel.setVisibility(8);
        bottomToolbar.setVisibility(0);
        // The bar is synced to the sticker's current alpha.
        opacitySeekBar.setProgress(stickerView.getBitmapAlpha());
    }

    // Returns the thumbnail file in "cut" whose name contains the given folder name.
    public final String findCutThumbnail(String folderName) {
        try {
            String[] cutAssets = getAssets().list("cut");
            for (int i = 0; i < cutAssets.length; i++) {
                if (EditorUtils.hasFileExtension(cutAssets[i]) && cutAssets[i].contains(folderName)) {
                    return cutAssets[i];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first selected StickerView in child order, or null.
     */
    public final StickerView getSelectedSticker() {
        for (int i = 0; i < stickerContainer2.getChildCount(); i++) {
            View childAt = stickerContainer2.getChildAt(i);
            if (childAt instanceof StickerView) {
                StickerView sticker = (StickerView) childAt;
                if (sticker.isStickerSelected()) {
                    return sticker;
                }
            }
        }
        return null;
    }

    /**
     * The selection shows at once, while decoding runs on a new thread.
     */
    public final void applyStickerItem(StickerGridItem item, int position) {
        frameAdapter2.setSelectedPosition(position);
        FrameEditorActivity activity = this;
        // loadSticker posts the result back to the main thread when done.
        new Thread(() -> activity.loadSticker(item, position)).start();
    }

    // Collects sticker packs bundled under "cut" and downloaded under files/bg.
    public final List<StickerGridItem> loadPatternItems() {
        emptyStickerImage.setVisibility(8);
        // fontPaths is filled in step with the returned list, so index i in one matches
        // index i in the other.
        fontPaths.clear();
        List<StickerGridItem> list = new ArrayList<>();
        try {
            String[] cutAssets = getAssets().list("cut");
            if (cutAssets != null && cutAssets.length > 0) {
                for (int i = 0; i < cutAssets.length; i++) {
                    // Entries without an extension are pack folders; each one's thumbnail is the
                    // file whose name contains the folder name.
                    if (!EditorUtils.hasFileExtension(cutAssets[i])) {
                        try {
                            if (getAssets().list("cut/" + cutAssets[i]) != null) {
                                String thumbnail = findCutThumbnail(cutAssets[i]);
                                StickerGridItem item = new StickerGridItem(-1, "cut/" + thumbnail);
                                item.setSourceType(3);
                                list.add(item);
                                fontPaths.add(cutAssets[i]);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {}
        File file = new File(getFilesDir() + "/bg/");
        String[] folders = file.list();
        if (folders != null && folders.length > 0) {
            for (int i = 0; i < folders.length; i++) {
                if (new File(file, folders[i]).list() != null) {
                    // A downloaded pack's thumbnail is "<folder>.dat" beside the folder; the
                    // listing only checks that the folder is a directory.
                    StickerGridItem item = new StickerGridItem(-1, file.getAbsolutePath() + "/" + folders[i] + ".dat");
                    item.setSourceType(0);
                    list.add(item);
                    fontPaths.add(folders[i]);
                }
            }
        }
        return list;
    }

    /**
     * Both the eraser button and its layout select erase mode.
     */
    public final void bindCutControls() {
        FrameEditorActivity activity = this;
        eraserCutButton.setOnClickListener(view -> activity.onEraseModeClicked(view));
        eraserLayout.setOnClickListener(view -> activity.onEraseModeClicked(view));
        redrawLayout.setOnClickListener(view -> activity.onRestoreModeClicked(view));
        zoomLayout.setOnClickListener(view -> activity.onAutoModeClicked(view));
    }

    /**
     * The delete and zoom icons are decoded once and shared by every sticker. Source type 0
     * decodes from path, 2 from filePath, and any other type uses the item's bitmap; a null bitmap
     * shows a long toast and adds nothing.
     */
    @Override
    public void onStickerClick(StickerGridItem item, int position) {
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), sweet.snap.art.filters.selfies.R.drawable.ic_delete);
        }
        if (zoomIcon == null) {
            zoomIcon = BitmapFactory.decodeResource(getResources(), sweet.snap.art.filters.selfies.R.drawable.ic_zoom);
        }
        StickerView sticker;
        // Each new sticker gets a controller over stickerContainer2 and editModeListener, is
        // placed, added and selected.
        if (item.getSourceType() == 0) {
            Bitmap bitmap = StickerBitmapLoader.loadFromPath(this, item.path, -1);
            if (bitmap == null) {
                Toast.makeText(this, getString(sweet.snap.art.filters.selfies.R.string.sticker_loading_error_message),
                        1).show();
            } else {
                sticker = new StickerView(this, bitmap, null, deleteIcon, zoomIcon, item.itemId, null);
                activeSticker = sticker;
                sticker.setTextAndStickerSelectedListner(StickerController.create(stickerContainer2));
                activeSticker.setStickerViewEditModeListener(editModeListener);
                prepareSticker(activeSticker);
                stickerContainer2.addView(activeSticker);
                selectSticker(activeSticker);
            }
        } else if (item.getSourceType() == 2) {
            Bitmap bitmap = StickerBitmapLoader.loadFromFile(item.filePath, -1);
            if (bitmap != null) {
                (activeSticker = new StickerView(this, bitmap, null, deleteIcon, zoomIcon, item.itemId, item.filePath))
                        .setTextAndStickerSelectedListner(StickerController.create(stickerContainer2));
                activeSticker.setStickerViewEditModeListener(editModeListener);
                // For file stickers, -1 and -2 skip placement so the sticker keeps its own matrix.
                int mode = pendingFrameType;
                // For file stickers, prepareSticker is skipped when pendingFrameType is -1 or -2.
                if (mode != -1 && mode != -2) {
                    prepareSticker(activeSticker);
                }
                stickerContainer2.addView(activeSticker);
                selectSticker(activeSticker);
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
                activeSticker = sticker;
                sticker.setTextAndStickerSelectedListner(StickerController.create(stickerContainer2));
                activeSticker.setStickerViewEditModeListener(editModeListener);
                prepareSticker(activeSticker);
                stickerContainer2.addView(activeSticker);
                selectSticker(activeSticker);
            }
        }
        // stickerView follows activeSticker after the add.
        stickerAdded = true;
        onStickerAdded();
    }

    /**
     * Null when the asset cannot be opened or decoded.
     */
    public final Bitmap loadAssetBitmap(String assetPath) {
        AssetManager assets = context.getAssets();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(assets.open(assetPath));
        } catch (IOException e) {}
        return bitmap;
    }

    public final void bindEraserControls() {
        eraserSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Ignored while no eraser is open. Progress becomes pixels up to a fifth of the
                // sticker canvas width, is shown in the text and the preview circle, and is stored
                // as "sizeEraserSticker".
                if (FrameEditorActivity.eraserViewOf(FrameEditorActivity.this) != null) {
                    EraserController eraser = FrameEditorActivity.eraserViewOf(FrameEditorActivity.this);
                    FrameEditorActivity activity = FrameEditorActivity.this;
                    eraser.setSizeEraser((int) activity.mapProgress(progress, 0.0F,
                            FrameEditorActivity.getStickerView(activity).canvasView.getWidth() / 5));
                    FrameEditorActivity.eraserSizeTextOf(FrameEditorActivity.this).setText("" + progress);
                    FrameEditorActivity.sizePaintOf(FrameEditorActivity.this).setSize(progress);
                    Prefs.putInt(FrameEditorActivity.this, "sizeEraserSticker", progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Dragging shows the preview circle with the eraser's current values; it hides on
                // release.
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
        eraserHardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Hardness is used as the raw progress value and stored as "hardnessEraser".
                if (FrameEditorActivity.eraserViewOf(FrameEditorActivity.this) != null) {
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
        opacitySeekBar.setOnSeekBarChangeListener(seekBarListener);
        blurSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public final Bitmap loadImageBitmap(String source, int orientation, boolean isFilePath) {
        // isFilePath decides whether source is a file path or a URI string. 1500 px is the size
        // the photo is decoded down to.
        if (isFilePath) {
            return BitmapDecoder.decodeFile(source, orientation, 1500);
        }
        return BitmapDecoder.decodeUri(this, Uri.parse(source), orientation, 1500);
    }

    /**
     * Marks the row, then applies the decoded frame; a path that does not decode gives null, which
     * applyFrame treats as no frame.
     */
    public final void onFrameItemSelected(int position, String framePath) {
        StickerGridAdapter frameAdapter = this.frameAdapter;
        if (frameAdapter != null) {
            frameAdapter.setSelectedPosition(position);
        }
        applyFrame(loadAssetBitmap(framePath), position);
    }

    public RelativeLayout rootLayout;
    public Bundle savedState;
    public Matrix baseMatrix;
    public Matrix fitMatrix;      // Matrix that places the mask bitmap in the view
    public FrameLayout overlayContainer;
    /**
     * Set by updateStickerMode; mode 0 means picking without a sticker under edit.
     */
    public int currentMode;
    public int stickerTab = 4;
    public int textTab = 5;
    public int frameTab = 3;
    public boolean isEdited = false;
    public LinearLayout toolsContainer;
    public float toolbarHeight;
    public EffectAdapter effectAdapter;
    public int frameType;
    public int tabIndex = 2;

    /**
     * Returns the blur-eraser fragment.
     */
    public static BlurEraserFragment getBlendFragment(FrameEditorActivity activity) {
        return activity.blendFragment2;
    }

    /**
     * Returns the effect fragment, which shapeListener removes.
     */
    public static BlurEffectFragment getShapeFragment(FrameEditorActivity activity) {
        return activity.effectFragment;
    }

    /**
     * Returns the crop fragment.
     */
    public static CropFragment getFrameOverlayController(FrameEditorActivity activity) {
        return activity.cropFragment;
    }

    /**
     * Returns the filter fragment, hidden between uses.
     */
    public static FilterFragment getFilterFragment(FrameEditorActivity activity) {
        return activity.blurFragment;
    }

    public static LinearLayout getBottomPanel(FrameEditorActivity activity) {
        return activity.bottomPanel;
    }

    public static StickerView.StickerEditListener getEditModeListener(FrameEditorActivity activity) {
        return activity.editModeListener;
    }

    public static LoadingDialog getLoadingCallback(FrameEditorActivity activity) {
        return activity.loadingDialog;
    }

    public static float getPanelHeight(FrameEditorActivity activity) {
        return activity.panelHeight;
    }

    /**
     * Stores the footer's measured height in panelHeight.
     */
    public static float setBottomPanelHeight(FrameEditorActivity activity, int panelHeight) {
        activity.panelHeight = panelHeight;
        return panelHeight;
    }

    public static int getSelectedFilter(FrameEditorActivity activity) {
        return activity.selectedFilterIndex;
    }

    public static int setSelectedFilterIndex(FrameEditorActivity activity, int selectedFilterIndex) {
        activity.selectedFilterIndex = selectedFilterIndex;
        return selectedFilterIndex;
    }

    /**
     * Sets loadingFlag, which isStickerLocked reads.
     */
    public static boolean setLoadingFlag(FrameEditorActivity activity, boolean loadingFlag) {
        activity.loadingFlag = loadingFlag;
        return loadingFlag;
    }

    // The merge gave this flag two names; onBackPressed reads it as hasLoaded.
    public static boolean setStickerEditing(FrameEditorActivity activity, boolean isStickerEditing) {
        activity.hasLoaded = isStickerEditing;
        return isStickerEditing;
    }

    public static boolean isWatermarkEnabled(FrameEditorActivity activity) {
        return activity.watermarkEnabled;
    }

    /** A deleted sticker keeps edit mode while a tool fragment still works on it. */
    public static boolean isStickerLocked(FrameEditorActivity activity) {
        return activity.loadingFlag;
    }

    /**
     * Records whether the sticker tool panels count as shown; the eraser shows the watermark when
     * they do not.
     */
    public static boolean setStickerToolsShown(FrameEditorActivity activity, boolean editPanelVisible) {
        activity.editPanelVisible = editPanelVisible;
        return editPanelVisible;
    }

    /**
     * Recomputed after a deletion from the StickerViews still present.
     */
    public static void onStickerRemoved(FrameEditorActivity activity) {
        activity.stickerAdded = activity.hasStickerChildren();
    }

    public static Bitmap setResultBitmap(FrameEditorActivity activity, Bitmap resultBitmap) {
        activity.resultBitmap = resultBitmap;
        return resultBitmap;
    }

    /** The header's height, 0 before the first layout. */
    public static int getHeaderHeight(FrameEditorActivity activity) {
        return activity.findViewById(R.id.pip_header).getHeight();
    }

    public static boolean isPickInputImage(FrameEditorActivity activity) {
        return activity.isPipMode;
    }

    /** The image pipeline that re-renders the photo with the chosen filter and adjustments. */
    public static EditorHelper getImageEditor(FrameEditorActivity activity) {
        return activity.editorHelper;
    }

    // The sticker tool panels that a new sticker edit closes, besides the blur and eraser panels.
    public static View getFrameListView(FrameEditorActivity activity) {
        return activity.motionBlurLayout;
    }

    public static View getPatternPanel(FrameEditorActivity activity) {
        return activity.focalZoomLayout;
    }

    public static View getColorPanel(FrameEditorActivity activity) {
        return activity.hairColorLayout;
    }

    public static View getToolbarPanel(FrameEditorActivity activity) {
        return activity.bottomToolbar;
    }

    public static float getMaskOffsetX(FrameEditorView view) {
        return view.maskOffsetX;
    }

    public static float getMaskOffsetY(FrameEditorView view) {
        return view.maskOffsetY;
    }

    public static void refreshBounds(FrameEditorView view) {
        view.updateBounds();
    }

    /**
     * Runs on the calling thread; SaveShareTask calls it from its background thread.
     */
    public static Uri saveImage(FrameEditorView view) {
        return view.exportImage();
    }

    /**
     * Top of the photo without a frame, from the last layoutImage.
     */
    public static float getPivotY(FrameEditorView view) {
        return view.pivotY;
    }

    /**
     * Draws the photo, the optional frame mask and the guides, applies drag, scale and rotate
     * gestures to imageMatrix, and renders the result at export size.
     * Draws and moves the background under the frame or mask through imageMatrix, keeping stickers
     * in step with the display matrix.
     */
    public class FrameEditorView extends View {

        /**
         * Handles one-finger scroll; onTouchEvent moves the photo itself when a frame is selected.
         */
        public class GestureListener extends GestureDetector.SimpleOnGestureListener {
            public GestureListener() {
            }

            @Override
            public boolean onDoubleTap(MotionEvent e2) {
                return super.onDoubleTap(e2);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector reports the distance scrolled since the previous event, opposite
                // to the finger's movement, hence the negation. refreshBounds then moves the
                // stickers with the image. With a frame selected outside pick mode, onTouchEvent
                // moves the image itself, so nothing is done here.
                if (FrameEditorActivity.this.selectedFrameIndex != -1
                        && !(FrameEditorActivity.isPickInputImage(FrameEditorActivity.this)
                        && FrameEditorActivity.isWatermarkEnabled(FrameEditorActivity.this))) {
                    return false;
                }
                FrameEditorActivity.this.imageMatrix.postTranslate(-dx, -dy);
                refreshBounds(FrameEditorView.this);
                FrameEditorView.this.invalidate();
                return true;
            }
        }

        /**
         * Vertical room for the picture, computed in layoutImage; the height-fit test compares
         * against it.
         */
        public float fitScaleBase;
        /**
         * Top edge of the photo without a frame; replaceWaterMark places the watermark from it.
         */
        public float pivotY;
        public float downX;
        public float downY;
        public float touchX;
        public float touchY;
        /**
         * Top-left of the fitted frame, or of the photo without one. It is the export origin with
         * a frame and the offset given to the sticker eraser.
         */
        public float imageLeft;
        public float imageTop;
        /**
         * maxWidth is viewWidth and maxHeight is viewHeight less toolbarHeight, both set by
         * updateViewBounds.
         */
        public float maxHeight;
        public float maxWidth;
        /**
         * Scale of the frame, or of the photo when there is none, into the view. baseMatrix and
         * fitMatrix use it, and so does export with a frame when the height-fit test fails.
         */
        public float fallbackScale;
        /**
         * Cap passed to AppUtils.getMaxImageSize for the output's long side.
         */
        public int maxBitmapSize = 1280;
        /**
         * The photo's on-screen rectangle after updateBounds.
         */
        public RectF imageBounds = new RectF();
        /**
         * Drag hit area: a drag moves the photo only when it starts inside this rectangle.
         */
        public RectF clipBounds = new RectF();
        /**
         * -1 while no drag is in progress.
         */
        public int activePointerId = -1;
        public RectF contentRect = new RectF();
        /**
         * Paint flag 3 is ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG. bitmapPaint draws the photo
         * without a frame, or the frame picture with one.
         */
        public Paint bitmapPaint = new Paint(3);
        /**
         * SRC_IN keeps the photo only where the mask already covers the layer.
         */
        public Paint maskPaint = new Paint(3);
        public float[] centerPoint = new float[2]; // Center of the mask in view coordinates
        public RectF layerRect = new RectF();
        public boolean enabled = true;
        /**
         * Draws the mask into the layer, so its alpha fades the framed photo.
         */
        public Paint overlayPaint = new Paint(3);
        public float[] centerPoints = new float[2];
        public PointF centerPoint2 = new PointF();

        // Guide Lines
        public Path topGuidePath = new Path();
        public Path bottomGuidePath = new Path();
        public boolean guidesVisible = false;
        public RectF imageRect = new RectF();

        // Transform controls
        public float startAngle = 0.0f; // Angle reported by the previous rotation event
        /**
         * Degrees within which rotation holds at a right angle and the guides show.
         */
        public float snapThreshold = 4.0f;
        public RotationGestureDetector.RotationListener rotationListener = new RotationGestureDetector.RotationListener() {
            @Override
            public void onRotation(RotationGestureDetector detector) {
                float angle = detector.getAngle();
                float rotation = FrameEditorView.this.getRotation(FrameEditorActivity.this.imageMatrix);
                // Hold: when the matrix already sits on a right angle and the gesture is less than
                // 4 degrees from startAngle, nothing turns. With rotation 90, startAngle 10 and
                // angle 12, the gap is 2, so the photo stays put until the fingers move further.
                if (rotation == 0.0f || rotation == 90.0f || rotation == 180.0f || rotation == -180.0f || rotation == -90.0f) {
                    if (Math.abs(startAngle - angle) < snapThreshold) {
                        guidesVisible = true;
                        return;
                    }
                }
                // Show the guides when the resulting rotation is close to a right angle
                guidesVisible = false;
                if (Math.abs(rotation - startAngle + angle) < snapThreshold) {
                    guidesVisible = true;
                }
                if (Math.abs(90.0f - (rotation - startAngle + angle)) < snapThreshold) {
                    guidesVisible = true;
                }
                if (Math.abs(180.0f - (rotation - startAngle + angle)) < snapThreshold) {
                    guidesVisible = true;
                }
                if (Math.abs(-180.0f - (rotation - startAngle + angle)) < snapThreshold) {
                    guidesVisible = true;
                }
                if (Math.abs(-90.0f - (rotation - startAngle + angle)) < snapThreshold) {
                    guidesVisible = true;
                }
                PointF center = FrameEditorView.this.getCenterOfImage();
                // Turns by the change since the last event about the image centre, then startAngle
                // moves to the new angle.
                FrameEditorActivity.this.imageMatrix.postRotate(startAngle - angle, center.x, center.y);
                startAngle = angle;
                FrameEditorView.this.invalidate();
            }
        };
        public Paint borderPaint = new Paint();
        public int blurRadius = 0;
        public int gridMode = 0;

        // Mask Control
        public float maskOffsetX = 0.0f;
        public float maskOffsetY = 0.0f;
        public Matrix initialMatrix = new Matrix();
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();
        public float scaleFactor;
        public ScaleGestureDetector scaleDetector;
        public GestureDetector gestureDetector;
        public float imageWidth;
        public float imageHeight;

        // Image Transform
        public RotationGestureDetector rotationDetector;

        public FrameEditorView(Context context) {
            super(context);
            // Masked photos need SRC_IN for drawContent's layer.
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // This is captured once; later changes to viewWidth do not update scaleFactor.
            this.scaleFactor = (float) FrameEditorActivity.this.viewWidth;
            // layoutImage runs before imageWidth is set here; it reads backgroundBitmap directly.
            updateViewBounds();
            layoutImage();
            this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            this.gestureDetector = new GestureDetector(context, new GestureListener());
            this.imageWidth = (float) FrameEditorActivity.this.backgroundBitmap.getWidth();
            this.imageHeight = (float) FrameEditorActivity.this.backgroundBitmap.getHeight();
            this.rotationDetector = new RotationGestureDetector(rotationListener);
            this.imageRect.set(0.0f, 0.0f, this.imageWidth, this.imageHeight);
            // The dash and gap length is viewWidth / 40 and the line width is one sixth of that.
            // Example: viewWidth 1080 gives dashes of 27 and a width of 4.5. When viewWidth is
            // 0, dashes are 5 and the width is about 0.83.
            float strokeWidth = ((float) FrameEditorActivity.this.viewWidth) / 40.0f;
            if (strokeWidth <= 0.0f) strokeWidth = 5.0f;
            float pathEffectInterval = strokeWidth / 6.0f;
            if (pathEffectInterval <= 0.0f) pathEffectInterval = 5.0f;
            this.borderPaint.setStrokeWidth(pathEffectInterval);
            this.borderPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0.0f));
            this.borderPaint.setStyle(Paint.Style.STROKE);
            updateGuides(); // Initialize guide paths
        }

        /**
         * imageBounds becomes the photo's on-screen rectangle, and the stickers then follow the
         * display matrix.
         */
        public final void updateBounds() {
            imageBounds.set(0.0f, 0.0f, (float) FrameEditorActivity.this.backgroundBitmap.getWidth(), (float) FrameEditorActivity.this.backgroundBitmap.getHeight());
            FrameEditorActivity.this.imageMatrix.mapRect(imageBounds);
            clipBounds.set(0.0f, 0.0f, (float) FrameEditorActivity.this.backgroundBitmap.getWidth(), (float) FrameEditorActivity.this.backgroundBitmap.getHeight());
            FrameEditorActivity.this.applyMatrixToStickers(FrameEditorActivity.this.getDisplayMatrix());
        }

        /**
         * Shared by onDraw, exportImage and renderBitmap. With a frame, a layer gets the mask
         * through fitMatrix, the photo is drawn with SRC_IN, the layer is composited, and the
         * frame goes on top with baseMatrix. Without a frame, the photo is drawn with bitmapPaint.
         */
        public final void drawContent(Canvas canvas) {
            Bitmap bitmapToDraw;
            FrameEditorActivity editor = FrameEditorActivity.this;

            if (editor.selectedFrameIndex != -1) {
                // Draw the image through the mask, then the frame on top
                this.layerRect.set(0.0f, 0.0f, (float) editor.viewWidth, (float) editor.viewHeight);
                if (editor.maskBitmap != null && !editor.maskBitmap.isRecycled()) {
                    int saveLayer = canvas.saveLayer(this.layerRect, (Paint) null, 31); // ALL_SAVE_FLAG
                    canvas.drawBitmap(editor.maskBitmap, editor.fitMatrix, this.overlayPaint);
                    if (editor.backgroundBitmap != null && !editor.backgroundBitmap.isRecycled()) {
                        Bitmap bitmapToMask;
                        if (editor.originalBitmap == null || editor.originalBitmap.isRecycled() || !(editor.bitmapSource == 0 || editor.bitmapSource == 2)) {
                            bitmapToMask = editor.backgroundBitmap;
                        } else {
                            bitmapToMask = editor.originalBitmap;
                        }
                        canvas.drawBitmap(bitmapToMask, editor.imageMatrix, this.maskPaint);
                    }
                    canvas.restoreToCount(saveLayer);
                }
                // The frame is drawn after the layer is restored, so SRC_IN never touches it.
                if (editor.maskBitmap2 != null && !editor.maskBitmap2.isRecycled()) {
                    canvas.drawBitmap(editor.maskBitmap2, editor.baseMatrix, this.bitmapPaint);
                }
            } else if (editor.backgroundBitmap != null && !editor.backgroundBitmap.isRecycled()) {
                if (editor.originalBitmap == null || editor.originalBitmap.isRecycled() || !(editor.bitmapSource == 0 || editor.bitmapSource == 2)) {
                    bitmapToDraw = editor.backgroundBitmap;
                } else {
                    bitmapToDraw = editor.originalBitmap;
                }
                canvas.drawBitmap(bitmapToDraw, editor.imageMatrix, this.bitmapPaint); // Draw main image
            }

            if (guidesVisible) { // Draw guide lines if visible
                // The guide paths are in bitmap coordinates and are mapped through imageMatrix on
                // each draw.
                verticalGuide.transform(editor.imageMatrix, this.topGuidePath);
                horizontalGuide.transform(editor.imageMatrix, this.bottomGuidePath);
                canvas.drawPath(this.topGuidePath, this.borderPaint);
                canvas.drawPath(this.bottomGuidePath, this.borderPaint);
            }
        }

        /**
         * The returned PointF is a shared field, overwritten by the next call.
         */
        public PointF getCenterOfImage() {
            if (this.centerPoint2 == null) {
                this.centerPoint2 = new PointF();
            }
            if (this.centerPoints == null) {
                this.centerPoints = new float[2];
            }
            float[] fArr = this.centerPoints;
            fArr[0] = this.imageWidth / 2.0f;
            fArr[1] = this.imageHeight / 2.0f;
            FrameEditorActivity.this.imageMatrix.mapPoints(fArr);
            this.centerPoint2.set(this.centerPoints[0], this.centerPoints[1]);
            return this.centerPoint2;
        }

        /**
         * Needs maskBitmap and fitMatrix, so it is valid only while a frame is selected; the
         * returned array is shared.
         */
        public float[] getCenterOfMask() {
            this.centerPoint[0] = ((float) FrameEditorActivity.this.maskBitmap.getWidth()) / 2.0f;
            this.centerPoint[1] = ((float) FrameEditorActivity.this.maskBitmap.getHeight()) / 2.0f;
            FrameEditorActivity.this.fitMatrix.mapPoints(this.centerPoint);
            return this.centerPoint;
        }

        public float getOffsetX() {
            return this.imageLeft;
        }

        public float getOffsetY() {
            return this.imageTop;
        }

        // Rotation of the matrix in whole degrees
        public float getRotation(Matrix matrix) {
            float[] fArr = new float[9];
            matrix.getValues(fArr);
            // atan2(MSKEW_X, MSCALE_X): MSKEW_X is -sin for a rotation, so a matrix turned by +30
            // degrees reports -30. 57.2957 is degrees per radian, and the result is rounded to
            // whole degrees.
            return (float) Math.round(Math.atan2(fArr[1], fArr[0]) * 57.29577951308232d);
        }

        /**
         * True when the picture, scaled to the full width scaleFactor, is no taller than
         * fitScaleBase. With width 1080, a 1000 x 1500 bitmap needs 1620; with fitScaleBase 1240
         * the test fails and the height sets the scale.
         */
        public boolean isHeightFitting(Bitmap bitmap) {
            return this.fitScaleBase >= ((this.scaleFactor / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
        }

        /**
         * Returns to the matrix saveMatrix stored last.
         */
        public void resetMatrix() {
            FrameEditorActivity.this.imageMatrix.set(this.initialMatrix); // Reset to initial state
            updateBounds();
            invalidate();
        }

        /**
         * A filtered copy of the photo through the matrix; applyMatrix then makes it the photo.
         */
        public void applyMatrixToBitmap(Matrix transformMatrix) {
            Bitmap source = FrameEditorActivity.this.backgroundBitmap;
            Bitmap transformedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), FrameEditorActivity.this.backgroundBitmap.getHeight(), transformMatrix, true);
            FrameEditorActivity.setResultBitmap(FrameEditorActivity.this, transformedBitmap);
        }

        /**
         * Turns or flips the photo itself by a matrix in bitmap coordinates (setScaleMatrix), so
         * the export has the new shape too, and lays it out again. A filtered copy turns with it.
         */
        public void applyMatrix(Matrix transformMatrix) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            applyMatrixToBitmap(transformMatrix);
            // The edited copy is turned the same way, so it stays aligned with the new photo.
            if (activity.originalBitmap != null && !activity.originalBitmap.isRecycled()) {
                activity.originalBitmap = Bitmap.createBitmap(activity.originalBitmap, 0, 0, activity.originalBitmap.getWidth(),
                        activity.originalBitmap.getHeight(), transformMatrix, true);
            }
            activity.backgroundBitmap = activity.resultBitmap;
            FrameEditorActivity.getImageEditor(activity).setImageBitmap(activity.backgroundBitmap);
            imageWidth = activity.backgroundBitmap.getWidth();
            imageHeight = activity.backgroundBitmap.getHeight();
            updateGuides();
            layoutImage();
            invalidate();
        }

        /** Unselects the stickers over the photo. */
        public void clearSelection() {
            FrameEditorActivity.this.deselectStickers();
        }

        /** Ends the gesture in progress, so a tool closing under the finger leaves nothing half done. */
        public void cancelEditing() {
            activePointerId = -1;
            touchOutside = true;
            guidesVisible = false;
            invalidate();
        }

        /** Takes the photo as it is now as the state resetMatrix returns to. */
        public void applyErase() {
            saveMatrix();
            invalidate();
        }

        /**
         * Renders the picture at output size and saves it to the gallery. The transform moves the
         * picture's on-screen top-left to the origin and scales by the output factor, so
         * everything drawn in view coordinates lands in the file at the same relative place.
         */
        public final Uri exportImage() {
            // Target size for the output's long side.
            int desiredSize = AppUtils.getMaxImageSize(FrameEditorActivity.this.context, maxBitmapSize);
            Bitmap finalBitmap;
            Canvas exportCanvas;
            Matrix scaleAndTranslateMatrix;
            final float scaleValue, originLeft, originTop; // Final scale and the offsets of the content in the view

            // Without a frame the fit follows layoutImage's rules. With viewWidth 1080, a 1000 x
            // 800 photo and fitScaleBase 1240, the width fit (1080 x 864) fits, so the ratio is
            // 1.08; with a target of 1280, the scale is 1280/1080, about 1.185, giving 1280 x
            // 1024.
            if (FrameEditorActivity.this.selectedFrameIndex == -1) {
                float originalContentWidth = (float) FrameEditorActivity.this.backgroundBitmap.getWidth();
                float originalContentHeight = (float) FrameEditorActivity.this.backgroundBitmap.getHeight();
                float fitScaleRatio;

                if (isHeightFitting(FrameEditorActivity.this.backgroundBitmap)) {
                    fitScaleRatio = this.scaleFactor / ((float) FrameEditorActivity.this.backgroundBitmap.getWidth());
                    originLeft = (int) ((((float) FrameEditorActivity.this.viewWidth) - this.maxWidth) / 2.0f);
                } else {
                    fitScaleRatio = this.fitScaleBase / ((float) FrameEditorActivity.this.backgroundBitmap.getHeight());
                    originLeft = (((float) FrameEditorActivity.this.viewWidth) / 2.0f) - ((((float) FrameEditorActivity.this.backgroundBitmap.getWidth()) * fitScaleRatio) / 2.0f);
                }
                // The scaled bitmap is centred vertically in the height above the bottom panel, as
                // layoutImage placed it.
                originTop = (((float) FrameEditorActivity.this.viewHeight - FrameEditorActivity.getPanelHeight(FrameEditorActivity.this)) / 2.0f) -
                            (((float) FrameEditorActivity.this.backgroundBitmap.getHeight() * fitScaleRatio) / 2.0f);

                int currentBitmapWidth = (int) (originalContentWidth * fitScaleRatio);
                int currentBitmapHeight = (int) (originalContentHeight * fitScaleRatio);
                scaleValue = ((float) desiredSize) / ((float) Math.max(currentBitmapHeight, currentBitmapWidth));
                int finalResizedWidth = (int) (currentBitmapWidth * scaleValue);
                int finalResizedHeight = (int) (currentBitmapHeight * scaleValue);

                // A non-positive size falls back to the unscaled fitted size.
                finalBitmap = Bitmap.createBitmap(
                    finalResizedWidth > 0f ? finalResizedWidth : currentBitmapWidth,
                    finalResizedHeight > 0f ? finalResizedHeight : currentBitmapHeight,
                    Bitmap.Config.ARGB_8888
                );
                exportCanvas = new Canvas(finalBitmap);
                scaleAndTranslateMatrix = new Matrix();
            } else {
                // With a frame, the output follows the frame's fitted size, with its top-left at
                // imageLeft and imageTop.
                originLeft = this.imageLeft;
                originTop = this.imageTop;
                float originalSrcWidth = (float) FrameEditorActivity.this.maskBitmap2.getWidth();
                float originalSrcHeight = (float) FrameEditorActivity.this.maskBitmap2.getHeight();
                float initialFitScale;

                // Width fit uses the smaller of the two box ratios; otherwise layoutImage's
                // fallbackScale.
                if (isHeightFitting(FrameEditorActivity.this.maskBitmap2)) {
                    float scaleX = this.maxWidth / originalSrcWidth;
                    float scaleY = this.maxHeight / originalSrcHeight;
                    initialFitScale = Math.min(scaleX, scaleY);
                } else {
                    initialFitScale = this.fallbackScale;
                }
                int currentBitmapWidth = (int) (originalSrcWidth * initialFitScale);
                int currentBitmapHeight = (int) (originalSrcHeight * initialFitScale);
                scaleValue = ((float) desiredSize) / ((float) Math.max(currentBitmapHeight, currentBitmapWidth));
                int finalResizedWidth = (int) (currentBitmapWidth * scaleValue);
                int finalResizedHeight = (int) (currentBitmapHeight * scaleValue);

                finalBitmap = Bitmap.createBitmap(
                    finalResizedWidth > 0f ? finalResizedWidth : currentBitmapWidth,
                    finalResizedHeight > 0f ? finalResizedHeight : currentBitmapHeight,
                    Bitmap.Config.ARGB_8888
                );
                exportCanvas = new Canvas(finalBitmap);
                scaleAndTranslateMatrix = new Matrix();
            }

            // The content is drawn through this transform; the stickers below repeat it on their
            // own matrices.
            scaleAndTranslateMatrix.reset();
            // Move the content's top-left corner to the origin, then scale it to the output size
            scaleAndTranslateMatrix.postTranslate(-originLeft, -originTop);
            scaleAndTranslateMatrix.postScale(scaleValue, scaleValue);
            exportCanvas.setMatrix(scaleAndTranslateMatrix); // Apply the transform
            drawContent(exportCanvas);

            // Now draw stickers on top, using their screen matrices mapped into the output bitmap
            exportCanvas.save();
            // Set when the output needs an alpha channel, which selects PNG.
            boolean translucency = false; // Whether the output needs an alpha channel (PNG)
            for (int i = 0; i < FrameEditorActivity.this.stickerContainer2.getChildCount(); i++) {
                Matrix stickerFinalTransform = new Matrix();
                View child = FrameEditorActivity.this.stickerContainer2.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView stickerView = (StickerView) child;
                    StickerData data = stickerView.getStickerData();
                    // A sticker's screen matrix is combined with the same translate and scale.
                    stickerFinalTransform.set(data.getMatrix()); // Sticker's own transform on screen
                    stickerFinalTransform.postTranslate(-originLeft, -originTop);
                    stickerFinalTransform.postScale(scaleValue, scaleValue);
                    exportCanvas.setMatrix(stickerFinalTransform);
                    Bitmap stickerBitmap = stickerView.getSavedStickerBitmap();
                    if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
                        exportCanvas.drawBitmap(stickerBitmap, data.left, data.top, stickerView.stickerPaint);
                    }
                } else if (child instanceof TextStickerView) {
                    TextData textData = ((TextStickerView) child).getTextData();
                    // Text stickers use their stored matrix only once transformed; otherwise the
                    // identity plus the export transform applies, and CollageTextPanel.drawText
                    // draws them.
                    if (!textData.isUntransformed()) {
                        stickerFinalTransform.set(textData.getMatrix());
                    }
                    stickerFinalTransform.postTranslate(-originLeft, -originTop);
                    stickerFinalTransform.postScale(scaleValue, scaleValue);
                    exportCanvas.setMatrix(stickerFinalTransform);
                    CollageTextPanel.drawText(exportCanvas, textData, FrameEditorActivity.this.viewWidth);
                }
            }
            // restore brings back the export transform set before save, so the watermark text is
            // placed from its screen position through it.
            exportCanvas.restore();

            // --- Draw WaterMark ---
            if (FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this) != null) {
                if (FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).isHidden() == false) {
                    exportCanvas.drawText(FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkText(),
                            FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionX(),
                            FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkPositionY(),
                            FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).getWaterMarkTextPaint());
                }
            }

            String filenameBase = String.valueOf(System.currentTimeMillis());
            String extension;
            // PNG when either editor paint is translucent, JPEG otherwise; the file name is the
            // current time in milliseconds.
            if (FrameEditorActivity.this.blurEraserView.bitmapPaint.getAlpha() < 255 || FrameEditorActivity.this.blurEraserView.overlayPaint.getAlpha() < 255) {
                extension = ".png";
                translucency = true;
            } else {
                extension = ".jpg";
            }
            Uri uri = ImageUtils.saveBitmapToGallery(
                FrameEditorActivity.this,
                finalBitmap,
                filenameBase + extension,
                "/" + FrameEditorActivity.this.getString(sweet.snap.art.filters.selfies.R.string.directory),
                translucency
            );
            // The output bitmap is recycled after saving; only the Uri leaves.
            finalBitmap.recycle();
            return uri;
        }

        /**
         * Same sizing and drawing as exportImage, but with image stickers only, no text or
         * watermark. The bitmap is returned to the caller, ProcessBitmapTask, instead of being
         * saved.
         */
        public Bitmap renderBitmap() {
            int desiredSize = AppUtils.getMaxImageSize(FrameEditorActivity.this.context, maxBitmapSize);
            float translationX, translationY, scaleRatio;
            Bitmap renderBitmap;
            Canvas renderCanvas;
            Matrix scaleAndTranslateMatrix;

            // The same fit rules as exportImage, so the render matches the export's size and
            // origin.
            if (FrameEditorActivity.this.selectedFrameIndex == -1) {
                float originalContentWidth = (float) FrameEditorActivity.this.backgroundBitmap.getWidth();
                float originalContentHeight = (float) FrameEditorActivity.this.backgroundBitmap.getHeight();
                float fitRatio;
                if (isHeightFitting(FrameEditorActivity.this.backgroundBitmap)) {
                    fitRatio = scaleFactor / ((float) FrameEditorActivity.this.backgroundBitmap.getWidth());
                    translationX = (int) ((((float) FrameEditorActivity.this.viewWidth) - maxWidth) / 2.0f);
                } else {
                    fitRatio = fitScaleBase / ((float) FrameEditorActivity.this.backgroundBitmap.getHeight());
                    translationX = (((float) FrameEditorActivity.this.viewWidth) / 2.0f) - ((((float) FrameEditorActivity.this.backgroundBitmap.getWidth()) * fitRatio) / 2.0f);
                }
                float effectiveViewHeight = (float) FrameEditorActivity.this.viewHeight - FrameEditorActivity.getPanelHeight(FrameEditorActivity.this);
                translationY = (effectiveViewHeight / 2.0f) - (((float) FrameEditorActivity.this.backgroundBitmap.getHeight()) * fitRatio / 2.0f);

                int contentWidth1 = (int) (originalContentWidth * fitRatio); // Scaled content width
                int contentHeight1 = (int) (originalContentHeight * fitRatio); // Scaled content height
                scaleRatio = ((float) desiredSize) / ((float) Math.max(contentHeight1, contentWidth1)); // Fit into desiredSize
                int finalBitmapWidth = (int) (contentWidth1 * scaleRatio);
                int finalBitmapHeight = (int) (contentHeight1 * scaleRatio);
                renderBitmap = Bitmap.createBitmap(finalBitmapWidth > 0 ? finalBitmapWidth : contentWidth1,
                        finalBitmapHeight > 0 ? finalBitmapHeight : contentHeight1, Bitmap.Config.ARGB_8888);
                renderCanvas = new Canvas(renderBitmap);
                scaleAndTranslateMatrix = new Matrix();
            } else {
                translationX = this.imageLeft;
                translationY = this.imageTop;
                float srcWidth = (float) FrameEditorActivity.this.maskBitmap2.getWidth();
                float srcHeight = (float) FrameEditorActivity.this.maskBitmap2.getHeight();
                float fitScale;
                if (isHeightFitting(FrameEditorActivity.this.maskBitmap2)) {
                    fitScale = Math.min(maxWidth / srcWidth, maxHeight / srcHeight);
                } else {
                    fitScale = this.fallbackScale;
                }
                int scaledSrcWidth = (int) (srcWidth * fitScale);
                int scaledSrcHeight = (int) (srcHeight * fitScale);
                scaleRatio = ((float) desiredSize) / ((float) Math.max(scaledSrcHeight, scaledSrcWidth));
                int finalBitmapWidth = (int) (scaledSrcWidth * scaleRatio);
                int finalBitmapHeight = (int) (scaledSrcHeight * scaleRatio);
                renderBitmap = Bitmap.createBitmap(finalBitmapWidth > 0 ? finalBitmapWidth : scaledSrcWidth,
                        finalBitmapHeight > 0 ? finalBitmapHeight : scaledSrcHeight, Bitmap.Config.ARGB_8888);
                renderCanvas = new Canvas(renderBitmap);
                scaleAndTranslateMatrix = new Matrix();
            }

            scaleAndTranslateMatrix.reset();
            scaleAndTranslateMatrix.postTranslate(-translationX, -translationY);
            scaleAndTranslateMatrix.postScale(scaleRatio, scaleRatio);
            renderCanvas.setMatrix(scaleAndTranslateMatrix);
            drawContent(renderCanvas);

            // Now draw stickers on top, using their own matrices relative to this canvas
            renderCanvas.save();
            for (int i = 0; i < FrameEditorActivity.this.stickerContainer2.getChildCount(); i++) {
                Matrix stickerFinalRenderMatrix = new Matrix();
                View child = FrameEditorActivity.this.stickerContainer2.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView stickerViewInstance = (StickerView) child;
                    StickerData data = stickerViewInstance.getStickerData();
                    stickerFinalRenderMatrix.set(data.getMatrix()); // Sticker's own transform
                    stickerFinalRenderMatrix.postTranslate(-translationX, -translationY);
                    stickerFinalRenderMatrix.postScale(scaleRatio, scaleRatio);
                    renderCanvas.setMatrix(stickerFinalRenderMatrix);
                    Bitmap stickerBm = stickerViewInstance.getSavedStickerBitmap();
                    if (stickerBm != null && !stickerBm.isRecycled()) {
                        renderCanvas.drawBitmap(stickerBm, data.left, data.top, stickerViewInstance.stickerPaint);
                    }
                }
            }
            renderCanvas.restore();
            return renderBitmap;
        }

        public float maskScale;
        public float pivotX;
        public float lastTouchX;
        public float lastTouchY;
        public RectF clipRect = new RectF();
        public RectF cropBounds = new RectF();
        public RectF viewRect = new RectF();
        public boolean touchOutside = true;
        public PointF imageCenter = new PointF();
        public Path guidePath = new Path();
        public float longPressTime = 0.0F;
        public int rotationDegrees = 0;

        public void cropBitmap(int left, int top, int right, int bottom) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            Bitmap sourceBitmap = activity.backgroundBitmap;
            float width = imageWidth;
            if (right > width) {
                right = (int) width;
            }
            float bottomF = bottom;
            float height = imageHeight;
            if (bottomF > height) {
                bottom = (int) height;
            }
            int cropWidth = right - left;
            if (cropWidth > 0) {
                int cropHeight = bottom - top;
                if (cropHeight > 0) {
                    activity.backgroundBitmap = Bitmap.createBitmap(sourceBitmap, left, top, cropWidth, cropHeight);

                    // Replace original with cropped
                    FrameEditorActivity croppedActivity = FrameEditorActivity.this;
                    croppedActivity.originalBitmap = croppedActivity.backgroundBitmap;

                    // Reapply matrix and color adjustment
                    FrameEditorActivity.getImageEditor(croppedActivity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);
                    if (FrameEditorActivity.getParameter(FrameEditorActivity.this).vignette != 0
                            || FrameEditorActivity.getParameter(FrameEditorActivity.this).blur != 0) {
                        FrameEditorActivity.getImageEditor(FrameEditorActivity.this)
                                .applyAdjustments(FrameEditorActivity.getParameter(FrameEditorActivity.this));
                    }
                    FrameEditorActivity.getImageEditor(FrameEditorActivity.this)
                            .applyFilter(FrameEditorActivity.getSelectedFilter(FrameEditorActivity.this),
                                    FrameEditorActivity.getParameter(FrameEditorActivity.this));
                    FrameEditorActivity alphaActivity = FrameEditorActivity.this;
                    alphaActivity.blurEraserView.bitmapPaint.setAlpha(FrameEditorActivity.getOverlayAlpha(alphaActivity));
                    // Prevent double recycle
                    if (sourceBitmap != FrameEditorActivity.this.backgroundBitmap) {
                        sourceBitmap.recycle();
                    }

                    imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
                    float newWidth = imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();

                    contentRect.set(0.0F, 0.0F, newWidth, imageHeight);

                    updateViewBounds();
                    updateGuides();
                    setScaleMatrix(0);
                }
            }
        }

        public void layoutImage() {
            if (FrameEditorActivity.this.backgroundBitmap != null) {
                updateViewBounds();
                rotationDegrees = 0;
                FrameEditorActivity activity = FrameEditorActivity.this;
                scaleFactor = activity.viewWidth;

                Bitmap mask = activity.maskBitmap;
                float canvasWidth;
                Bitmap canvasSource;
                if (mask == null) {
                    canvasWidth = activity.backgroundBitmap.getWidth();
                    canvasSource = FrameEditorActivity.this.backgroundBitmap;
                } else {
                    canvasWidth = mask.getWidth();
                    canvasSource = FrameEditorActivity.this.maskBitmap;
                }
                float canvasHeight = canvasSource.getHeight();
                float bitmapWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
                float bitmapHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
                float maxScale = Math.max(canvasWidth / bitmapWidth, canvasHeight / bitmapHeight);

                float headerHeight = FrameEditorActivity.getHeaderHeight(FrameEditorActivity.this) == 0
                        ? getResources().getDimension(sweet.snap.art.filters.selfies.R.dimen.header_height)
                        : FrameEditorActivity.getHeaderHeight(FrameEditorActivity.this);
                fitScaleBase = FrameEditorActivity.this.viewHeight - getResources()
                        .getDimension(sweet.snap.art.filters.selfies.R.dimen.frame_editor_padding_bitmap)
                        - FrameEditorActivity.getPanelHeight(FrameEditorActivity.this)
                        - getResources().getDimension(sweet.snap.art.filters.selfies.R.dimen.header_height) - headerHeight;

                FrameEditorActivity sizeActivity = FrameEditorActivity.this;
                Bitmap frame = sizeActivity.maskBitmap2;
                boolean isHeightFitting;
                int width;
                Bitmap sizeSource;
                if (frame == null) {
                    isHeightFitting = isHeightFitting(sizeActivity.backgroundBitmap);
                    width = FrameEditorActivity.this.backgroundBitmap.getWidth();
                    sizeSource = FrameEditorActivity.this.backgroundBitmap;
                } else {
                    isHeightFitting = isHeightFitting(frame);
                    width = FrameEditorActivity.this.maskBitmap2.getWidth();
                    sizeSource = FrameEditorActivity.this.maskBitmap2;
                }
                int height = sizeSource.getHeight();
                if (isHeightFitting) {
                    fallbackScale = scaleFactor / width;
                    imageLeft = (int) ((FrameEditorActivity.this.viewWidth - maxWidth) / 2.0F);
                } else {
                    float scale = fallbackScale = fitScaleBase / height;
                    imageLeft = FrameEditorActivity.this.viewWidth / 2.0F - width * scale / 2.0F;
                }
                FrameEditorActivity topActivity = FrameEditorActivity.this;
                // Vertical center is the middle of the height above the bottom panel. Example:
                // viewHeight 1600 and panel 200 give a center of 700; a scaled height of 1000 puts
                // the top at 200. (Centring on viewHeight plus the panel put the picture half a
                // panel low, under the tool pages.)
                imageTop = (topActivity.viewHeight - FrameEditorActivity.getPanelHeight(topActivity)) / 2.0F
                        - height * fallbackScale / 2.0F;

                FrameEditorActivity matrixActivity = FrameEditorActivity.this;
                // A selectedFrameIndex of -1 sizes the background on its own, with the same fitting rules
                // as the frame. Any other value scales it to cover the mask and makes it
                // draggable.
                if (matrixActivity.selectedFrameIndex == -1) {
                    if (matrixActivity.imageMatrix == null) {
                        matrixActivity.imageMatrix = new Matrix();
                    }
                    FrameEditorActivity.this.imageMatrix.reset();
                    if (isHeightFitting(FrameEditorActivity.this.backgroundBitmap)) {
                        maskScale = scaleFactor / FrameEditorActivity.this.backgroundBitmap.getWidth();
                        pivotX = (int) ((FrameEditorActivity.this.viewWidth - maxWidth) / 2.0F);
                    } else {
                        maskScale = fitScaleBase / FrameEditorActivity.this.backgroundBitmap.getHeight();
                        FrameEditorActivity pivotActivity = FrameEditorActivity.this;
                        pivotX = pivotActivity.viewWidth / 2.0F
                                - pivotActivity.backgroundBitmap.getWidth() * maskScale / 2.0F;
                    }
                    FrameEditorActivity centerActivity = FrameEditorActivity.this;
                    float centerY = (centerActivity.viewHeight - FrameEditorActivity.getPanelHeight(centerActivity)) / 2.0F;
                    float sourceHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
                    float scale = maskScale;
                    pivotY = centerY - sourceHeight * scale / 2.0F;
                    FrameEditorActivity.this.imageMatrix.postScale(scale, scale);
                    FrameEditorActivity.this.imageMatrix.postTranslate(pivotX, pivotY);
                } else {
                    if (matrixActivity.imageMatrix == null) {
                        matrixActivity.imageMatrix = new Matrix();
                    }
                    maskScale = fallbackScale;
                    FrameEditorActivity.this.imageMatrix.reset();
                    FrameEditorActivity.this.imageMatrix.postScale(maxScale, maxScale);
                }

                float offsetXBase = -(bitmapWidth * maxScale - canvasWidth) / 2.0F;
                float offsetYBase = -(maxScale * bitmapHeight - canvasHeight) / 2.0F;

                FrameEditorActivity.this.baseMatrix = new Matrix();
                FrameEditorActivity.this.baseMatrix.reset();
                Matrix base = FrameEditorActivity.this.baseMatrix;
                float baseScale = fallbackScale;
                base.postScale(baseScale, baseScale);
                FrameEditorActivity.this.baseMatrix.postTranslate(imageLeft, imageTop);

                FrameEditorActivity.this.fitMatrix = new Matrix();
                FrameEditorActivity.this.fitMatrix.reset();
                Matrix fit = FrameEditorActivity.this.fitMatrix;
                float fitScale = fallbackScale;
                fit.postScale(fitScale, fitScale);
                FrameEditorActivity scaleActivity = FrameEditorActivity.this;
                if (scaleActivity.selectedFrameIndex != -1) {
                    Matrix image = scaleActivity.imageMatrix;
                    float imageScale = fallbackScale;
                    image.postScale(imageScale, imageScale);
                }
                float left = imageLeft;
                float top = imageTop;
                FrameEditorActivity.this.fitMatrix.postTranslate(left, top);
                FrameEditorActivity boundsActivity = FrameEditorActivity.this;
                if (boundsActivity.selectedFrameIndex != -1) {
                    boundsActivity.imageMatrix.postTranslate(left + offsetXBase, top + offsetYBase);
                    // When selectedFrameIndex is not -1, maskBitmap must be non-null here. clipBounds
                    // becomes the mask rectangle in view coordinates and is used as the hit area
                    // for drags.
                    clipBounds.set(0.0F, 0.0F, FrameEditorActivity.this.maskBitmap.getWidth(),
                            FrameEditorActivity.this.maskBitmap.getHeight());
                    FrameEditorActivity.this.fitMatrix.mapRect(clipBounds);
                }

                FrameEditorActivity stickerActivity = FrameEditorActivity.this;
                stickerActivity.applyMatrixToStickers(stickerActivity.getDisplayMatrix());
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);

            if (FrameEditorActivity.isPickInputImage(FrameEditorActivity.this)
                    && FrameEditorActivity.isWatermarkEnabled(FrameEditorActivity.this)) {
                if (event.getPointerCount() == 2) {
                    maskOffsetX = (event.getX(0) + event.getX(1)) / 2.0F;
                    maskOffsetY = (event.getY(0) + event.getY(1)) / 2.0F;
                }
                return true;
            }

            rotationDetector.onTouchEvent(event);
            int action = event.getAction();
            float x, y;
            if (FrameEditorActivity.this.selectedFrameIndex == -1) {
                return false;
            }

            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();

                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = event.getPointerId(0);

                    // Moving is only allowed when the touch starts inside the mask bounds
                    if (x >= clipBounds.left && x <= clipBounds.right && y >= clipBounds.top && y <= clipBounds.bottom) {
                        touchOutside = false;
                    } else {
                        touchOutside = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    guidesVisible = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchOutside) {
                        return false;
                    }

                    int pIndex = event.findPointerIndex(activePointerId);
                    x = event.getX(pIndex);
                    y = event.getY(pIndex);
                    FrameEditorActivity.this.imageMatrix.postTranslate(x - lastTouchX, y - lastTouchY);
                    updateBounds();
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    longPressTime = 0f;
                    guidesVisible = false;

                    int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(index);

                    if (pointerId == activePointerId) {
                        int newIndex = (index == 0) ? 1 : 0;
                        lastTouchX = event.getX(newIndex);
                        lastTouchY = event.getY(newIndex);
                        activePointerId = event.getPointerId(newIndex);
                    }
                    break;
            }

            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getDisplayMatrix());
            postInvalidate();
            return true;
        }

        public void fitMatrixToView(Matrix matrix, float width, float height) {
            matrix.reset();
            float scale = Math.max(maxWidth / width, maxHeight / height);
            float translateX = imageLeft + (maxWidth - width * scale) / 2.0F;
            float translateY = imageTop + (maxHeight - height * scale) / 2.0F;
            matrix.postScale(scale, scale);
            matrix.postTranslate(translateX, translateY);
        }

        public final void updateGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();

            verticalGuide.moveTo(imageWidth / 2.0F, -imageHeight / 5.0F);
            verticalGuide.lineTo(imageWidth / 2.0F, imageHeight * 6.0F / 5.0F);

            horizontalGuide.moveTo(-imageWidth / 5.0F, imageHeight / 2.0F);
            horizontalGuide.lineTo(imageWidth * 6.0F / 5.0F, imageHeight / 2.0F);
        }

        public void saveMatrix() {
            initialMatrix.set(FrameEditorActivity.this.imageMatrix);
        }

        public void updateViewBounds() {
            FrameEditorActivity activity = FrameEditorActivity.this;
            maxWidth = activity.viewWidth;
            maxHeight = activity.viewHeight - activity.toolbarHeight;
            updateGuides();
        }

        public void setBlurBitmap(int blurRadius) {
            if (blurRadius < 0) {
                blurRadius = 0;
            }

            if (this.blurRadius != blurRadius) {
                BlurParams params = new BlurParams();
                params.width = FrameEditorActivity.this.backgroundBitmap.getWidth();
                params.height = FrameEditorActivity.this.backgroundBitmap.getHeight();
                params.radius = blurRadius;

                FrameEditorActivity activity = FrameEditorActivity.this;
                activity.originalBitmap = BlurUtils.blur(activity.context, activity.backgroundBitmap, params);

                this.blurRadius = blurRadius;
                postInvalidate();
            }
        }

        /**
         * Clears the blurred copy and makes the argument the new background. Unlike the brushes
         * and dispersion setters it does not call refreshImage: the tools work on the shown
         * picture, so the chosen filter and effects are in the argument and are dropped.
         */
        public void setBlurEraserBitmap(Bitmap blurred) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.originalBitmap = null;
            activity.backgroundBitmap = blurred;
            FrameEditorActivity.setSelectedFilterIndex(activity, -1);
            FrameEditorActivity.getParameter(activity).c();
            FrameEditorActivity.getImageEditor(activity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);

            imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
            imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setBrushesBitmap(Bitmap brushesBitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.backgroundBitmap = brushesBitmap;

            FrameEditorActivity.getImageEditor(activity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);
            FrameEditorActivity.getImageEditor(FrameEditorActivity.this).refreshImage();

            imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
            imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setDispersionBitmap(Bitmap dispersionBitmap) {
            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.backgroundBitmap = dispersionBitmap;

            FrameEditorActivity.getImageEditor(activity).setImageBitmap(FrameEditorActivity.this.backgroundBitmap);
            FrameEditorActivity.getImageEditor(FrameEditorActivity.this).refreshImage();

            imageHeight = FrameEditorActivity.this.backgroundBitmap.getHeight();
            imageWidth = FrameEditorActivity.this.backgroundBitmap.getWidth();
            setScaleMatrix(0);
        }

        public void setScaleMatrix(int mode) {
            getCenterOfImage();
            Matrix zoomMatrix = new Matrix();
            if (mode == 0) { // default matrix
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).rotate(-rotationDegrees);
                }
                layoutImage();
                FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).refresh();
            } else if (mode == 1) { // image to fit view matrix
                FrameEditorActivity activity = FrameEditorActivity.this;
                fitMatrixToView(activity.imageMatrix, activity.maskBitmap.getWidth(),
                        FrameEditorActivity.this.maskBitmap.getHeight());
            } else if (mode == 3) { // rotate left 90 degree in editing mode
                rotationDegrees -= 90;
                zoomMatrix.postRotate(-90.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).rotate(90.0F);
                }
            } else if (mode == 2) { // rotate right 90 degree in editing mode
                rotationDegrees += 90;
                zoomMatrix.postRotate(90.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).rotate(-90.0F);
                }
            } else if (mode == 4) { // flip image horizontal
                zoomMatrix.postScale(-1.0F, 1.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).flip();
                }
            } else if (mode == 5) { // flip image vertical
                zoomMatrix.postScale(1.0F, -1.0F, FrameEditorActivity.this.backgroundBitmap.getWidth() / 2.0F,
                        FrameEditorActivity.this.backgroundBitmap.getHeight() / 2.0F);
                applyMatrix(zoomMatrix);
                if (FrameEditorActivity.getLastStickerView(FrameEditorActivity.this) != null) {
                    FrameEditorActivity.getLastStickerView(FrameEditorActivity.this).flip();
                }
            }

            FrameEditorActivity activity = FrameEditorActivity.this;
            activity.applyMatrixToStickers(activity.getDisplayMatrix());
            postInvalidate();
        }

        public void applyParameter(Parameter parameter) {
            FrameEditorActivity.setParameter(FrameEditorActivity.this, new Parameter(parameter));
        }

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {}

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();

                if (FrameEditorActivity.isPickInputImage(FrameEditorActivity.this)
                        && FrameEditorActivity.isWatermarkEnabled(FrameEditorActivity.this)) {
                    FrameEditorActivity.this.imageMatrix.postScale(scale, scale,
                            getMaskOffsetX(FrameEditorView.this),
                            getMaskOffsetY(FrameEditorView.this));
                } else {
                    if (detector.isInProgress()) {
                        float[] mappedCenter = FrameEditorView.this.getCenterOfMask();
                        scale = Math.max(0.1f, Math.min(scale, 5.0f));
                        FrameEditorActivity.this.imageMatrix.postScale(scale, scale, mappedCenter[0], mappedCenter[1]);
                    } else {
                        float[] mappedCenter = FrameEditorView.this.getCenterOfMask();
                        scale = Math.max(0.1f, Math.min(scale, 5.0f));
                        FrameEditorActivity.this.imageMatrix.postScale(scale, scale, mappedCenter[0], mappedCenter[1]);
                    }
                }

                refreshBounds(FrameEditorView.this);
                FrameEditorView.this.invalidate();
                return true;
            }
        }
    }
}
