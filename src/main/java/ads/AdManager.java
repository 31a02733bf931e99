/*
 * Shows AdMob banners, native ads, interstitials and rewarded videos, reporting each outcome
 * through the package's callback interfaces. The two interstitials live in static fields that the
 * init methods create at most once. Both show methods route to showInterstitial, which creates a
 * missing instance from AdSettings ids and enforces a minimum gap between shows. Rewarded video is
 * delegated to the RewardedVideoManager singleton, whose unit id must be set before it will load.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.UiUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import logging.AdLog;

public class AdManager {
    /**
     * A non-null value makes later init calls return early. showInterstitial reloads the same
     * instance after each close instead of creating a new one.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd homeInterstitialAd;

    /**
     * Minimum milliseconds between shows. It starts at 0, so until setInterstitialInterval runs,
     * any positive gap allows a show.
     */
    public static long interstitialIntervalMs;
    /**
     * Time of the last successful show, shared by both interstitials, so showing one also delays
     * the other.
     */
    public static long lastInterstitialShownMs;

    /**
     * isRemoved hides the container and reports onAdLoaded, so callers see a removed banner as
     * success. An empty id or no network hides the container and reports onAdFailed.
     */
    public static void loadBanner(final Context context, final ViewGroup adContainer, final int adSizeType, String bannerId, final BannerAdCallback callback, boolean isRemoved) {
        if (isRemoved) {
            adContainer.setVisibility(View.GONE);
            if (callback != null) callback.onAdLoaded();
            return;
        }
        if (!UiUtils.isStringEmpty(bannerId) && UiUtils.isNetworkAvailable(context)) {
            final AdView adView = new AdView(context);
            adView.setAdUnitId(bannerId);
            // adSizeType 1 is BANNER, 2 is MEDIUM_RECTANGLE and 3 is SMART_BANNER; any other value
            // leaves the size unset.
            if (adSizeType == 2) {
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else if (adSizeType == 3) {
                adView.setAdSize(AdSize.SMART_BANNER);
            } else if (adSizeType == 1) {
                adView.setAdSize(AdSize.BANNER);
            }
            adView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    if (callback != null) callback.onAdLoaded();
                }

                public void onAdFailedToLoad(int errorCode) {
                    AdLog.log("Admob banner failed: " + errorCode);
                    // GONE removes the container from layout; the AdView stays added to it.
                    adContainer.setVisibility(View.GONE);
                    if (callback != null) callback.onAdFailed();
                }
            });
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            return;
        }
        adContainer.setVisibility(View.GONE);
        if (callback != null) callback.onAdFailed();
    }

    /**
     * With an adId, loads a unified native ad through NativeAdLoader. Without one, it falls back
     * to the banner id and hands the callback a MEDIUM_RECTANGLE AdView on which loadAd has not
     * been called. If the banner id is empty too, it reports onAdFailed.
     */
    public static void loadNativeAd(Context context, String adId, NativeAdCallback callback) {
        if (UiUtils.isStringEmpty(adId)) {
            String bannerId = AdSettings.getInstance().getBannerAdId(context);
            if (UiUtils.isStringEmpty(bannerId)) {
                if (callback != null) callback.onAdFailed();
                return;
            }
            AdView adView = new AdView(context);
            adView.setAdUnitId(bannerId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            if (callback != null) callback.onNativeAdLoaded(adView);
            return;
        }
        NativeAdLoader.loadNativeAdView(context, adId, callback);
    }

    public static void initHomeInterstitial(Context context, String adId, final InterstitialLoadCallback callback) {
        if (UiUtils.isStringEmpty(adId)) {
            if (callback != null) callback.onAdFailed();
            return;
        }
        // A null context and an existing instance both report onAdLoaded at once, without checking
        // isLoaded.
        if (context == null || homeInterstitialAd != null) {
            if (callback != null) callback.onAdLoaded();
            return;
        }
        homeInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        homeInterstitialAd.setAdUnitId(adId);
        if (callback != null) {
            // Only onAdLoaded is overridden, so a failed load never reaches the callback. With a
            // null callback no listener is set here at all.
            homeInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    AdLog.log("Admob home init success");
                    if (callback != null) callback.onAdLoaded();
                }
            });
        }
        homeInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdLog.log("init intersitial admob home");
    }

    public static void initInterstitial(Context context, String adId, final InterstitialLoadCallback callback) {
        if (UiUtils.isStringEmpty(adId)) {
            if (callback != null) callback.onAdFailed();
            return;
        }
        // Same flow as initHomeInterstitial, applied to the main interstitialAd field.
        if (context == null || interstitialAd != null) {
            if (callback != null) callback.onAdLoaded();
            return;
        }
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(adId);
        if (callback != null) {
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    AdLog.log("Admob init success");
                    if (callback != null) callback.onAdLoaded();
                }
            });
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
        AdLog.log("init intersitial admob");
    }

    public static void prepareRewardedVideo(Context context, RewardCallback rewardCallback) {
        // The unit id is set first because loadRewardedVideo does nothing while it is null or
        // empty.
        RewardedVideoManager.getInstance(context).setRewardAdUnitId(AdSettings.getInstance().getRewardAdId(context));
        RewardedVideoManager.getInstance(context).setRewardCallback(rewardCallback);
        RewardedVideoManager.getInstance(context).loadRewardedVideo();
    }

    public static void setInterstitialInterval(long intervalMs) {
        interstitialIntervalMs = intervalMs;
    }

    public static void showMainInterstitial(Context context, InterstitialCallback callback, boolean useExitAd) {
        showInterstitial(context, callback, useExitAd, interstitialAd, false);
    }

    public static void showHomeInterstitial(Context context, InterstitialCallback callback, boolean useExitAd) {
        showInterstitial(context, callback, useExitAd, homeInterstitialAd, true);
    }

    public static void showInterstitial(Context context, final InterstitialCallback callback, boolean useExitAd,
                                        final com.google.android.gms.ads.InterstitialAd ad, boolean isHome) {
        // useExitAd skips showing and reports onAdClosed, so the caller proceeds as if an ad had
        // been dismissed.
        if (useExitAd) {
            if (callback != null) callback.onAdClosed();
            return;
        }
        if (UiUtils.isNetworkAvailable(context)) {
            if (ad != null) {
                // Replaces any listener set at init. After a close it reports onAdClosed and
                // starts loading the next ad into the same instance.
                ad.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        if (callback != null) callback.onAdClosed();
                        ad.loadAd(new AdRequest.Builder().build());
                    }
                });
                // Example: with interval 30000 and the last show at 100000, a call at 120000 gives
                // a gap of 20000, which is not greater. No ad is shown and the caller gets
                // onAdClosed. At 131000 the gap is 31000, so a loaded ad is shown.
                if (System.currentTimeMillis() - lastInterstitialShownMs > interstitialIntervalMs) {
                    if (ad.isLoaded()) {
                        ad.show();
                        lastInterstitialShownMs = System.currentTimeMillis();
                    } else {
                        // Not loaded yet: this call fails and a load is requested for the next
                        // one.
                        if (callback != null) callback.onAdFailed();
                        ad.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    if (callback != null) callback.onAdClosed();
                }
            } else {
                // No instance yet: one is started from AdSettings ids and this call fails, because
                // loading finishes later. The home slot is created from getNativeAdId.
                AdSettings settings = AdSettings.getInstance();
                if (isHome) {
                    initHomeInterstitial(context, settings.getNativeAdId(context), null);
                } else {
                    initInterstitial(context, settings.getInterstitialAdId(context), null);
                }
                if (callback != null) callback.onAdFailed();
            }
        } else {
            if (callback != null) callback.onAdFailed();
        }
    }

    /**
     * Empty reward id gives onRewardClosed(false). A loaded video is shown and onRewardReady
     * fires. Otherwise a load starts and onRewardClosed(true) reports it. A null callback returns
     * without notice in each branch.
     */
    public static void handleRewardFailure(Context context, RewardedAdCallback callback) {
        boolean isLoading = false;
        if (UiUtils.isStringEmpty(AdSettings.getInstance().getRewardAdId(context))) {
            AdLog.log("Admob onFailedReward empty id");
            if (callback == null) return;
        } else if (RewardedVideoManager.getInstance(context).getRewardedVideoAd() != null && RewardedVideoManager.getInstance(context).isRewardedVideoLoaded()) {
            RewardedVideoManager.getInstance(context).showRewardedVideo();
            if (callback != null) callback.onRewardReady();
            return;
        } else {
            AdLog.log("Admob onFailedReward");
            RewardedVideoManager.getInstance(context).loadRewardedVideo();
            isLoading = true;
            if (callback == null) return;
        }
        // Reached only from the empty-id and start-load branches; isLoading tells them apart.
        callback.onRewardClosed(isLoading);
    }
}
