/*
 * RecyclerView adapter over the static COLORS array, reusing ImageAdapter's holder. The adapter
 * itself is the click listener of every row. It needs the RecyclerView it is attached to in order
 * to turn a clicked view into a position. A click moves the highlight by rebinding the old and new
 * rows, then reports the position.
 */
package collage.filters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import sweet.snap.art.filters.selfies.R;

/**
 * Strip of plain colour swatches, one per COLORS entry, for the collage background. A click reports
 * the swatch's position through ImageAdapterListener.onItemClicked and highlights its row.
 */
@SuppressLint("InflateParams")
public class ThumbnailAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> implements View.OnClickListener {

    /**
     * Background colours. app.ui.adapter.ColorAdapter shows its picker button at position 0, so
     * the first entry only shows here.
     */
    public static int[] COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800,
            0xFF795548, 0xFFFFCDD2, 0xFFBBDEFB, 0xFFC8E6C9
    };

    /**
     * Receives the position of the tapped swatch, which indexes COLORS.
     */
    public ImageAdapter.ImageAdapterListener listener;
    public int normalColor;
    public int selectedColor;
    /**
     * -1 means nothing is selected yet.
     */
    public int selectedIndex = -1;
    public RecyclerView recyclerView;

    public ThumbnailAdapter(ImageAdapter.ImageAdapterListener listener, int normalColor, int selectedColor) {
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public ImageAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params from the XML are not applied; the
        // lint suppression above covers this.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_pattern, null);
        view.setOnClickListener(this);
        return new ImageAdapter.ImageHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ImageAdapter.ImageHolder holder, int position) {
        holder.imageView.setBackgroundColor(COLORS[position]);
        // The selected row's layout takes selectedColor and every other row normalColor; rebinding
        // after a selection change restores this.
        holder.itemLayout.setBackgroundColor(position == selectedIndex ? selectedColor : normalColor);
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so onClick can map a clicked view back to its position.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // A view being removed or waiting for a layout has no position; such clicks are dropped.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The old row is rebound first so its highlight goes, then the new one so it gains it.
        notifyItemChanged(selectedIndex);
        selectedIndex = position;
        notifyItemChanged(position);
        listener.onItemClicked(position);
    }
}
