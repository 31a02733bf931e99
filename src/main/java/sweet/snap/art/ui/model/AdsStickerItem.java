/*
 * Wraps an arbitrary object as a sticker grid item and exposes it again through a getter.
 */
package sweet.snap.art.ui.model;

import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class AdsStickerItem extends StickerGridItem {
    public Object data;

    public AdsStickerItem(Object data)
    {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
