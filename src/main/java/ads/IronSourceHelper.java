/*
 * Wraps the IronSource SDK behind static calls and turns SDK listener events into the app's
 * callback interfaces. It covers banners, a rectangle banner handed out as a native ad,
 * interstitials and rewarded video. initIronSource must run first: it initializes the
 * interstitial, rewarded-video and banner units and starts the first interstitial load. Static
 * fields hold state shared across calls: the last banner layout created, the rewarded flag that
 * the reward event sets and the close event reads, and the timestamp and minimum gap that throttle
 * interstitials. Most entry points check the network first and report failure through the callback
 * when offline.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import logging.AdLog;
import app.util.UiUtils;

public class IronSourceHelper {

    /**
     * The SDK's reward event sets this to true and the close event consumes it. showRewardedVideo
     * clears it before each show so that a reward from an earlier video is not counted.
     */
    public static boolean rewarded;
    /**
     * Wall-clock time in milliseconds of the last interstitial actually shown. It starts at 0, so
     * the first show is not throttled unless the interval exceeds the current epoch time.
     */
    public static long lastInterstitialTime;
    /**
     * Minimum gap in milliseconds between shown interstitials. It stays 0 until
     * setInterstitialInterval is called, and at 0 it only blocks a call made in the same
     * millisecond as the last show.
     */
    public static long interstitialIntervalMs;
    /**
     * Last banner layout created by loadNativeBanner or loadBanner; each of those calls replaces
     * it.
     */
    public static IronSourceBannerLayout banner;

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setRewarded(boolean rewarded) {
        IronSourceHelper.rewarded = rewarded;
        return rewarded;
    }

    /**
     * Creates a rectangle-size banner and hands it to the callback as a native ad before the load
     * request is issued, so the caller can attach the view while it loads. A later load failure
     * arrives through onAdFailed. When offline it reports failure without creating a banner.
     */
    public static void loadNativeBanner(final Activity activity, final NativeAdCallback callback) {
        if (!UiUtils.isNetworkAvailable(activity)) {
            if (callback != null) { callback.onAdFailed(); }
            return;
        }
        // Overwrites the shared banner field and drops the reference to any banner created
        // earlier.
        banner = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                AdLog.log("IronSource NATIVE onBannerAdLoaded");
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                AdLog.log("IronSource NATIVE failed: " + ironSourceError.getErrorMessage());
                if (callback != null) { callback.onAdFailed(); }
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        AdLog.log("IronSource NATIVE loadBanner");
        if (callback != null) { callback.onNativeAdLoaded(banner); }
        IronSource.loadBanner(banner);
    }

    public static void initIronSource(final Activity activity, final String idIS) {
        // An empty id skips initialization entirely, including the first interstitial load.
        if (UiUtils.isStringEmpty(idIS)) return;
        IronSource.init(activity, idIS, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.BANNER);
        // Starts loading right after init so that an interstitial can be ready by the first
        // showInterstitial call.
        loadInterstitial();
    }

    public static void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    /**
     * Registers the single SDK-wide rewarded-video listener, so calling this again replaces the
     * previous listener and its callback. On close it reports true only when a reward event
     * arrived since the last show, and then clears the flag.
     */
    public static void setRewardedListener(final Context context, final RewardCallback callback) {
        //INIT IRONSOURCE REWARDEDVIDEO
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // The reward event and the close event arrive separately, so this flag carries the
                // reward across to the close.
                if (rewarded) {
                    setRewarded(false);
                    if (callback != null) { callback.onRewardResult(true);}
                } else {
                    if (callback != null) { callback.onRewardResult(false); }
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {

            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                setRewarded(true);
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                AdLog.log("IronSource reward failed: " + ironSourceError.getErrorMessage());
                // A show failure reports false and leaves the flag unchanged.
                if (callback != null) { callback.onRewardResult(false); }
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });
    }

    public static void setInterstitialInterval(long interstitialIntervalMs) {
        IronSourceHelper.interstitialIntervalMs = interstitialIntervalMs;
    }

    /**
     * Maps bannerSize 2 or 3 to LARGE and any other value to the standard BANNER; for example, 1
     * gives BANNER. The layout is added to the container before loading, and only a load failure
     * hides the container.
     */
    public static void loadBanner(final Activity activity, final ViewGroup container, int bannerSize, BannerAdCallback callback) {
        if (!UiUtils.isNetworkAvailable(activity)) {
            container.setVisibility(View.GONE);
            if (callback != null) { callback.onAdFailed(); }
            return;
        }
        ISBannerSize isBannerSize;
        if (bannerSize == 2 || bannerSize == 3) {
            isBannerSize = ISBannerSize.LARGE;
        } else {
            isBannerSize = ISBannerSize.BANNER;
        }

        AdLog.log("IronSource load banner");
        banner = IronSource.createBanner(activity, isBannerSize);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                if (callback != null) { callback.onAdLoaded(); }
            }

            @Override
            public void onBannerAdLoadFailed(final IronSourceError ironSourceError) {
                AdLog.log("IronSource banner failed: " + ironSourceError.getErrorMessage());
                // Hiding the container is posted to the activity's UI thread, while the callback
                // below runs directly on the listener's thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.GONE);
                    }
                });
                if (callback != null) { callback.onAdFailed(); }
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        container.addView(banner);
        IronSource.loadBanner(banner);
    }

    /**
     * Replaces the global interstitial listener with one bound to this callback, then shows the
     * ad, throttles the call or reports failure. When the ad closes, the listener reports
     * onAdClosed and starts the next load.
     */
    public static void showInterstitial(final Context context, final InterstitialCallback callback) {
        if (!UiUtils.isNetworkAvailable(context)) {
            if (callback != null) { callback.onAdFailed(); }
            return;
        }
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                AdLog.log("IronSource interstitial failed: " + ironSourceError.getErrorMessage());
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                if (callback != null) { callback.onAdClosed(); }
                loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                if (callback != null) { callback.onAdFailed(); }
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });

        // Skip showing while still inside the interval since the last shown interstitial
        if ((System.currentTimeMillis() - lastInterstitialTime) <= interstitialIntervalMs) {
            // A throttled call is reported as closed, not failed. For example, with an interval of
            // 30000, a last show at 100000 and now at 120000, the gap is 20000, which is <= 30000,
            // so nothing is shown.
            if (callback != null) { callback.onAdClosed(); }
            return;
        }

        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
            // The timestamp is taken when the show is requested, not when the ad closes.
            lastInterstitialTime = System.currentTimeMillis();
        } else {
            // When no ad is ready, this starts another load so a later call may succeed, and
            // reports failure for this call.
            IronSource.loadInterstitial();
            if (callback != null) { callback.onAdFailed(); }
        }
    }

    /**
     * Clears the rewarded flag before showing so that only this video's reward counts.
     * onRewardReady fires right after the show is requested, and the final result comes through
     * the listener set by setRewardedListener. When no video is available it reports
     * onRewardClosed(true) without starting a load.
     */
    public static void showRewardedVideo(final Context context, final RewardedAdCallback callback) {
        if (IronSource.isRewardedVideoAvailable()) {
            rewarded = false;
            IronSource.showRewardedVideo();
            if (callback != null) { callback.onRewardReady(); }
        } else {
            AdLog.log("IronSource onFailedReward");
            if (callback != null) { callback.onRewardClosed(true); }
        }
    }
}
