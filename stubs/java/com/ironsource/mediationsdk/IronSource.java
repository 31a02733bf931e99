/*
 * Stand-in for the IronSource mediation SDK's static API. No network and no real ads: by default
 * an interstitial or banner load reports a "No fill" IronSourceError on the main looper, rewarded
 * video reports itself unavailable after init, and the ready/available checks answer false. When
 * a test set fill, loads deliver a plain ad and a show runs its opened ... closed callbacks.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {

    /** Tests only: true makes every load deliver a plain ad instead of failing with no fill. */
    public static boolean fill;

    /**
     * One shared error object for every failure.
     */
    static final IronSourceError NO_FILL = new IronSourceError("No fill");

    static InterstitialListener interstitialListener;
    static RewardedVideoListener rewardedVideoListener;
    static boolean interstitialReady;
    static boolean rewardedVideoAvailable;

    private IronSource() {
    }

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    /** Rewarded video loads by itself once its unit is started. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        // Only a REWARDED_VIDEO unit gets a result at init; the activity and app key are ignored.
        for (AD_UNIT adUnit : adUnits) {
            if (adUnit == AD_UNIT.REWARDED_VIDEO) {
                if (fill) {
                    X.a().a(true);
                } else {
                    X.a().a(NO_FILL);
                }
            }
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadInterstitial() {
        // Without fill the failure goes through A, which posts it and clears interstitialReady.
        if (!fill) {
            A.a().a(NO_FILL);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitialReady = true;
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdReady();
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        if (!interstitialReady) {
            return;
        }
        interstitialReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /** Plays through at once; with fill the next video stays available. */
    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
                rewardedVideoListener.onRewardedVideoAdEnded();
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
        });
    }

    /**
     * The size and activity are ignored; every banner is the same plain layout.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A banner without a listener gets no result at all.
            if (banner.bannerListener == null) {
                return;
            }
            if (fill) {
                banner.bannerListener.onBannerAdLoaded();
            } else {
                banner.bannerListener.onBannerAdLoadFailed(NO_FILL);
            }
        });
    }

    /** Nothing to pause. */
    public static void onPause(Activity activity) {
    }

    /** Nothing to resume. */
    public static void onResume(Activity activity) {
    }
}
