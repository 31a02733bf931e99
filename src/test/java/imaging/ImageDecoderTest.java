/*
 * Writes PNG fixtures into the cache directory with write() and decodes them through ImageDecoder
 * with a 300 px limit. The test checks that a large picture is brought down to the limit with its
 * aspect ratio kept, that a small picture keeps its size, and that a non-image file gives null.
 */
package imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.solid;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ImageDecoderTest {

    /**
     * Each call overwrites any cache file of the same name, so reruns start from fresh content.
     */
    private static File write(String name, Bitmap bitmap) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * A 1000x400 picture with a 300 px limit ends with its long side on 300 and its ratio kept
     * (sampled to 500x200, then scaled to 300x120); one inside the limit keeps its size; a file
     * that is no picture gives null.
     */
    @Test
    public void longSideAtMostMaxSize() throws IOException {
        Bitmap large = ImageDecoder.decode(write("large.png", solid(1000, 400, Color.RED)), 300);
        assertEquals(300, large.getWidth());
        assertEquals(120, large.getHeight());
        // Reading the centre, (150, 60), checks that the scaled picture still holds the source
        // colour.
        assertEquals(Color.RED, large.getPixel(150, 60));

        // The long side of 160 is under 300, so neither sampling nor scaling happens.
        Bitmap tall = ImageDecoder.decode(write("tall.png", solid(90, 160, Color.BLUE)), 300);
        assertEquals(90, tall.getWidth());
        assertEquals(160, tall.getHeight());

        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        // Unreadable content yields null rather than an exception.
        assertNull(ImageDecoder.decode(text, 300));
    }
}
