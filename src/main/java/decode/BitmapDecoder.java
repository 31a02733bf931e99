/*
 * Both entry points end the same way: a decode at a reduced sample size, then
 * AppUtils.rotateBitmap with the caller's orientation. decodeFile leaves the sampling from a path
 * to ImageUtils. decodeUri opens the URI through the ContentResolver and reads the bounds alone
 * first, so the sample size is set before any pixels are decoded.
 */
package decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import app.collage2.AppUtils;
import app.util.ImageUtils;

/**
 * Decodes the photo that an editor opens: sampled down towards maxSize px, then turned clockwise
 * by orientation degrees (the "orientationImage" extra, read from the file's EXIF by the caller).
 * Null when the source cannot be read.
 */
public class BitmapDecoder {
    public static Bitmap decodeFile(String path, int orientation, int maxSize) {
        Bitmap bitmap = ImageUtils.decodeSampledBitmapFromPath(path, maxSize);
        // A failed decode returns null at once rather than being rotated.
        return bitmap == null ? null : AppUtils.rotateBitmap(bitmap, path, orientation);
    }

    /**
     * A content:// or file:// URI, read twice, once for the size and once for the pixels; a plain
     * path (no scheme) is read as a file.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int orientation, int maxSize) {
        // A string without a scheme goes the path route, where ImageUtils reads it.
        if (uri.getScheme() == null) {
            return decodeFile(uri.toString(), orientation, maxSize);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: BitmapFactory fills outWidth and outHeight and returns no bitmap.
        options.inJustDecodeBounds = true;
        Bitmap bitmap;
        try {
            // A decoded stream is not rewound, so each pass opens a fresh one, and
            // try-with-resources closes both.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // At least 1, so a zero or negative result from calculateInSampleSize still means full
            // size.
            options.inSampleSize = Math.max(1, ImageUtils.calculateInSampleSize(options, maxSize, maxSize));
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // An unreadable source throws IOException and gives null, the same as a failed decode.
            e.printStackTrace();
            return null;
        }
        // The path argument is null here; only decodeFile passes one.
        return bitmap == null ? null : AppUtils.rotateBitmap(bitmap, null, orientation);
    }
}
