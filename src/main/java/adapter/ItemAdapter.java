/*
 * Lets a host clear an adapter's selection: a subclass drops its selected item in resetSelection,
 * and clearSelection then redraws every row.
 */
package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose selection can be cleared from outside, as the collage tabs do when another
 * tab takes the selection.
 */
public abstract class ItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void resetSelection();

    public void clearSelection() {
        resetSelection();
        notifyDataSetChanged();
    }
}
