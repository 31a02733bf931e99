/*
 * Shows a source bitmap with three kinds of effect: overlay images, textures and a list of
 * filters, each in its own panel with a transparency seek bar. Taps in the overlay and texture
 * lists write their index into parameter (j for overlay, k for texture), and commitParameter
 * starts a RenderTask. That task copies sourceBitmap into filteredBitmap, blends the overlay with
 * blendOverlay and the texture with applyOverlayTexture, then hands filteredBitmap to
 * bitmapListener.onBitmapChanged. Filters take a separate path: loadFilters builds their list, and
 * a tap applies one filter to a fresh copy of the source and sends the result to onBitmapRendered.
 * setSourceBitmap and setBitmapListener must be called before onActivityCreated builds the
 * adapters, because rendering depends on both.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.photo.frame.collageFunction.helper.Parameter;

import java.util.ArrayList;
import java.util.List;

import callback.FilterApplyCallback;
import app.collage2.AppUtils;
import app.collage2.FilterResources;
import app.collage2.ThumbnailCache;
import app.filters.FilterModel;
import app.image.filters.BrightnessFilter;
import app.repository.FilterRepository;
import task.BackgroundTask;
import model.FilterItem;
import app.ui.adapter.FilterAdapter;
import sweet.snap.art.filters.selfies.R;

/**
 * Horizontal Filter List
 */
public class EffectFragment extends Fragment
{
    /**
     * Set in onAttach, attachActivity and onActivityCreated; all resource decoding goes through
     * it.
     */
    public Activity activity;
    /**
     * Loaded in onActivityCreated. selectPanel picks one enter and one exit animation from these,
     * depending on which flipper child it is moving away from.
     */
    public Animation forwardEnterAnimation, forwardExitAnimation, backwardEnterAnimation, backwardExitAnimation;
    /**
     * sourceBitmap is never drawn on. filteredBitmap is the render target, sized like the source.
     * setSourceBitmap sets it back to null so the next render or filter tap copies the new source.
     */
    public Bitmap sourceBitmap, previewBitmap, filteredBitmap;
    /**
     * Static flag. When it is true, every instance loads FilterResources in onCreate.
     */
    public static boolean needsFilterLoad = false;
    /**
     * Child 0 holds the panel controls that selectPanel brings up; child 1 is shown at startup and
     * after OK or cancel.
     */
    public ViewSwitcher viewSwitcher;

