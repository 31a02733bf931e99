/*
 * A mutable thumbnail record.
 */
package model;

/**
 * A pattern or tab thumbnail: a drawable (resId), a file (isFile, path) or an address (url).
 */
public class ImageItem2 {
    public int resId;
    public boolean isFile;
    public String path;
    public String url;
    public int level;

    /**
     * Only resId is set here; isFile, path, url and level keep their defaults of false, null, null
     * and 0 until they are assigned.
     */
    public ImageItem2(int resId) {
        this.resId = resId;
    }

    public String getPath() {
        return path;
    }

    public int getLevel() {
        return level;
    }
}
