/*
 * Robolectric tests of the home native ad card. A local StaticFileServer serves the ad feed from
 * stubs/server, and its address reaches the app through the app.server system property. Each test
 * checks the card's texts and which of its views are visible. MobileAds.fill and the native id in
 * AdConfigKeys decide whether a network ad takes the card instead of the feed.
 */
package app.ads.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import ads.AdConfigKeys;
import ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import stubs.server.StaticFileServer;
import sweet.snap.art.filters.selfies.AppTestRunner;
import sweet.snap.art.filters.selfies.R;

@RunWith(AppTestRunner.class)
public class NativeAdFragmentTest {
    private StaticFileServer server;

    @Before
    public void setUp() throws Exception {
        AdSettings.instance = null;
        // Port 0 takes any free port, so the address is read back from the server.
        server = StaticFileServer.start(0, Paths.get("stubs/server"));
        System.setProperty("app.server", server.address());
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
        MobileAds.fill = false;
        AdConfigKeys.setAmNa(null);
    }

    /** Shows the home card and waits until its headline is filled. */
    private View showCard(boolean feedOnly) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NativeAdFragment fragment = NativeAdFragment.newInstance(R.layout.ads_home_fragment, "ads.json", -1,
                R.layout.layout_native_home, false);
        // Called before the fragment is added, so it holds from the card's first load.
        if (feedOnly) {
            fragment.markDataLoaded();
        }
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView headline = fragment.getView().findViewById(R.id.ad_headline);
        // The feed arrives off the main thread, so up to 200 rounds of idle plus 25 ms (about 5 s)
        // wait for the headline; an empty card is still returned, so the assertions report it.
        for (int i = 0; i < 200 && headline.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return fragment.getView();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * The card shows the served feed's item (the one promoting this app itself is skipped), both
     * when asked for the feed and when no ad network has an ad.
     */
    @Test
    public void showsTheFeedItemFromTheServer() throws Exception {
        // Each mode builds its own activity and fragment, so the two runs share only the server.
        for (boolean feedOnly : new boolean[] {true, false}) {
            View card = showCard(feedOnly);
            assertEquals("Collage Maker", text(card, R.id.ad_headline));
            assertEquals("Put your photos into one picture.", text(card, R.id.ad_body));
            assertEquals("Install", text(card, R.id.ad_call_to_action));
            assertEquals(View.VISIBLE, card.findViewById(R.id.fmlNativeAds).getVisibility());
            assertEquals(View.GONE, card.findViewById(R.id.bannerAds).getVisibility());
        }
    }

    /** A feed whose first item is a plain link, with no package, shows that item. */
    @Test
    public void linkItemWithNoPackageIsShown() throws Exception {
        Path root = Files.createTempDirectory("ads-server");
        Files.createDirectories(root.resolve("ads"));
        // Removing the key together with its comma keeps the JSON valid and leaves the first item
        // without a package.
        String feed = new String(Files.readAllBytes(Paths.get("stubs/server/ads/ads.json")))
                .replace("\"packageName\": \"sweet.snap.art.filters.selfies\",", "");
        Files.write(root.resolve("ads/ads.json"), feed.getBytes());
        // The new server gets a new port, so the property is set again before the card loads.
        server.close();
        server = StaticFileServer.start(0, root);
        System.setProperty("app.server", server.address());
        assertEquals("Photo Editor", text(showCard(true), R.id.ad_headline));
    }

    /** A network's native ad goes into the card in place of the feed. */
    @Test
    public void showsANativeAdWhenTheNetworkHasOne() throws Exception {
        MobileAds.fill = true;
        AdConfigKeys.setAmNa("native");
        View card = showCard(false);

        assertEquals("Test ad", text(card, R.id.ad_headline));
        assertEquals("Open", text(card, R.id.ad_call_to_action));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.advertiserView).getVisibility());
    }
}
