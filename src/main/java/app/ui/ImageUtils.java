/*
 * Lists the device's gallery images through MediaStore and sizes bitmaps in three ways.
 * scaleBitmap fits a bitmap inside a box and keeps its aspect ratio, growing it if needed.
 * resizeBitmap only ever shrinks and hands off to scaleBitmap. cropBitmapCenter fills the box
 * exactly by cutting away the edges. The methods are static and share no state.
 */
package app.ui;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.util.ArrayList;

import model.ImageItem;

/**
 * Gallery listing and bitmap sizing (app.util.ImageUtils does the decoding and saving).
 */
public class ImageUtils {

    /**
     * The device's images, newest first, by file path.
     */
    public static ArrayList<ImageItem> loadGalleryImages(Activity activity) {
        ArrayList<ImageItem> images = new ArrayList<>();
        // Only the DATA column is asked for, so column 0 of each row is the file path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A content resolver query may give null instead of a cursor; an empty list comes back
        // then.
        if (cursor == null) {
            return images;
        }
        while (cursor.moveToNext()) {
            images.add(new ImageItem(cursor.getString(0)));
        }
        cursor.close();
        return images;
    }

    /**
     * Scales up or down to the largest size inside maxWidth x maxHeight with the same aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller of the two ratios makes both sides fit: 4000x3000 into 1080x1080 gives
        // min(0.27, 0.36) = 0.27 and a 1080x810 result.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Shrinks a bitmap larger than maxWidth x maxHeight to fit inside; a bitmap that fits comes
     * back as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // No scaling when both sides already fit, so this never enlarges.
        if (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight) {
            return bitmap;
        }
        return scaleBitmap(bitmap, maxWidth, maxHeight);
    }

    /**
     * A width x height bitmap of the middle of the source, scaled so that it covers the whole
     * target.
     */
    public static Bitmap cropBitmapCenter(Bitmap bitmap, int width, int height) {
        // The larger ratio makes the scaled source cover both target sides: 4000x3000 to 1000x1000
        // gives max(0.25, 0.333) = 0.333, a 3000x3000 crop from x 500, y 0, then scaled to
        // 1000x1000.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The min keeps rounding from asking for more pixels than the source has.
        int cropWidth = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(bitmap.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
