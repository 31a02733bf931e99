/*
 * A Robolectric test that StickerRepository turns the bundled watermark pictures into
 * StickerGridItems, watermark1 first and then watermark2.
 */
package app.collage2;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

@RunWith(AppTestRunner.class)
public class StickerRepositoryTest {

    /** Each bundled watermark picture is one item, a bundled asset named after its file. */
    @Test
    public void listsTheBundledWatermarks() {
        // A fully set-up FragmentActivity supplies the context loadStickers takes.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<StickerGridItem> items = StickerRepository.loadStickers(activity);
        assertEquals(2, items.size());
        assertEquals("watermark/watermark1.png", items.get(0).getPath());
        assertEquals(3, items.get(0).getType());
        // The name drops the folder and the .png ending.
        assertEquals("watermark2", items.get(1).getName());
    }
}