    /**
     * Stays true only while onActivityCreated runs, so the startup selectPanel call does not
     * notify selectionListener.
     */
    public boolean initialSetup = true;
    /**
     * onActivityCreated passes this to selectPanel, which shows flipper child 2 and the light
     * title. The updateTitle(2) call that follows then sets the label from the third category
     * button.
     */
    public int defaultTab = 2;
    /**
     * Filled lazily by updateTitle in light, texture, beauty order; getCategoryName reads it by
     * the same slots.
     */
    public Button[] categoryButtons;
    public FilterResources.LoadCallback loadCallback;
    public FilterResources.ResetCallback resetCallback;
    public FilterResources.FilterCallback filterCallback;
    /**
     * When hasResourceBitmap is true, RenderTask blends the drawable resourceBitmapId instead of
     * the overlay chosen in parameter.j.
     */
    public boolean hasResourceBitmap;
    public int resourceBitmapId;
    /**
     * Static paints rebuilt by initColorFilters each time the activity is created.
     */
    public static Paint sepiaPaint, grayscalePaint;
    /**
     * Toggled by the change-style button. When true, blendOverlay stretches the overlay to the
     * backdrop on each axis. When false, it scales both axes by the larger factor.
     */
    public boolean fitToScreen;
    public FilterFragment.FilterValueListener selectionListener;
    public TextView labelText;
    public ViewFlipper controlFlipper;
    public Button changeStyleButton;
    public RelativeLayout changeStyleLayout;
    /**
     * Copied from the source in setSourceBitmap. The overlay loaders compare them with a decoded
     * bitmap's shape to decide whether to rotate it.
     */
    public  int imageWidth, imageHeight;
    public TabLayout tabLayout;
    public LinearLayout resetButtonLayout;
    public SeekBar filterSeekBar, beautySeekBar, textureSeekBar;
    public int thumbnailSize = 1000;
    public LinearLayout beautyLayout, overlayLayout, textureLayout;
    public FilterAdapter beautyAdapter;
    public OnIndexSelectedListener indexListener;
    public OnBitmapListener bitmapListener;
    /**
     * filterPaint draws the overlay and takes its alpha from filterSeekBar. overlayPaint draws the
     * texture and takes its alpha from textureSeekBar. Both keep the last blend mode set on them.
     */
    public Paint filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG), overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * parameter stays null until onActivityCreated or attachActivity sets it, and most methods
     * dereference it. savedParameter is what cancel returns to.
     */
    public Parameter parameter, savedParameter = new Parameter();
    public collage.filters.FilterAdapter overlayAdapter, textureAdapter;
    public boolean firstLightSelection = true;
    /**
     * True from onPreExecute until the task finishes.
     */
    public boolean rendering;
    /**
     * Lets renders and textures proceed even while the fragment is not added.
     */
    public boolean imageReady;
    public Context context;
    public RenderTask renderTask;
    /**
     * Set when startRender is called during a running task; onPostExecute then starts one more
     * render.
     */
    private boolean renderPending;
    /**
     * Read only in onCreateView, so it must be set before the view is inflated.
     */
    public boolean showNavigation;
    /**
     * Shared by all three seek bars, so moving one bar also throttles the others.
     */
    public long lastSeekTime = 0;

    /**
     * The fragment has no arguments, so onActivityCreated creates a new Parameter unless saved
     * state holds one.
     */
    public static EffectFragment newInstance()
    {
        EffectFragment fragment = new EffectFragment();
        return fragment;
    }

    /**
     * onBitmapRendered receives one-off results: filter output, alpha previews and the plain
     * source. onBitmapChanged receives filteredBitmap after each render, which is the same object
     * every time.
     */
    public interface OnBitmapListener {
        void onBitmapRendered(Bitmap resultBitmap);
        void onBitmapChanged(Bitmap resultBitmap);
    }

    /**
     * Receives the filter list position minus one, so the leading "None" entry reports -1.
     */
    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    /**
     * The given bitmap becomes the source. The bitmap previously held in previewBitmap is recycled
     * and the field cleared, but the new bitmap is not stored there.
     */
    public void setPreviewBitmap(Bitmap previewBitmap)
    {
        setSourceBitmap(previewBitmap);
        if (this.previewBitmap != null && !this.previewBitmap.isRecycled()) this.previewBitmap.recycle();
        this.previewBitmap = null;
    }

    public void setBitmapListener(OnBitmapListener bitmapListener) {
        this.bitmapListener = bitmapListener;
    }

    public void setImageReady(boolean ready)
    {
        imageReady = ready;
    }

    /**
     * Accepts a listener but keeps nothing.
     */
    public void setLoadListener(FilterFragment.FilterEmptyListener listener)
    {
        
    }

    public void setSelectionListener(FilterFragment.FilterValueListener listener)
    {
        selectionListener = listener;
    }

    /**
     * Takes effect on the next render, when applyFilters chooses between the resource and
     * parameter.j.
     */
    public void setResourceBitmap(boolean usesResource, int bitmapId)
    {
        hasResourceBitmap = usesResource;
        resourceBitmapId = bitmapId;
    }

    /**
     * Hands param to parameter.d and then runs refreshPreview, which pushes parameter.k and
     * parameter.j into the adapters and renders. parameter must already exist.
     */
    public void applyParameter(Parameter param)
    {
        parameter.d(param);
        refreshPreview();
    }

    public void onParameterChanged() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Adapters that do not exist yet are skipped, so this can run before setupAdapters without
     * failing.
     */
    public void syncAdapters()
    {
        if (textureAdapter != null) textureAdapter.selectItem(parameter.k);
        if (overlayAdapter != null) overlayAdapter.selectItem(parameter.j);
    }

    /**
     * Maps a panel type to a flipper child and a title slot. Types 0, 1, 2, 3 and 5 use the child
     * of the same number; types 4 and 6 to 12 all share child 4. Only one branch matches a given
     * type. A branch returns early when its child is already shown, after the title has been
     * updated.
     */
    public void selectPanel(int type)
    {
        if (!initialSetup && selectionListener != null) selectionListener.onFilterValueChanged(type);

        // Brings the control panel side of the switcher to the front before a child is chosen.
        viewSwitcher.setDisplayedChild(0);

        // Read before any change, so every branch compares against the child that was showing when
        // the call began.
        int displayedChild = controlFlipper.getDisplayedChild();

        if (type == 0) {
            updateTitle(0);

            if (displayedChild == 0) return;

            controlFlipper.setInAnimation(forwardEnterAnimation);
            controlFlipper.setOutAnimation(backwardExitAnimation);
            controlFlipper.setDisplayedChild(0);
        }

        if (type == 1) {
            updateTitle(1);

            if (displayedChild == 1) return;

            // Going from child 0 up to 1 uses the left-to-right pair; coming down from 2 or higher
            // uses the right-to-left pair.
            if (displayedChild == 0) {
                controlFlipper.setInAnimation(backwardEnterAnimation);
                controlFlipper.setOutAnimation(forwardExitAnimation);
            } else {
                controlFlipper.setInAnimation(forwardEnterAnimation);
                controlFlipper.setOutAnimation(backwardExitAnimation);
            }

            controlFlipper.setDisplayedChild(1);
        }

        if (type == 2) {
            updateTitle(0);

            if (displayedChild == 2) return;

            // Coming from child 0 or 1, no animation is set here, so the flipper reuses whatever
            // pair the previous transition left on it.
            if (displayedChild > 2) {
                controlFlipper.setInAnimation(backwardEnterAnimation);
                controlFlipper.setOutAnimation(backwardExitAnimation);
            }

            controlFlipper.setDisplayedChild(2);
        }

        if(type == 3) {
            updateTitle(1);

            if(displayedChild == 3) return;

            // Example: from child 5 to 3 the left-to-right pair is used; from child 2 to 3, the
            // right-to-left pair.
            if(displayedChild > 3) {
                controlFlipper.setInAnimation(backwardEnterAnimation);
                controlFlipper.setOutAnimation(backwardExitAnimation);
            } else if(displayedChild < 3) {
                controlFlipper.setInAnimation(forwardEnterAnimation);
                controlFlipper.setOutAnimation(forwardExitAnimation);
            }

            controlFlipper.setDisplayedChild(3);
        }

        if (type == 5) {
            updateTitle(2);

            if (displayedChild == 5) return;

            if (displayedChild > 5) {
                controlFlipper.setInAnimation(backwardEnterAnimation);
                controlFlipper.setOutAnimation(backwardExitAnimation);
            } else if (displayedChild < 5) {
                controlFlipper.setInAnimation(forwardEnterAnimation);
                controlFlipper.setOutAnimation(forwardExitAnimation);
            }

            controlFlipper.setDisplayedChild(5);
        }

        // From any other child, child 4 always slides in with the left-to-right enter and the
        // right-to-left exit.
        if(type == 4 || type ==6 || type == 7 || type == 8 || type==9 || type == 10 || type == 11 || type == 12) {
            updateTitle(type);

            if (displayedChild == 4) return;

            controlFlipper.setInAnimation(backwardEnterAnimation);
            controlFlipper.setOutAnimation(forwardExitAnimation);
            controlFlipper.setDisplayedChild(4);
        }
    }

    /**
     * Needs the fragment's view for the first lookup. A negative index leaves the label as it is;
     * otherwise the index must be 0, 1 or 2.
     */
    public final void updateTitle(int commandIndex)
    {
        if(categoryButtons == null) {
            categoryButtons = new Button[3];
            categoryButtons[0] = getView().findViewById(R.id.button_light);
            categoryButtons[1] = getView().findViewById(R.id.button_texture);
            categoryButtons[2] = getView().findViewById(R.id.button_beauty_filter);
        }

        if(commandIndex >= 0) labelText.setText(categoryButtons[commandIndex].getText());
    }

    /**
     * Only filterPaint changes here. refreshPreview then re-renders the whole image, because the
     * overlay is drawn with that paint.
     */
    public void setFilterAlpha(int progress)
    {
        filterPaint.setAlpha(progress);
        refreshPreview();
    }

    /**
     * Like setFilterAlpha, but for the texture paint used by applyOverlayTexture.
     */
    public void setTextureAlpha(int progress)
    {
        overlayPaint.setAlpha(progress);
        refreshPreview();
    }

    public final void setupTabs(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            /**
             * The first tab starts selected, and a tab stays selected when its panel is closed, so
             * a tap on it again opens its panel too.
             */
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to the light, texture and beauty buttons, so tabs
                // and buttons share the handleClick path.
                int pos = tab.getPosition();
                switch (pos) {
                    case 0:
                        handleClick(R.id.button_light);
                        break;
                    case 1:
                        handleClick(R.id.button_texture);
                        break;
                    case 2:
                        handleClick(R.id.button_beauty_filter);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * In the sepia matrix, each output color channel is a weighted mix of input red, green and
     * blue, and alpha passes through unchanged. Grayscale comes from setting saturation to zero.
     */
    public static void initColorFilters() {
        sepiaPaint = new Paint();
        ColorMatrix sepiaMatrix = new ColorMatrix();
        sepiaMatrix.set(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
        });
        sepiaPaint.setColorFilter(new ColorMatrixColorFilter(sepiaMatrix));

        grayscalePaint = new Paint();
        ColorMatrix gsMatrix = new ColorMatrix();
        gsMatrix.setSaturation(0);
        grayscalePaint.setColorFilter(new ColorMatrixColorFilter(gsMatrix));
    }

    /**
     * Index 2 gives 2, and every other index gives 1. So applyFilters asks blendOverlay to draw
     * overlay 2 with no blend mode and all other overlays in SCREEN mode.
     */
    public static int getBlendFlag(int index)
    {
        if (index == 2) return 2;
        else return 1;
    }

    /**
     * Stores parameter under the same key onActivityCreated reads, so the overlay and texture
     * choices survive recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle instance) {
        instance.putParcelable(getString(R.string.effect_parameter_bundle_name), parameter);
        super.onSaveInstanceState(instance);
    }

    /**
     * Has an effect only if called before onCreateView runs.
     */
    public void setNavigationVisible(boolean show)
    {
        showNavigation = show;
    }

    /**
     * Called when a locked item is tapped; no render follows.
     */
    public void notifyFilterLoaded()
    {
        if (filterCallback != null) filterCallback.onFilterUpdated();
    }

    /**
     * Null adapters are skipped, so this does nothing before setupAdapters.
     */
    public void setAdapterBitmap(Bitmap bitmap)
    {
        if (overlayAdapter != null) overlayAdapter.setThumbnail(bitmap);
        if (textureAdapter != null) textureAdapter.setThumbnail(bitmap);
    }

    /**
     * Reads each adapter's current selection into parameter (texture into k, overlay into j)
     * before rendering, so the render task sees the latest taps.
     */
    public void commitParameter()
    {
        if (textureAdapter != null) parameter.k = textureAdapter.getSelectedIndex();
        if (overlayAdapter != null) parameter.j = overlayAdapter.getSelectedIndex();
        startRender();
    }

    /**
     * index is a filter list position minus one. Values below -1 are ignored, and nothing is
     * produced while an overlay or texture is selected in parameterX. For -1 the untouched source
     * is reported. Otherwise the repository filter at that index is applied to filteredBitmap. If
     * filteredBitmap already exists, it is filtered as it stands, without a fresh copy of the
     * source.
     */
    public void applyEffect(int index, Parameter parameterX)
    {
        if (index < -1)
        {
            return;
        }
        else if (parameterX.j != 0 || parameterX.k != 0)
        {
            return;
        }
        if (index == -1)
        {
            bitmapListener.onBitmapRendered(sourceBitmap);
        }
        else
        {
            if(filteredBitmap == null) filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

            FilterModel mItem = FilterRepository.getFilters(context).get(index);
            bitmapListener.onBitmapRendered(mItem.applyFilter(filteredBitmap));
        }
    }

    /**
     * Draws primaryBitmap over backdrop, changing backdrop in place. Blend mode: overlayType 0
     * uses OVERLAY, 2 uses no transfer mode, and anything else uses SCREEN. Scaling example: a
     * 500x1000 overlay on a 1000x1000 backdrop gives factors 2 and 1. Stretch mode draws it at
     * exactly 1000x1000. Otherwise both axes scale by 2, the overlay becomes 1000x2000 from the
     * top-left corner, and its lower half falls outside the canvas.
     */
    @SuppressLint("NewApi")
    public void blendOverlay(Bitmap primaryBitmap, Bitmap backdrop, int overlayType, boolean stretchX)
    {
        filterPaint.setFilterBitmap(true);
        PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;

        if (overlayType == 0)
        {
            mode = PorterDuff.Mode.OVERLAY;
        }

        PorterDuffXfermode xfer = new PorterDuffXfermode(mode);

        // type 2 draws without a blend mode
        filterPaint.setXfermode(overlayType == 2 ? null : xfer);
        Matrix transformMatrix = new Matrix();
        float scaleWidth = ((float) backdrop.getWidth()) / primaryBitmap.getWidth();
        float scaleHeight = ((float) backdrop.getHeight()) / primaryBitmap.getHeight();

        transformMatrix.reset();
        Canvas canvas = new Canvas(backdrop);

        if (stretchX)
        {
            transformMatrix.postScale(scaleWidth, scaleHeight);
        }
        else
        {
            float correctRatio = Math.max(scaleWidth, scaleHeight);
            transformMatrix.postScale(correctRatio, correctRatio);
        }
        canvas.drawBitmap(primaryBitmap, transformMatrix, filterPaint);
    }

    /**
     * The work is posted to a Handler bound to the calling thread's Looper, so it runs later on
     * that thread, and the view must still exist by then. A "None" entry using BrightnessFilter(0)
     * goes in first. Each list position is therefore one more than the filter index that
     * applyEffect and indexListener use.
     */
    public void loadFilters(Bitmap thumbnail)
    {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                List<FilterModel> itemList = FilterRepository.getFilters(context);
                FilterModel emptyFilter = new FilterModel();
                emptyFilter.setName("None");
                emptyFilter.setFilter(new BrightnessFilter(0));
                itemList.add(0, emptyFilter);
                //start generating the thumbnails
                List<FilterItem> thumbsList = null;
                // The cache is reset before new sources are added. Every entry shares the same
                // thumbnail bitmap and differs only in its filter.
                ThumbnailCache.reset();
                if(itemList.size() > 0) {
                    List<FilterModel> thumbnails = new ArrayList<>(itemList);
                    //load the thumbnails into cache
                    for (FilterModel curModel : thumbnails) {
                        FilterItem src = new FilterItem();
                        src.bitmap = thumbnail;
                        src.filter = curModel;
                        ThumbnailCache.addSource(src);
                    }
                    // scale the thumbnails from our cache
                    thumbsList = ThumbnailCache.scaleThumbnails(context);
                    //adapter
                    LinearLayoutManager horizontalLayoutManager
                            = new LinearLayoutManager(context);
                    horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    RecyclerView recyclerView = getView().findViewById(R.id.beauty_RecyclerView);

                    recyclerView.setLayoutManager(horizontalLayoutManager);
                    // Position 0 hides all three seek bar rows. Any other position shows the
                    // beauty row and sets the overlay and texture selections back to 0, because
                    // applyEffect produces nothing while either is non-zero. The filter always
                    // runs on a fresh copy of the source, so filters do not stack, and opacity
                    // goes back to full.
                    FilterApplyCallback callback = (model, curItem,pos) -> {
                        if (pos == 0)
                        {
                            beautyLayout.setVisibility(View.INVISIBLE);
                            overlayLayout.setVisibility(View.INVISIBLE);
                            textureLayout.setVisibility(View.INVISIBLE);
                        } else
                        {
                            beautyLayout.setVisibility(View.VISIBLE);
                            parameter.j = 0;
                            parameter.k = 0;
                            textureAdapter.selectItem(0);
                            overlayAdapter.selectItem(parameter.j);
                        }
                        beautySeekBar.setProgress(255);
                        filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        bitmapListener.onBitmapRendered(curItem.applyFilter(filteredBitmap));
                        if (indexListener != null) indexListener.onIndexSelected(pos - 1);
                    };

                    beautyAdapter = new FilterAdapter(thumbsList, context, callback);
                    recyclerView.setAdapter(beautyAdapter);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    // Restores the adapter's last selection and re-applies it, shifting by one to
                    // skip "None".
                    if(beautyAdapter != null) {
                        beautyAdapter.setSelectedPosition(beautyAdapter.getLastSelected());
                        applyEffect(beautyAdapter.getLastSelected() - 1, parameter);
                    }
                    // notify that thumbnails have been generated
                    beautyAdapter.notifyDataSetChanged();
                }
            }
        };

        handler.post(r);
    }


    public void startRender() {
        // Only one render runs at a time. A request that arrives while a task is running is
        // queued and run once that task finishes, and exceptions from execute are swallowed.
        if (renderTask == null || renderTask.getStatus() != BackgroundTask.Status.RUNNING) {
            // The queued flag is cleared because the task starting now covers any earlier request.
            renderPending = false;
            renderTask = new RenderTask();
            try
            {
                renderTask.execute();
            }
            catch (Exception e)
            {
            }
        } else {
            renderPending = true;
        }
    }

    /**
     * Runs only when parameter.b(savedParameter) returns true. It then brings parameter back
     * through parameter.d(savedParameter), moves both adapters to match and renders. Both adapters
     * must exist.
     */
    public final void restoreParameter()
    {
        if (parameter.b(savedParameter))
        {
            parameter.d(savedParameter);
            textureAdapter.selectItem(parameter.k);
            overlayAdapter.selectItem(parameter.j);
            startRender();
        }
    }

    /**
     * Texture index 0 means no texture. Blend mode: entries marked MULTIPLY use MULTIPLY; entries
     * marked OVERLAY use OVERLAY above API 10 and MULTIPLY at or below it; any other entry keeps
     * SCREEN. The texture is stretched to exactly cover primaryBitmap and drawn onto it in place,
     * using overlayPaint's alpha.
     */
    @SuppressLint("NewApi")
    public void applyOverlayTexture(Bitmap primaryBitmap, int overlayIndex, boolean fromResource)
    {
        if (overlayIndex == 0) return;
        if (!isAdded() && !imageReady) return;
        PorterDuff.Mode xferModeX = PorterDuff.Mode.SCREEN;
        int apiLevelX = Build.VERSION.SDK_INT;

        if (FilterResources.blendModes[overlayIndex] != FilterResources.MULTIPLY_MODE)
        {
            if (FilterResources.blendModes[overlayIndex] == FilterResources.OVERLAY_MODE && apiLevelX > 10) {
                xferModeX = PorterDuff.Mode.OVERLAY;
            } else if (FilterResources.blendModes[overlayIndex] == FilterResources.OVERLAY_MODE && apiLevelX <= 10)
            {
                xferModeX = PorterDuff.Mode.MULTIPLY;
            }
        }
        else
        {
            xferModeX = PorterDuff.Mode.MULTIPLY;
        }

        PorterDuffXfermode xfer = new PorterDuffXfermode(xferModeX);
        overlayPaint.setXfermode(xfer);
        Matrix matrix = new Matrix();
        Bitmap texture;
        if (fromResource)
        {
            texture = BitmapFactory.decodeResource(activity.getResources(), FilterResources.textureIds[overlayIndex]);
        }
        else
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at full size when FilterResources.availableMemory() exceeds 10,240,000 (1024
            // times 10000). Otherwise inSampleSize 2 halves each dimension, for a quarter of the
            // pixels.
            options.inSampleSize = (FilterResources.availableMemory() > 1024 * 10000) ? 1 : 2;
            texture = BitmapFactory.decodeResource(activity.getResources(), FilterResources.textureIds[overlayIndex], options);
        }

        float scaleWidth = ((float) primaryBitmap.getWidth()) / texture.getWidth();
        float scaleHeight = ((float) primaryBitmap.getHeight()) / texture.getHeight();

        matrix.reset();

        Canvas canvas = new Canvas(primaryBitmap);
        matrix.postScale(scaleWidth, scaleHeight);

        canvas.drawBitmap(texture, matrix, overlayPaint);
        // The decoded texture exists only for this draw, so it is recycled right after.
        if (primaryBitmap != texture) texture.recycle();
    }

    /**
     * categoryButtons must already be filled, which updateTitle does during onActivityCreated.
     */
    public String getCategoryName(int index)
    {
        if (index >= 0)
        {
            // Maps panel types to button slots as selectPanel titles them: type 2 uses the light
            // button, 3 the texture button and 5 the beauty button. Negative indices get the fixed
            // name "Effect".
            if (index == 3) index = 1; // Texture
            else if (index == 2) index = 0; // Overlay
            else if (index == 5) index = 2; // Beauty
            return categoryButtons[index].getText().toString();
        }
        else
        {

            return "Effect";
        }
    }

    /**
     * The no_pattern_frame drawable stands for no overlay, and null makes applyFilters skip
     * blending. Other drawables are decoded with the same memory-based sample size as textures and
     * converted to ARGB_8888 when decoding gives another config.
     */
    public Bitmap loadResourceBitmap(int resId)
    {
        if (resId == R.drawable.no_pattern_frame) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = (FilterResources.availableMemory() > 1024 * 10000) ? 1 : 2;
        Bitmap inputBitmap = BitmapFactory.decodeResource(activity.getResources(), resId, options);

        if (inputBitmap.getConfig() != Bitmap.Config.ARGB_8888)
        {
            Bitmap newBitmap = inputBitmap.copy(Bitmap.Config.ARGB_8888, false);
            if (newBitmap != inputBitmap)
            {
                inputBitmap.recycle();
                inputBitmap = newBitmap;
            }
        }
        int newWidth = inputBitmap.getWidth();
        int newHeight = inputBitmap.getHeight();

        // Rotates by 90 degrees when the decoded bitmap and the source point different ways.
        // Example: a 900x600 source with a 600x900 drawable gets rotated, while a square on either
        // side never does.
        if ((imageHeight > imageWidth && newHeight < newWidth) || (imageHeight < imageWidth && newHeight > newWidth))
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);

            Bitmap rotatedBitmap = Bitmap.createBitmap(inputBitmap, 0, 0,
                    inputBitmap.getWidth(), inputBitmap.getHeight(), matrix, true);
            if (rotatedBitmap != inputBitmap) inputBitmap.recycle();
            inputBitmap = rotatedBitmap;
        }

        return inputBitmap;
    }

    /**
     * Returns null for index 0 or any index outside overlayIds, and applyFilters then skips the
     * overlay. Valid indices are decoded, converted and rotated exactly as in loadResourceBitmap.
     */
    public Bitmap loadFilterBitmap(int index)
    {
        Bitmap result = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = (FilterResources.availableMemory() > 1024 * 10000) ? 1 : 2;
        if (index > 0 && index < FilterResources.overlayIds.length)
        {
            result = BitmapFactory.decodeResource(activity.getResources(), FilterResources.overlayIds[index], options);

            if (result.getConfig() != Bitmap.Config.ARGB_8888)
            {
                Bitmap newBitmap = result.copy(Bitmap.Config.ARGB_8888, false);
                if (newBitmap != result)
                {
                    result.recycle();
                    result = newBitmap;
                }
            }
            int newWidth = result.getWidth();
            int newHeight = result.getHeight();

            if ((imageHeight > imageWidth && newHeight < newWidth) || (imageHeight < imageWidth && newHeight > newWidth))
            {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);

                Bitmap rotatedBitmap = Bitmap.createBitmap(result, 0, 0,
                        result.getWidth(), result.getHeight(), matrix, true);
                if (rotatedBitmap != result) result.recycle();
                result = rotatedBitmap;
            }
        }
        return result;
    }


    /**
     * Order matters here. parameter must exist before setupAdapters selects from it. Both
     * setupAdapters and the view lookups need the inflated view. The animations and labelText must
     * be loaded before the first selectPanel call.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read only on first creation; after recreation the saved bundle takes
        // priority.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                parameter = getArguments().getParcelable(getString(R.string.effect_parameter_bundle_name));
            }
        } else {
            parameter = savedInstanceState.getParcelable(getString(R.string.effect_parameter_bundle_name));
        }

        if (parameter == null)
        {
            parameter = new Parameter();
        }

        context = getActivity();
        activity = getActivity();
        initColorFilters();

        setupAdapters();

        viewSwitcher = getView().findViewById(R.id.viewswitcher);
        controlFlipper = getView().findViewById(R.id.control_container);

        forwardEnterAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_to_left_for_start);
        forwardExitAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_to_left_for_exit);
        backwardEnterAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_to_right_for_start);
        backwardExitAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left_to_right_for_exit);

        labelText = getView().findViewById(R.id.lib_current_adjustmen_label);

        selectPanel(defaultTab);
        viewSwitcher.setDisplayedChild(1);
        updateTitle(defaultTab);

        // Callers are told only after the panels and adapters are ready.
        if (loadCallback != null) loadCallback.onLoaded();
        if (resetCallback != null) resetCallback.onReset();

        initialSetup = false;
    }

    /**
     * Builds the texture and overlay lists over sourceBitmap. A tap on index 0 hides all three
     * seek bar rows; any other index shows that list's row. Locked items, meaning indices above
     * previewLimit while FilterResources is not preloaded, call notifyFilterLoaded and do not
     * render. All other taps go through commitParameter.
     */
    public final void setupAdapters()
    {

        textureAdapter = new collage.filters.FilterAdapter
                (sourceBitmap, FilterResources.textureIds,
                        index -> {
                            if(index == 0) {
                                beautyLayout.setVisibility(View.INVISIBLE);
                                overlayLayout.setVisibility(View.INVISIBLE);
                                textureLayout.setVisibility(View.INVISIBLE);
                            } else {
                                textureLayout.setVisibility(View.VISIBLE);
                            }

                            if (!FilterResources.preloaded && index > textureAdapter.previewLimit)
                            {
                                notifyFilterLoaded();
                                return;
                            }
                            commitParameter();
                        },
                        R.color.bg_main4, R.color.red_main, thumbnailSize, FilterResources.getLabels(activity), getContext(), 10);
        // Keeps parameter.k (and parameter.j below) tracking each selection, separately from the
        // tap callback.
        textureAdapter.setListener(index -> parameter.k = index);


        overlayAdapter = new collage.filters.FilterAdapter
                (sourceBitmap, FilterResources.overlayIds,
                        index -> {
                            if(index == 0) {
                                beautyLayout.setVisibility(View.INVISIBLE);
                                overlayLayout.setVisibility(View.INVISIBLE);
                                textureLayout.setVisibility(View.INVISIBLE);
                            } else {
                                overlayLayout.setVisibility(View.VISIBLE);
                            }

                            if (!FilterResources.preloaded && index > overlayAdapter.previewLimit)
                            {
                                notifyFilterLoaded();
                                return;
                            }

                            commitParameter();
                        },
                        R.color.bg_main4, R.color.red_main, thumbnailSize, FilterResources.getLabels(activity), getContext(), 20);
        overlayAdapter.setListener(index -> parameter.j = index);

        RecyclerView recyclerView;
        recyclerView = getView().findViewById(R.id.texture_RecyclerView);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(context);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setAdapter(textureAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView = getView().findViewById(R.id.overlay_RecyclerView);
        LinearLayoutManager horizontalLayoutManager2
                = new LinearLayoutManager(context);
        horizontalLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(horizontalLayoutManager2);
        recyclerView.setAdapter(overlayAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The lists start on the selections held in parameter, which may come from saved state.
        textureAdapter.selectItem(parameter.k);
        overlayAdapter.selectItem(parameter.j);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = getActivity();
        this.activity = getActivity();
    }

    /**
     * Replaces parameter with a new one, dropping any earlier selection. A later onActivityCreated
     * may replace it again from arguments or saved state.
     */
    public void attachActivity(Activity fragmentActivity)
    {
        activity = fragmentActivity;
        context = (Context) activity;
        parameter = new Parameter();
    }

    /**
     * Writes a static flag, so every instance's lock check changes.
     */
    public void setPreloaded(boolean isPreloaded)
    {
        FilterResources.preloaded = isPreloaded;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (needsFilterLoad)
        {
            FilterResources.loadResources(getActivity());
        }
    }

    /**
     * Each instance runs once; startRender creates a new task for every render.
     */
    public class RenderTask extends BackgroundTask<Void, Void, Void> {
        @Override
        public void onPreExecute()
        {
            rendering = true;
        }

        /**
         * manages rendering of source bitmap which produces final result bitmap using parameter object
         */
        @Override
        public Void doInBackground(Void... params)
        {
            // Before filtering, filteredBitmap is reset to the plain source: the first render
            // copies it, and later renders draw the source over the old result. Both bitmaps have
            // the same size, because filteredBitmap is only ever copied from the current source.
            if (isAdded() || imageReady) {
                if (filteredBitmap == null)
                {
                    filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                else
                {
                    Canvas canvas = new Canvas(filteredBitmap);
                    canvas.drawBitmap(sourceBitmap, 0, 0, new Paint());
                }

                // Checked again, since the fragment may have detached while the copy was made. If
                // so, the task is cancelled instead of filtering.
                if (isAdded() || imageReady) {
                    applyFilters(filteredBitmap);
                    return null;
                }
                cancel(true);
            }

            rendering = false;
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            rendering = false;
            if (isAdded() || imageReady) bitmapListener.onBitmapChanged(filteredBitmap);
            // A render queued while this one ran is posted instead of started inline, so it begins
            // after this callback returns.
            if (renderPending) new Handler().post(() -> startRender());
        }

        /**
         * The overlay goes on first and the texture second, so the texture blends over the
         * overlaid result. Both change baseBitmap in place.
         */
        public void applyFilters(Bitmap baseBitmap)
        {
            Bitmap overlayBitmap;

            if (hasResourceBitmap) {
                overlayBitmap = loadResourceBitmap(resourceBitmapId);
            } else {

                overlayBitmap = loadFilterBitmap(parameter.j);
            }

            if (overlayBitmap != null && !overlayBitmap.isRecycled() && (Build.VERSION.SDK_INT > 10 || getBlendFlag(overlayAdapter.getSelectedIndex()) != 0)) {
                blendOverlay(overlayBitmap, baseBitmap, getBlendFlag(parameter.j), fitToScreen);
            }

            applyOverlayTexture(baseBitmap, parameter.k, false);

            Canvas canvas = new Canvas(baseBitmap);
            canvas.drawBitmap(baseBitmap, 0, 0, new Paint());
        }

    }

    /**
     * Returns a new transparent ARGB_8888 bitmap of the same size with the input drawn at the
     * given alpha (0 to 255) and leaves the input unchanged. The beauty seek bar uses it to
     * preview opacity without touching filteredBitmap.
     */
    public Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0,0,0,0);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * For every id except cancel, savedParameter.d(parameter) runs first, which is what
     * restoreParameter works from on cancel, and the beauty opacity returns to full. Category
     * buttons open their panel and show that list's seek bar row only when an item other than 0 is
     * selected.
     */
    public void handleClick(int id) {
        if(id != R.id.button_lib_cancel) {
            savedParameter.d(parameter);
            beautySeekBar.setProgress(255);
        }

        if (id == R.id.button_light)
        {
            changeStyleLayout.setVisibility(View.VISIBLE);
            selectPanel(2);

            if(overlayAdapter != null) {
                if (overlayAdapter.getSelectedIndex() == 0) {
                    overlayLayout.setVisibility(View.INVISIBLE);
                    beautyLayout.setVisibility(View.INVISIBLE);
                    textureLayout.setVisibility(View.INVISIBLE);
                } else {
                    overlayLayout.setVisibility(View.VISIBLE);
                }
            }
            firstLightSelection = false;
        }
        else if (id == R.id.button_texture)
        {
            changeStyleLayout.setVisibility(View.GONE);
            selectPanel(3);

            if(textureAdapter == null) return;

            if (textureAdapter.getSelectedIndex() == 0)
            {
                overlayLayout.setVisibility(View.INVISIBLE);
                beautyLayout.setVisibility(View.INVISIBLE);
                textureLayout.setVisibility(View.INVISIBLE);
            }
            else
            {
                textureLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.button_beauty_filter) {
            changeStyleLayout.setVisibility(View.GONE);
            selectPanel(5);

            if(beautyAdapter == null) return;

            // A last selection of -1 or 0 both count as no filter.
            if (beautyAdapter.getLastSelected() == 0 || beautyAdapter.getLastSelected() == -1)
            {
                overlayLayout.setVisibility(View.INVISIBLE);
                beautyLayout.setVisibility(View.INVISIBLE);
                textureLayout.setVisibility(View.INVISIBLE);
            }
            else
            {
                beautyLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (id == R.id.button_lib_cancel)
        {
            restoreParameter();
            viewSwitcher.setDisplayedChild(1);
        }
        else if (id == R.id.button_lib_ok)
        {
            viewSwitcher.setDisplayedChild(1);
        } else if (id == R.id.button_filter_reset) {
            resetParameter();
            beautySeekBar.setProgress(255);
        }else if (id == R.id.btn_filter_change_style) {
            // Each tap flips the mode and re-renders. The label shows "Fit" while stretching is on
            // and "Scale" while uniform scaling is on.
            if (fitToScreen) {
                fitToScreen = false;
                changeStyleButton.setText("Scale");
                refreshPreview();
            } else {
                fitToScreen = true;
                changeStyleButton.setText("Fit");
                refreshPreview();
            }
        }
    }

    /**
     * Hands the reset to parameter.c, then refreshPreview re-syncs the lists and renders.
     */
    public void resetParameter()
    {
        parameter.c();
        refreshPreview();
    }

    /**
     * The hook runs first, then the adapters follow parameter, then a render starts or is queued.
     */
    public void refreshPreview()
    {
        onParameterChanged();
        syncAdapters();
        startRender();
    }

    public void setIndexListener(OnIndexSelectedListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Inflates the panel layout, shows or hides navigation from showNavigation, and sets up the
     * three seek bars. Fields set here must exist before handleClick or the adapter callbacks use
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        getResources().getDimension(R.dimen.thumb_save_size);
        final View view = inflater.inflate(R.layout.horizontal_fragment_filter, container, false);

        LinearLayout navigationLayout = view.findViewById(R.id.ll_fragment_effect_navigation);

        if (showNavigation)
        {
            navigationLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            navigationLayout.setVisibility(View.GONE);
        }

        changeStyleButton = (Button) view.findViewById(R.id.btn_filter_change_style);
        changeStyleLayout = (RelativeLayout) view.findViewById(R.id.rlt_filter_change_style);
        tabLayout = view.findViewById(R.id.tabLayoutFilter);
        AppUtils.styleTabLayout(tabLayout, context);
        setupTabs(tabLayout);
        resetButtonLayout = view.findViewById(R.id.btn_toggle_reset);
        resetButtonLayout.setOnClickListener(clickedView -> onResetClicked(clickedView));

        filterSeekBar =  view.findViewById(R.id.skb_filter_transparent);
        beautySeekBar =  view.findViewById(R.id.beauty_filter_transparent);
        textureSeekBar = view.findViewById(R.id.texture_filter_transparent);

        overlayLayout = view.findViewById(R.id.llOverlay);
        beautyLayout = view.findViewById(R.id.llBeauty);
        textureLayout = view.findViewById(R.id.llTexture);

        AppUtils.styleSeekBar(activity, filterSeekBar);
        filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A change applies only if more than 350 ms have passed since the last one.
                // Example: with changes at 0, 200 and 400 ms after touch-down, only the one at 400
                // ms applies. onStopTrackingTouch always applies the final position, so throttling
                // never loses it.
                if ((System.currentTimeMillis() - lastSeekTime) > 350) {
                    lastSeekTime = System.currentTimeMillis();
                    progress = seekBar.getProgress();
                    setFilterAlpha(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastSeekTime = System.currentTimeMillis();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                setFilterAlpha(progress);
            }
        });
        if(fitToScreen) {
            changeStyleButton.setText("Fit");
        } else {
            changeStyleButton.setText("Scale");
        }

        AppUtils.styleSeekBar(activity, textureSeekBar);
        textureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same throttle as the filter bar, but with a 400 ms gap.
                if ((System.currentTimeMillis() - lastSeekTime) > 400) {
                    lastSeekTime = System.currentTimeMillis();
                    progress = seekBar.getProgress();
                    setTextureAlpha(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastSeekTime = System.currentTimeMillis();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                setTextureAlpha(progress);
            }
        });

        AppUtils.styleSeekBar(activity,beautySeekBar);
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Nothing is previewed until a render or a filter tap has created filteredBitmap.
                if (filteredBitmap == null) return;
                if ((System.currentTimeMillis() - lastSeekTime) > 350) {
                    lastSeekTime = System.currentTimeMillis();
                    bitmapListener.onBitmapRendered(applyAlpha(filteredBitmap, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastSeekTime = System.currentTimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (filteredBitmap == null) return;
                bitmapListener.onBitmapRendered(applyAlpha(filteredBitmap, seekBar.getProgress()));
            }
        });

        // All three rows start hidden; a category button or a list tap reveals the matching one.
        overlayLayout.setVisibility(View.INVISIBLE);
        beautyLayout.setVisibility(View.INVISIBLE);
        textureLayout.setVisibility(View.INVISIBLE);
        return view;
    }

    private void onResetClicked(View view) {
        handleClick(R.id.button_filter_reset);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Like resetParameter, but no render starts.
     */
    public void resetAndRefresh()
    {
        parameter.c();
        syncAdapters();
        onParameterChanged();
    }


    /**
     * image must be non-null. Its size is recorded for the overlay rotation check, and
     * filteredBitmap is dropped so the next render or filter tap copies the new source.
     */
    public void setSourceBitmap(Bitmap image)
    {
        sourceBitmap = image;
        imageWidth = image.getWidth();
        imageHeight = sourceBitmap.getHeight();
        filteredBitmap = null;
    }

}
