/*
 * Keeps one static list of default overlay stickers that any screen can set and read; null means
 * there is none.
 */
package state;

import java.util.List;

import sweet.snap.art.ui.sticker.view.StickerGridItem;

/**
 * Sticker state shared between the home screens and the editor: the default overlay stickers.
 * While it holds a list, the home screens open the editor on "_default_overlay" and the editor
 * picks its overlay from this list by position.
 */
public class StickerState {
    public static List<StickerGridItem> items;
}
