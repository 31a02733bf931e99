/*
 * Binds sticker grid items into a list. Thumbnails load with Picasso from assets, a local file or
 * a URL, alongside optional titles, a badge area shown on all rows or none, and a check mark on
 * the selected position. Thumbnail taps go to itemListener. Selection has two paths:
 * setSelectedPosition updates the indices and refreshes both rows, while select only updates the
 * indices and reports the old and new positions to positionListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import ui.sticker.StickerGridAdapter;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    public final List<StickerGridItem> items;
    public final Context context;
    public StickerGridAdapter.OnStickerItemClickListener itemListener;
    /**
     * Optional. When set, it is indexed by the same position as items, so it must hold at least as
     * many entries.
     */
    public List<String> titles;
    public boolean showBadge = false;
    public int selectedPosition = -1;
    public int previousPosition = -1;
    /**
     * The layout inflated for every row. It must contain the ids the holder looks up.
     */
    public int layoutId;
    public OnPositionChangedListener positionListener;

    public StickerAdapter(List<StickerGridItem> items, Context context, boolean showBadge, int layoutId) {
        this.items = items;
        this.context = context;
        this.showBadge = showBadge;
        this.layoutId = layoutId;

    }


    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public RelativeLayout badgeContainer,checkMark;



        public StickerViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imvCover);
            titleView = itemView.findViewById(R.id.title);
            // The llText view is the container toggled as the badge.
            badgeContainer = itemView.findViewById(R.id.llText);
            checkMark = itemView.findViewById(R.id.maskSelect);

        }
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        final StickerGridItem item = items.get(position);

        // type 3: bundled asset, type 0: local file with a fallback source
        if (item.getType() == 3) {
            Picasso.get().load("file:///android_asset/" + item.getPath()).into(holder.thumbnail);
        } else if (item.getType() == 0) {
            // If the file is missing and the URL is empty, no load starts and a recycled view
            // keeps whatever image it held. Types other than 3 and 0 load nothing either.
            File stickerFile = new File(item.getPath());
            if (stickerFile.exists()) {
                Picasso.get().load(new File(item.getPath())).into(holder.thumbnail);

            } else if (!TextUtils.isEmpty(item.getUrl())) {
                Picasso.get().load(item.getUrl()).into(holder.thumbnail);
            }
        }

        if (this.titles != null) {
            holder.titleView.setText(this.titles.get(position));
        }
        if (showBadge) {
            holder.badgeContainer.setVisibility(View.VISIBLE);
        } else {
            holder.badgeContainer.setVisibility(View.INVISIBLE);
        }
        if (position==selectedPosition){
            holder.checkMark.setVisibility(View.VISIBLE);
        }else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }

        // The position is captured at bind time and passed along with the item.
        holder.thumbnail.setOnClickListener(v -> onItemClick(item,position,v));

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new StickerViewHolder(v);
    }

    public void setItemListener(StickerGridAdapter.OnStickerItemClickListener listener) {
        this.itemListener = listener;
    }

    private void onItemClick(StickerGridItem item, int position, View view) {
        // itemListener must be set through setItemListener before the first tap.
        this.itemListener.onItemClick(item,position);
    }

    public void setTitles(List<String> list) {
        this.titles = list;
    }

    /** The frame editor's name for setTitles: the pack names shown under the shapes. */
    public void setFontPaths(List<String> list) {
        setTitles(list);
    }

     public void setPositionListener(OnPositionChangedListener listener){
        this.positionListener = listener;
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Moving from 1 to 4 rebinds rows 1 and 4, so the check mark moves. Passing -1 clears it.
     */
    public void setSelectedPosition(int position){
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        if (previousPosition >=0){
            notifyItemChanged(previousPosition);
        }
        if (selectedPosition>=0) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Nothing is notified here, so the check marks change only if the listener or caller refreshes
     * the rows.
     */
    public void select(int position){
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = position;

        if (this.positionListener!=null){
            this.positionListener.onPositionChanged(this.previousPosition,this.selectedPosition);
        }

    }

    public interface OnPositionChangedListener{
        void onPositionChanged(int oldPosition, int newPosition);
    }


}
