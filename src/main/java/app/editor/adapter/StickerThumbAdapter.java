/*
 * Grid adapter for preview thumbnails that passes items, context and item layout straight to
 * StickerGridAdapter and adds no behaviour of its own.
 */
package app.editor.adapter;

import android.content.Context;

import java.util.List;

import app.ui.AppConfig;
import app.ui.DialogDefaults;

import ui.sticker.StickerGridAdapter;

import sweet.snap.art.ui.sticker.view.StickerGridItem;

public class StickerThumbAdapter extends StickerGridAdapter {
    public StickerThumbAdapter(List<StickerGridItem> items, Context context, int layout) {
        super(items, context, layout);
        DialogDefaults dialogDefaults = AppConfig.dialogDefaults;
    }
}
