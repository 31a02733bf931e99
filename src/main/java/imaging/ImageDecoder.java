/*
 * Decodes a file in two passes: first only its bounds, then its pixels at a power-of-two sample
 * size. If the result is still too large, one exact scaling step follows.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes a picture file no larger than the screens can hold.
 */
public class ImageDecoder {

    /**
     * The picture with its longer side at most maxSize px, keeping its aspect ratio; a smaller
     * picture comes back at its own size. Null when the file is not a picture. Example: a 4000 x
     * 3000 photo with maxSize 1500 comes back 1500 x 1125.
     */
    public static Bitmap decode(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the header, filling outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        // BitmapFactory leaves the sizes at -1 when it cannot read the file, so this check returns
        // null for non-pictures.
        if (longSide <= 0) {
            return null;
        }
        // Sampling halves the size while the result stays at least maxSize, then scaling ends
        // exactly on maxSize.
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Tracing 4000 px with maxSize 1500: 4000 / 2 = 2000 is at least 1500, so the sample size
        // becomes 2; 4000 / 4 = 1000 is too small, so it stops and the decoded picture is 2000 x
        // 1500.
        while (longSide / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSize) {
            return bitmap;
        }
        // With that decode the scale is 1500 / 2000 = 0.75, and rounding gives 1500 x 1125.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        // This line is reached only when the sides shrink, so scaled is a separate bitmap and the
        // larger intermediate is freed at once.
        bitmap.recycle();
        return scaled;
    }
}
