/*
 * A mutable record for one grid cell, read by several adapters. The constructors fill the fields
 * each kind of item needs and set its type code. Most getters and setters are aliases over a few
 * shared fields, so each adapter reads them in its own terms, and a write through one alias is
 * seen by all the others.
 */
package sweet.snap.art.ui.sticker.view;

import android.graphics.Bitmap;

import java.util.List;

import app.ui.ColorPalette;

/**
 * One cell of a sticker, frame or material grid. The type code says where its image comes from;
 * each adapter reads it against its own item makers:
 * 0 = the (int, String) constructor's item: resourceId, else path (an asset path in the sticker
 * picker, a file elsewhere); 1 = remote, loaded from url; 2 = local file (filePath) with url as
 * fallback; 3 = bundled asset at path (or, for a bitmap sticker, the bitmap held); 4 = network ad
 * row; 32 = in-house ad row.
 * The decompiler named the same getters differently per file; the aliases return one field.
 */
public class StickerGridItem {
    /**
     * The defaults are -1 and empty strings, so an item from the no-argument constructor has no
     * resource and empty paths rather than null ones; the other strings stay null until set.
     */
    public int resourceId = -1;
    public String path = "";
    public String filePath = "";
    public String itemId;
    /**
     * Defaults to 0, the code for the (int, String) constructor's items, so that constructor
     * leaves it unset.
     */
    public int type;
    public String name;
    public String title;
    public String tag;
    public List<String> tags;
    public int count;
    public String url;
    public String downloadUrl;
    public String folder;
    public String folderName;
    public String thumbPath = "";
    public String backgroundColor;
    public boolean premium;
    public boolean unlocked;
    public boolean loading;
    public int state;
    public int materialType;
    public String filePrefix;
    public String extension;
    public String topicId;
    public List<String> bundleItems;
    public Bitmap bitmap;

    public StickerGridItem() {
    }

    /**
     * A bundled or local image: resourceId is -1 at every caller, path an asset path or a file.
     */
    public StickerGridItem(int resourceId, String path) {
        this.resourceId = resourceId;
        this.path = path;
    }

    /**
     * A file on disk, type 2.
     */
    public StickerGridItem(String filePath, String url, String name, String tag) {
        this.filePath = filePath;
        this.url = url;
        this.name = name;
        this.tag = tag;
        this.type = 2;
    }

    /**
     * One preview image of a pack on the shop's server, a remote item (type 1): file fileName in
     * the pack's folder folderName there, unless url is given.
     */
    public StickerGridItem(String fileName, String url, String folderName, String path, int state) {
        this.name = fileName;
        // url.isEmpty() is called directly, so url must not be null. An empty url builds the
        // address from the folder and file; for folder "hearts" and file "1.png" that is
        // ColorPalette.fileUrl("hearts/1.png").
        this.url = url.isEmpty() ? ColorPalette.fileUrl(folderName + "/" + fileName) : url;
        this.folderName = folderName;
        this.path = path;
        this.state = state;
        this.type = 1;
    }

    /**
     * getType, getItemType and getSourceType read the field that setType, setSourceType and
     * setSpanSize write.
     */
    public int getType() {
        return type;
    }

    public int getItemType() {
        return type;
    }

    public int getSourceType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSourceType(int type) {
        this.type = type;
    }

    /**
     * Sets the type code: 4/32 mark ad rows in the shop, 3 the pip containers' asset items.
     */
    public void setSpanSize(int type) {
        this.type = type;
    }

    /** The pack's name, which is also its folder and the id the editor selects it by. */
    public String getName() {
        return name;
    }

    /**
     * getPackageName and getStickerId return the same name field, which this class's type-1
     * constructor fills with a file name.
     */
    public String getPackageName() {
        return name;
    }

    public String getStickerId() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /** The material kind: "sticker", "frame", "background" or "filter". */
    public String getTag() {
        return tag;
    }

    /**
     * getCategory, getUnit and getStickerType are further names for tag.
     */
    public String getCategory() {
        return tag;
    }

    public String getUnit() {
        return tag;
    }

    public String getStickerType() {
        return tag;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getCount() {
        return count;
    }

    /**
     * Same value as getCount.
     */
    public int getStickerCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    /**
     * getImageUrl and getThumbUrl both return url, so an item's thumbnail and image share one
     * address; downloadUrl is a separate field.
     */
    public String getImageUrl() {
        return url;
    }

    public String getThumbUrl() {
        return url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPath() {
        return path;
    }

    /**
     * Same as getPath. Type-2 items keep their file in filePath instead, which getFilePath and
     * getDownloadPath return.
     */
    public String getAssetPath() {
        return path;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDownloadPath() {
        return filePath;
    }

    /**
     * Empty, not null, unless it is set.
     */
    public String getThumbPath() {
        return thumbPath;
    }

    public String getFolder() {
        return folder;
    }

    public String getFolderName() {
        return folderName;
    }

    /** "#AARRGGBB" or "#RRGGBB". */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getColor() {
        // Same value as getBackgroundColor.
        return backgroundColor;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isPro() {
        // Same flag as isPremium; unlocked is a separate field that nothing here ties to it.
        return premium;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** 1: not on the device, a tap opens the preview. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** 2: a frame pack. */
    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public String getExtension() {
        return extension;
    }

    public String getTopicId() {
        return topicId;
    }

    public List<String> getBundleItems() {
        return bundleItems;
    }

    public Bitmap getBitmap() {
        // Null by default; the type table uses it only for type-3 bitmap stickers.
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
