/*
 * Maps a pack kind to its storage folder and works out from the files present whether a pack is on
 * the device. getDownloaded scans the three kind folders, builds items and fills them in from the
 * loaded catalogue. update, which ColorPalette.parse also calls for every catalogue item, sets the
 * paths, type and state. getTopics reduces a list to its distinct kinds.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.collage2.AppUtils;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

/**
 * The packs kept on the device (AppConfig.settings). A pack downloaded from the shop lies in
 * files/s, files/f or files/bg (stickers, frames, backgrounds) as a folder named after it, with
 * its zip (name.io) and the unzipped images; its thumbnail name.dat lies beside the folder.
 */
public class AppSettings {
    /**
     * TAGS and FOLDERS are parallel: index i of one pairs with index i of the other, so both must
     * change together.
     */
    public static final String[] TAGS = {"sticker", "frame", "background"};
    public static final String[] FOLDERS = {"/s/", "/f/", "/bg/"};

    /** The folder, under the app's files, of packs of kind tag; stickers for any other kind. */
    public static String getFolder(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            // Case is ignored, so "Frame" gives "/f/"; a null or unknown tag falls through to the
            // sticker folder.
            if (TAGS[i].equalsIgnoreCase(tag)) {
                return FOLDERS[i];
            }
        }
        return FOLDERS[0];
    }

    /**
     * Points a pack at its files. A pack on the device (its folder holds an image) is type 2,
     * shown from its thumbnail file; any other is type 1 and state 1, a tap opens its preview.
     */
    public void update(Context context, StickerGridItem item) {
        // The item's folder must already be set; for "hearts" in "/s/" this gives
        // files/s/hearts.dat, the thumbnail beside the pack folder.
        item.thumbPath = context.getFilesDir() + item.getFolder() + item.getName() + ".dat";
        // filePath names the same thumbnail file, not the pack folder.
        item.filePath = item.thumbPath;
        boolean onDevice = AppUtils.isDownloadComplete(new File(context.getFilesDir() + item.getFolder() + item.getName()));
        item.setType(onDevice ? 2 : 1);
        item.setState(onDevice ? 0 : 1);
    }

    /**
     * The packs on the device, kind by kind and by name; count is the number of images. Title,
     * tags and card image come from the catalogue when it is loaded.
     */
    public List<StickerGridItem> getDownloaded(Context context) {
        List<StickerGridItem> list = new ArrayList<>();
        for (int i = 0; i < FOLDERS.length; i++) {
            // listFiles returns null when a kind folder does not exist yet, for example before any
            // pack of that kind was downloaded; that kind is skipped.
            File[] folders = new File(context.getFilesDir() + FOLDERS[i]).listFiles(File::isDirectory);
            if (folders == null) {
                continue;
            }
            // File compares by path, so packs come out by name within each kind.
            Arrays.sort(folders);
            for (File folder : folders) {
                if (!AppUtils.isValidFolderName(folder.getName()) || !AppUtils.isDownloadComplete(folder)) {
                    continue;
                }
                StickerGridItem item = new StickerGridItem();
                item.name = folder.getName();
                item.title = item.name;
                item.tag = TAGS[i];
                item.folder = FOLDERS[i];
                item.count = folder.list((dir, name) -> AppUtils.isImageFile(name)).length;
                // Without a loaded catalogue the title stays the folder name, and tags and url
                // stay unset.
                StickerGridItem shopItem = AppConfig.colorPalette == null ? null : AppConfig.colorPalette.find(item.name);
                if (shopItem != null) {
                    item.title = shopItem.getTitle();
                    item.tags = shopItem.getTags();
                    item.url = shopItem.getUrl();
                }
                update(context, item);
                list.add(item);
            }
        }
        return list;
    }

    /** The kinds of the packs in list, in list order: My materials' topics. */
    public List<String> getTopics(List<StickerGridItem> list) {
        List<String> topics = new ArrayList<>();
        for (StickerGridItem item : list) {
            // contains keeps only first appearances; since getDownloaded goes kind by kind, the
            // topics come out as a subset of sticker, frame, background in that order.
            if (!topics.contains(item.getTag())) {
                topics.add(item.getTag());
            }
        }
        return topics;
    }
}
