/*
 * Hosts a full-screen editor that lays a chosen frame image over a base photo and lets the user
 * move, zoom and rotate the photo behind it. The fragment builds a two-level list: first the frame
 * groups found in the bundled "frames" assets and in the app's internal "f" directory, then the
 * frames inside one group. Picking a frame decodes it on a worker thread and hands the bitmap back
 * on the main thread to applyPreview. applyPreview stores the bitmap and a black mask of the same
 * size, then has the inner view rebuild its matrices. The view draws everything through
 * baseMatrix, frameMatrix and stickerMatrix, and renderBitmap reuses the same drawing to produce
 * the output passed to FrameCallback.onDone.
 */
package app.blur;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ScreenMetrics;

import app.collage2.AppUtils;

import app.ui.adapter.StickerAdapter;

import app.ui.base.BaseFragment;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.frame.FrameEditorActivity;
import sweet.snap.art.ui.sticker.view.RotationGestureDetector;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

/**
 * setBaseBitmap must be called before onViewCreated, because the FrameImageView constructor reads
 * the base bitmap's width and height straight away.
 */
public class FrameImageFragment extends BaseFragment {
    public RelativeLayout rootLayout;
    public FrameImageView frameView;
    public ImageButton cancelButton;
    public ImageButton doneButton;
    public RecyclerView frameList;
    public StickerAdapter adapter;
    public FrameCallback callback;
    /**
     * baseBitmap is the user's photo, stickerBitmap the decoded frame image drawn on top, and
     * frameBitmap the black mask, sized like the sticker, that the photo is clipped to.
     */
    public Bitmap baseBitmap;
    public Bitmap stickerBitmap;
    public Bitmap frameBitmap;
    /**
     * maskBitmap stands in for baseBitmap when drawing only if it is set, not recycled, and
     * blendMode is 0 or 2.
     */
    public Bitmap maskBitmap;
    public int blendMode = 2;
    public float thumbSize;
    public LinearLayout seekBarLayout;
    public SeekBar opacitySeekBar;
    public FragmentActivity activity;
    public ImageView backFrameButton, shopFrameButton;
    /**
     * frameWidth and frameHeight are the drawing area in pixels, set in onAttach; the inner view
     * sizes and centres all content against them.
     */
    public int frameHeight = 0;
    public float bottomOffset;
    public int frameWidth = 0;
    public int topOffset;
    /**
     * Index of the frame on display in the item list, or -1 when no frame is applied; the inner
     * view switches both its drawing and its touch handling on this value.
     */
    public int selectedIndex = -1;
    public long lastSeekTime = 0L;
    /**
     * baseMatrix maps the photo, frameMatrix the mask and stickerMatrix the frame image into view
     * coordinates; all three are created or reset in FrameImageView.updateMatrices.
     */
    public Matrix baseMatrix;
    public Matrix stickerMatrix;
    public Matrix frameMatrix;
    /**
     * frameItems holds one thumbnail entry per frame group and frameNames the matching folder
     * names at the same indexes; selectedItems holds the frames of the group being browsed.
     */
    public List<StickerGridItem> frameItems = new ArrayList<>(),
            selectedItems = new ArrayList<>();
    public List<String> frameNames = new ArrayList<>();
    /**
     * Written on the main thread by the posted result of decodeSticker and read right after by
     * showPendingPreview.
     */
    public Bitmap pendingBitmap;
    /**
     * Moving the bar changes the alpha of stickerPaint, the paint for the frame image when one is
     * shown and for the photo when none is.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            lastSeekTime = System.currentTimeMillis();
            if (frameView != null) {
                frameView.stickerPaint.setAlpha(progress);
                frameView.postInvalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            lastSeekTime = System.currentTimeMillis();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Returns an opaque black bitmap the size of the given one; the input pixels are not read.
     * Drawn as the destination of the SRC_IN layer, it lets the photo show over the whole frame
     * rectangle.
     */
    public Bitmap createBlackMask(Bitmap mask) {
        Bitmap newMask = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(newMask);
        c.drawColor(0xff000000);
        return newMask;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame_image;
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Recomputes layout and matrices only when the view already exists; before that, the
     * constructor does the same work.
     */
    public void setBaseBitmap(Bitmap bitmap) {
        baseBitmap = bitmap;
        if (frameView != null) {
            frameView.updateContentSize();
            frameView.updateMatrices();
            frameView.postInvalidate();
        }
    }

    @Override
    public void onAttach() {
        this.activity = getActivity();
        // 140 dp converted to pixels using the screen density.
        thumbSize = getResources().getDisplayMetrics().density * 140.0f;
        frameWidth = ScreenMetrics.screenWidth;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 150 dp is taken off the screen height for the
        // controls. For example, at density 2.0 and a 2000 px tall screen, frameHeight is 2000 -
        // 300 = 1700.
        frameHeight = ScreenMetrics.screenHeight - (int) TypedValue.applyDimension(1, 150, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onViewCreated(View v) {
        frameList = (RecyclerView) v.findViewById(R.id.rcv_frame_overlay_list);
        rootLayout = (RelativeLayout) v.findViewById(R.id.rootView);
        cancelButton = (ImageButton) v.findViewById(R.id.buttonCancel);
        doneButton = (ImageButton) v.findViewById(R.id.buttonDone);
        seekBarLayout = (LinearLayout) v.findViewById(R.id.seekBarView);
        opacitySeekBar = (SeekBar) v.findViewById(R.id.skbOpacityFrame);
        opacitySeekBar.setOnSeekBarChangeListener(seekListener);
        // The view is built in code and centred in rootLayout; its constructor lays out the
        // current base bitmap immediately.
        frameView = new FrameImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rootLayout.addView(frameView, layoutParams);
        backFrameButton = (ImageView) v.findViewById(R.id.back_frame1);
        shopFrameButton = (ImageView) v.findViewById(R.id.btnShopFrame);
        topOffset = 0;
        setupFrameList();
        doneButton.setOnClickListener(this::onDoneClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * An out-of-range position falls back to the first frame. The second check stops the call from
     * doing anything when selectedItems is empty.
     */
    public void selectPage(int position) {
        if (position >= selectedItems.size()) {
            position = 0;
        }
        if (position < selectedItems.size()) {
            loadFrameAsync(selectedItems.get(position), position);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Rebuilds both frameItems and frameNames so the two stay index-aligned.
     */
    public void reloadFrames() {
        this.frameItems = loadAllFrames();
    }

    /**
     * With a single frame group, the group level is skipped and that group's frames are shown
     * directly. In that case selectedItems must be filled here, because later clicks and
     * selectPage index into it.
     */
    public final void setupFrameList() {
        backFrameButton.setOnClickListener(this::onBackFrameClick);
        shopFrameButton.setOnClickListener(this::onShopClick);
        frameItems = loadAllFrames();
        if (frameItems.size() > 0) {
            boolean hasTitles = true;
            List<StickerGridItem> displayList = frameItems;
            if (frameItems.size() == 1) {
                hasTitles = false;
                displayList = loadFrameItems(frameNames.get(0), frameItems.get(0).getType());
                selectedItems = displayList;
            }
            showFrameList(displayList, hasTitles);
        }
    }

    public void handleBackPressed() {
        if (callback != null) {
            callback.onCancelled(false); // Hủy, không lưu
        }
    }

    private void onShopClick(View v) {
        ((FrameEditorActivity) getActivity()).openShop(2312);
    }

    /**
     * hasTitles true shows the group list, with titles and no opacity bar. false shows the frames
     * of one group, with the opacity bar and a back button that returns to the groups.
     */
    public final void showFrameList(List<StickerGridItem> displayList, boolean hasTitles) {
        int layoutId = hasTitles ? R.layout.item_frame_03 : R.layout.item_frame_02;
        adapter = new StickerAdapter(displayList, activity, hasTitles, layoutId);
        if (hasTitles) {
            adapter.setTitles(frameNames);
            seekBarLayout.setVisibility(View.GONE);
            shopFrameButton.setVisibility(View.GONE);
            backFrameButton.setVisibility(View.GONE);
        } else {
            seekBarLayout.setVisibility(View.VISIBLE);
            shopFrameButton.setVisibility(View.GONE);
            backFrameButton.setVisibility(View.VISIBLE);
        }
        // The listener captures hasTitles, so each adapter instance knows which level it belongs
        // to.
        adapter.setItemListener((item, position) -> onItemClick(hasTitles, item, position));

        // Only the view holders currently bound are updated; rows that are off screen or not yet
        // laid out return null and are skipped.
        adapter.setPositionListener((preSelectedPosition, currentSelectedPosition) ->
                updateCheckmarks(preSelectedPosition, currentSelectedPosition));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
        // A single-row horizontal strip.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL);
        frameList.setLayoutAnimation(controller);
        frameList.setLayoutManager(layoutManager);
        frameList.setAdapter(adapter);
    }

    /**
     * Builds one entry per frame group. Asset groups come first, as type 3, then folders under the
     * internal "f" directory, as type 0. frameNames is cleared and refilled in the same order.
     */
    public final List<StickerGridItem> loadAllFrames() {
        List<StickerGridItem> resultList = new ArrayList<>();
        frameNames.clear();
        try {
            // list assets frame
            String[] items = activity.getAssets().list("frames");
            // Entries of "frames" that are not image files are treated as group folders. Image
            // files in the same directory are used only as group thumbnails.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (AppUtils.isImageFile(items[i]) == false) {
                        try {
                            String[] frames = getContext().getAssets().list("frames/" + items[i]);
                            if (frames != null) {
                                // The thumbnail is the first image directly inside "frames" whose
                                // name contains the folder name. If none matches, the thumbnail
                                // path ends in "null".
                                String thumbName = findAssetFrame(items[i]);
                                StickerGridItem item = new StickerGridItem(-1, "frames/" + thumbName);
                                item.setType(3);
                                resultList.add(item);
                                // titles link to assets frame group
                                frameNames.add(items[i]);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e){}
        // list frame directory
        File frameDir = new File(activity.getFilesDir() + "/f/");
        String[] f_arr = frameDir.list();
        // list() returns null for non-directories, so only subfolders become groups. Each group's
        // thumbnail path is the folder path with ".dat" added, which means a sibling file next to
        // the folder.
        if (f_arr != null && f_arr.length > 0) {
            for (int i = 0; i < f_arr.length; i++) {
                if (new File(frameDir, f_arr[i]).list() != null) {
                    StickerGridItem item = new StickerGridItem(-1, frameDir.getAbsolutePath() + "/" + f_arr[i] + ".dat");
                    item.setType(0);
                    resultList.add(item);
                    // titles link to frame group
                    frameNames.add(f_arr[i]);
                }
            }
        }
        return resultList;
    }

    /**
     * In group mode a click opens that group's frames, looked up by position in frameNames. In
     * item mode the click loads the frame itself.
     */
    private void onItemClick(boolean hasTitles, StickerGridItem item, int position) {
        if (hasTitles) {
            List<StickerGridItem> list = loadFrameItems(frameNames.get(position), item.getType());
            selectedItems = list;
            showFrameList(selectedItems, false);
        } else {
            loadFrameAsync(item, position);
        }
    }

    /**
     * Moves the check mark from the previously selected row to the new one.
     */
    private void updateCheckmarks(int prevIndex, int newIndex) {
        StickerAdapter.StickerViewHolder holder = (StickerAdapter.StickerViewHolder) frameList.findViewHolderForAdapterPosition(prevIndex);
        if (holder != null) {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
        holder = (StickerAdapter.StickerViewHolder) frameList.findViewHolderForAdapterPosition(newIndex);
        if (holder != null) {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
    }

    private void onBackFrameClick(View v) {
        showFrameList(loadAllFrames(), true);
    }

    private void onDoneClick(View v) {
        if (callback != null) {
            Bitmap bitmap = frameView.renderBitmap();
            callback.onDone(bitmap);
        }
    }

    private void onCancelClick(View v) {
        if (callback != null) {
            callback.onCancelled(false);
        }
    }

    /**
     * Returns null when no image entry in "frames" contains the name, or when listing fails.
     */
    public final String findAssetFrame(String name) {
        try {
            String[] list = getContext().getAssets().list("frames");
            for (int i = 0; i < list.length; i++) {
                if (AppUtils.isImageFile(list[i])
                        && list[i].contains(name)) {
                    return list[i];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the asset cannot be opened, so decodeSticker passes null on and the frame
     * is cleared.
     */
    public final Bitmap loadAssetBitmap(String assetPath) {
        AssetManager assetManager = activity.getAssets();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(assetManager.open(assetPath));
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Type 3 lists an asset folder and type 0 an internal-storage folder; any other type gives an
     * empty list.
     */
    public final List<StickerGridItem> loadFrameItems(String folderName, int itemType) {
        List<StickerGridItem> list = new ArrayList<>();
        try {
            if (itemType == 3) {
                String[] listFrames = activity.getAssets().list("frames/" + folderName);
                for (String fileName : listFrames) {
                    StickerGridItem frameItem = new StickerGridItem(-1, "frames/" + folderName + "/" + fileName);
                    frameItem.setType(3);
                    list.add(frameItem);
                }
            } else if (itemType == 0) {
                String internalPath = activity.getFilesDir() + "/f/" + folderName;
                // File.list returns null when the folder does not exist, and Arrays.asList then
                // throws a NullPointerException, which the IOException handler does not catch.
                List<String> files = Arrays.asList(new File(internalPath).list());
                for (String fileName : files) {
                    // Files whose names contain ".io" are left out of the frame list.
                    if (fileName.contains(".io")) continue;
                    StickerGridItem frmItem = new StickerGridItem(-1, internalPath + "/" + fileName);
                    frmItem.setType(0);
                    list.add(frmItem);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The adapter selection is updated at once. The preview only changes once the background
     * decode has posted its result back.
     */
    public final void loadFrameAsync(StickerGridItem frameItem, int index) {
        adapter.select(index);
        // Each call starts its own thread, and results are applied in the order the threads
        // finish.
        new Thread(() -> decodeSticker(frameItem, index)).start();
    }

    private void decodeSticker(StickerGridItem frameItem, int index) {
        // A failed decode or an unknown type yields null, which applyPreview treats as no frame.
        Bitmap decoded = null;
        if (frameItem.getType() == 3) {
            decoded = loadAssetBitmap(frameItem.getPath());
        } else if (frameItem.getType() == 0) {
            decoded = BitmapFactory.decodeFile(frameItem.getPath());
        }
        final Bitmap result = decoded;
        // Bitmap fields and views may only be touched on the main thread, so the result is posted
        // to the main looper before any state changes.
        new Handler(Looper.getMainLooper()).post(() -> {
            pendingBitmap = result;
            showPendingPreview(index);
        });
    }

    private void showPendingPreview(int index) {
        updatePreview(pendingBitmap, index);
    }

    /**
     * Selects the first group whose name contains the given text. For example, "heart" matches a
     * group named "hearts_01".
     */
    public void selectFrame(String name) {
        int selectedFrame = -1;
        for (int i = 0; i < frameNames.size(); i++) {
            if (frameNames.get(i).contains(name)) {
                selectedFrame = i;
                break;
            }
        }
        if (selectedFrame != -1) {
            // Reloading rebuilds frameNames as well as frameItems, and the index found above
            // assumes the same order comes back.
            frameItems = loadAllFrames();
            List<StickerGridItem> list = loadFrameItems(frameNames.get(selectedFrame), frameItems.get(selectedFrame).getType());
            selectedItems = list;
            showFrameList(selectedItems, false);
        }
    }

    /**
     * A null bitmap clears the current frame; otherwise a matching black mask is built to clip the
     * photo.
     */
    public final void updatePreview(Bitmap stickerBmp, int index) {
        if (stickerBmp == null) {
            applyPreview(index, null, null);
        } else {
            applyPreview(index, stickerBmp, createBlackMask(stickerBmp));
        }
    }

    /**
     * A negative index is treated as 0. If either bitmap is null, the selection is cleared while
     * the old bitmaps are kept, and the view goes back to showing the photo alone.
     */
    public final void applyPreview(int selected, Bitmap newStickerBitmap, Bitmap newFrameBitmap) {
        int index = selected;
        if (index < 0) {
            index = 0;
        }
        if (newStickerBitmap == null || newFrameBitmap == null) {
            selectedIndex = -1;
            if (frameView != null) {
                frameView.updateMatrices();
                frameView.invalidate();
            }
            return;
        }
        selectedIndex = index;
        // The old frame and mask bitmaps are recycled before being replaced, so no other code may
        // hold on to them. drawContent checks isRecycled before drawing.
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
        }
        stickerBitmap = newStickerBitmap;
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
        }

        frameBitmap = newFrameBitmap;
        if (frameView != null) {
            frameView.updateMatrices();
            frameView.invalidate();
        }
    }

    /**
     * Draws the photo, optionally clipped to a frame, and handles drag, pinch and rotate gestures.
     * Gestures only move baseMatrix, while the frame stays where updateMatrices placed it.
     */
    public class FrameImageView extends View {
        /**
         * stickerX and stickerY are the top-left corner in view pixels of the frame image, or of
         * the photo when no frame is set. stickerScale is the scale used there.
         */
        public float stickerX, stickerY;
        public float lastTouchX, lastTouchY;
        public RotationGestureDetector rotationDetector;
        /**
         * Requested output size passed to AppUtils.getOutputSize when rendering the result.
         */
        public int maxBitmapSize = 1280;
        public float baseScale;
        public float stickerScale;
        public float baseTranslateX;
        public float baseTranslateY;
        /**
         * Set on each ACTION_DOWN. A drag that starts outside frameRect is ignored until the next
         * down event.
         */
        public boolean outsideFrame = true;
        public ScaleGestureDetector scaleDetector;
        public int activePointerId = -1;
        public float baseWidth, baseHeight;
        public float rotation = 0;
        public Paint guidePaint;
        /**
         * Distance in degrees within which a rotation snaps to 0, 90, -90, 180 or -180.
         */
        public float snapThreshold = 4.0f;
        public Path guideVertical = new Path();
        public Path guideHorizontal = new Path();

        public Path mappedVertical = new Path();
        public Path mappedHorizontal = new Path();
        public RectF bounds = new RectF();

        public boolean guideVisible = false;
        public float[] centerPoints = new float[2];
        public PointF centerPoint = new PointF();
        public RectF frameRect = new RectF();
        /**
         * Flag value 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, so scaled bitmaps are smoothed.
         */
        public Paint stickerPaint = new Paint(3);
        /**
         * With SRC_IN, the photo drawn through this paint keeps only the pixels where the layer
         * already holds the frame mask.
         */
        public Paint maskPaint = new Paint(3);
        public RectF canvasRect = new RectF(), mappedRect = new RectF(),
                clipRect = new RectF();
        public float availableHeight;
        public float contentWidth;
        public float viewWidth;
        public Paint framePaint = new Paint(3);
        public float scaledFrameHeight;
        public float[] framePoints = new float[2];

        /**
         * Maps the photo's centre through baseMatrix to get the pivot, in view coordinates, for
         * rotation. The PointF and array are reused between calls.
         */
        public PointF getCenter() {
            if (centerPoint == null) {
                centerPoint = new PointF();
            }
            if (centerPoints == null) {
                centerPoints = new float[2];
            }
            float centerX = baseWidth / 2f;
            float centerY = baseHeight / 2f;
            centerPoints[0] = centerX;
            centerPoints[1] = centerY;
            baseMatrix.mapPoints(centerPoints);
            centerPoint.set(centerPoints[0], centerPoints[1]);
            return centerPoint;
        }

        /**
         * Returns the frame's centre on screen, which is the zoom pivot. The same array is
         * returned on every call, so read it before calling again. frameBitmap must be non-null.
         */
        public float[] getFrameCenterPoints() {
            float centerX = frameBitmap.getWidth() / 2f;
            float centerY = frameBitmap.getHeight() / 2f;
            framePoints[0] = centerX;
            framePoints[1] = centerY;
            frameMatrix.mapPoints(framePoints);
            return framePoints;
        }

        /**
         * For a uniform scale s and a postRotate of θ, MSCALE_X is s·cosθ and MSKEW_X is -s·sinθ.
         * The result is therefore -θ rounded to whole degrees; for example, after postRotate(30)
         * it returns -30.
         */
        public float getRotationDegrees(Matrix matrix) {
            float[] values = new float[9];
            matrix.getValues(values);
            double angle = Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]);
            return (float) Math.round(Math.toDegrees(angle));
        }

        // snaps the rotation to the axes and shows the guide lines while close to them
        public RotationGestureDetector.RotationListener rotationListener = new RotationGestureDetector.RotationListener() {
            @Override
            public void onRotation(RotationGestureDetector detector) {
                // rotation keeps the detector angle from the previous event, and each event turns
                // the photo by the difference rotation - angle.
                float angle = detector.getAngle();
                float currentRotation = getRotationDegrees(baseMatrix);
                // When the photo already sits exactly on an axis and this step is smaller than the
                // threshold, no rotation is applied. This holds the snap until the fingers move
                // further.
                if ((currentRotation == 0 || currentRotation == 90 || currentRotation == 180
                        || currentRotation == -180 || currentRotation == -90)
                        && Math.abs(rotation - angle) < snapThreshold) {
                    guideVisible = true;
                    return;
                } else if (Math.abs(currentRotation - rotation + angle) < snapThreshold) {
                    angle = rotation - currentRotation;
                    guideVisible = true;
                } else if (Math.abs(90 - (currentRotation - rotation + angle)) < snapThreshold) {
                    angle = rotation + 90 - currentRotation;
                    guideVisible = true;
                } else if (Math.abs(180 - (currentRotation - rotation + angle)) < snapThreshold) {
                    angle = rotation + 180 - currentRotation;
                    guideVisible = true;
                } else if (Math.abs(-180 - (currentRotation - rotation + angle)) < snapThreshold) {
                    angle = rotation - 180 - currentRotation;
                    guideVisible = true;
                } else if (Math.abs(-90 - (currentRotation - rotation + angle)) < snapThreshold) {
                    angle = rotation - 90 - currentRotation;
                    guideVisible = true;
                } else {
                    guideVisible = false;
                }
                PointF center = getCenter();
                // The rotation pivots about the photo's own centre, so the photo spins in place.
                baseMatrix.postRotate(rotation - angle, center.x, center.y);
                rotation = angle;
                invalidate();
            }
        };

        /**
         * Needs baseBitmap to be set, because both updateMatrices and the size fields below read
         * it.
         */
        public FrameImageView(Context context) {
            super(context);
            // Only maskPaint gets SRC_IN; the frame and sticker paints keep normal source-over
            // drawing.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            viewWidth = frameWidth;
            updateContentSize();
            updateMatrices();
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            baseWidth = (float) baseBitmap.getWidth();
            baseHeight = (float) baseBitmap.getHeight();
            rotationDetector = new RotationGestureDetector(rotationListener);
            bounds.set(0, 0, baseWidth, baseHeight);
            // The dash length is 1/40 of the width and the stroke is 1/6 of the dash. For example,
            // a width of 1080 gives 27 px dashes drawn 4.5 px wide, and 5 is used if either value
            // is not positive.
            float thickness = frameWidth / 40f;
            if (thickness <= 0) thickness = 5;
            float _4thickness = thickness / 6f;
            if (_4thickness <= 0) _4thickness = 5;
            guidePaint = new Paint();
            guidePaint.setStrokeWidth(_4thickness);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{thickness, thickness}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
            updateGuides();
        }

        /**
         * mappedRect becomes the photo's bounds on screen after the latest move or zoom, and
         * canvasRect holds the unmapped bitmap bounds.
         */
        public final void updateBounds() {
            mappedRect.set(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
            baseMatrix.mapRect(mappedRect);
            canvasRect.set(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
        }

        /**
         * With a frame selected, the mask and the photo are composited in an offscreen layer, and
         * the frame image is drawn on top with the opacity paint. With no frame, only the photo is
         * drawn, through stickerPaint, so the opacity bar still applies.
         */
        public final void drawContent(Canvas canvas) {
            if (selectedIndex != -1) {
                clipRect.set(0, 0, frameWidth, frameHeight);
                if (frameBitmap != null
                        && !frameBitmap.isRecycled()) {
                    // The layer keeps the SRC_IN blend limited to the mask. Without it, the photo
                    // would be clipped against everything already on the canvas.
                    int saveCount = canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(frameBitmap, frameMatrix, framePaint);
                    if (baseBitmap != null
                            && !baseBitmap.isRecycled()) {
                        // The precedence is a || b || (c && d), so the photo itself is used
                        // whenever maskBitmap is missing or recycled, or blendMode is neither 0
                        // nor 2.
                        Bitmap carrierBitmap = maskBitmap == null
                                || maskBitmap.isRecycled()
                                || blendMode != 0 && blendMode != 2 ? baseBitmap : maskBitmap;
                        canvas.drawBitmap(carrierBitmap, baseMatrix, maskPaint);
                    }
                    canvas.restoreToCount(saveCount);
                }
                if (stickerBitmap != null
                        && !stickerBitmap.isRecycled()) {
                    // Drawn after the layer is restored, so the frame image sits over the clipped
                    // photo without being clipped itself.
                    canvas.drawBitmap(stickerBitmap, stickerMatrix, stickerPaint);
                }
            } else if (baseBitmap != null
                    && !baseBitmap.isRecycled()) {
                Bitmap bitmap = maskBitmap == null || maskBitmap.isRecycled()
                        || blendMode != 0 && blendMode != 2 ? baseBitmap : maskBitmap;
                canvas.drawBitmap(bitmap, baseMatrix, stickerPaint);
            }
            // Guides are defined in the photo's own coordinates and mapped through baseMatrix, so
            // they turn and move with the photo.
            if (guideVisible) {
                guideVertical.transform(baseMatrix, mappedVertical);
                guideHorizontal.transform(baseMatrix, mappedHorizontal);
                canvas.drawPath(mappedVertical, guidePaint);
                canvas.drawPath(mappedHorizontal, guidePaint);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        /**
         * Asks whether the bitmap, scaled to the view width, still fits in availableHeight. For
         * example, with a view width of 1080 a 2000x3000 bitmap scales by 0.54 to 1620 px tall,
         * and fits only if availableHeight is at least 1620.
         */
        public boolean fitsHeight(Bitmap frameBitmap) {
            float scaleX = viewWidth / frameBitmap.getWidth();
            return availableHeight >= frameBitmap.getHeight() * scaleX;
        }

        /**
         * Renders the same content as the screen, but cropped to the on-screen rectangle of the
         * photo (no frame) or of the frame image. That rectangle is scaled so its longer side
         * equals the output size.
         */
        public final Bitmap renderBitmap() {
            int maxSize = AppUtils.getOutputSize(activity, maxBitmapSize);
            Bitmap bmp = null;
            int finalWidth = 0, finalHeight = 0;
            float matrixScale = 0;
            Canvas outputCanvas = null;
            // Without a frame the crop rectangle is recomputed the way updateMatrices first placed
            // the photo. Drags are ignored in this mode, so it still matches the screen.
            if (selectedIndex == -1) { // draw whole base bitmap
                float baseWidth = baseBitmap.getWidth(),
                        baseHeight = baseBitmap.getHeight();
                float currentX, currentY;
                if (fitsHeight(baseBitmap)) {
                    // This evaluates to 0 while contentWidth equals frameWidth, which
                    // updateContentSize sets.
                    currentX = (frameWidth - ((FrameImageView) this).contentWidth) / 2f;
                    matrixScale = viewWidth / (float) baseBitmap.getWidth();
                    currentX = (int) currentX;
                    currentY = ((float) frameHeight + bottomOffset) / 2f -
                            ((float) (baseBitmap.getHeight()) * matrixScale) / 2f;
                } else {
                    matrixScale = (availableHeight) / baseBitmap.getHeight();
                    currentX = frameWidth / 2f -
                            ((float) baseBitmap.getWidth() * matrixScale) / 2f;
                    currentY = ((float) frameHeight + bottomOffset) / 2f -
                            ((float) (baseBitmap.getHeight()) * matrixScale) / 2f;
                }
                int finalCropWidth = (int) (baseWidth * matrixScale);
                int finalCropHeight = (int) (baseHeight * matrixScale);
                // For example, a 1080x810 crop with an output size of 1280 gives a renderScale of
                // about 1.185 and a 1280x960 bitmap.
                float renderScale = (float) maxSize / Math.max(finalCropHeight, finalCropWidth);
                finalWidth = (int) (finalCropWidth * renderScale);
                finalHeight = (int) (finalCropHeight * renderScale);
                // Falls back to the unscaled crop size when scaling truncates to 0.
                if (finalWidth <= 0) finalWidth = finalCropWidth;
                if (finalHeight <= 0) finalHeight = finalCropHeight;
                bmp = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
                outputCanvas = new Canvas(bmp);
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.reset();
                // Translating first moves the crop's top-left corner to the origin; scaling then
                // enlarges it to fill the output bitmap.
                scaleMatrix.postTranslate(-currentX, -currentY);
                scaleMatrix.postScale(renderScale, renderScale);
                outputCanvas.setMatrix(scaleMatrix);
            } else {
                // With a frame, the crop is the frame image's rectangle at stickerX, stickerY and
                // stickerScale. Parts of the photo outside it are left out.
                float currentX = stickerX;
                float currentY = stickerY;
                float baseWidth = stickerBitmap.getWidth(),
                        baseHeight = stickerBitmap.getHeight();

                int finalCropWidth = (int) (baseWidth * stickerScale);
                int finalCropHeight = (int) (baseHeight * stickerScale);
                float renderScale = (float) maxSize / Math.max(finalCropHeight, finalCropWidth);
                finalWidth = (int) (finalCropWidth * renderScale);
                finalHeight = (int) (finalCropHeight * renderScale);
                if (finalWidth <= 0) finalWidth = finalCropWidth;
                if (finalHeight <= 0) finalHeight = finalCropHeight;
                bmp = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
                outputCanvas = new Canvas(bmp);
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.reset();
                scaleMatrix.postTranslate(-currentX, -currentY);
                scaleMatrix.postScale(renderScale, renderScale);
                outputCanvas.setMatrix(scaleMatrix);
            }
            // The same drawing code as onDraw, so the output matches what is on screen, guide
            // lines included if visible.
            drawContent(outputCanvas);
            return bmp;
        }

        /**
         * Builds a cross through the photo's centre that reaches one fifth of the photo's size
         * past each edge.
         */
        public final void updateGuides() {
            guideVertical.reset();
            guideHorizontal.reset();
            guideVertical.moveTo(baseWidth / 2f, -baseHeight / 5f);
            guideVertical.lineTo(baseWidth / 2f, (baseHeight * 6) / 5f);
            guideHorizontal.moveTo(-baseWidth / 5f, baseHeight / 2f);
            guideHorizontal.lineTo(baseWidth * 6 / 5f, baseHeight / 2f);
        }

        /**
         * contentWidth always follows frameWidth, and the guides are rebuilt each time.
         */
        public void updateContentSize() {
            contentWidth = frameWidth;
            updateGuides();
        }

        /**
         * Both gesture detectors see every event, even when no frame is selected. Without a frame,
         * the method returns false and no dragging happens.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);
            int action = event.getAction();
            if (selectedIndex != -1) {
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        activePointerId = event.getPointerId(0);
                        // frameRect is the frame's rectangle on screen, computed in
                        // updateMatrices.
                        if (lastTouchX >= frameRect.left && lastTouchX <= frameRect.right
                                && lastTouchY >= frameRect.top && lastTouchY <= frameRect.bottom) {
                            outsideFrame = false;
                        } else {
                            outsideFrame = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (outsideFrame) {
                            return false;
                        }
                        int pointerIndex = event.findPointerIndex(activePointerId);
                        float newX = event.getX(pointerIndex);
                        float newY = event.getY(pointerIndex);
                        // Moves the photo by the pointer's movement since the last event; the
                        // frame itself does not move.
                        baseMatrix.postTranslate(newX - lastTouchX, newY - lastTouchY);
                        updateBounds();
                        lastTouchX = newX;
                        lastTouchY = newY;
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        activePointerId = -1;
                        guideVisible = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        activePointerId = -1;
                        guideVisible = false;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // The rotation baseline is cleared when a finger lifts, so the next
                        // two-finger gesture starts from 0.
                        rotation = 0;
                        guideVisible = false;
                        // Finds the index of the pointer that went up. If it was the one driving
                        // the drag, tracking moves to the other pointer, index 1 or 0, so the
                        // photo does not jump.
                        int pointerIndex2 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        int pointerId = event.getPointerId(pointerIndex2);
                        if (pointerId == activePointerId) {
                            int newPointerIndex = (pointerIndex2 == 0) ? 1 : 0;
                            lastTouchX = event.getX(newPointerIndex);
                            lastTouchY = event.getY(newPointerIndex);
                            activePointerId = event.getPointerId(newPointerIndex);
                        }
                        break;
                }
            } else {
                return false;
            }
            postInvalidate();
            return true;
        }

        /**
         * Zooms the photo about the frame's centre on screen; frameBitmap must be set whenever
         * scaling happens.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    float[] centerPoints = getFrameCenterPoints();
                    // Each event's factor is limited to the range 0.1 to 5. Both branches apply
                    // the same scaling.
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    baseMatrix.postScale(scaleFactor, scaleFactor,
                            centerPoints[0], centerPoints[1]);
                } else {
                    float[] framePoints = getFrameCenterPoints();
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    baseMatrix.postScale(scaleFactor, scaleFactor,
                            framePoints[0], framePoints[1]);
                }
                updateBounds();
                FrameImageView.this.invalidate();
                return true;
            }
        }

        /**
         * Resets all three matrices from the current bitmaps and the screen size, so any drag,
         * zoom or rotation of the photo is lost. It does nothing until baseBitmap is set.
         */
        public void updateMatrices() {
            if (baseBitmap == null) {
                return;
            }
            updateContentSize();
            viewWidth = frameWidth;
            // The cover size is computed against the frame (mask) when one exists, otherwise
            // against the photo itself.
            float sourceWidth = frameBitmap == null
                    ? baseBitmap.getWidth() : frameBitmap.getWidth();
            float sourceHeight = frameBitmap == null
                    ? baseBitmap.getHeight() : frameBitmap.getHeight();
            float baseWidth = baseBitmap.getWidth();
            float baseHeight = baseBitmap.getHeight();
            // scale at which the base bitmap covers the frame bitmap
            float coverScale = Math.max(sourceWidth / baseWidth, sourceHeight / baseHeight);
            // The height left for content once the bottom and top offsets are removed.
            availableHeight = (frameHeight - bottomOffset - topOffset);
            float totalHeight = availableHeight;
            float fitWidth, initialX, initialY;
            // Places the frame image, or the photo when there is no frame, at full view width if
            // it fits; otherwise at full available height, centred horizontally. For example, a
            // 1000x1500 image with availableHeight 1600 gets stickerScale 1600/1500 ≈ 1.067 and x
            // ≈ 540 - 533 = 7 on a 1080 px view.
            if (stickerBitmap == null) {
                if (fitsHeight(baseBitmap)) {
                    fitWidth = baseBitmap.getWidth();
                    stickerScale = viewWidth / fitWidth;
                    initialX = (frameWidth - ((FrameImageView) this).contentWidth) / 2f;
                    initialX = (int) initialX;
                } else {
                    fitWidth = baseBitmap.getHeight();
                    stickerScale = totalHeight / fitWidth;
                    initialX = frameWidth / 2f -
                            ((float) baseBitmap.getWidth() * stickerScale) / 2f;
                }
                stickerX = initialX;
                scaledFrameHeight = baseBitmap.getHeight() * stickerScale;
                // Vertically centred on the midpoint of frameHeight plus bottomOffset.
                initialY = ((float) frameHeight + bottomOffset) / 2f -
                        scaledFrameHeight / 2f;
                stickerY = initialY;
            } else {
                if (fitsHeight(stickerBitmap)) {
                    fitWidth = stickerBitmap.getWidth();
                    stickerScale = viewWidth / fitWidth;
                    initialX = (frameWidth - ((FrameImageView) this).contentWidth) / 2f;
                    initialX = (int) initialX;
                } else {
                    fitWidth = stickerBitmap.getHeight();
                    stickerScale = totalHeight / fitWidth;
                    initialX = frameWidth / 2f -
                            ((float) stickerBitmap.getWidth() * stickerScale) / 2f;
                }
                stickerX = initialX;
                scaledFrameHeight = stickerBitmap.getHeight() * stickerScale;
                initialY = ((float) frameHeight + bottomOffset) / 2f -
                        scaledFrameHeight / 2f;
                stickerY = initialY;
            }
            // With no frame, the photo uses its own fit. With a frame, it starts from coverScale
            // so that it fills the frame completely.
            if (selectedIndex == -1) {
                if (baseMatrix == null) {
                    baseMatrix = new Matrix();
                }
                baseMatrix.reset();
                if (fitsHeight(baseBitmap)) {
                    fitWidth = baseBitmap.getWidth();
                    baseScale = viewWidth / fitWidth;
                    initialX = (frameWidth - ((FrameImageView) this).contentWidth) / 2f;
                    initialX = (int) initialX;
                } else {
                    fitWidth = baseBitmap.getHeight();
                    baseScale = totalHeight / fitWidth;
                    initialX = frameWidth / 2f -
                            ((float) baseBitmap.getWidth() * baseScale) / 2f;
                }
                baseTranslateX = initialX;
                initialY = ((float) frameHeight + bottomOffset) / 2f -
                        ((float) baseBitmap.getHeight() * baseScale) / 2f;
                baseTranslateY = initialY;
                baseMatrix.postScale(baseScale, baseScale);
                baseMatrix.postTranslate(baseTranslateX, baseTranslateY);
            } else {
                if (baseMatrix == null) {
                    baseMatrix = new Matrix();
                }
                baseMatrix.reset();
                baseMatrix.postScale(coverScale, coverScale);
            }
            // centre the covering base bitmap on the frame bitmap
            initialX = -(baseWidth * coverScale - sourceWidth) / 2f;
            // For example, a 1000x1500 frame over a 2000x2000 photo gives coverScale max(0.5,
            // 0.75) = 0.75, so the photo becomes 1500x1500, with initialX -250 and initialY 0.
            initialY = -(coverScale * baseHeight - sourceHeight) / 2f;
            stickerMatrix = new Matrix();
            stickerMatrix.reset();
            // stickerMatrix and frameMatrix get the same scale and translation, so the frame image
            // and its mask line up exactly.
            stickerMatrix.postScale(stickerScale, stickerScale);
            stickerMatrix.postTranslate(stickerX, stickerY);
            frameMatrix = new Matrix();
            frameMatrix.reset();
            frameMatrix.postScale(stickerScale, stickerScale);
            // The photo also takes stickerScale, so it stays in proportion to the frame on screen.
            if (selectedIndex != -1) {
                baseMatrix.postScale(stickerScale, stickerScale);
            }
            float finalX = stickerX;
            float finalY = stickerY;
            frameMatrix.postTranslate(finalX, finalY);
            if (selectedIndex != -1) {
                // The centring offsets are in frame pixels, so they are multiplied by stickerScale
                // before being added to the frame's on-screen origin.
                baseMatrix.postTranslate(finalX + initialX * stickerScale, initialY * stickerScale + finalY);
                // Recomputed here so touch hit-testing matches where the frame is drawn.
                frameRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
                frameMatrix.mapRect(frameRect);
            }
        }
    }

    /**
     * onDone receives the rendered bitmap and onCancelled is called with false by both cancel
     * paths.
     */
    public static interface FrameCallback {
        public void onDone(Bitmap b);

        public void onCancelled(boolean clear_or_reset);
    }
}
