/*
 * Gathers the device's photos from the MediaStore image table into album groups, and gives a small
 * thumbnail for a picked image. loadImageBuckets makes one pass over a cursor sorted by
 * modification time, so each group's lists and its cover come out newest first. getThumbnail takes
 * the id and orientation that such an item carries.
 */
package app.collage2;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import model.AlbumData;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.model.GridViewItem;

public class MediaUtils {

    /** 200 px thumbnail of a picked photo, turned by its orientation in degrees. */
    public static Bitmap getThumbnail(Context context, long imageId, int orientation) {
        return AppUtils.loadThumbnail(context, imageId, orientation, 200, false);
    }

    /**
     * The device's images grouped by bucket (folder), newest first. Bucket 0 is always the app's
     * save folder (R.string.directory, where the editors save), empty while nothing was saved, so
     * "my creations" shows the app's pictures only; the other buckets follow in order of their
     * newest image. In each bucket items and imagePaths are parallel: an item carries the image id
     * (as its timestamp) and orientation for its thumbnail, the path is the image's content URI
     * string, which the share screen opens.
     */
    public static List<AlbumData> loadImageBuckets(Activity activity) {
        List<AlbumData> buckets = new ArrayList<>();
        AlbumData creations = new AlbumData();
        // The folder name is the match key for bucket 0: rows join it by their bucket display
        // name, not by their bucket id.
        creations.name = activity.getString(R.string.directory);
        creations.items = new ArrayList<>();
        creations.imagePaths = new ArrayList<>();
        buckets.add(creations);
        String[] projection = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            // When the query yields no cursor, the list holds only the empty creations bucket.
            return buckets;
        }
        try {
            while (cursor.moveToNext()) {
                // Columns are read by position in the order of projection, so reordering
                // projection means changing these indexes.
                long id = cursor.getLong(0);
                int bucketId = cursor.getInt(1);
                String name = cursor.getString(2);
                int orientation = cursor.getInt(3);
                // A null display name never matches bucket 0 and falls through to the id search.
                AlbumData bucket = creations.name.equals(name) ? creations : null;
                // The search starts at index 1, so bucket 0 is reached only by name. With b
                // buckets and n images this is O(n·b).
                for (int i = 1; bucket == null && i < buckets.size(); i++) {
                    if (buckets.get(i).bucketId == bucketId) {
                        bucket = buckets.get(i);
                    }
                }
                if (bucket == null) {
                    bucket = new AlbumData();
                    bucket.name = name;
                    bucket.items = new ArrayList<>();
                    bucket.imagePaths = new ArrayList<>();
                    buckets.add(bucket);
                }
                // The first image seen for a bucket is its newest. It fixes the cover and the
                // bucket id, which for bucket 0 stays at its default until then.
                if (bucket.imageIds.isEmpty()) {
                    bucket.bucketId = bucketId;
                    bucket.coverId = id;
                }
                String uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                        .toString();
                bucket.imageIds.add(id);
                bucket.orientations.add(orientation);
                bucket.items.add(new GridViewItem(activity, "", 0, false, id, orientation, uri));
                // Every row adds one entry to each of the four lists, so the same index means the
                // same image in all of them.
                bucket.imagePaths.add(uri);
            }
        } finally {
            // Runs even when reading a row throws, so the cursor is always closed once obtained.
            cursor.close();
        }
        return buckets;
    }
}
