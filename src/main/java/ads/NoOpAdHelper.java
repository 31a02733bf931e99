/*
 * Ad helper whose methods show no ads. The banner, native and reward methods report failure to a
 * non-null callback; the rest have empty bodies.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NoOpAdHelper {
    public static void hideBanner(Activity act, ViewGroup adContainer, int adSizeType, String adUnitId, BannerAdCallback callback) {
        // Hides the container the same way AdManager.loadBanner does when no banner can load.
        adContainer.setVisibility(View.GONE);
        if (callback != null) callback.onAdFailed();
    }

    public static void notifyNativeFailed(Activity act, String adUnitId, NativeAdCallback callback) {
        if (callback != null) callback.onAdFailed();
    }

    public static void rewardFailed(Activity act, String adUnitId, RewardedAdCallback callback) {
        // Passes false, the value handleRewardFailure uses when no reload was started.
        if (callback != null) callback.onRewardClosed(false);
    }

    public static void logAd(Activity act, String s) {
    }

    public static void initAds(Context context) {
    }

    public static void setAdInterval(long intervalMs) {
    }

    public static void showRewardAd(Activity act, String adUnitId, RewardCallback callback) {
    }
}
