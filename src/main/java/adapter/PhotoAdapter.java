/*
 * Shows photos as a grid of thumbnails loaded from their file paths, or a fixed number of blank
 * cells when no list is given. onCreateViewHolder inflates a cell whose click reports its position
 * to the listener. onBindViewHolder fills the cell, and getItemCount picks between the two modes
 * by whether photos is null.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import listener.OnColorClickListener;
import model.ImageItem;
import sweet.snap.art.filters.selfies.R;

/**
 * Grid of photos by file path; a tap reports the cell's position. Without photos it shows
 * maxCount blank cells, the choices the host offers for a photo it already has.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
    public ArrayList<ImageItem> photos;
    public Context context;
    public int maxCount;
    public OnColorClickListener listener;

    public PhotoAdapter(ArrayList<ImageItem> photos, Context context, int maxCount, OnColorClickListener listener) {
        this.photos = photos;
        this.context = context;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // Only a null list selects the blank mode; an empty list shows no cells at all.
        if (photos == null) {
            holder.thumbnail.setImageResource(R.drawable.empty_photo);
            return;
        }
        // Picasso decodes the file off the main thread, sized to the measured thumbnail and
        // cropped to fill it, with the blank drawable shown until it arrives.
        Picasso.get().load(new File(photos.get(position).getPath())).fit().centerCrop()
                .placeholder(R.drawable.empty_photo).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return photos == null ? maxCount : photos.size();
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public PhotoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.item_collection_thumbnail);
            // The position is read at click time, so it follows later inserts and removals; while
            // the row is being removed it can be -1 (NO_POSITION).
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }
}
