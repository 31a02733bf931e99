/*
 * Shows a scrolling row of icons from an array of resource ids and highlights the selected row by
 * its background color. Taps reach onClick through the RecyclerView captured in
 * onAttachedToRecyclerView. onClick moves selectedPosition, rebinds the old and new rows, and
 * reports the choice to the IconSelectionListener. useResourceId decides two things: whether that
 * report carries the resource id or the position, and whether icons are center-cropped.
 */
package collage.filters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import sweet.snap.art.filters.selfies.R;

import adapter.ItemAdapter;

@SuppressLint("InflateParams")
public class CollageIconAdapter extends ItemAdapter<CollageIconAdapter.IconHolder> implements View.OnClickListener {
    public int[] resIds;

    /**
     * Starts at 0, so the first icon is highlighted until a tap or resetSelection; -1 means no row
     * is highlighted.
     */
    public int selectedPosition;
    public boolean useResourceId = false;
    public IconSelectionListener listener;
    public RecyclerView recyclerView;
    public int normalColor;
    public int selectedColor;

    public View selectedView;

    public CollageIconAdapter(int[] resIds, IconSelectionListener listener, int mainColor, int selectedColor,
                              boolean useResourceId, boolean scaleCenter) {
        this.resIds = resIds;
        this.listener = listener;
        this.normalColor = mainColor;
        this.selectedColor = selectedColor;
        this.useResourceId = useResourceId;
    }

    /**
     * Only clears the fields; rows already on screen keep their highlight until they are rebound.
     */
    @Override
    public void resetSelection() {
        selectedView = null;
        selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        holder.bindIcon(resIds[position]);
        holder.itemLayout.setBackgroundColor(selectedPosition == position ? selectedColor : normalColor);
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item layout's root are not
        // applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_view, null);
        IconHolder holder = new IconHolder(view, useResourceId);
        // The adapter is the click listener for every row; onClick works out which row from the
        // tapped view.
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a rebind for the new icons to
     * appear and for the item count to change.
     */
    public void setResIds(int[] resIds) {
        this.resIds = resIds;
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(final View view) {
        final int which = recyclerView.getChildLayoutPosition(view);
        // The previous row is rebound first, which repaints it in normalColor, and then the new
        // row in selectedColor; moving from 2 to 5 refreshes only rows 2 and 5.
        notifyItemChanged(selectedPosition);
        selectedPosition = which;
        notifyItemChanged(selectedPosition);
        // Reports either the resource id or the position, depending on the mode
        listener.onItemSelected(useResourceId ? resIds[which] : which);
    }

    public interface IconSelectionListener {
        void onItemSelected(int key);
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public int boundRes;
        public RelativeLayout itemLayout;

        public IconHolder(View itemView, boolean useResourceId) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_view_collage_icon);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemView);

            // In resource-id mode icons are cropped to fill the cell; in position mode the
            // layout's own scale type is kept.
            if (useResourceId) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        public void bindIcon(int resId) {
            boundRes = resId;
            iconView.setImageResource(resId);
        }
    }
}
