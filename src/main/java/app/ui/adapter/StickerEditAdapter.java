/*
 * Reuses StickerGridAdapter's row binding, then hides the imvEditText view on each row, leaving
 * stickers without their edit-text control.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import ui.sticker.StickerGridAdapter;

public class StickerEditAdapter extends StickerGridAdapter {

    public StickerEditAdapter(List<StickerGridItem> items, Context context, int layoutId) {
        super(items, context, layoutId);
    }

    @Override
    public void onBindViewHolder(StickerGridAdapter.StickerViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);

        RelativeLayout textEdit = holder.itemView.findViewById(R.id.imvEditText);
        // This is set on every bind, so recycled rows never show it. The layout must contain
        // imvEditText, because the lookup result is used directly.
        textEdit.setVisibility(View.GONE);
    }
}
