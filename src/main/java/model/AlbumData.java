/*
 * A mutable record with public fields. imageIds and orientations start empty, while items and
 * imagePaths stay null until they are filled, so readers must check them first.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import sweet.snap.art.ui.model.GridViewItem;

/**
 * One image bucket (album) of the device gallery. The photo picker fills bucketId, name, coverId
 * and the parallel lists imageIds and orientations, then its grid items; MediaUtils.loadImageBuckets
 * fills items and the parallel imagePaths (content URI strings).
 */
public class AlbumData {
    public int bucketId;
    public String name;
    public long coverId;
    /**
     * Entry i here pairs with orientations entry i; adding to one list without the other breaks
     * the pairing.
     */
    public List<Long> imageIds = new ArrayList<>();
    public List<Integer> orientations = new ArrayList<>();
    public List<GridViewItem> items;
    public List<String> imagePaths;
}
