/*
 * The callback a filter strip calls when a thumbnail is tapped, passing the item, its filter and
 * where it sits in the adapter.
 */
package callback;

import app.filters.FilterModel;
import model.FilterItem;

/**
 * A tap on a filter thumbnail: the item, its filter and the adapter position.
 */
public interface FilterApplyCallback {
    void onFilterSelected(FilterItem item, FilterModel filter, int position);
}
