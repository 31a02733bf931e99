/*
 * Spinner adapter over album tiles. The closed spinner and the open drop-down share bind, each
 * with its own built-in Android layout, and both show only the album name. The stored context is
 * used to inflate new rows.
 */
package collage.filters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import sweet.snap.art.ui.model.GridViewItem;

/**
 * The photo picker's album drop-down: one entry per album cover tile, shown by the album's name;
 * the selected position is the album's index.
 */
public class AlbumSpinnerAdapter extends BaseAdapter {
    public Context context;
    public List<GridViewItem> items;

    public AlbumSpinnerAdapter(Context context, List<GridViewItem> items, GridView gridView) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the name string, not the GridViewItem.
        return items.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which the picker treats as the album index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // Reuses the recycled row when there is one; both Android layouts have a TextView as their
        // root, so the cast holds.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(items.get(position).getName());
        return view;
    }
}
