/*
 * Shows image items in a RecyclerView, loading each thumbnail through Picasso from a file, an
 * address or a drawable resource, and highlights one selected row. onClick resolves a tap to an
 * adapter position and hands it to handleItemClick. handleItemClick calls one of the two listener
 * methods and then, if selectOnClick is set, moves the highlight by rebinding the old and new
 * rows. The openOnClick flag both chooses the listener method and keeps the layout's own scale
 * type instead of center-cropping.
 */
package collage.filters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

import app.collage2.AppUtils;

import sweet.snap.art.filters.selfies.R;

import model.ImageItem2;
import adapter.ItemAdapter;

@SuppressLint("InflateParams")
public class ImageAdapter extends ItemAdapter<ImageAdapter.ImageHolder> implements View.OnClickListener {
    /**
     * Starts at 0, so the first row is highlighted until changed; -1 means no row is highlighted.
     */
    public int selectedIndex;
    public int normalColor;
    public int selectedColor;
    public boolean selectOnClick = true;
    public int itemLayoutRes;
    public ImageAdapterListener listener;
    public ArrayList<ImageItem2> items;
    public boolean useItemCallback = false;
    public RecyclerView recyclerView;

    public ImageAdapter(Context context, ArrayList<ImageItem2> items,
                        ImageAdapterListener listener, int normalColor, int selectedColor,
                        boolean openOnClick, boolean selectOnClick, int itemLayoutRes) {
        this.items = items;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.useItemCallback = openOnClick;
        this.selectOnClick = selectOnClick;
        this.itemLayoutRes = itemLayoutRes;

        AppUtils.applyDimension(context, 1, 500.0f);
    }

    @Override
    public void resetSelection() {
        // Clears only the field; rows on screen keep their highlight until they are rebound.
        selectedIndex = -1;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        loadThumbnail(holder, items.get(position), position);
        ImageHolder.getItemLayout(holder)
                .setBackgroundColor(selectedIndex == position ? selectedColor : normalColor);
    }

    public void handleItemClick(int position) {
        if (useItemCallback) {
            // The listener runs before updateSelection, so it still sees the previous
            // selectedIndex.
            listener.onItemOpened(items.get(position), position);
        } else {
            listener.onItemClicked(position);
        }
        if (selectOnClick) {
            updateSelection(position);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout given at construction must contain the two ids that ImageHolder looks up.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutRes, null);
        ImageHolder holder = new ImageHolder(view, useItemCallback);
        view.setOnClickListener(this);
        return holder;
    }

    public void setItems(ArrayList<ImageItem2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void loadThumbnail(ImageHolder holder, ImageItem2 item, int index) {
        RequestCreator requestCreator;
        // Local items are loaded from a file, the others from their address or, with none, their
        // drawable
        if (item.isFile) {
            // A missing file requests nothing, so only the placeholder background below is applied
            // to the view.
            File file = new File(item.getPath());
            if (file.exists()) {
                requestCreator = Picasso.get().load(Uri.fromFile(file));
                // Width 300 with height 0 keeps the aspect ratio, and onlyScaleDown leaves images
                // narrower than 300 at their own size.
                requestCreator.resize(300, 0).onlyScaleDown().into(holder.imageView);
            }
        } else {
            requestCreator = item.url != null ? Picasso.get().load(item.url) : Picasso.get().load(item.resId);
            requestCreator.resize(300, 0).onlyScaleDown().into(holder.imageView);
        }

        // Placeholder colors alternate by index: rows 0, 2 and 4 get the even color, and rows 1, 3
        // and 5 the odd one.
        int colorRes = index % 2 == 0 ? R.color.place_holder_even : R.color.place_holder_odd;
        holder.imageView.setBackgroundResource(colorRes);
    }

    public void updateSelection(int position) {
        // Rebinding the old index and then the new one repaints just those two rows; moving from 3
        // to 7 refreshes rows 3 and 7.
        notifyItemChanged(selectedIndex);
        selectedIndex = position;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(final View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        // NO_POSITION is returned for a view that is no longer tied to an adapter position, such
        // as one being removed, so the tap is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        handleItemClick(position);
    }

    public interface ImageAdapterListener {
        void onItemClicked(int position);

        void onItemOpened(ImageItem2 item, int position);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public RelativeLayout itemLayout;

        public ImageHolder(View view, boolean scaleFill) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view_collage_icon);
            itemLayout = (RelativeLayout) view.findViewById(R.id.itemView);

            // scaleFill receives the adapter's openOnClick flag; when it is true the layout's own
            // scale type is kept.
            if (!scaleFill) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        public static RelativeLayout getItemLayout(ImageHolder holder) {
            return holder.itemLayout;
        }
    }
}
