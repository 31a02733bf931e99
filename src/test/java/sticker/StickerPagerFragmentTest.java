/*
 * Drives the sticker picker inside a small host activity that stacks a 200×200 sticker layer above
 * a container for the picker fragment. The host is also the picker's grid-item listener: a tapped
 * item's asset is decoded into a StickerView and added to the layer. After idling the main looper,
 * the tests read the picker's package-visible state (pager adapter, items, view pager, adapter).
 * The first test covers the bundled asset packs. The second covers packs written under the app's
 * files folder before the picker is shown.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.compose;
import static sweet.snap.art.ui.sticker.view.StickerViewTest.solid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import app.collage2.AppUtils;
import app.ui.ScreenMetrics;
import app.ui.widget.StickerGridItemListener;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.sticker.view.StickerController;
import sweet.snap.art.ui.sticker.view.StickerGridItem;
import sweet.snap.art.ui.sticker.view.StickerView;

@RunWith(AppTestRunner.class)
public class StickerPagerFragmentTest {

    /** An editor in small: a sticker layer over the photo, and the picker below it. */
    public static class Host extends FragmentActivity implements StickerGridItemListener {
        /**
         * Holds placed stickers; its fixed 200×200 size gives the centre and composition checks
         * known numbers.
         */
        FrameLayout stickerLayer;
        /**
         * Null until showPicker runs.
         */
        StickerPagerFragment picker;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs during activity setup, so screen metrics are ready before showPicker can add
            // the picker.
            ScreenMetrics.initScreenSize(this);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            stickerLayer = new FrameLayout(this);
            root.addView(stickerLayer, new LinearLayout.LayoutParams(200, 200));
            FrameLayout pickerContainer = new FrameLayout(this);
            // An id that differs from rcv_data, the id pageGrid looks the grid up by, so the
            // lookup inside a page can't hit the container.
            pickerContainer.setId(R.id.rcv_data + 1000);
            root.addView(pickerContainer);
            setContentView(root);
        }

        void showPicker(Bundle extras) {
            picker = StickerPagerFragment.newInstance(extras, false);
            // commitNow adds the picker synchronously instead of on a later looper pass, so the
            // fragment is attached as soon as this returns.
            getSupportFragmentManager().beginTransaction().add(R.id.rcv_data + 1000, picker, "ShopFragmentTab").commitNow();
        }

        /** As the frame editor does: the tapped sticker's picture goes on the photo. */
        @Override
        public void onStickerClick(StickerGridItem item, int position) {
            // item.path is an asset path such as stickers/shapes/circle.png; the stream closes
            // once decoding is done.
            try (InputStream in = getAssets().open(item.path)) {
                StickerView sticker = new StickerView(this, BitmapFactory.decodeStream(in), null,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete),
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom), item.itemId, null);
                // Ties the sticker's selection listener to a controller made over the same layer
                // it is added to.
                sticker.setTextAndStickerSelectedListner(StickerController.create(stickerLayer));
                stickerLayer.addView(sticker);
            } catch (IOException e) {
                // An unreadable asset fails the test at once instead of leaving the layer empty.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The picker shows the bundled packs (stickers/, then stickerDefault/); tapping the square of
     * the first pack puts it on the photo, and the composed picture holds its pixels there.
     */
    @Test
    public void pickAStickerFromAnAssetPackAndPlaceItOnThePhoto() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.showPicker(null);
        idle();

        // One page per bundled pack.
        assertEquals(2, host.picker.pagerAdapter.getCount());
        // items holds one entry per page, in page order.
        assertEquals("stickers/shapes/circle.png", host.picker.items.get(0).path);
        assertEquals("stickerDefault/default1/triangle.png", host.picker.items.get(1).path);
        RecyclerView grid = pageGrid(host.picker, 0);
        // The first pack holds two stickers.
        assertEquals(2, grid.getAdapter().getItemCount());
        // five stickers fit across the screen: the first ends before the second begins
        assertTrue(grid.getChildAt(0).getRight() <= grid.getChildAt(1).getLeft());
        // Position 1 is the pack's square; the click reaches Host.onStickerClick through the
        // picker's listener.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        assertEquals(1, host.stickerLayer.getChildCount());
        StickerView sticker = (StickerView) host.stickerLayer.getChildAt(0);
        float[] centre = sticker.getCentre();
        // Centred across the 200-wide layer: 200 / 2 = 100, within half a pixel.
        assertEquals(100.0f, centre[0], 0.5f);
        // The layer is drawn over a plain white picture of the layer's own size.
        Bitmap composed = compose(solid(200, 200, Color.WHITE), host.stickerLayer);
        // The centre shows the square's colour, while (20,20) stays white, so the sticker covers
        // less than the whole layer.
        assertEquals(Color.rgb(30, 136, 229), composed.getPixel(100, 100));
        assertEquals(Color.WHITE, composed.getPixel(20, 20));
    }

    /**
     * A downloaded pack under files/s/ comes before the bundled ones and is found by its name;
     * a pack folder with no picture is deleted with its .dat, and one with a single entry is left
     * alone and not shown.
     */
    @Test
    public void downloadedPacksComeFirstAndBrokenOnesAreDeleted() throws IOException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Every pack is written before showPicker, so the picker's scan sees them all.
        File packs = AppUtils.getFolder(host, "/s/", "");
        File hearts = new File(packs, "hearts");
        hearts.mkdirs();
        // hearts gets two picture entries, which the page-0 grid count of 2 checks later.
        copyAsset(host, "stickers/shapes/circle.png", new File(hearts, "2.bin"));
        copyAsset(host, "stickers/shapes/square.png", new File(hearts, "1.bin"));
        File broken = new File(packs, "broken");
        broken.mkdirs();
        // broken holds no picture, only a .io and a .txt file, so both the folder and its
        // broken.dat must go.
        new File(broken, "broken.io").createNewFile();
        new File(broken, "notes.txt").createNewFile();
        File brokenThumb = new File(packs, "broken.dat");
        brokenThumb.createNewFile();
        File single = new File(packs, "single");
        single.mkdirs();
        // single has exactly one entry: the case kept on disk but given no page.
        new File(single, "only.bin").createNewFile();

        host.showPicker(null);
        idle();
        // Three pages: hearts plus the two bundled packs; single adds none.
        assertEquals(3, host.picker.pagerAdapter.getCount());
        // For a downloaded pack the location is read through getFilePath, which lies under the
        // hearts folder.
        assertTrue(host.picker.items.get(0).getFilePath().startsWith(hearts.getPath()));
        assertFalse(broken.exists());
        assertFalse(brokenThumb.exists());
        assertTrue(single.exists());
        assertEquals(2, pageGrid(host.picker, 0).getAdapter().getItemCount());

        // Starts on the last page so that the move back to page 0 is visible.
        host.picker.selectPage(2);
        // Looks the pack up by its folder name and selects its page in both the view pager and the
        // adapter.
        host.picker.useSticker("hearts");
        assertEquals(0, host.picker.viewPager.getCurrentItem());
        assertEquals(0, host.picker.adapter.selectedPosition);
    }

    /**
     * Returns a page's grid after measuring and laying it out by hand at 320×200, so its children
     * have positions to compare and click.
     */
    private static RecyclerView pageGrid(StickerPagerFragment picker, int page) {
        View pageView = ((StickerListFragment) picker.pagerAdapter.getItem(page)).getView();
        RecyclerView grid = pageView.findViewById(R.id.rcv_data);
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 200);
        return grid;
    }

    private static void copyAsset(Host host, String asset, File to) throws IOException {
        try (InputStream in = host.getAssets().open(asset); OutputStream out = new FileOutputStream(to)) {
            // Copies the whole asset stream; both streams close when the block ends.
            in.transferTo(out);
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
