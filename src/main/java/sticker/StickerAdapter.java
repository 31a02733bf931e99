/*
 * Binds the strip of sticker-pack thumbnails shown above the sticker pages and highlights one
 * selected position. Each cell loads its image with Picasso from app assets or from a file on
 * disk, depending on the item's source type. A tap reports the cell's adapter position to the
 * OnColorClickListener. selectPosition re-binds the old and new cells so the highlight moves
 * between them. Every cell shares one LayoutParams sized from ScreenMetrics.
 */
package sticker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import app.ui.ScreenMetrics;

import listener.OnColorClickListener;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public Context context;
    public List<StickerGridItem> items;
    public OnColorClickListener listener;
    public LinearLayout.LayoutParams itemLayoutParams;
    /**
     * -1 means no cell is highlighted; selectPosition only ever stores an index inside the current
     * list.
     */
    public int selectedPosition = -1;

    public StickerAdapter(List<StickerGridItem> items, Context context, OnColorClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // Width is 1.3 times the height, so a remainder space of 100 px gives 130 x 100 px cells.
        int w = (int) (1.3d * ScreenMetrics.getRemainderSpace());
        int h = ScreenMetrics.getRemainderSpace();
        itemLayoutParams = new LinearLayout.LayoutParams(w, h);
    }


    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        RequestCreator creator;

        StickerGridItem model = items.get(position);
        // Type 0 loads the asset named by the path field. Type 2 loads a file only if it exists,
        // and starts no request otherwise. Any other type loads getAssetPath() from assets.
        if(model.getSourceType() == 0){

            creator = Picasso.get().load("file:///android_asset/"+items.get(position).path);
            // Requests are tagged with the context so Picasso can group them, and the place-holder
            // color is shown if loading fails.
            creator.tag(context).error(R.color.place_holder_even).into(holder.imageView);
        }else if(model.getSourceType() == 2){
            File file = new File(model.getFilePath());
            if(file.exists()) {
                creator = Picasso.get().load(Uri.fromFile((file)));
                creator.tag(context).error(R.color.place_holder_even).into(holder.imageView);
            }

        }else{

            creator = Picasso.get().load("file:///android_asset/"+model.getAssetPath());
            creator.tag(context).error(R.color.place_holder_even).into(holder.imageView);

        }
        // Both branches set a background because views are recycled, so a reused cell would
        // otherwise keep an earlier highlight.
        if(position == selectedPosition){
            holder.imageView.setBackgroundColor( ContextCompat.getColor(context, R.color.bg_main3) );
        }else{
            holder.imageView.setBackgroundColor( ContextCompat.getColor(context, R.color.transparent) );
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        view.setLayoutParams(itemLayoutParams);
        return new StickerViewHolder(view);
    }

    public void setItems(List<StickerGridItem> items) {
        this.items = items;
    }

    public void selectPosition(int pos){
        // The old cell is re-bound first so its highlight is cleared. An out-of-range pos leaves
        // selectedPosition unchanged.
        if(selectedPosition>= 0 && selectedPosition < items.size()){
            notifyItemChanged(selectedPosition);
        }
        if(pos >= 0 && pos < items.size()) {
            selectedPosition = pos;
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the raw adapter position, which can be
                    // RecyclerView.NO_POSITION (-1) while a layout is pending.
                    listener.onItemClick(StickerViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
