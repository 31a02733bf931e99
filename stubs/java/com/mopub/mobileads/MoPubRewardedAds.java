/*
 * Stand-in for MoPub's MoPubRewardedAds. loadRewardedAd posts onRewardedAdLoadFailure(NO_FILL)
 * on the main looper, so hasRewardedAd stays false; when a test set MoPub.fill it posts
 * onRewardedAdLoadSuccess instead, and showRewardedAd then posts onRewardedAdStarted,
 * onRewardedAdCompleted and onRewardedAdClosed.
 */
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MoPubRewardedAds {

    private static final Set<String> loadedAdUnitIds = new HashSet<>();
    private static MoPubRewardedAdListener listener;

    private MoPubRewardedAds() {
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MoPub.fill) {
                loadedAdUnitIds.add(adUnitId);
                if (listener != null) {
                    listener.onRewardedAdLoadSuccess(adUnitId);
                }
            } else if (listener != null) {
                listener.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public static boolean hasRewardedAd(String adUnitId) {
        return loadedAdUnitIds.contains(adUnitId);
    }

    public static void showRewardedAd(String adUnitId) {
        if (!loadedAdUnitIds.remove(adUnitId)) {
            return;
        }
        // Started, completed and closed come in one post with nothing played; MoPub's reports
        // completion only after the video is watched.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedAdStarted(adUnitId);
                listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
                listener.onRewardedAdClosed(adUnitId);
            }
        });
    }
}
