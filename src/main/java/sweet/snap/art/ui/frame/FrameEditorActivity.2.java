package sweet.snap.art.ui.frame;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.photo.frame.collageFunction.helper.Parameter;
import com.photo.frame.collageFunction.textsticker.BaseData;
import com.photo.frame.collageFunction.textsticker.MyMatrix;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ColorAdapter;
import adapters.PackAdapter;
import adapters.WatermarkAdapter;
import data.OverlayPatterns;
import fragments.AdjustFragment;
import fragments.BackgroundFragment;
import fragments.BlurFragment;
import fragments.BrushFragment;
import app.blur.FilterFragment;
import fragments.FrameFragment;
import app.blur.MotionFragment;
import fragments.OverlayFragment;
import app.blur.PipFragment;
import ui.sticker.StickerGridAdapter;
import helper.ExitHelper;
import helper.SessionHelper;
import app.ui.widget.StickerGridItemListener;
import loader.ImageLoader;
import styling.SeekBarStyler;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.save.SaveAndShareActivity;
import sweet.snap.art.ui.sticker.view.DecorateView;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerView;
import sweet.snap.art.widgets.WaterMarkView;
import sweet.snap.art.widgets.text.TextViewMainFont;
import task.BackgroundTask;
import compat.ColorResources;

@TargetApi(13)
public class FrameEditorActivity extends FragmentActivity implements StickerGridItemListener {
    /**
     * Parallel to ICON_SELECTED_RES and to iconButtons, all indexed by tab position.
     */
    public static final int[] ICON_NORMAL_RES;
    public static final int[] ICON_SELECTED_RES;
    public LinearLayout collageWatermarkContainer;
    public LinearLayout backgroundPanel;
    public Bitmap editedBitmap;
    public LinearLayout overlayPanel;
    public ImageButton confirmButton;
    public RelativeLayout focalZoomLayout;
    public ImageButton cancelButton;
    public LinearLayout blurLayout;
    public ImageButton eraserCutButton;
    public LinearLayout eraserLayout;
    public int selectedFrameIndex;
    public ColorAdapter colorController;
    public Bundle extras;
    public LinearLayoutManager overlayLayoutManager;
    public LinearLayoutManager watermarkLayoutManager;
    public StickerView stickerView;
    public RecyclerView watermarkRecycler;
    public RelativeLayout effectPanelLayout;
    public View noneWatermarkView;
    public LinearLayout blendContainer;
    public FrameEditorView blurEraserView;
    public RelativeLayout opacityLayout;
    public Animation slideInAnim;
    public boolean stickersLoaded;
    public Animation slideOutAnim;
    public Animation fadeInAnim;
    public Animation fadeOutAnim;
    public SeekBar alphaSeekBar;
    public StickerController stickerController;
    public SeekBar blurSeekBar2;
    public Button[] iconButtons;
    public FrameLayout stickerContainer2;
    public jp.co.cyberagent.android.gpuimage.a_2 gpuImage;
    public String[] attachmentFiles;
    public ImageView previewImage;
    public ViewFlipper editorFlipper;
    public ImageView maskImage;
    public StickerView activeSticker;
    /**
     * Holds either -1 or a view id of the last tool button used.
     */
    public int lastFlipIndex;
    public ImageLoader imageLoader;
    public BackgroundFragment backgroundFragment;
    public FilterFragment blurFragment;
    public View addTextWatermarkView;
    public BlurFragment blurEffectFragment;
    public OverlayFragment overlayFragment;
    public View bottomBar;
    public BrushFragment brushFragment;
    public StickerGridAdapter overlayAdapter;
    public HorizontalScrollView footerScrollView;
    public PipFragment pipFragment;
    public StickerGridAdapter frameAdapter;
    public List<StickerGridItem> watermarkItems;
    public String selectedPackage;
    public MotionFragment motionFragment;
    public WaterMarkView waterMarkView;
    public BackgroundTask activeBackgroundTask;
    public boolean pendingSave;
    public AdjustFragment adjustFragment;
    public SessionHelper sessionHelper;
    public FrameFragment frameFragment;
    public float pipEffectIntensity;
    public int selectedIndex;
    public Bitmap backgroundBitmap;
    public int currentBackgroundProgress;
    public Bitmap originalMaskBitmap;
    public Parameter parameter;
    public LinearLayout transparentPhotoLayout;
    public TextView transparentFrameText;
    public PackAdapter packAdapter;
    public RecyclerView colorRecycler;
    public RecyclerView stickerRecycler;
    public Bitmap originalBitmap;
    public FrameLayout stickerContainer;
    public LinearLayout headerBar;
    public LinearLayout bottomToolbar;
    public int actionSave = 4;
    public int actionShare = 5;
    public Context context = this;
    /**
     * Used by the bitmap choice for the tool fragment: only 0 and 2 allow the edited bitmap to be
     * used.
     */
    public int bitmapSource = 2;
    public Matrix matrix = new Matrix();
    /**
     * -1 means no tab is highlighted.
     */
    public int currentTabIndex = -1;
    public boolean needsBackgroundUpdate = true;
    /**
     * Starts at 255, the top of the 0 to 255 alpha range.
     */
    public int backgroundAlpha = 255;
    public List<String> fontPaths = new ArrayList<>();
    public boolean frameAdded = false;
    public boolean initialized = false;
    public boolean backgroundApplied = false;
    public boolean eraserMode = false;
    public boolean stickerModeEnabled = true;
    public List<StickerGridItem> currentStickerItems = new ArrayList<>();
    public List<StickerGridItem> frameOverlayItems = new ArrayList<>();

