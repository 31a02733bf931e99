/*
 * Writes a red 400x200 PNG into the cache directory and decodes it through both BitmapDecoder
 * entry points, with orientation 90 and a 100 px limit. It checks that both give the same sampled
 * and turned size. Decoding a path that was never written must return null instead of throwing.
 */
package decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.solid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BitmapDecoderTest {

    /**
     * A 400x200 photo opened at orientation 90 with a 100 px limit comes out turned and sampled
     * down (sample size 4 gives 100x50, turned 50x100), by path and by URI alike; a missing file gives null.
     */
    @Test
    public void turnedSampledDownAndNullWhenMissing() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the saved pixels.
            solid(400, 200, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap byPath = BitmapDecoder.decodeFile(file.getPath(), 90, 100);
        assertEquals(50, byPath.getWidth());
        assertEquals(100, byPath.getHeight());
        // Uri.fromFile makes a file URI, so decodeUri reads the same bytes that decodeFile read by
        // path.
        Bitmap byUri = BitmapDecoder.decodeUri(context, Uri.fromFile(file), 90, 100);
        assertEquals(50, byUri.getWidth());
        assertEquals(100, byUri.getHeight());
        // Appending "x" to the path names a file that was never written, so the decoder has
        // nothing to open.
        assertNull(BitmapDecoder.decodeUri(context, Uri.fromFile(new File(file.getPath() + "x")), 0, 100));
    }
}
