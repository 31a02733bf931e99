package app.collage2;

import android.app.Activity;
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
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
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
