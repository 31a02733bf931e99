/*
 * Loads and shows Audience Network interstitial, rewarded-video and banner ads, keeping the
 * current ad objects in static fields shared by every caller. Interstitials are built by
 * createInterstitial, stored in interstitialAd or preloadedInterstitialAd by the load methods, and
 * later handed to showInterstitialAd, which shows a loaded ad or else reloads and reports failure.
 * Rewarded video must be loaded with loadRewardedVideo before showRewardedVideo can display it;
 * the completion listener sets rewardCompleted and the close listener turns that flag into the
 * reward result, then reloads. Banners are built fresh on each loadBannerAd call and added to the
 * given layout.
 */
package app.ads;

import ads.AdSettings;
import ads.BannerAdCallback;
import ads.InterstitialLoadCallback;
import ads.InterstitialCallback;
import ads.RewardCallback;
import ads.RewardedAdCallback;

import app.util.UiUtils;

import logging.AdLog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AdProviderFb {
    /**
     * Normal interstitial slot, overwritten by loadInterstitial and loadInterstitialAd; it becomes
     * null when they are given a null or empty id.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Separate slot for the preloaded path; when it is null at show time it is refilled using the
     * home interstitial id.
     */
    public static InterstitialAd preloadedInterstitialAd;

    /**
     * Most recently created banner; each loadBannerAd call replaces it with a new AdView.
     */
    public static AdView bannerAdView;

    /**
     * Callback captured by loadRewardedVideo and passed back into it when showRewardedVideo has to
     * start a load itself.
     */
    public static RewardCallback rewardListener;
    /**
     * Set true by onRewardedVideoCompleted, cleared in onRewardedVideoClosed after a successful
     * reward, and reset to false by showRewardedVideo before each attempt.
     */
    public static boolean rewardCompleted;
    public static RewardedVideoAd rewardedVideoAd;

    /**
     * Stores the flag and returns the same value unchanged.
     */
    public static boolean setRewardCompleted(boolean value) {
        rewardCompleted = value;
        return value;
    }

    /**
     * Starts an asynchronous load and returns the ad at once, before it is loaded; the outcome
     * arrives later through callback.onAdLoaded or onAdFailed. For a null or empty id no ad is
     * made, onAdFailed fires synchronously and null is returned, which the load methods then store
     * in their slot.
     */
    public static InterstitialAd createInterstitial(Context context, String id, final InterstitialLoadCallback callback){
        if (id != null && !id.equals("")) {
            final InterstitialAd ad = new InterstitialAd(context, id);
            // This listener only forwards the load outcome; display, dismiss, click and impression
            // events are ignored here.
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdLog.log("FB Interstitial Init error: " + adError.getErrorMessage());
                    if (callback != null) callback.onAdFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdLog.log("FB Interstitial init success");
                    if (callback != null) callback.onAdLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            ad.loadAd(
                    ad.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());
            return ad;
        } else {
            if (callback != null) callback.onAdFailed();
            return null;
        }
    }
    /**
     * Only a valid, loaded ad is shown; every other path reports onAdFailed to the callback. With
     * a null ad it starts a fresh load into the slot chosen by prelodead (preloaded slot with the
     * home interstitial id, otherwise the normal slot with getNativeBannerId) and still fails this
     * call, so a later call can find a loaded ad.
     */
    public static void showInterstitialAd(final Context c, final InterstitialAd ad, final boolean prelodead, final InterstitialCallback callback){

        if (ad != null){
            // On dismissal the same ad object is reloaded after notifying the caller, so the slot
            // is ready for the next show.
            final InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad dismissedAd) {
                    if (callback != null) callback.onAdClosed();
                    ad.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdLog.log("FB Interstitial error: " + adError.getErrorMessage());
                    if (callback != null) callback.onAdFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            ad.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();

            // An invalidated ad is never shown: failure is reported and an InterstitialInvalidated
            // event is logged.
            if (ad.isAdInvalidated()) {
                AdLog.log("FB Interstitial invalidated");
                ad.buildLoadAdConfig()
                        .withAdListener(null)
                        .build();
                if (callback != null) callback.onAdFailed();
                AdEvents.logEvent(c, "InterstitialInvalidated");
            } else {
                if (ad.isAdLoaded()){
                    ad.show();

                } else {    //not loaded yet, request the ad again
                    ad.buildLoadAdConfig()
                            .withAdListener(null)
                            .build();
                    // A new load starts and this call reports failure right away instead of
                    // waiting for the load.
                    ad.loadAd();
                    if (callback != null) callback.onAdFailed();
                }
            }
        } else {
            AdLog.log("FB Interstitial mInterstitialFb = null");
            AdSettings cfg = AdSettings.getInstance();
            // Example: showPreloadedInterstitial with an empty slot reloads
            // preloadedInterstitialAd from getHomeInterstitialId and returns onAdFailed.
            if (prelodead) {
                loadPreloadedInterstitial(c, cfg.getHomeInterstitialId(c));
            } else {
                loadInterstitial(c, cfg.getNativeBannerId(c));
            }
            if (callback != null) callback.onAdFailed();
        }
    }


    /**
     * Load without a callback; the result replaces interstitialAd even when creation fails and
     * returns null.
     */
    public static void loadInterstitial(Context c, String id) {
        loadInterstitialAd(c, id, null);
    }

    public static void loadInterstitialAd(Context c, String id, final InterstitialLoadCallback callback) {
        interstitialAd = createInterstitial(c, id, callback);
    }

    /**
     * Fills the preloaded slot with no load callback, so success or failure is only logged.
     */
    public static void loadPreloadedInterstitial(Context c, String id) {
        preloadedInterstitialAd = createInterstitial(c, id, null);
    }

    /**
     * Starts the Audience Network SDK with the given context.
     */
    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }



    /**
     * An empty id returns without touching the current ad, the stored listener or the callback.
     * Otherwise the rewarded ad and rewardListener are replaced and an asynchronous load starts;
     * load errors are only logged, and the callback hears about nothing until the video is closed.
     */
    public static void loadRewardedVideo(Context c, String reward_ad_id, RewardCallback callback) {
        if (UiUtils.isStringEmpty(reward_ad_id)) return;

        rewardListener = callback;
        rewardedVideoAd = new RewardedVideoAd(c, reward_ad_id);

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdLog.log("FB Video reward failed: " + error.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad was loaded. Now ready to play this ad.
            }
            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
            @Override   //we want to give reward only when onRewardedVideoCompleted(),
            // call onRewardResult in onRewardedVideoClosed()
            public void onRewardedVideoClosed() {
                rewardedVideoAd.loadAd();
                if (rewardCompleted) {//if video was watched successful
                    setRewardCompleted(false);
                    if (callback != null) callback.onRewardResult(true);
                } else {
                    if (callback != null) callback.onRewardResult(false);
                }
            }
            @Override
            public void onRewardedVideoCompleted() {
                setRewardCompleted(true);
            }
        };
        
        // Use the buildLoadAdConfig method.
        RewardedVideoAd.RewardedVideoLoadAdConfig buildConfig =
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build();

        // Load the ad using the loadAd method.
        rewardedVideoAd.loadAd(buildConfig);
    }

    /**
     * An empty id or no network hides the layout and fails without creating a view. bannerType 2
     * selects the 250-high rectangle, any other value the 50-high banner. Each call appends a new
     * AdView to the layout; earlier banners are not removed here.
     */
    public static void loadBannerAd(Context context, final ViewGroup bannerLayout, int bannerType, String id, final BannerAdCallback callback) {
        if (id == null || id.equals("") || !UiUtils.isNetworkAvailable(context)) {
            bannerLayout.setVisibility(View.GONE);
            if (callback != null) callback.onAdFailed();
            return;
        }
        AdSize adSize = (bannerType == 2 ? AdSize.RECTANGLE_HEIGHT_250:AdSize.BANNER_HEIGHT_50);
        bannerAdView = new AdView(context, id, adSize);
        if (bannerLayout != null) bannerLayout.addView(bannerAdView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.log("FB banner error: " + adError.getErrorMessage());
                // A failed load hides the whole banner container rather than leaving an empty
                // slot.
                bannerLayout.setVisibility(View.GONE);
                if (callback != null) callback.onAdFailed();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (callback != null) callback.onAdLoaded();

            }

            @Override
            public void onAdClicked(Ad ad) {
                
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                
            }
        };

        bannerAdView.loadAd(
                bannerAdView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * Shows the normal interstitial slot; a null slot triggers a reload with the non-preloaded id.
     */
    public static void showInterstitial(Context c, InterstitialCallback callback) {
        showInterstitialAd(c, interstitialAd, false, callback);
    }

    /**
     * Shows the preloaded slot; a null slot triggers a reload with the home interstitial id.
     */
    public static void showPreloadedInterstitial(Context c, InterstitialCallback callback) {
        showInterstitialAd(c, preloadedInterstitialAd, true, callback);
    }

    /**
     * Checks run in order: empty id gives onRewardClosed(false); no ad yet starts
     * loadRewardedVideo with the previous rewardListener and gives onRewardClosed(true); no
     * network or an invalidated ad gives false; not loaded starts a reload and gives true;
     * otherwise the ad is shown and onRewardReady fires. The actual reward result arrives later
     * through the RewardCallback given to loadRewardedVideo, not through this callback.
     */
    public static void showRewardedVideo(Context c, String reward_ad_id, RewardedAdCallback callback) {

        // Cleared first so a completion left over from an earlier video cannot grant a reward for
        // this one.
        rewardCompleted = false;

        if (UiUtils.isStringEmpty(reward_ad_id) || rewardedVideoAd == null) {
            if (UiUtils.isStringEmpty(reward_ad_id)) {
                if (callback != null) callback.onRewardClosed(false);
            } else {
                loadRewardedVideo(c, reward_ad_id, rewardListener);
                if (callback != null) callback.onRewardClosed(true);
            }
            return;
        }
        if (!UiUtils.isNetworkAvailable(c)) {
            if (callback != null) callback.onRewardClosed(false);
            return;
        }
        if (rewardedVideoAd.isAdInvalidated()) {
            if (callback != null) callback.onRewardClosed(false);
            return;
        }

        if(!rewardedVideoAd.isAdLoaded()){
            rewardedVideoAd.loadAd();
            if (callback != null) callback.onRewardClosed(true);
            return;
        }
        //show reward ads
        rewardedVideoAd.show();

        if (callback != null) callback.onRewardReady();
    }
}
