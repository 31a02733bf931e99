/*
 * Runs a picture-in-picture editor. The user chooses a container shape from the asset images,
 * picks a photo, and can filter the foreground or the background, and a PipView inside
 * layoutContent composes the result. onCreateView loads the container and mark bitmaps, binds
 * views and listeners, measures the content area, then builds the container list and creates the
 * first PipView. That order matters because addPipView needs the lists, the size and the touch
 * listener to exist. Choosing a container or a new image removes the PipView and builds a new one
 * with addPipView. Save and close go through the callback set by setOnResultListener.
 */
package app.blur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.FilterAdapter;
import app.collage2.AppUtils;
import app.collage2.MatrixUtils;
import app.collage2.ThumbnailCache;
import app.repository.FilterRepository;
import app.image.filters.BrightnessFilter;
import com.google.gson.Gson;
import callback.FilterApplyCallback;
import app.collage2.BitmapLoader;
import media.ImagePicker;
import app.filters.FilterModel;
import pip.PipView;
import model.FilterItem;
import ui.sticker.StickerGridAdapter;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import app.ui.LoadingDialog;

/**
 * Fragment for PIP - Picture in Picture support
 */
public class PipFragment extends Fragment {

    /**
     * Request code whose result carries a "position" extra; openImagePicker uses codes 0 to 2
     * instead, so its results take the imagePicker branch of onActivityResult.
     */
    private static final int REQUEST_SELECT_PHOTO = 999;

    // UI Components
    public RecyclerView rcyPip, rcyForeground, rcyBackground;
    /**
     * Holds the current PipView, which is removed and added again on every rebuild.
     */
    public RelativeLayout layoutContent;
    public ImageButton btnSave, btnBack;
    public LinearLayout blur_foreground, imvChose_foreground, imvChose_background;
    public ImageButton imvChose_module;
    public ConstraintLayout bottom_module, bottom_foreground, bottom_background, layoutBlur;
    public TabLayout tabLayout;
    public SeekBar seekBar;
    /**
     * Sources that ApplyFilterTask copies before filtering; they are refreshed from the PipView in
     * addPipView and in picker case 0, never from a filter result, so successive filters do not
     * stack.
     */
    public Bitmap foreGround, backGround;
    public MotionFragment.Listener callback;
    /**
     * Container bitmaps from pip/container; addPipView indexes this list with the adapter's
     * selected position.
     */
    public List<Bitmap> mListContainer = new ArrayList<>();
    /**
     * Mark bitmaps from pip/mark, read with the same index as mListContainer; saveMarkCoordinates
     * scans them for the cover rectangle.
     */
    public List<Bitmap> mListmark = new ArrayList<>();
    public PipView pipView;
    public ImagePicker imagePicker;
    /**
     * Which picker button was tapped last: 0 replaces both bitmaps, 1 the foreground, 2 the
     * background; onPicked reads it.
     */
    public int selectecTab = 0;
    public boolean isVisibleBlurLayout = false;
    public PipView.PipTouchListener mTouchListener;
    /**
     * previousTab is set after each tab selection, so the next selection can compare it with
     * currentTab and pick a slide direction.
     */
    public int currentTab = 0, previousTab = 0;
    /**
     * Duration of each panel slide, in milliseconds.
     */
    public long TIME = 200;
    public LoadingDialog loading;

