/*
 * Stand-in for Google Mobile Ads (old API, play-services-ads 19.x): the SDK entry point. No
 * network and no real ads: by default every load of these stand-ins fails with error code 3
 * (no fill), posted on the main looper, so the app's fallback chains run. A test may set fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {

    /** Tests only: true makes every load deliver a plain ad instead of failing with no fill. */
    public static boolean fill;

    static final int ERROR_CODE_NO_FILL = 3;

    private MobileAds() {
    }

    /** Nothing to start. */
    public static void initialize(Context context) {
    }

    /**
     * A new instance on every call, unlike the SDK, which hands back one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new PlainRewardedVideoAd();
    }

    /** Loads report to the listener set at the time the result arrives. */
    private static final class PlainRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            // The ad unit ID and request are ignored.
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        /** A loaded video plays through at once: opened, started, completed, rewarded, closed. */
        @Override
        public void show() {
            if (!loaded) {
                return;
            }
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                // The reward item is empty; it carries no type or amount.
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            });
        }
    }
}
