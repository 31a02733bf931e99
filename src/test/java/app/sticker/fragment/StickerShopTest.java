package app.sticker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.collage2.FragmentHelper;
import app.editor.adapter.StickerShopAdapter;
import app.ui.AppConfig;
import app.ui.PrefsUtils;
import app.ui.ScreenMetrics;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.ui.shop.ShopActivity;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

/** The shop on the server stand-in's catalogue, in ShopActivity opened from the home (no category). */
@RunWith(AppTestRunner.class)
public class StickerShopTest {
    private StaticFileServer server;
    private ShopActivity activity;

    @Before
    public void setUp() throws Exception {
        AppConfig.colorPalette = null;
        AppConfig.palette = null;
        server = StaticFileServer.start(0, Paths.get("stubs/server"));
        System.setProperty("app.server", server.address());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    /** Runs the main looper (layout passes, Picasso, delayed posts) until done, 400 rounds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens ShopActivity for request and waits until the catalogue is on the list. */
    public static ShopActivity openShop(int request) throws InterruptedException {
        ScreenMetrics.screenWidth = 320;
        ScreenMetrics.screenHeight = 470;
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class,
                new Intent().putExtra("request", request)).setup().get();
        waitFor(() -> shop(activity).stickerAdapter != null && shop(activity).stickerAdapter.getItemCount() > 0);
        return activity;
    }

    public static StickerShopFragment shop(ShopActivity activity) {
        return FragmentHelper.findShopFragment(activity);
    }

