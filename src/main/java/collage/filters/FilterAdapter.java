/*
 * Builds a strip of filter previews: each row blends a texture or overlay bitmap onto a small
 * center-cropped thumbnail and shows the result, with one selected row highlighted. filterType
 * picks the source array and the load method. That method sets the transfer mode on the shared
 * paint, which blendBitmaps then uses, so within a bind the load must come before the blend. Taps
 * go through onClick, which updates selectedIndex, repaints backgrounds, and calls the
 * FilterChangeListener and then the FilterClickListener; the change listener must be set through
 * setListener before any tap or selectItem call.
 */
package collage.filters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import sweet.snap.art.filters.selfies.R;

import app.collage2.FilterResources;
import app.ui.ImageUtils;

@SuppressLint("InflateParams")
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> implements View.OnClickListener {
    /**
     * Crop made by cropBitmapCenter with arguments 100 and 100; each filter bitmap is scaled to
     * exactly its width and height.
     */
    public Bitmap thumbnailSource;
    public PorterDuffXfermode blendMode;
    /**
     * Shared by all binds: the load methods replace its transfer mode and onBindViewHolder sets
     * its alpha before each blend.
     */
    public Paint paint;
    public Context context;

    public int[] filterIds;
    /**
     * Starts at 0, so the first, unfiltered preview is the selected one until changed.
     */
    public int selectedIndex;
    public int normalBackground;
    public int selectedBackground;

    public int filterType;
    /**
     * When enableLimit is set, rows with an index above this value are flagged as limited; with
     * 1000, index 1001 is flagged and 1000 is not.
     */
    public int previewLimit = 1000;
    public boolean enableLimit = false;

    public FilterChangeListener listener;
    public FilterClickListener clickListener;

    public View selectedView;
    public RecyclerView recyclerView;

    public FilterAdapter(Bitmap img, int[] resIds, FilterClickListener clickListener, int normalColor,
                         int selectedColor, int limit, boolean applyLimit, Context context, int type) {
        this.filterIds = resIds;
        this.clickListener = clickListener;
        this.normalBackground = normalColor;
        this.selectedBackground = selectedColor;
        this.previewLimit = limit;
        this.enableLimit = applyLimit;
        thumbnailSource = ImageUtils.cropBitmapCenter(img, 100, 100);
        this.context = context;
        filterType = type;
        paint = new Paint();
        blendMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        paint.setFilterBitmap(true);
        paint.setXfermode(blendMode);
        int minSize = Math.min(img.getWidth(), img.getHeight());
    }

    /**
     * Returns a new bitmap the size of bitmap1, with bitmap1 drawn plainly and bitmap2 drawn over
     * it through the shared paint. The larger of the width and height ratios is used so that
     * bitmap2 covers the result: a 100x100 base and a 100x80 overlay give ratios 1.0 and 1.25, so
     * the overlay is drawn at 125x100 and its right 25 pixels fall outside.
     */
    public Bitmap blendBitmaps(Bitmap bitmap2, Bitmap bitmap1) {
        Bitmap result = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Matrix matrix = new Matrix();

        float scale1 = (float) bitmap1.getWidth() / bitmap2.getWidth();
        float scale2 = (float) bitmap1.getHeight() / bitmap2.getHeight();
        matrix.reset();
        Canvas canvas = new Canvas(result);
        float maxScale = Math.max(scale1, scale2);
        matrix.postScale(maxScale, maxScale);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, matrix, paint);
        return result;
    }

    public Bitmap loadBlendedFilter(int index, Context context, int[] resArray) {
        Bitmap filterBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // With enough memory reported the texture decodes at full size; otherwise inSampleSize 2
        // halves each side, leaving a quarter of the pixels.
        if (FilterResources.availableMemory() > 1.024E07) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 2;
        }

        // An index outside the array gives a null bitmap, but the paint's transfer mode is still
        // set below.
        if (index <= -1 || index >= resArray.length) {
            filterBitmap = null;
        } else {
            filterBitmap = BitmapFactory.decodeResource(context.getResources(),
                    resArray[index], options);

            // Rotate the texture when its orientation differs from the thumbnail
            if ((thumbnailSource.getHeight() > thumbnailSource.getWidth() &&
                    filterBitmap.getHeight() < filterBitmap.getWidth())
                    || (thumbnailSource.getHeight() < thumbnailSource.getWidth() &&
                    filterBitmap.getHeight() > filterBitmap.getWidth())) {
                // A 90-degree turn swaps width and height, so a 400x300 texture becomes 300x400
                // before it is scaled to the thumbnail.
                Matrix rotateMatrix = new Matrix();
                rotateMatrix.postRotate(90);
                filterBitmap = Bitmap.createBitmap(filterBitmap, 0, 0,
                        filterBitmap.getWidth(), filterBitmap.getHeight(),
                        rotateMatrix, true);
            }

            // A texture decoded in another config is first copied to ARGB_8888 and then scaled to
            // the thumbnail's size; the decoded bitmap is recycled only when scaling produced a
            // different object.
            if (filterBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap decoded = filterBitmap;
                filterBitmap = Bitmap.createScaledBitmap(decoded.copy(Bitmap.Config.ARGB_8888, false),
                        thumbnailSource.getWidth(),
                        thumbnailSource.getHeight(), true);
                if (filterBitmap != decoded) {
                    decoded.recycle();
                }
            } else {
                filterBitmap = Bitmap.createScaledBitmap(filterBitmap,
                        thumbnailSource.getWidth(),
                        thumbnailSource.getHeight(), true);
            }
        }

        // blendModeFor gives 2 for index 2 and 1 otherwise, so index 2 leaves the transfer mode
        // null (plain source-over drawing) and every other index gets SCREEN.
        int blendType = blendModeFor(index);
        Xfermode customXfermode = null;
        Xfermode defaultXfermode;
        if (blendType == 0) {
            defaultXfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        } else {
            defaultXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        }

        // Blend type 2 draws without a transfer mode
        if (blendType == 2) {
            customXfermode = customXfermode;
        } else {
            customXfermode = defaultXfermode;
        }

        paint.setXfermode(customXfermode);
        return filterBitmap;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Decodes, samples and scales like loadBlendedFilter but without the rotation step; the
     * transfer mode comes from FilterResources.blendModes.
     */
    public Bitmap loadFilterBitmap(int index, Context context, int[] resArray) {
        Bitmap filterBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        if (FilterResources.availableMemory() > 1.024E07) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 2;
        }

        if (index <= -1 || index >= resArray.length) {
            filterBitmap = null;
        } else {
            filterBitmap = BitmapFactory.decodeResource(context.getResources(),
                    resArray[index], options);

            if (filterBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap decoded = filterBitmap;
                filterBitmap = Bitmap.createScaledBitmap(decoded.copy(Bitmap.Config.ARGB_8888, false),
                        thumbnailSource.getWidth(),
                        thumbnailSource.getHeight(), true);
                if (filterBitmap != decoded) {
                    decoded.recycle();
                }
            } else {
                filterBitmap = Bitmap.createScaledBitmap(filterBitmap,
                        thumbnailSource.getWidth(),
                        thumbnailSource.getHeight(), true);
            }
        }

        Xfermode customXfermode = null;
        PorterDuff.Mode mode;

        // index must also be a valid position in FilterResources.blendModes, since it is read here
        // even when the bitmap came back null.
        if (FilterResources.blendModes[index] == FilterResources.MULTIPLY_MODE) {
            mode = PorterDuff.Mode.MULTIPLY;
        } else {
            // OVERLAY is used only above API level 10 and falls back to MULTIPLY at or below it;
            // any value other than the multiply and overlay constants gets SCREEN.
            if (FilterResources.blendModes[index] == FilterResources.OVERLAY_MODE &&
                    Build.VERSION.SDK_INT > 10) {
                mode = PorterDuff.Mode.OVERLAY;
            } else if (FilterResources.blendModes[index] == FilterResources.OVERLAY_MODE &&
                    Build.VERSION.SDK_INT <= 10) {
                mode = PorterDuff.Mode.MULTIPLY;
            } else {
                mode = PorterDuff.Mode.SCREEN;
            }
        }

        customXfermode = new PorterDuffXfermode(mode);
        paint.setXfermode(customXfermode);
        return filterBitmap;
    }

    public final int blendModeFor(int index) {
        int mode = 1;
        return index == 2 ? 2 : mode;
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int index) {
        boolean shouldLimit = enableLimit && index > previewLimit;
        Bitmap filterBitmap = null;

        // Type 10 takes textures from textureIds, with a transfer mode per index; type 20 takes
        // overlays from overlayIds; other types load no filter bitmap.
        if (filterType == 10) {
            filterBitmap = loadFilterBitmap(index, context, FilterResources.textureIds);
        }

        if (filterType == 20) {
            filterBitmap = loadBlendedFilter(index, context, FilterResources.overlayIds);
        }

        // The first item shows the unfiltered thumbnail
        if (index == 0) {
            // Alpha 0 draws the overlay invisibly, leaving only the thumbnail; later rows need the
            // reset to 255 because the paint is shared.
            paint.setAlpha(0);
        } else {
            paint.setAlpha(255);
        }

        Bitmap output = blendBitmaps(filterBitmap, thumbnailSource);
        holder.bindImage(output, shouldLimit, context);
        // selectedBackground and bg_main2 both go to setBackgroundResource, so they are used as
        // resource ids.
        holder.itemView.setBackgroundResource(selectedIndex == index
                ? selectedBackground : R.color.bg_main2);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_fragment, null);
        FilterHolder holder = new FilterHolder(view);
        holder.setClickListener(clickListener);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count comes from filterIds, while the bitmaps are looked up by the same index in the
        // FilterResources arrays.
        return filterIds.length;
    }

    /**
     * Re-crops the new image and rebinds every row so that all previews use it.
     */
    public void setThumbnail(Bitmap bitmap) {
        thumbnailSource = ImageUtils.cropBitmapCenter(bitmap, 100, 100);
        notifyDataSetChanged();
    }

    public void applySelection(int index) {
        selectedIndex = index;
        listener.onFilterChanged(index);
    }

    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    public void selectItem(int index) {
        if (selectedView != null) {
            selectedView.setBackgroundResource(normalBackground);
        }

        // getChildAt counts laid-out children, not adapter positions, so it reaches the row for
        // index only when that row is the child at that offset; a null child skips the highlight.
        selectedView = recyclerView.getChildAt(index);
        if (selectedView != null) {
            selectedView.setBackgroundResource(selectedBackground);
        }

        applySelection(index);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        int index = recyclerView.getChildLayoutPosition(view);
        // Tapping the selected row again does nothing, so the listeners are not notified twice.
        if (index == selectedIndex) {
            return;
        }

        int oldIndex = selectedIndex;
        RecyclerView.ViewHolder oldHolder = recyclerView.findViewHolderForAdapterPosition(oldIndex);
        // The old row is repainted at once here and then rebound through notifyItemChanged; it may
        // be off screen, hence the null check.
        if (oldHolder != null && oldHolder.itemView != null) {
            oldHolder.itemView.setBackgroundResource(R.color.bg_main2);
        }

        notifyItemChanged(selectedIndex);

        View oldView = selectedView;
        // selectedIndex is updated before both listener calls, so getSelectedIndex already returns
        // the new row inside them.
        selectedIndex = index;
        listener.onFilterChanged(index);
        view.setBackgroundResource(selectedBackground);
        selectedView = view;
        clickListener.onFilterClicked(index);
    }

    public interface FilterClickListener {
        void onFilterClicked(int index);
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public FilterHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.filter_image);
        }

        public void setClickListener(FilterClickListener listener) {
        }

        public void bindImage(Bitmap bitmap, boolean locked, Context context) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public interface FilterChangeListener {
        void onFilterChanged(int index);
    }
}
