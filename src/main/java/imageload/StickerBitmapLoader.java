/*
 * Static helpers that decode a sticker bitmap either from the app's assets or from a file, both
 * through the same options builder. Only the sample size is set, so everything else uses
 * BitmapFactory's defaults.
 */
package imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a sticker's picture: a bundled one by its asset path ("stickers/pack/a.png"), a
 * downloaded one by its file path. sampleSize is BitmapFactory's: the picture is decoded at
 * 1/sampleSize of its size, and 1 or less (the editor passes -1) is full size. Null when it
 * cannot be read.
 */
public class StickerBitmapLoader {
    public static Bitmap loadFromPath(Context context, String assetPath, int sampleSize) {
        // The asset stream is closed by try-with-resources; a missing asset throws IOException,
        // which is printed, and the method returns null.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options(sampleSize));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap loadFromFile(String filePath, int sampleSize) {
        // decodeFile reports a missing or unreadable file by returning null rather than throwing.
        return BitmapFactory.decodeFile(filePath, options(sampleSize));
    }

    public static BitmapFactory.Options options(int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4, for example, turns a 1000 x 800 picture into 250 x 200.
        options.inSampleSize = sampleSize;
        return options;
    }
}
