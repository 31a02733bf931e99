/*
 * Adds to the sticker grid adapter a switch that hides each row's title view after the base class
 * has bound the row.
 */
package adapters;

import android.content.Context;
import android.view.View;

import java.util.List;

import sweet.snap.art.ui.sticker.view.StickerGridItem;
import ui.sticker.StickerGridAdapter;

/**
 * The frame editor's list of watermark styles: a sticker grid (items, row layout, selection and
 * click listener as there) whose rows may hide their title.
 * showNoneItem says whether the list leads with a "none" cell; the editor turns it off and has
 * its own none button beside the list, and this list has no none cell of its own.
 */
public class WatermarkAdapter extends StickerGridAdapter {
    public boolean showTitle = true;
    public boolean showNoneItem;

    public WatermarkAdapter(List<StickerGridItem> items, Context context, int layoutResId) {
        super(items, context, layoutResId);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        // Rebinds every row so the new visibility also reaches rows already on screen.
        notifyDataSetChanged();
    }

    public void setShowNoneItem(boolean showNoneItem) {
        // Unlike setShowTitle, this only stores the flag and does not notify the adapter.
        this.showNoneItem = showNoneItem;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows whose layout has no title view are left alone; visibility is set on every bind
        // because holders are reused between rows.
        if (StickerViewHolder.getTitleView(holder) != null) {
            StickerViewHolder.getTitleView(holder).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
    }
}