    public String[] assetsListContainer;
    public StickerGridAdapter stickerGridAdapter;
    /**
     * Bitmaps passed to each new PipView; they are null until setSourceBitmap, onPicked or
     * onActivityResult sets them.
     */
    public Bitmap mForegroundBitmap, mBackgroundBitmap;
    /**
     * Size of the content area used to fit the container: full screen width, and screen height
     * minus 136dp.
     */
    public int height, width;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pip_fragment, container, false);
        // Must run before initPipLists, whose first addPipView call reads mListContainer and
        // mListmark.
        loadPipAssets();
        loading = new LoadingDialog(getActivity());
        rcyPip = view.findViewById(R.id.rcyPip_module);
        rcyForeground = view.findViewById(R.id.rcyPip_foreground);
        rcyBackground = view.findViewById(R.id.rcyPip_background);
        layoutContent = view.findViewById(R.id.layoutContent);
        btnSave = view.findViewById(R.id.btnSave_pip);
        btnBack = view.findViewById(R.id.btnBack_pip);
        ImageButton foregroundtake = view.findViewById(R.id.camera_foreground);
        blur_foreground = view.findViewById(R.id.blur_foreground);
        imvChose_module = view.findViewById(R.id.imvChose_module);
        imvChose_foreground = view.findViewById(R.id.imvChose_foreground);
        imvChose_background = view.findViewById(R.id.imvChose_background);

        bottom_module = view.findViewById(R.id.bottom_module);
        bottom_foreground = view.findViewById(R.id.bottom_foreground);
        bottom_background = view.findViewById(R.id.bottom_background);

        layoutBlur = view.findViewById(R.id.layoutBlur);
        tabLayout = view.findViewById(R.id.tablayout_pip);

        seekBar = view.findViewById(R.id.seekbarBlur_pip);
        // Set before bindListeners attaches the seek bar listener, so this starting value sends no
        // blur call to the PipView, which does not exist yet.
        seekBar.setProgress(50);
        setupTabLayout();
        // Example: on a 2000-pixel-high screen at density 2.0, dpToPx(136) is 272, so height is
        // 1728.
        height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels - dpToPx(136));
        width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // bindListeners must come before initPipLists because addPipView attaches mTouchListener,
        // which is created at the end of bindListeners.
        bindListeners();
        initPipLists();
        return view;
    }

    public void setOnResultListener(MotionFragment.Listener callback) {
        this.callback = callback;
    }

    public final void bindListeners() {
        btnBack.setOnClickListener(v -> onBackClick(v));
        btnSave.setOnClickListener(v -> onSaveClick(v));
        imvChose_module.setOnClickListener(v -> onModuleClick(v));
        imvChose_foreground.setOnClickListener(v -> onForegroundClick(v));
        imvChose_background.setOnClickListener(v -> onBackgroundClick(v));
        blur_foreground.setOnClickListener(v -> onBlurToggleClick(v));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards every progress change, whether or not it comes from the user.
                pipView.setBlur(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        imagePicker = new ImagePicker(getContext());
        imagePicker.setListener(new ImagePicker.MediaPickerListener() {
            @Override
            public void onPicked() {
                // selectecTab is 0 from imvChose_module (both bitmaps replaced), 1 from
                // imvChose_foreground (mForegroundBitmap) and 2 from imvChose_background
                // (mBackgroundBitmap).
                switch (selectecTab) {
                    case 0:
                        // Case 0 keeps the existing PipView and updates it in place, then
                        // refreshes the filter sources from the new fields.
                        Bitmap bmp = BitmapFactory.decodeFile(imagePicker.path);
                        setSourceBitmap(bmp);
                        pipView.setSourceBitmap(bmp);
                        foreGround = mForegroundBitmap;
                        backGround = mBackgroundBitmap;
                        break;
                    case 1:
                        mForegroundBitmap = BitmapFactory.decodeFile(imagePicker.path);
                        // Cases 1 and 2 rebuild the PipView with the replaced bitmap and the
                        // current container selection, and addPipView then resets foreGround and
                        // backGround.
                        layoutContent.removeView(pipView);
                        pipView = null;
                        addPipView();
                        break;
                    case 2:
                        mBackgroundBitmap = BitmapFactory.decodeFile(imagePicker.path);
                        layoutContent.removeView(pipView);
                        pipView = null;
                        addPipView();
                        break;
                }
            }

            @Override
            public void onLoadStarted() {
                loading.show();
            }

            @Override
            public void onLoadFinished() {
                loading.dismiss();
            }
        });
        // Any touch on the PipView hides the blur panel.
        mTouchListener = () -> hideBlurPanel();
    }

//    button backBtnClick
    private void onBackClick(View v) {
        // Closing is reported to the callback with false.
        dismissEditor();
    }


    private void onSaveClick(View v) {
        // setOnResultListener must be called before the user can tap save or back.
        callback.onApply(pipView.getBitmap());
    }


    /**
     * Each picker button stores its slot in selectecTab before launching, because onPicked reads
     * that field later.
     */
    private void onModuleClick(View v) {
        selectecTab = 0;
        openImagePicker(0);
    }


    private void onForegroundClick(View v) {
        selectecTab = 1;
        openImagePicker(1);
    }


    private void onBackgroundClick(View v) {
        selectecTab = 2;
        openImagePicker(2);
    }


    /**
     * Shows or hides the blur seek bar panel.
     */
    private void onBlurToggleClick(View v) {
        toggleBlurPanel();
    }

    /**
     * The slot number doubles as the request code; any image MIME type can be chosen through
     * ACTION_GET_CONTENT.
     */
    public final void openImagePicker(int selectedTab) {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // Results come back in onActivityResult, which passes them to imagePicker.
        startActivityForResult(i, selectedTab);
    }

    /**
     * Keeps isVisibleBlurLayout in step with the visibility, so the next toggle starts from the
     * right state.
     */
    private void hideBlurPanel() {
        layoutBlur.setVisibility(View.GONE);
        isVisibleBlurLayout = false;
    }

    public final void setupTabLayout() {
        // AppUtils styles the tabs; the listener added below shows the panel that belongs to the
        // chosen tab.
        AppUtils.configureTabLayout(tabLayout, getActivity());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                currentTab = tab.getPosition();
                // Example: going from tab 0 to tab 2, slidePanelForTab(0) slides bottom_module out
                // to the left, and bottom_background slides in from the right because 0 < 2.
                switch (currentTab) {
                    case 0:
                        bottom_module.setVisibility(View.VISIBLE);
                        slidePanelForTab(previousTab);
                        slideInFromLeft(bottom_module);
                        layoutBlur.setVisibility(View.GONE);
                        isVisibleBlurLayout = false;
                        break;
                    case 1:
                        bottom_foreground.setVisibility(View.VISIBLE);
                        slidePanelForTab(previousTab);
                        if (previousTab < currentTab) {
                            slideInFromRight(bottom_foreground);
                        } else {
                            slideInFromLeft(bottom_foreground);
                        }
                        layoutBlur.setVisibility(View.GONE);
                        isVisibleBlurLayout = false;
                        break;
                    // Tab 2 leaves the blur panel as it is; tabs 0 and 1 hide it.
                    case 2:
                        bottom_background.setVisibility(View.VISIBLE);
                        slidePanelForTab(previousTab);
                        if (previousTab < currentTab) {
                            slideInFromRight(bottom_background);
                        } else {
                            slideInFromLeft(bottom_background);
                        }
                        break;
                }
                previousTab = currentTab;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The parameter shadows the field of the same name. Moving to a higher tab sends the old panel
     * out to the left, and moving to a lower or equal tab sends it out to the right.
     */
    public final void slidePanelForTab(int previousTab) {
        if (previousTab < currentTab) {
            switch (previousTab) {
                case 0:
                    slideOutToLeft(bottom_module);
                    break;
                case 1:
                    slideOutToLeft(bottom_foreground);
                    break;
                case 2:
                    slideOutToLeft(bottom_background);
                    break;
            }
        } else {
            switch (previousTab) {
                case 0:
                    slideOutToRight(bottom_module);
                    break;
                case 1:
                    slideOutToRight(bottom_foreground);
                    break;
                case 2:
                    slideOutToRight(bottom_background);
                    break;
            }
        }
    }

    /**
     * Targets offset 0 and then -width; on a 1080-pixel-wide screen the panel moves from 0 to
     * -1080 over 200 ms.
     */
    public final void slideOutToLeft(View view) {
        view.animate().translationX(0).setDuration(0).start();
        view.animate().translationX(-width).setDuration(TIME).start();
    }

    /**
     * Same as slideOutToLeft, but toward +width.
     */
    public final void slideOutToRight(View view) {
        view.animate().translationX(0).setDuration(0).start();
        view.animate().translationX(width).setDuration(TIME).start();
    }

    /**
     * Targets -width and then 0, so the panel enters from the left edge.
     */
    public final void slideInFromLeft(View view) {
        view.animate().translationX(-width).setDuration(0).start();
        view.animate().translationX(0).setDuration(TIME).start();
    }

    /**
     * Targets +width and then 0, so the panel enters from the right edge.
     */
    public final void slideInFromRight(View view) {
        view.animate().translationX(width).setDuration(0).start();
        view.animate().translationX(0).setDuration(TIME).start();
    }

    /**
     * Flips the blur panel and the flag together; hideBlurPanel and the tab listener also reset
     * both.
     */
    public final void toggleBlurPanel() {
        if (isVisibleBlurLayout) {
            layoutBlur.setVisibility(View.GONE);
            isVisibleBlurLayout = false;
        } else {
            layoutBlur.setVisibility(View.VISIBLE);
            isVisibleBlurLayout = true;
        }
    }

    /**
     * The caller must remove any old PipView from layoutContent first, because this method only
     * adds a new one. The mark rectangle may arrive later through loadCoordinates' background
     * task.
     */
    public final void addPipView() {
        // The same position selects both the container and its mark, so both lists must hold an
        // entry at that index.
        int selectedPosition = stickerGridAdapter.getSelectedPosition();
        pipView = new PipView(getContext(), mBackgroundBitmap, mForegroundBitmap, mListContainer.get(selectedPosition), mListmark.get(selectedPosition));
        layoutContent.addView(pipView);
        // Fits the container bitmap into the content area computed in onCreateView.
        pipView.setMatrix(MatrixUtils.fitCenterMatrix(mListContainer.get(selectedPosition), width, this.height));
        // mTouchListener is created in bindListeners.
        pipView.setOnTouchListener(mTouchListener);
        loadCoordinates(selectedPosition);
        // Takes the filter sources from the new view so that later filters start from its bitmaps.
        backGround = pipView.getBackgroundBitmap();
        foreGround = pipView.getForegroundBitmap();
    }

    public final void initPipLists() {
        // Builds one item per pip/container asset; a click selects the item and rebuilds the
        // PipView with that container.
        stickerGridAdapter = new StickerGridAdapter(loadStickerItems(getContext()), getContext(), R.layout.item_pip);
        stickerGridAdapter.setShowBackground(false);
        stickerGridAdapter.setClickListener(new StickerGridAdapter.OnStickerItemClickListener() {
            @Override
            public void onItemClick(StickerGridItem item, int position) {
                stickerGridAdapter.setSelectedPosition(position);
                layoutContent.removeView(pipView);
                addPipView();
            }
        });
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyPip.setLayoutManager(manager1);
        rcyPip.setAdapter(stickerGridAdapter);

        // Creates the first PipView, which the thumbnail loop below reads.
        selectFirstPip();

//        create adapter filter
        List<FilterModel> filters = FilterRepository.getFilters(getContext());
        FilterModel original = new FilterModel();
        original.setName("None");
        original.setFilter(new BrightnessFilter(0));
        // Adds a "None" entry at position 0, whose filter is a zero brightness change.
        filters.add(0, original);
        // Clears thumbnails left from an earlier use before the new sources are added.
        ThumbnailCache.reset();
        if (filters.size() > 0) {
            List<FilterModel> filter_list = new ArrayList<FilterModel>(filters);
            FilterItem item;
            for (FilterModel model : filter_list) {
                item = new FilterItem();
                // The thumbnails use the foreground bitmap unless tab 2 is selected, in which case
                // they use the background.
                if (tabLayout.getSelectedTabPosition() == 1 || tabLayout.getSelectedTabPosition() != 2) {
                    item.bitmap = pipView.getForegroundBitmap();
                } else {
                    item.bitmap = pipView.getBackgroundBitmap();
                }
                item.filter = model;
                ThumbnailCache.addSource(item);
            }
            // ThumbnailCache returns the scaled items that the adapter displays.
            List<FilterItem> filterItemList = ThumbnailCache.scaleThumbnails(getContext());

            LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
            manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcyForeground.setLayoutManager(manager2);
            FilterApplyCallback filterApplyCallback = new FilterApplyCallback() {
                @Override
                public void onFilterSelected(FilterItem item, FilterModel filterModel, int position) {
                    // Each selection starts a new ApplyFilterTask; the selected tab decides which
                    // layer it changes.
                    new ApplyFilterTask().execute(filterModel);
                }
            };
            RecyclerView.Adapter filterAdapter = new FilterAdapter(filterItemList, getContext(), filterApplyCallback);
            rcyForeground.setAdapter(filterAdapter);
            rcyForeground.setItemAnimator(new DefaultItemAnimator());
            filterAdapter.notifyDataSetChanged();

            LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
            manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcyBackground.setLayoutManager(manager3);
            // Both filter lists share one adapter instance, so they show the same thumbnails and
            // callback.
            rcyBackground.setAdapter(filterAdapter);
            rcyBackground.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Any exception stops loading and is ignored, so the lists may hold only part of the assets.
     */
    public final void loadPipAssets() {
        try {
            String[] listImageContainer = getActivity().getAssets().list("pip/container");
            for (int i = 0; i < listImageContainer.length; i++) {
                Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), "pip/container/" + listImageContainer[i], -1);
                mListContainer.add(bitmap);
            }

            String[] listImageMark = getActivity().getAssets().list("pip/mark");
            for (int i = 0; i < listImageMark.length; i++) {
                Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), "pip/mark/" + listImageMark[i], -1);
                mListmark.add(bitmap);
            }
        } catch (Exception e) {

        }
    }

    public final void selectFirstPip() {
        stickerGridAdapter.setSelectedPosition(0);
        addPipView();
    }

    /**
     * When coordinates for this index are already stored, they go straight to the PipView.
     * Otherwise a background task scans the mark, stores the result, reads it back and applies it
     * on the main thread while the loading dialog shows.
     */
    public void loadCoordinates(int index) {
        AsyncTask<Integer, Void, float[]> loadCoordinatesTask = new AsyncTask<Integer, Void, float[]>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loading.show();
            }

            @Override
            public float[] doInBackground(Integer... integers) {
                // Computes and saves the rectangle first, so the read that follows finds the key.
                saveMarkCoordinates(integers[0]);
                Gson jsonHelper = new Gson();
                SharedPreferences sp = getActivity().getSharedPreferences("coordinate", Context.MODE_PRIVATE);
                String data = sp.getString("coor" + index, "");
                float[] arrCoor = jsonHelper.fromJson(data, float[].class);
                return arrCoor;
            }

            @Override
            public void onPostExecute(float[] arrCoor) {
                super.onPostExecute(arrCoor);
                pipView.setCoorOfRecthCover(arrCoor);
                loading.dismiss();
            }
        };
        Gson jsonHelper = new Gson();
        SharedPreferences sp = getActivity().getSharedPreferences("coordinate", Context.MODE_PRIVATE);
        String data = sp.getString("coor" + index, "");
        // An empty string means this index has never been computed.
        if (data.equals("")) {
            loadCoordinatesTask.execute(index);
        } else {
            float[] arrCoor = jsonHelper.fromJson(data, float[].class);
            pipView.setCoorOfRecthCover(arrCoor);
        }
    }

    /**
     * Finds the bounding box of pure white pixels in the mark with index index, scanning column by
     * column, and stores it as JSON [left, top, right, bottom] under "coor" plus the index.
     * Example: white pixels at (10,20) and then (30,5) give left=right=10 and top=bottom=20 at the
     * first pixel; at the second, right becomes 30 and top becomes 5, so the result is
     * [10,5,30,20]. If no pixel is white, the starting values are stored.
     */
    public final void saveMarkCoordinates(int index) {
        float coor_left = 0, coor_right = 0, coor_bottom = 11, coor_top = 100;
        float[] arrCoor = new float[4];
        Bitmap bBitmap = mListmark.get(index);
        boolean first = true;
        for (int x = 0; x < bBitmap.getWidth(); x++) {
            for (int y = 0; y < bBitmap.getHeight(); y++) {
                int pixel = bBitmap.getPixel(x, y);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                // Only the colour channels are tested; alpha is ignored.
                if (r == 255 && g == 255 && b == 255) {
                    // The first white pixel sets all four edges, which is why else-if is enough
                    // for the later comparisons.
                    if (first) {
                        coor_left = coor_right = x;
                        coor_top = coor_bottom = y;
                        first = false;
                    }
                    if (x < coor_left) {
                        coor_left = x;
                    } else if (x > coor_right) {
                        coor_right = x;
                    }
                    if (y < coor_top) {
                        coor_top = y;
                    } else if (y > coor_bottom) {
                        coor_bottom = y;
                    }
                }
            }
        }
        arrCoor[0] = coor_left;
        arrCoor[1] = coor_top;
        arrCoor[2] = coor_right;
        arrCoor[3] = coor_bottom;
        SharedPreferences sp = getActivity().getSharedPreferences("coordinate", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        Gson jsonHelper = new Gson();
        String data = jsonHelper.toJson(arrCoor);
        editor.putString("coor" + index, data);
        // commit writes synchronously, so the read in doInBackground right after this call sees
        // the new value.
        editor.commit();
    }

    /**
     * A container whose item fails to build is skipped. A failed folder listing gives an empty
     * list, and the assetsListContainer field keeps the names that were listed.
     */
    public final List<StickerGridItem> loadStickerItems(Context context) {

        // Type 3: the containers are asset items.
        int iSpan = 3;
        List<StickerGridItem> items = new ArrayList<>();
        try {
            assetsListContainer = context.getAssets().list("pip/container");

            if (assetsListContainer != null && assetsListContainer.length > 0) {

                for (int i = 0; i < assetsListContainer.length; i++) {
                    try {
                        StickerGridItem stickerGridItem = new StickerGridItem(-1, "pip/container/" + assetsListContainer[i]);
                        stickerGridItem.setSpanSize(iSpan);
                        items.add(stickerGridItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {

        }

        return items;
    }

    public final float dpToPx(float dp) {
        // Converts with the display density; for example, 136dp at density 3.0 is 408 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Filters one layer off the main thread and puts the result into the PipView, showing the
     * loading dialog while it runs.
     */
    public class ApplyFilterTask extends AsyncTask<FilterModel, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loading.show();
        }

        @Override
        public Bitmap doInBackground(FilterModel... filterModels) {
            Bitmap src = null;
            // Works on a mutable ARGB_8888 copy, so foreGround and backGround stay unfiltered. On
            // any tab other than 1 or 2, src stays null.
            if (tabLayout.getSelectedTabPosition() == 1) {
                src = foreGround.copy(Bitmap.Config.ARGB_8888, true);
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                src = backGround.copy(Bitmap.Config.ARGB_8888, true);
            }
            return filterModels[0].apply(src);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Reads the selected tab again when the result arrives, so the result goes to
            // whichever layer's tab is selected at that moment.
            if (tabLayout.getSelectedTabPosition() == 1) {
                pipView.setForeground(bitmap);
            } else if (tabLayout.getSelectedTabPosition() == 2) {
                pipView.setBackground(bitmap);
            }
            loading.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PHOTO) {
                try {
                    // The selected container comes from the result's "position" extra, with 0 as
                    // the default.
                    int selectedPosition = data.getIntExtra("position", 0);
                    stickerGridAdapter.setSelectedPosition(selectedPosition);
                    // Both layers are built from the image stored in the app's private file; if
                    // the file is missing, only a stack trace is printed.
                    InputStream inputStream = getActivity().openFileInput("tmp191119");
                    Bitmap selectedImage = BitmapFactory.decodeStream(inputStream);
                    mForegroundBitmap = Bitmap.createBitmap(selectedImage);
                    mBackgroundBitmap = Bitmap.createBitmap(selectedImage);
                    addPipView();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Picker results with codes 0 to 2 are handed to imagePicker, and the listener set
                // in bindListeners reads selectecTab when onPicked runs.
                imagePicker.handleResult(data, 0);
            }
        }
    }

    /**
     * Fills both layer fields from the same input but does not touch the PipView; callers update
     * or rebuild it themselves.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        mForegroundBitmap = Bitmap.createBitmap(bitmap);
        mBackgroundBitmap = Bitmap.createBitmap(bitmap);
    }

    public void dismissEditor() {
        // setOnResultListener must have been called first; close and back both end here.
        callback.onClose(false);
    }

    public void handleBackPressed() {
        // The system back action takes the same route as the back button.
        dismissEditor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the current PipView when the fragment is destroyed.
        pipView.release();
    }

}
