/*
 * Adds a draw offset to the BaseData model, whose matrix StickerView reads and writes to place the
 * sticker.
 */
package sweet.snap.art.ui.sticker.view;

import com.photo.frame.collageFunction.textsticker.BaseData;

/**
 * Model of a bitmap sticker. The saved sticker bitmap is drawn at (left, top) through the matrix:
 * an effect that spreads the picture (blur, motion blur, focal zoom) gives it a margin, and left
 * and top are then minus that margin, so the sticker itself stays in place.
 */
public class StickerData extends BaseData {
    private static final long serialVersionUID = 1L;

    /**
     * Zero when StickerView.applyEffects finds no effect on; otherwise it is negative.
     */
    public float left;
    public float top;
}
