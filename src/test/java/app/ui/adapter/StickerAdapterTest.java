/*
 * Checks the shape strip adapter with two asset-typed `StickerGridItem`s. `StickerAdapter` loads
 * each cover image asynchronously, takes its titles by position from `setTitles`, reports taps
 * with the item and position, and shows `maskSelect` only on the row given to
 * `setSelectedPosition`. The test polls until the cover is a `BitmapDrawable`, because the image
 * is not there right after layout.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import collage.filters.ColorAdapterTest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

@RunWith(AppTestRunner.class)
public class StickerAdapterTest {

    /**
     * Shape strip of the frame editor: an asset item (type 3) shows its image and title, a tap
     * reports it, and the selection mask follows setSelectedPosition.
     */
    @Test
    public void assetShapeShowsAndTheMaskFollowsTheSelection() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        List<StickerGridItem> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Both items use the same asset path and type 3. The first constructor argument is
            // passed as -1.
            StickerGridItem item = new StickerGridItem(-1, "pip/container/pip_1.png");
            item.setType(3);
            items.add(item);
        }
        StickerAdapter adapter = new StickerAdapter(items, context, true, R.layout.item_frame_03);
        // Titles are matched by position, so row 1 must show "Star".
        adapter.setTitles(Arrays.asList("Heart", "Star"));
        List<Integer> taps = new ArrayList<>();
        adapter.setItemListener((item, position) -> taps.add(position));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        ColorAdapterTest.layout(list);

        ImageView cover = list.getChildAt(1).findViewById(R.id.imvCover);
        Drawable shown = cover.getDrawable();
        // Each pass sleeps 10 ms of real time for work off the main thread, then runs 50 ms of
        // main looper time for anything it posted back. The loop gives up after 200 passes.
        for (int i = 0; i < 200 && !(shown instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = cover.getDrawable();
        }
        // The message includes whatever drawable is still shown, so a failure names the
        // placeholder.
        assertTrue("asset not loaded: " + shown, shown instanceof BitmapDrawable);
        assertEquals("Star", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());

        cover.performClick();
        // A tap alone does not set the mask in this test; the selection is applied explicitly,
        // then the list is relaid out to rebind.
        adapter.setSelectedPosition(1);
        ColorAdapterTest.layout(list);
        assertEquals(Arrays.asList(1), taps);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.maskSelect).getVisibility());
        // Unselected rows hide the mask with INVISIBLE, not GONE, so the row keeps its size.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.maskSelect).getVisibility());
    }
}
