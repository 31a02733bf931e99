/*
 * Shows an interstitial through AdManager2 when AdsConfig reports ads enabled, passing null as the
 * second argument, and does nothing otherwise.
 */
package helper;

import android.app.Activity;

import ads.AdManager2;
import common.AdsConfig;

/**
 * Leaving an editor without saving: with ads on, an interstitial is shown over the screen that
 * the editor returns to.
 */
public class ExitHelper {
    public static void onExit(Activity activity) {
        if (AdsConfig.isAdsEnabled()) {
            AdManager2.showInterstitial(activity, null);
        }
    }
}
