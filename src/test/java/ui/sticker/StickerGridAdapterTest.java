/*
 * Tests StickerGridAdapter inside a horizontal RecyclerView. The first test attaches the list to
 * an activity window so Picasso's fit() can measure the cell. It waits for the asset thumbnail to
 * arrive, then taps it; the listener records the position and selects it, which shows the selected
 * icon. The other two tests bind a row without a window. They check that the item's colour becomes
 * the cell background and that an uncheckable adapter hides the selected icon.
 */
package ui.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import collage.filters.ColorAdapterTest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

@RunWith(AppTestRunner.class)
public class StickerGridAdapterTest {

    /**
     * The pip container strip: an asset item made as PipFragment makes it loads from the assets,
     * and a tap selects it.
     */
    @Test
    public void assetItemLoadsAndATapSelectsIt() throws InterruptedException {
        StickerGridItem item = new StickerGridItem(-1, "pip/container/pip_1.png");
        item.setSpanSize(3);
        List<StickerGridItem> items = new ArrayList<>();
        items.add(item);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerGridAdapter adapter = new StickerGridAdapter(items, activity, R.layout.item_pip);
        List<Integer> taps = new ArrayList<>();
        // The listener selects the tapped position itself; the visibility check at the end depends
        // on this call.
        adapter.setClickListener((tapped, position) -> {
            taps.add(position);
            adapter.setSelectedPosition(position);
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Attaching the list to the activity's window gives the cell a size and lets it receive
        // pre-draw callbacks.
        activity.setContentView(list);
        // Runs the pending layout so the list's first child exists.
        shadowOf(Looper.getMainLooper()).idle();

        // fit() waits for the cell's next pre-draw in its window
        ImageView thumb = list.getChildAt(0).findViewById(R.id.imv_item_sticker_frame);
        list.getViewTreeObserver().dispatchOnPreDraw();
        Drawable shown = thumb.getDrawable();
        // Tries at most 200 rounds, each a 10 ms real sleep for Picasso's own decoding thread plus
        // 50 ms of looper time for its delayed delivery. That is about 2 s of wall time and 10 s
        // of looper time before giving up.
        for (int i = 0; i < 200 && !(shown instanceof BitmapDrawable); i++) {
            // Picasso delivers in batches after a delay on the looper clock
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = thumb.getDrawable();
        }
        assertTrue("asset not loaded: " + shown, shown instanceof BitmapDrawable);
        Bitmap loaded = ((BitmapDrawable) shown).getBitmap();
        // the frame's card, clear round it
        assertEquals(Color.rgb(0x33, 0x99, 0xff), loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2));

        thumb.performClick();
        // Lets anything posted by the tap and the selection run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0), taps);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imv_item_selected).getVisibility());
    }

    /** A catalogue item's "#AARRGGBB" colour is the cell's placeholder and background colour. */
    @Test
    public void itemColourFillsTheCell() {
        Context context = RuntimeEnvironment.getApplication();
        StickerGridItem item = new StickerGridItem(-1, "pip/container/pip_1.png");
        item.setType(3);
        // Read as alpha FF, red 00, green FF, blue 00: opaque green, equal to Color.GREEN.
        item.backgroundColor = "#FF00FF00";
        List<StickerGridItem> items = new ArrayList<>();
        items.add(item);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new StickerGridAdapter(items, context, R.layout.item_pip));
        // Lays the list out so that getChildAt(0) finds a bound row.
        ColorAdapterTest.layout(list);

        ImageView thumb = list.getChildAt(0).findViewById(R.id.imv_item_sticker_frame);
        // The cast assumes the background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        assertEquals(Color.GREEN, ((ColorDrawable) thumb.getBackground()).getColor());
    }

    /** The brush strip is not checkable: the selected row shows no selected icon. */
    @Test
    public void uncheckableAdapterShowsNoSelection() {
        Context context = RuntimeEnvironment.getApplication();
        List<StickerGridItem> items = new ArrayList<>();
        items.add(new StickerGridItem(-1, "pip/container/pip_1.png"));
        StickerGridAdapter adapter = new StickerGridAdapter(items, context, R.layout.item_pip);
        // Checking is turned off before the selection is set and before any row is bound.
        adapter.setCheckable(false);
        adapter.setSelectedPosition(0);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        ColorAdapterTest.layout(list);

        // GONE, not INVISIBLE, so the icon takes no space either.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imv_item_selected).getVisibility());
    }
}
