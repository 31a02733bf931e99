/*
 * Checks that the shop, opened by the editor with a request code, lists only packs of the
 * requested kind and returns the chosen pack. The helpers imported from StickerShopTest put packs
 * on the device, open the shop, read its cards and tap one. The result intent is read through the
 * activity's shadow. A local file server serves the catalogue, and its address is published in the
 * app.server system property for the length of each test.
 */
package sweet.snap.art.ui.shop;

import static app.sticker.fragment.StickerShopTest.cards;
import static app.sticker.fragment.StickerShopTest.openShop;
import static app.sticker.fragment.StickerShopTest.putPack;
import static app.sticker.fragment.StickerShopTest.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import app.ui.AppConfig;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ShopActivityTest {
    private StaticFileServer server;

    @Before
    public void setUp() throws Exception {
        // AppConfig.colorPalette is static and outlives an activity, so it is reset before every
        // opening; the loop below resets it again for each request.
        AppConfig.colorPalette = null;
        server = StaticFileServer.start(0, Paths.get("stubs/server"));
        System.setProperty("app.server", server.address());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    /**
     * Opened by the editor for stickers, frames or backgrounds, the shop shows that kind only;
     * picking a pack on the device finishes it with the pack's id and kind.
     */
    @Test
    public void returnsThePackChosenForTheEditorsRequest() throws Exception {
        // Each kind gets one pack on the device; the card of that pack shows "Use" while the
        // catalogue's other packs show "Premium".
        putPack("/s/", "hearts", "h1", "h2", "h3");
        putPack("/f/", "lace", "l1", "l2");
        putPack("/bg/", "sky", "s1", "s2");
        // Each row holds the request code, the kind expected in is_type, the card to tap, and the
        // expected cards as "label:state" in display order.
        Object[][] requests = {
                {2311, "sticker", "Hearts", Arrays.asList("Hearts:Use", "Stars:Premium", "Dots:Premium", "Smiles:Premium", "Leaves:Premium")},
                {2312, "frame", "Lace", Arrays.asList("Lace:Use", "Gold:Premium", "Wood:Premium", "Neon:Premium")},
                {2313, "background", "Sky", Arrays.asList("Sky:Use", "Sand:Premium", "Grid:Premium", "Waves:Premium")},
        };
        for (Object[] request : requests) {
            AppConfig.colorPalette = null;
            ShopActivity activity = openShop((int) request[0]);
            assertEquals(request[3], cards(activity));
            assertFalse(activity.isFinishing());

            tapCard(activity, (String) request[2]);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            // The returned id is the tapped label in lower case, so "Hearts" gives "hearts", the
            // name the pack was put under.
            assertEquals(((String) request[2]).toLowerCase(), result.getStringExtra("is_use_sticker"));
            assertEquals(request[1], result.getStringExtra("is_type"));
            // The default is true, so the check passes only when the extra is present and false.
            assertFalse(result.getBooleanExtra("is_download_completed", true));
        }
    }
}
