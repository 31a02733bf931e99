/*
 * Two ways to get a bitmap. loadBitmap decodes an asset synchronously in two passes, first the
 * size and then the pixels at a power-of-two sample. loadBitmapAsync reads a private file on a new
 * thread and delivers it through LoadCallback on the UI thread. operation and step are only passed
 * through, so a caller can tell which request a result answers.
 */
package app.collage2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    public interface LoadCallback {
        /** bitmap is null when the file could not be read. */
        void onBitmapLoaded(Bitmap bitmap, int operation, int step);
    }

    /**
     * Decodes an asset, halved as often as needed for its longest side to be at most maxSize
     * (-1 keeps the full size). Null when the asset cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String assetPath, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getAssets().open(assetPath);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // maxSize of 0 or less skips the loop. Example: a 3000x2000 asset with maxSize 1000
            // goes 1, 2, 4: 3000/2 = 1500 is still over, 3000/4 = 750 is not, so it decodes at
            // about 750x500. A failed bounds read leaves outWidth at -1 and the loop never runs.
            while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getAssets().open(assetPath);
            // The first stream was used up, so the asset is opened again for the real decode.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the app's private file fileName off the main thread and hands the bitmap, with
     * operation and step as given, to callback on the main thread.
     */
    public static void loadBitmapAsync(final int operation, final int step, final String fileName,
                                       final LoadCallback callback, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = activity.openFileInput(fileName);
                    // Data that cannot be decoded gives null; a missing file throws and also
                    // leaves bitmap null, so the callback always runs.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                // The delivery is posted to the UI thread whether or not the decode succeeded.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(result, operation, step);
                    }
                });
            }
        }).start();
    }
}
