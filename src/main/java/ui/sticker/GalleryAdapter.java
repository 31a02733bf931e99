/*
 * Grid adapter for gallery entries. A cell shows either a named entry with its label and count, or
 * an unnamed entry with a selection badge, and every cell gets a thumbnail loaded by a
 * ThumbnailLoadTask. The placeholder drawable set on the ImageView holds a weak reference to the
 * task filling it. This lets a rebound cell cancel a stale load, and lets a finished load check
 * that it still owns the view before showing its bitmap.
 */
package ui.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.GridViewItem;
import task.BackgroundTask;

public class GalleryAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Decoded once in the constructor and shown in every cell while its thumbnail loads.
     */
    public Bitmap placeholderBitmap;
    public List<GridViewItem> items;
    /**
     * Format for the count label; getView falls back to "%d" when it is null.
     */
    public String countFormat = null;


    /**
     * Caches a cell's child views in the view's tag so that recycled cells skip the lookups.
     */
    public static class GridItemViewHolder {
        public TextView pathLabel, countLabel;
        public ImageView thumbnail;
        public View textContainer;

        public View chooseIcon;
        public TextView selectedCount;
    }

    public GalleryAdapter(Context context, List<GridViewItem> items, GridView gridView) {
        super();
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        this.countFormat = context.getString(R.string.gallery_photos);

    }

    /**
     * Loads one item's thumbnail. The ImageView is held weakly, so a pending task does not keep a
     * discarded cell alive.
     */
    public class ThumbnailLoadTask extends BackgroundTask<Long, Void, Bitmap> {
        public final WeakReference<ImageView> imageViewRef;
        /**
         * Stays 0 until doInBackground records the requested id, which cancelPotentialWork
         * compares against.
         */
        public long itemId = 0;
        public  GridViewItem item;

        public ThumbnailLoadTask(ImageView imageView , GridViewItem item) {
            super();
            imageViewRef = new WeakReference<>(imageView);
            this.item = item;
        }

        @Override
        public Bitmap doInBackground(Long... itemIds) {
            // Only the first id is kept; the bitmap itself comes from the item, not from the id.
            itemId = itemIds[0];
            // get image in thumbnail
            Bitmap bitmap = item.loadThumbnail();
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap value) {
            // A cancelled task discards its result. Otherwise the bitmap is shown only if the view
            // still exists and its drawable still points at this task, so a cell rebound to
            // another item keeps the newer load.
            if (isCancelled()) {
                value = null;
            }
            if (imageViewRef != null && value != null && !value.isRecycled()) {
                final ImageView imageView = imageViewRef.get();
                if (this == getTask(imageView) && imageView != null) {
                    imageView.setImageBitmap(value);
                }
            }
        }
    }

    /**
     * Placeholder drawable that links an ImageView back to the task filling it.
     */
    public static class AsyncThumbnailDrawable extends BitmapDrawable {
        public final WeakReference<ThumbnailLoadTask> taskRef;

        public AsyncThumbnailDrawable(Resources res, Bitmap bitmap, ThumbnailLoadTask bitmapWorkerTask) {
            super(res, bitmap);
            taskRef = new WeakReference<>(bitmapWorkerTask);
        }

        public ThumbnailLoadTask getTask() {
            return taskRef.get();
        }
    }

    public static ThumbnailLoadTask getTask(ImageView imageView) {
        return getBitmapWorkerTask(imageView);
    }

    /**
     * Returns true when a new load should start. A view with no task gives true at once. A task
     * with a different id, or one whose id is still 0, is cancelled first and then gives true. The
     * same id means that load is already running, so false. For example, a view loading id 5 asked
     * for 5 gives false, while asked for 7 it cancels the old task and gives true. A task for id 0
     * is always replaced.
     */
    public static boolean cancelPotentialWork(long itemId, ImageView imageView) {
        final ThumbnailLoadTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask == null) {
            return true;
        }

        final long bitmapData = bitmapWorkerTask.itemId;

        if (bitmapData == 0 || bitmapData != itemId) {
            bitmapWorkerTask.cancel(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null view, or one whose drawable is not an AsyncThumbnailDrawable, gives null.
     */
    public static ThumbnailLoadTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncThumbnailDrawable) {
                return ((AsyncThumbnailDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * The placeholder carrying the task is set on the view before execute. This lets the task's
     * ownership check and later cancelPotentialWork calls find the task.
     */
    public void loadBitmap(long resId, ImageView imageView , GridViewItem item) {
        if (cancelPotentialWork(resId, imageView)) {
            ThumbnailLoadTask task = new ThumbnailLoadTask(imageView , item);
            AsyncThumbnailDrawable asyncDrawable =
                    new AsyncThumbnailDrawable(context.getResources(), placeholderBitmap, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(resId);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which getView also passes to loadBitmap as the load id.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GridItemViewHolder holder;
        // A new cell inflates grid_item without a parent and stores a holder in its tag; a
        // recycled cell reads that holder back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.grid_item, null);
            holder = new GridItemViewHolder();
            holder.pathLabel = (TextView) view.findViewById(R.id.textView_path);
            holder.countLabel = (TextView) view.findViewById(R.id.textViewCount);
            holder.thumbnail = (ImageView) view.findViewById(R.id.imageView);
            holder.textContainer = view.findViewById(R.id.grid_item_text_container);

            holder.selectedCount = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
            holder.chooseIcon = view.findViewById(R.id.choose);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridItemViewHolder) view.getTag();
        }
        String itemName = items.get(position).getName();
        // An unnamed item hides the text area. It shows its state as a selection count when
        // positive, and hides the badge and choose icon otherwise.
        if (itemName == null || itemName.length() == 0) {

            if (holder.textContainer.getVisibility() == View.VISIBLE) {
                holder.textContainer.setVisibility(View.GONE);
            }

            if (items.get(position).getState() > 0) {
                holder.selectedCount.setText("" + items.get(position).getState());
                // Visibility is changed only when it differs from the target, and the choose icon
                // always follows the badge.
                if (holder.selectedCount.getVisibility() == View.INVISIBLE) {
                    holder.selectedCount.setVisibility(View.VISIBLE);
                    holder.chooseIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.selectedCount.getVisibility() == View.VISIBLE) {
                    holder.selectedCount.setVisibility(View.INVISIBLE);
                    holder.chooseIcon.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            if (holder.textContainer.getVisibility() == View.GONE) {
                holder.textContainer.setVisibility(View.VISIBLE);
            }
            holder.pathLabel.setText(items.get(position).getName());
            // The item's id fills countFormat. A named entry never shows the selection badge.
            if (countFormat == null) {
                countFormat = "%d";
            }
            holder.countLabel.setText(String.format(countFormat, items.get(position).getId()));
            if (holder.selectedCount.getVisibility() == View.VISIBLE) {
                holder.selectedCount.setVisibility(View.INVISIBLE);
                holder.chooseIcon.setVisibility(View.INVISIBLE);
            }

        }
        // Runs for every cell, named or not, so each rebind either keeps a matching load or starts
        // a fresh one.
        loadBitmap(position, holder.thumbnail, items.get(position));
        return view;
    }
}
