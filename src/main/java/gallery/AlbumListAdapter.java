/*
 * Feeds a RecyclerView with one row per album tile. Each row shows the tile's name, a formatted
 * count and a cover that is loaded asynchronously by BitmapWorkerTask, keyed by the tile's
 * timestamp. The row's click handler reports the adapter position at tap time to the listener, and
 * the caller maps that position back to the album.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.gallery.BitmapWorkerTask;
import sweet.snap.art.ui.model.GridViewItem;

/**
 * The photo picker's album list: one row per album cover tile (cover, name, image count, as the
 * overview grid holds them); a tap passes the row's position, which is the album's index.
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {

    public interface AlbumSelectListener {
        void onAlbumSelected(int position);
    }

    public Context context;
    public List<GridViewItem> items;
    public AlbumSelectListener listener;

    public AlbumListAdapter(Context context, List<GridViewItem> items, GridView gridView,
                            AlbumSelectListener listener) {
        this.context = context;
        // The caller's list is kept as is, so later changes to it reach the screen only after the
        // adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        GridViewItem item = items.get(position);
        holder.name.setText(item.getName());
        // The cover tile's id is the album's image count.
        holder.count.setText(String.format(context.getString(R.string.gallery_photos), item.getId()));
        // A new load starts only when cancelPotentialWork returns true for this timestamp and
        // view. Before the task runs, the cover gets an AsyncDrawable built around it, so the view
        // and its pending task stay linked while rows are recycled.
        if (BitmapWorkerTask.cancelPotentialWork(item.getTimestamp(), holder.cover)) {
            BitmapWorkerTask task = new BitmapWorkerTask(context, holder.cover, item, false, 200);
            holder.cover.setImageDrawable(new BitmapWorkerTask.AsyncDrawable(context.getResources(), null, task));
            // The timestamp is both the key checked above and the task's input.
            task.execute(item.getTimestamp());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView count;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.imv_album_cover);
            name = itemView.findViewById(R.id.txt_album_name);
            count = itemView.findViewById(R.id.txt_album_count);
            itemView.setOnClickListener(v -> {
                // Taps are ignored when no listener was given.
                if (listener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // still matches after rows shift. RecyclerView reports -1 for a row that is
                    // being removed.
                    listener.onAlbumSelected(getAdapterPosition());
                }
            });
        }
    }
}
