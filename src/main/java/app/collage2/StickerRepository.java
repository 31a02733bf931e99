/*
 * Builds the watermark picker's list by listing one asset folder. The items carry asset paths
 * only, and no picture is decoded here.
 */
package app.collage2;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.ui.sticker.view.StickerGridItem;

/**
 * The bundled watermark styles: one item per picture in the assets folder "watermark", type 3
 * (a bundled asset at path), named after its file. Empty when the folder cannot be listed.
 */
public class StickerRepository {
    public static final String FOLDER = "watermark";

    public static List<StickerGridItem> loadStickers(FragmentActivity activity) {
        List<StickerGridItem> items = new ArrayList<>();
        try {
            String[] files = activity.getAssets().list(FOLDER);
            if (files != null) {
                for (String file : files) {
                    // The path is relative to the assets root, e.g. "watermark/gold.png".
                    StickerGridItem item = new StickerGridItem(-1, FOLDER + "/" + file);
                    item.setType(3);
                    // Cuts at the last dot only: "gold.png" gives "gold", "a.b.png" gives "a.b",
                    // and ".png" gives an empty name.
                    item.name = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
                    items.add(item);
                }
            }
        } catch (IOException e) {
            // The listing throws before any item is added, so the caller gets an empty list and no
            // other signal.
            e.printStackTrace();
        }
        return items;
    }
}
