/*
 * Robolectric tests of AdManager2's fallbacks: whatever the ad does, the caller's action or
 * callback must still run. Each test clears the static ad singletons, sets ad ids through
 * AdConfigKeys and uses MobileAds.fill to choose whether ads load. It then runs the main looper
 * with idle() so that posted load and close callbacks happen.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.MobileAds;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AdManager2Test {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    /**
     * Static state outlives a test, so the ad settings, any loaded interstitial, its last show
     * time and the rewarded manager are cleared first.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSettings.instance = null;
        AdManager.interstitialAd = null;
        AdManager.lastInterstitialShownMs = 0;
        AdManager.interstitialIntervalMs = 0;
        RewardedVideoManager.instance = null;
    }

    /**
     * Restores no fill and no ad ids, so later tests start without ads.
     */
    @After
    public void tearDown() {
        MobileAds.fill = false;
        AdConfigKeys.setAmBa(null);
        AdConfigKeys.setAmIn(null);
        AdConfigKeys.setAmVi(null);
    }

    /**
     * Runs every task queued on the main looper; without it, posted callbacks never run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With no ad id or no fill, the action behind the interstitial runs at once. */
    @Test
    public void actionBehindAnInterstitialRunsWithoutAnAd() {
        // No interstitial id is set, so the action runs before showAdWithClose returns.
        AdManager2.showAdWithClose(activity, () -> events.add("action"));
        assertEquals(List.of("action"), events);

        AdConfigKeys.setAmIn("interstitial");
        // There is an id but no fill: the preload fails once idle delivers its result, and
        // showInterstitial then falls back to the action.
        AdManager2.preloadChain(activity);
        idle();
        AdManager2.showInterstitial(activity, () -> events.add("action 2"));
        assertEquals(List.of("action", "action 2"), events);
    }

    /** With fill, the preloaded interstitial is shown, and the action runs when it is closed. */
    @Test
    public void actionRunsAfterTheShownInterstitialCloses() {
        MobileAds.fill = true;
        AdConfigKeys.setAmIn("interstitial");
        AdManager2.preloadChain(activity);
        idle();

        AdManager2.showAdWithClose(activity, () -> events.add("action"));
        // A show time above 0 proves the ad was shown; the action waits for the ad to close.
        assertTrue(AdManager.lastInterstitialShownMs > 0);
        assertTrue(events.isEmpty());
        idle();
        assertEquals(List.of("action"), events);
    }

    /** A banner container is hidden when there is no banner id, and when the banner gets no ad. */
    @Test
    public void bannerContainerIsHiddenWhenNoAdLoads() {
        FrameLayout container = new FrameLayout(activity);
        // Without a banner id, the container is hidden at once, before any idle.
        AdManager2.loadBanner(activity, container, 1);
        assertEquals(View.GONE, container.getVisibility());

        container.setVisibility(View.VISIBLE);
        AdConfigKeys.setAmBa("banner");
        AdManager2.loadSponsoredAd(activity, container, 2);
        // With an id, the ad view is added at once; the failed load hides the container only after
        // idle.
        assertEquals(1, container.getChildCount());
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    /**
     * The rewarded gate ends in its callback: closed unlocked without a reward id, closed while
     * loading when no video is there, and with a video it is shown and the reward reported.
     */
    @Test
    public void rewardedGateEndsInItsCallback() {
        RewardedAdCallback gate = new RewardedAdCallback() {
            @Override
            public void onRewardClosed(boolean locked) {
                events.add("closed " + locked);
            }

            @Override
            public void onRewardReady() {
                events.add("ready");
            }
        };
        // The first call has no reward id and the second has one but no loaded video, which gives
        // closed false and then closed true.
        AdManager2.showSplashAd(activity, gate);
        AdConfigKeys.setAmVi("video");
        AdManager2.showSplashAd(activity, gate);
        assertEquals(List.of("closed false", "closed true"), events);
        idle();

        events.clear();
        MobileAds.fill = true;
        // With fill, showInterstitialAuto and idle leave a video ready; the next showSplashAd
        // first calls onRewardReady, and then the lambda gets true.
        AdManager2.showInterstitialAuto(activity, success -> events.add("reward " + success));
        idle();
        AdManager2.showSplashAd(activity, gate);
        idle();
        assertEquals(List.of("ready", "reward true"), events);
    }
}