    /** The pack cards shown, as "name:type". */
    public static List<String> cards(ShopActivity activity) {
        RecyclerView list = shop(activity).shopRecycler;
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_shop_title);
            TextView type = list.getChildAt(i).findViewById(R.id.txtTypeShop);
            cards.add(title.getText() + ":" + type.getText());
        }
        return cards;
    }

    /** Taps the card of the pack with this title. */
    public static void tapCard(ShopActivity activity, String title) {
        RecyclerView list = shop(activity).shopRecycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txt_shop_title)).getText().equals(title)) {
                list.getChildAt(i).findViewById(R.id.backgroundTransparent).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError(title + " not shown");
    }

    /** Puts a pack on the device the way a download leaves it: folder/*.bin, folder.io, .dat. */
    public static void putPack(String folder, String name, String... images) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir() + folder + name);
        dir.mkdirs();
        Files.write(new File(dir, name + ".io").toPath(), new byte[] {1, 2, 3});
        for (String image : images) {
            Files.copy(Paths.get("stubs/server/shop", name, image + ".png"), new File(dir, image + ".bin").toPath());
        }
        Files.copy(Paths.get("stubs/server/shop", name, images[0] + ".png"), new File(dir.getParent(), name + ".dat").toPath());
    }

    /** Lets the next layout pass and posted work run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View previewPage(int position) {
        return FragmentHelper.findPreviewThumbnailFragment(activity).viewPager.findViewWithTag("preview" + position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The catalogue fills the first page of 12 cards and the topic chips; scrolling to the bottom
     * brings the rest; a topic chip narrows the list to its kind.
     */
    @Test
    public void browsesTheCatalogueWithTopicsAndPaging() throws Exception {
        activity = openShop(0);
        StickerShopFragment shop = shop(activity);
        assertEquals(View.GONE, shop.noConnectionView.getVisibility());
        assertEquals(320, shop.noDataView.getLayoutParams().width);
        assertEquals(View.VISIBLE, shop.downloadButton.getVisibility());
        assertEquals(Arrays.asList("sticker", "background", "frame"), shop.topics);
        assertEquals(View.VISIBLE, shop.topicRecycler.getVisibility());
        assertEquals(12, shop.stickerAdapter.getItemCount());
        assertEquals(Arrays.asList("Hearts:Free", "Stars:Premium"), cards(activity).subList(0, 2));

        View content = shop.scrollView.getChildAt(0);
        shop.scrollView.scrollTo(0, content.getMeasuredHeight() - shop.scrollView.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(13, shop.stickerAdapter.getItemCount());
        assertFalse(shop.stickerAdapter.canLoadMore());

        // the third chip, "#Frame"
        RecyclerView topics = shop.topicRecycler;
        assertEquals("#Frame", ((TextView) topics.getChildAt(2).findViewById(R.id.tvTagMaterial)).getText().toString());
        topics.getChildAt(2).performClick();
        settle();
        assertEquals(Arrays.asList("Lace:Free", "Gold:Premium", "Wood:Premium", "Neon:Premium"), cards(activity));
    }

    /** Paging a topic's packs past the first page brings more of that topic, not the whole catalogue. */
    @Test
    public void pagingKeepsTheTopicFilter() throws Exception {
        activity = openShop(0);
        List<StickerGridItem> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            items.add(new StickerGridItem("", "", "pack" + i, i < 20 ? "frame" : "sticker"));
        }
        StickerShopAdapter adapter = new StickerShopAdapter(null, null, null, activity, items, items, activity, null);
        adapter.filterByTags(new ArrayList<>(Arrays.asList("frame")));
        assertEquals(12, adapter.getItemCount());
        adapter.setVisibleCount(adapter.getVisibleCount() + adapter.getDefaultPageSize());
        assertEquals(20, adapter.getItemCount());
    }

    /** A word typed in the search field narrows the list to the packs whose title or tags hold it. */
    @Test
    public void searchNarrowsTheList() throws Exception {
        activity = openShop(0);
        shop(activity).searchEdit.setText("fun");
        waitFor(() -> shop(activity).stickerAdapter.getItemCount() == 2);
        settle();
        assertEquals(Arrays.asList("Dots:Premium", "Smiles:Premium"), cards(activity));
    }

    /** A pack card opens the preview pager on that pack, with its images from the server. */
    @Test
    public void opensAPacksPreview() throws Exception {
        activity = openShop(0);
        tapCard(activity, "Stars");
        PreviewThumbnailFragment preview = FragmentHelper.findPreviewThumbnailFragment(activity);
        assertTrue(preview.isVisible());
        assertEquals(1, preview.viewPager.getCurrentItem());

        View page = previewPage(1);
        assertEquals("stars", text(page, R.id.txt_preview_sticker_title));
        RecyclerView grid = page.findViewById(R.id.rcv_preview_sticker_thumb);
        waitFor(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.imv_item_sticker_frame)).getDrawable() instanceof BitmapDrawable);
        ImageView first = grid.getChildAt(0).findViewById(R.id.imv_item_sticker_frame);
        BitmapDrawable second = (BitmapDrawable) ((ImageView) grid.getChildAt(1).findViewById(R.id.imv_item_sticker_frame)).getDrawable();
        assertEquals(0xFFFFC107, second.getBitmap().getPixel(24, 24));
        // three images fit across the page: the first ends before the second begins
        assertTrue(grid.getChildAt(0).getLeft() + first.getWidth() <= grid.getChildAt(1).getLeft());

        page.findViewById(R.id.rtl_preview_sticker_close).performClick();
        settle();
        assertNull(FragmentHelper.findPreviewThumbnailFragment(activity));
    }

    /**
     * "Download" on a free pack runs the rewarded-ad gate, which ends without an ad, then the
     * download: the pack is unzipped under files/s/hearts, its thumbnail saved, the button turns to
     * "Use", and "Use" hands the pack back to the editor with the download reported.
     */
    @Test
    public void downloadsAFreePack() throws Exception {
        activity = openShop(0);
        tapCard(activity, "Hearts");
        View page = previewPage(0);
        assertEquals(activity.getString(R.string.download), text(page, R.id.txt_preview_download));

        page.findViewById(R.id.ll_full_screen_navigation_bar).performClick();
        File dir = new File(activity.getFilesDir(), "s/hearts");
        waitFor(() -> activity.downloadCompleted);
        assertEquals(Arrays.asList("h1.bin", "h2.bin", "h3.bin", "hearts.io"), sorted(dir.list()));
        assertTrue(new File(activity.getFilesDir(), "s/hearts.dat").isFile());
        assertEquals(activity.getString(R.string.use), text(previewPage(0), R.id.txt_preview_download));

        previewPage(0).findViewById(R.id.ll_full_screen_navigation_bar).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("hearts", result.getStringExtra("is_use_sticker"));
        assertEquals("sticker", result.getStringExtra("is_type"));
        assertTrue(result.getBooleanExtra("is_download_completed", false));
    }

    /**
     * A premium pack offers the upgrade; its button opens the premium offer, which closes with the
     * pack still locked and nothing downloaded. Only a bought state (set here by the test while the
     * offer is open) turns the button to "Download".
     */
    @Test
    public void aPremiumPackStaysLocked() throws Exception {
        activity = openShop(0);
        tapCard(activity, "Stars");
        assertEquals(activity.getString(R.string.upgrade_premium), text(previewPage(1), R.id.txt_preview_download));

        previewPage(1).findViewById(R.id.ll_full_screen_navigation_bar).performClick();
        settle();
        assertTrue(FragmentHelper.findBuyPremiumDialog(activity).isVisible());
        activity.findViewById(R.id.btn_premium_close).performClick();
        settle();
        assertNull(FragmentHelper.findBuyPremiumDialog(activity));
        assertEquals(activity.getString(R.string.upgrade_premium), text(previewPage(1), R.id.txt_preview_download));
        assertFalse(new File(activity.getFilesDir(), "s/stars").exists());

        previewPage(1).findViewById(R.id.ll_full_screen_navigation_bar).performClick();
        settle();
        activity.getSharedPreferences(PrefsUtils.PREFS_NAME, 0).edit().putBoolean(PrefsUtils.KEY_DEVICE_ALLOWED, true).commit();
        activity.findViewById(R.id.btn_premium_close).performClick();
        settle();
        assertEquals(activity.getString(R.string.download), text(previewPage(1), R.id.txt_preview_download));
    }

    /**
     * My materials lists the packs on the device with their kinds as topics, and the chosen
     * topics narrow the list; deleting a pack asks first, removes its files and gives it back to
     * the shop as a pack to download.
     */
    @Test
    public void myMaterialsListsAndDeletesPacks() throws Exception {
        putPack("/s/", "hearts", "h1", "h2", "h3");
        putPack("/f/", "lace", "l1", "l2");
        putPack("/bg/", "sky", "s1", "s2");
        activity = openShop(0);
        assertEquals(2, AppConfig.colorPalette.find("hearts").getType());
        shop(activity).downloadButton.performClick();
        settle();
        MaterialDownloadedFragment materials = FragmentHelper.findMaterialDownloadedFragment(activity);
        RecyclerView list = materials.materialRecycler;
        assertEquals(Arrays.asList("hearts 3 stickers", "lace 2 frames", "sky 2 backgrounds"), rows(list));
        RecyclerView topics = materials.topicRecycler;
        assertEquals(View.VISIBLE, topics.getVisibility());
        assertEquals("#Background", text(topics.getChildAt(2), R.id.tvTagMaterial));

        topics.getChildAt(0).performClick();
        waitFor(() -> list.getChildCount() == 1);
        topics.getChildAt(2).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("hearts 3 stickers", "sky 2 backgrounds"), rows(list));

        list.getChildAt(0).findViewById(R.id.buttonRemove).performClick();
        assertTrue(new File(activity.getFilesDir(), "s/hearts").exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(new File(activity.getFilesDir(), "s/hearts").exists());
        assertFalse(new File(activity.getFilesDir(), "s/hearts.dat").exists());
        assertEquals(1, list.getChildCount());
        assertEquals("sky", text(list.getChildAt(0), R.id.tvMaterial));
        assertEquals(1, AppConfig.colorPalette.find("hearts").getType());
    }

    /** My materials' rows as "name count". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tvMaterial) + " " + text(list.getChildAt(i), R.id.txtMaterialDownloadedSubtitle));
        }
        return rows;
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }
}
