/*
 * Binds GridViewItem thumbnails into a RecyclerView, loading each one off the main thread through
 * BitmapWorkerTask. Each cell's ImageView first gets a placeholder AsyncDrawable that holds a weak
 * link to its task, so a recycled view can find and cancel a stale load. Taps on a thumbnail are
 * forwarded to an optional listener with the holder's adapter position.
 */
package sweet.snap.art.ui.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.GridViewItem;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    public List<GridViewItem> items;
    public OnItemClickListener listener;
    public Context context;
    public final Bitmap placeholder;
    public int thumbSize;
    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        return new GalleryViewHolder(view);
    }
    public void loadBitmap(long imageResId, ImageView imageView, GridViewItem item) {
        // A new task starts unless the view's current task already has this id. For example, a
        // view recycled from position 2 to 7 has a task with id 2, which is cancelled before a
        // task for 7 starts.
        if (BitmapWorkerTask.cancelPotentialWork(imageResId, imageView)) {
            // With useCache false the task calls loadThumbnail, so thumbSize only matters on the
            // loadBitmap path.
            BitmapWorkerTask task = new BitmapWorkerTask(context, imageView, item, false, thumbSize);
            BitmapWorkerTask.AsyncDrawable asyncDrawable =
                    new BitmapWorkerTask.AsyncDrawable(context.getResources(), placeholder, task);
            imageView.setImageDrawable(asyncDrawable);


            task.execute((long) imageResId);
        }
    }
    public GalleryAdapter(Context context,List<GridViewItem> items){
        this.items = items;
        this.context = context;
        // The placeholder is decoded once per adapter and shared by every cell.
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.thumbSize = 400;
    }
    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // The adapter position doubles as the image id that cancelPotentialWork compares.
        loadBitmap(position, holder.thumbnail, items.get(position));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.item_collection_thumbnail);
            thumbnail.setOnClickListener(this::onThumbnailClick);
        }

        private void onThumbnailClick(View view) {
            if (listener != null) {
                // Reports the position at click time, which can differ from the position that was
                // bound if the data shifted.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
