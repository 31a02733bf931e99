/*
 * Callback that receives a tapped sticker grid item together with its position.
 */
package app.ui.widget;

import sweet.snap.art.ui.sticker.view.StickerGridItem;

public interface StickerGridItemListener {
    void onStickerClick(StickerGridItem gridItem, int position);
}
