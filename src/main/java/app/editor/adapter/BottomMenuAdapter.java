package app.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.widgets.text.TextViewWithFont;

import menu.MenuItem2;
import compat.ColorResources;

/**
 * Adapter for the bottom main menu.
 */
public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.MenuItemViewHolder> {
    public List<MenuItem2> menuItems;
    public final int defaultTextColor = Color.parseColor("#FF000000");
    public MenuSelectListener selectionListener;
    public int selectedIndex = 0;
    public boolean highlightEnabled;
    public final int selectedTextColor = Color.parseColor("#FFF82B34");

    public Context context;
    public int screenWidth;
    /**
     * -1 means no item is active.
     */
    public int activePosition = -1;


    public BottomMenuAdapter(List<MenuItem2> items, Context context) {
        this.menuItems = items;
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Clears the active item highlight state by notifying the adapter
     * that the currently active item's view should be refreshed, and resets
     * the active position indicator.
     */
    public void clearActive() {
        notifyItemChanged(activePosition);
        activePosition = -1;
    }

    /**
     * Configures the view holder with the item data at the given position.
     *
     * @param vh The view holder representing the item view.
     * @param i  The position of the item.
     */
    @Override
    public void onBindViewHolder(MenuItemViewHolder vh, int i) {
        MenuItem2 item = menuItems.get(i);
        vh.iconView.setImageResource(item.iconRes);
        vh.titleView.setText(item.title);
        // Highlight the selected item
        if (highlightEnabled) {
            vh.iconView.setSelected(i == selectedIndex);
            vh.titleView.setTextColor(i == selectedIndex ? selectedTextColor : defaultTextColor);
        }
        // This runs after the highlight block, so its text colour and icon always replace the ones
        // set there.
        if (i == activePosition) {
            vh.titleView.setTextColor(ColorResources.getColor(context, R.color.editor_selected_item));
            vh.iconView.setImageResource(item.selectedIconRes);
        } else {
            vh.titleView.setTextColor(ColorResources.getColor(context, R.color.white));
            vh.iconView.setImageResource(item.iconRes);
        }
    }

    /**
     * Creates a new view holder for a menu item view and configures its width.
     *
     * @param parent   The parent view group for the new view.
     * @param viewType The view type of the new view.
     * @return A new MenuItemViewHolder instance.
     */
    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_main_menu, parent, false);
        // Example: a 1080 px screen gives 180 px per item.
        int width = screenWidth / 6;
        // Each item takes a sixth of the screen width
        new MenuItemViewHolder(vItem).setWidth(width, 0);
        // setWidth writes vItem's layout params, so the returned holder, which wraps the same
        // view, keeps that width. It also set the click listener last, so taps reach this holder.
        return new MenuItemViewHolder(vItem);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Sets the listener to be notified when a menu item is selected.
     *
     * @param selectListener The listener to set.
     */
    public void setSelectionListener(MenuSelectListener selectListener) {
        this.selectionListener = selectListener;
    }

    /**
     * Sets the currently active item by its adapter position.
     * <p>
     * The old active view and the new active view are both marked as changed
     * so that they can update their appearance accordingly.
     *
     * @param position The adapter position of the new active item.
     */
    public void setActivePosition(int position) {
        // Update holder at last active position
        if (activePosition >= 0) {
            notifyItemChanged(activePosition);
        }
        // A negative position only refreshes the old row; activePosition keeps its previous value.
        if (position >= 0) {
            // Update holder at new active position
            this.activePosition = position;
            notifyItemChanged(position);
        }
    }

    // Nested Listener Interface
    public interface MenuSelectListener {

        void onMenuSelected(int menuPosition);
    }

    // Nested ViewHolder Class
    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextViewWithFont titleView;

        @SuppressLint("CutPasteId")
        public MenuItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = itemView.findViewById(R.id.menuIcon);
            titleView = itemView.findViewById(R.id.menuTitle);
        }

        /**
         * height is ignored, and a width of zero or less keeps the inflated width.
         */
        public void setWidth(int width, int height) {
            if (width > 0) {
                itemView.getLayoutParams().width = width;
            }
        }

        @Override
        public void onClick(View v) {
            // Menu item clicked
            selectedIndex = getAdapterPosition();
            // With highlighting on, every row redraws. Otherwise only the old and new active rows
            // redraw, via setActivePosition after the listener is called.
            if (highlightEnabled) {
                notifyDataSetChanged();
            }
            if (selectionListener != null) {
                selectionListener.onMenuSelected(selectedIndex);
            }

            setActivePosition(selectedIndex);
        }
    }
}
