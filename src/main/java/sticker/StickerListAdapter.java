/*
 * Binds the stickers of one pack into grid cells and reports taps to a StickerGridItemListener.
 * Images load with Picasso from assets (source type 0) or from existing files (type 2). Cell size
 * is derived from half of ScreenMetrics' large space.
 */
package sticker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import app.ui.ScreenMetrics;

import app.ui.widget.StickerGridItemListener;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerListViewHolder> {

    public Context context;
    public List<StickerGridItem> items;
    public StickerGridItemListener listener;
    public LinearLayout.LayoutParams layoutParams;

    public StickerListAdapter(List<StickerGridItem> items, Context context, StickerGridItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // Integer division happens first: a large space of 201 gives a height of 100 and a width
        // of (int) 130.0 = 130.
        int w = (int) (1.3d * (ScreenMetrics.getLargeSpace() / 2));
        int h = ScreenMetrics.getLargeSpace() / 2;

        layoutParams = new LinearLayout.LayoutParams(w, h);
    }


    @Override
    public void onBindViewHolder(StickerListViewHolder holder, int position) {
        RequestCreator creator;
        StickerGridItem model = items.get(position);
        // Only types 0 and 2 reach the shared load call at the end. Any other type, or a missing
        // file, returns early and leaves the view as it was.
        if(model.getSourceType() == 0){
            creator = Picasso.get().load("file:///android_asset/"+items.get(position).path);
        }else if(model.getSourceType() == 2){
            File file = new File(model.getFilePath());
            if(file.exists()) {
                creator = Picasso.get().load(Uri.fromFile((file)));
            }else{
                return;
            }

        }else{
            return;
        }
        creator.tag(context).error(R.color.place_holder_even).into(holder.imageView);

    }

    @Override
    public StickerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        view.setLayoutParams(layoutParams);
        return new StickerListViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StickerListViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerListViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            LinearLayout lnl = (LinearLayout) itemView.findViewById(R.id.layout_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener is null when the host does not implement StickerGridItemListener,
                    // and StickerListFragment.onAttach leaves it null in that case.
                    if(listener != null){
                        int pos = StickerListViewHolder.this.getAdapterPosition();
                        // The item and its position are both taken from the list this adapter
                        // currently holds.
                        listener.onStickerClick(items.get(pos),pos);
                    }
                }
            });
        }
    }
}
