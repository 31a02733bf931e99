/*
 * Binds filter thumbnails with their names and highlights one selected row through its background
 * color. A tap on any thumbnail other than lastSelected refreshes the old row, records the new
 * position, passes item, filter and position to the FilterApplyCallback, and refreshes the new
 * row. lastSelected is static, so every FilterAdapter instance shares it and it outlives the
 * adapter, while selectedPosition belongs to one instance. The Context argument is not stored.
 */
package app.ui.adapter;

import model.FilterItem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.FilterApplyCallback;
import sweet.snap.art.filters.selfies.R;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FilterItem> items;
    public FilterApplyCallback listener;
    /**
     * -1 means no row is highlighted. onBindViewHolder compares this value with each position to
     * choose the background.
     */
    public int selectedPosition = -1;
    /**
     * These are color resource ids passed to setBackgroundResource, not color values.
     */
    public int selectedBackground = R.color.red_main;
    public int normalBackground = R.color.bg_main4;

    /**
     * Because this field is shared, a new adapter starts with selectedPosition -1 but keeps the
     * old lastSelected. Tapping that same filter again is therefore ignored until another filter
     * is picked.
     */
    public static int lastSelected = -1;

    public FilterAdapter(List<FilterItem> items, Context context, FilterApplyCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    public int getLastSelected() {
        return lastSelected;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FilterItem item = items.get(position);
        FilterViewHolder vh = (FilterViewHolder) holder;

        // Each bind sets a fresh mutable ARGB_8888 copy, never item.bitmap itself.
        Bitmap bitmapCopy = item.bitmap.copy(Bitmap.Config.ARGB_8888,true);
        vh.thumbnail.setImageBitmap(bitmapCopy);
        vh.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

        vh.nameView.setText(item.filter.getName());
        vh.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row binds, so a repeat tap on the current filter
                // does nothing.
                if (lastSelected != position) {
                    holder.itemView.setBackgroundResource(normalBackground);
                    if (selectedPosition != -1) {
                        // The rebind runs later, after selectedPosition has been set to the new
                        // row, so the old row then draws normalBackground.
                        notifyItemChanged(selectedPosition);
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    selectedPosition = position;
                    listener.onFilterSelected(item, item.filter,position);
                    lastSelected = selectedPosition;


                    notifyItemChanged(selectedPosition);


                }
            }
        });
        // Runs on every rebind, including those started by notifyItemChanged in the click handler,
        // so the highlight follows selectedPosition.
        holder.itemView.setBackgroundResource(selectedPosition==position?selectedBackground:normalBackground);
    }






    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_thumbnail_item, parent, false);
        return new FilterViewHolder(view);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnaill);
            nameView = itemView.findViewById(R.id.filter_name);
        }
    }
}
