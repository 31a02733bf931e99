/*
 * An immutable wrapper: the path is fixed in the constructor and only read back.
 */
package model;

/**
 * One image of the device gallery, by its file path.
 */
public class ImageItem {
    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