    /**
     * Static accessors and setters give listeners and fragments access to this activity's fields.
     * Each setter returns the value it stored.
     */
    public static BackgroundFragment getBackgroundFragment(FrameEditorActivity activity) {
        return activity.backgroundFragment;
    }

    private void scrollToLeft() {
        this.footerScrollView.fullScroll(View.FOCUS_LEFT);
    }

    public static BlurFragment getBlurEffectFragment(FrameEditorActivity activity) {
        return activity.blurEffectFragment;
    }

    private void loadPackageFromExtras() {
        // Requires extras to hold the package name; the first sticker item of that package is
        // selected right after it loads.
        loadPackage(this.extras.getString("package"));
        selectStickerItem(0);
    }

    public static PipFragment getPipFragment(FrameEditorActivity activity) {
        return activity.pipFragment;
    }

    private void toggleWatermarkPanel() {
        View view = this.addTextWatermarkView;
        // While the text watermark editor is open, this toggle does nothing.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return;
        }
        // The first press hides the bottom bar and returns to the main menu; the second press
        // shows the bar and opens page 6. lastFlipIndex then holds either -1 or the button's view
        // id.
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

    private void openShareScreen(Uri uri) {
        // A null uri opens nothing. The receiving screen reads the uri as a string under
        // KEY_CHOOSE.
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

    public static FrameFragment getFrameFragment(FrameEditorActivity activity) {
        return activity.frameFragment;
    }

    public static SeekBar getAlphaSeekBar(FrameEditorActivity activity) {
        return activity.alphaSeekBar;
    }

    public static void callRefreshEditor(FrameEditorActivity activity) {
        activity.refreshEditor();
    }

    public static SeekBar getBlurSeekBar(FrameEditorActivity activity) {
        return activity.blurSeekBar2;
    }

    public static int setLastFlipIndex(FrameEditorActivity activity, int lastFlipIndex) {
        activity.lastFlipIndex = lastFlipIndex;
        return lastFlipIndex;
    }

    public static void callAddStickerFromBitmap(FrameEditorActivity activity, Bitmap bitmap, boolean flag) {
        activity.addStickerFromBitmap(bitmap, flag);
    }

    public static FrameLayout getStickerContainer(FrameEditorActivity activity) {
        return activity.stickerContainer;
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

    public static LinearLayout getBlurLayout(FrameEditorActivity activity) {
        return activity.blurLayout;
    }

    public static LinearLayout getEraserLayout(FrameEditorActivity activity) {
        return activity.eraserLayout;
    }

    public static RelativeLayout getEffectPanelLayout(FrameEditorActivity activity) {
        return activity.effectPanelLayout;
    }

    public static LinearLayout getBlendContainer(FrameEditorActivity activity) {
        return activity.blendContainer;
    }

    public static RelativeLayout getOpacityLayout(FrameEditorActivity activity) {
        return activity.opacityLayout;
    }

    public static void callSyncColorSelection(FrameEditorActivity activity) {
        activity.syncColorSelection();
    }

    public static StickerView getStickerView(FrameEditorActivity activity) {
        return activity.stickerView;
    }

    public static boolean callHasStickerChildren(FrameEditorActivity activity) {
        return activity.hasStickerChildren();
    }

    public static StickerView setStickerView(FrameEditorActivity activity, StickerView view) {
        activity.stickerView = view;
        return view;
    }

    public static void callEnableTouchingSticker(FrameEditorActivity activity, boolean enable) {
        activity.enableTouchingSticker(enable);
    }

    public static void callOnStickerChanged(FrameEditorActivity activity) {
        activity.onStickerChanged();
    }

    public static StickerView getActiveSticker(FrameEditorActivity activity) {
        return activity.activeSticker;
    }

    public static StickerView setActiveSticker(FrameEditorActivity activity, StickerView view) {
        activity.activeSticker = view;
        return view;
    }

    public static StickerView.StickerViewCallback getStickerViewCallback(FrameEditorActivity activity) {
        return activity.stickerViewCallback;
    }

    public static jp.co.cyberagent.android.gpuimage.a_2 getGpuImage(FrameEditorActivity activity) {
        return activity.gpuImage;
    }

    public static boolean isStickerModeEnabled(FrameEditorActivity activity) {
        return activity.stickerModeEnabled;
    }

    public static int getBackgroundAlpha(FrameEditorActivity activity) {
        return activity.backgroundAlpha;
    }

    private void bringEffectContainerToFront() {
        findViewById(R.id.pip_effect_fragment_container).bringToFront();
    }

    public static int setBackgroundAlpha(FrameEditorActivity activity, int backgroundAlpha) {
        activity.backgroundAlpha = backgroundAlpha;
        return backgroundAlpha;
    }

    private void closeEditor() {
        ExitHelper.onExit(this);
        finish();
    }

    public final void setupOverlayList() {
        ((Button) findViewById(R.id.button_overlay)).setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_editor_overlay_transparent);
        (this.overlayAdapter = new StickerGridAdapter(OverlayPatterns.items, this, R.layout.item_overlay_pattern)).setSelectionEnabled(false);
        this.overlayAdapter.setRoundedCorners(true);
        FrameEditorActivity activity = this;
        // The layout is captured so the click handler can work on the transparency row for the
        // tapped overlay.
        this.overlayAdapter.setClickListener((item, position) -> activity.onOverlayItemClick(layout, item, position));
        this.overlayLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_overlay_list);
        recyclerView.setLayoutManager(this.overlayLayoutManager);
        recyclerView.setAdapter(this.overlayAdapter);
        SeekBar seekBar = (SeekBar) findViewById(R.id.skb_overlay_transparent);
        SeekBarStyler.applyTheme(this, seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The alpha is sent once, when the drag ends, not on every progress step, so the
                // overlay is redrawn only when the value is final.
                int progress = bar.getProgress();
                FrameEditorActivity.getOverlayFragment(FrameEditorActivity.this).setOverlayAlpha(progress);
            }
        });
    }

    public final void showPipFragment() {
        // Returns the flipper to the main menu first; -1 records that no tool page is open.
        showPage(9);
        this.lastFlipIndex = -1;
        MotionFragment.OnResultListener listener = new MotionFragment.OnResultListener() {
            @Override
            public void onBitmapResult(Bitmap bitmap) {
                // The result goes to the eraser view before the fragment is removed, and the
                // editor is refreshed last so it shows the new bitmap.
                FrameEditorActivity.this.blurEraserView.setBlurEraserBitmap(bitmap);
                FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().remove(FrameEditorActivity.getPipFragment(FrameEditorActivity.this)).g();
                FrameEditorActivity.callRefreshEditor(FrameEditorActivity.this);
            }

            @Override
            public void onClose(boolean changed) {
                // Closing removes the fragment without passing back any bitmap, whatever the value
                // of changed.
                FrameEditorActivity.this.getSupportFragmentManager().beginTransaction().remove(FrameEditorActivity.getPipFragment(FrameEditorActivity.this)).g();
            }
        };
        ((FrameLayout) findViewById(R.id.motion_fragment_container)).bringToFront();
        // An existing fragment found by tag is reused rather than added a second time, so
        // returning to the tool after the activity is recreated does not stack two instances.
        PipFragment fragment = (PipFragment) getSupportFragmentManager().findFragmentByTag("pip_fragment");
        this.pipFragment = fragment;
        if (fragment == null) {
            this.pipFragment = new PipFragment();
            Bitmap bitmap = this.editedBitmap;
            PipFragment target;
            Bitmap sourceBitmap;
            // The edited bitmap is used only if it is present, not recycled, and bitmapSource is 0
            // or 2. In every other case the original bitmap is passed. With the default
            // bitmapSource of 2, any live edit is preferred.
            if (bitmap != null && !bitmap.isRecycled()) {
                int source = this.bitmapSource;
                if (source == 0 || source == 2) {
                    target = this.pipFragment;
                    sourceBitmap = this.editedBitmap;
                } else {
                    target = this.pipFragment;
                    sourceBitmap = this.originalBitmap;
                }
            } else {
                target = this.pipFragment;
                sourceBitmap = this.originalBitmap;
            }
            target.setSourceBitmap(sourceBitmap);
            this.pipFragment.setOnResultListener(listener);
            this.pipFragment.z1(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.motion_fragment_container, this.pipFragment, "pip_fragment").h();
            return;
        }
        // The listener is attached again on reuse so that its callbacks reach this activity
        // instance.
        fragment.setOnResultListener(listener);
        Bitmap bitmap = this.editedBitmap;
        PipFragment target;
        Bitmap sourceBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            int source = this.bitmapSource;
            if (source == 0 || source == 2) {
                target = this.pipFragment;
                sourceBitmap = this.editedBitmap;
            } else {
                target = this.pipFragment;
                sourceBitmap = this.originalBitmap;
            }
        } else {
            target = this.pipFragment;
            sourceBitmap = this.originalBitmap;
        }
        target.setSourceBitmap(sourceBitmap);
    }

    public final void setupWatermarkList() {
        WatermarkAdapter adapter = new WatermarkAdapter(this.watermarkItems, this, R.layout.item_watermark);
        adapter.setSelectionEnabled(true);
        adapter.setShowNoneItem(false);
        adapter.setShowTitle(false);
        // The first watermark starts selected. A tap moves the selection and takes the watermark
        // view out of edit mode.
        adapter.setSelectedPosition(0);
        adapter.setClickListener(new StickerGridAdapter.OnStickerItemClickListener() {
            @Override
            public void onItemClick(StickerGridItem item, int position) {
                adapter.setSelectedPosition(position);
                FrameEditorActivity.getWaterMarkView(FrameEditorActivity.this).setEditMode(false);
            }
        });
        this.watermarkRecycler.setAdapter(adapter);
        this.watermarkRecycler.setItemAnimator(new DefaultItemAnimator());
        // Refreshes only after the adapter is attached, so the editor sees the watermark list.
        refreshEditor();
        FrameEditorActivity activity = this;
        this.noneWatermarkView.setOnClickListener(view -> activity.onNoneWatermarkClick(adapter, view));
    }

    public final void syncColorSelection() {
        StickerView view = this.stickerView;
        // Does nothing until both the sticker view and the colour adapter exist.
        if (view != null) {
            ColorAdapter adapter = this.colorController;
            if (adapter != null) {
                adapter.setSelectedIndex(view.getColorStickerIndex());
            }
        }
    }

    public final void enterStickerMode() {
        // Both mode switches do nothing while sticker mode is disabled. Each swaps the header text
        // and the save button icon, so they must be called in pairs.
        if (this.stickerModeEnabled) {
            prepareStickerMode();
            ((ImageButton) findViewById(R.id.button_save_pip_image))
                    .setImageDrawable(getResources().getDrawable(R.drawable.ic_done_white));
            ((TextViewMainFont) findViewById(R.id.textView_header)).setText("Sticker");
            showStickerList();
        }
    }

    public final void selectStickerItem(int index) {
        // An index past the end falls back to the first item. Negative indexes are not adjusted,
        // and the list must hold at least one item.
        if (index >= this.currentStickerItems.size()) {
            index = 0;
        }
        applyStickerItem(this.currentStickerItems.get(index), index);
    }

    public final void exitStickerMode() {
        if (this.stickerModeEnabled) {
            ((ImageButton) findViewById(R.id.button_save_pip_image))
                    .setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_save));
            ((TextViewMainFont) findViewById(R.id.textView_header)).setText("Editor");
            restoreEditorMenu();
        }
    }

    public final void setPanelMargins(int left, int top, int right, int bottom) {
        setViewMargins(this.overlayPanel, left, top, right, bottom);
        setViewMargins(this.backgroundPanel, left, top, right, bottom);
        setViewMargins(this.blurLayout, left, top, right, bottom);
        setViewMargins(this.blendContainer, left, top, right, bottom);
        setViewMargins(this.eraserLayout, left, top, right, bottom);
    }

    public final void setTransparentMode(boolean transparentPhoto) {
        TextView textView;
        int textRes;
        // A transparent photo hides the blender button and the transparent-photo options. The else
        // branch shows the options again but does not touch the blender button.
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

    public final void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Margins can be set only on MarginLayoutParams; views with any other params are left
        // unchanged. requestLayout is needed for the new margins to take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public final void checkSourceBitmap() {
        // Without a source bitmap nothing can be edited, so the activity reports the error and
        // finishes. The toast offsets are halved to pull it toward the centre.
        if (this.originalBitmap == null) {
            Toast toast = Toast.makeText(this.context,
                    getString(R.string.save_image_lib_loading_error_message), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            finish();
        }
    }

    // Switches the tool flipper to the given page; page 9 is the main menu.
    public void showPage(int index) {
        if (this.editorFlipper == null) {
            return;
        }
        // The transition depends on the page being left as well as the one entered. Pages 0 and 8
        // always slide in; page 1 fades in only when coming from page 0; pages 2 to 7 slide in
        // only when coming from page 9 and fade in otherwise; page 9 always fades in. An index
        // outside 0..9 changes nothing, not even the tab icon.
        int displayedChild = this.editorFlipper.getDisplayedChild();
        if (index == 0) {
            // The icon is updated before the same-page check, so choosing the page already shown
            // still refreshes the tab highlight without restarting the flip animation.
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
            // -1 clears the tab highlight because the main menu has no tab of its own.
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
                    // Every child of stickerContainer2 must be a DecorateView; any other child
                    // type fails this cast.
                    DecorateView childAt = (DecorateView) this.stickerContainer2.getChildAt(i);
                    BaseData data = childAt.getData();
                    MyMatrix savedMatrix = data.getMatrix();
                    if (savedMatrix != null) {
                        childAt.setMatrix(savedMatrix);
                        // The result is the sticker's base matrix followed by the editor's matrix
                        // field, because postConcat applies that field after the base. The stored
                        // matrix set just above is replaced at once and serves only as the gate.
                        // Stickers without a stored matrix keep their current transform.
                        MyMatrix combined = new MyMatrix(data.getBaseMatrix());
                        combined.postConcat(this.matrix);
                        childAt.setMatrix(combined);
                        childAt.postInvalidate();
                    }
                }
            }
        }
    }

    public final void updateTabIcon(int tabIndex) {
        if (this.iconButtons == null) {
            ensureIconButtons();
        }
        int current = this.currentTabIndex;
        if (current >= 0) {
            Button old = this.iconButtons[current];
            old.setCompoundDrawablesWithIntrinsicBounds(null, ColorResources.getDrawable(this, ICON_NORMAL_RES[current]), null, null);
            old.setTextColor(ColorResources.getColor(this, R.color.white));
        }
        // Only the icon changes for the new tab; its text colour is left as it is. A value of -1
        // or one past the array clears the highlight without selecting anything.
        if (tabIndex >= 0 && tabIndex < ICON_SELECTED_RES.length) {
            this.iconButtons[tabIndex].setCompoundDrawablesWithIntrinsicBounds(null, ColorResources.getDrawable(this, ICON_SELECTED_RES[tabIndex]), null, null);
        }
        this.currentTabIndex = tabIndex;
    }

    public final void onStickerChanged() {}

    public void toggleEffectFragment(boolean shouldShow) {
        // Shows or hides only when the fragment's current state calls for it, so repeated calls
        // send no extra transactions. The container is brought to the front in either case.
        if (shouldShow && this.blurFragment.c0()) {
            getSupportFragmentManager().beginTransaction().show(this.blurFragment).h();
        }
        if (!shouldShow && this.blurFragment.k0()) {
            getSupportFragmentManager().beginTransaction().hide(this.blurFragment).h();
        }
        findViewById(R.id.pip_effect_fragment_container).bringToFront();
    }

    public final boolean hasCutAssets() {
        try {
            // An unreadable asset folder counts the same as an empty one.
            return getAssets().list("cut").length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void dismissStickerViews() {
        for (int i = 0; i < this.stickerContainer2.getChildCount(); i++) {
            View child = this.stickerContainer2.getChildAt(i);
            // Children that are not StickerView are skipped, so other decorations in the container
            // stay as they are.
            if (child instanceof StickerView) {
                ((StickerView) child).hideControls();
            }
        }
    }
}
