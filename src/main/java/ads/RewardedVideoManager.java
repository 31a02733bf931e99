/*
 * Wraps the one AdMob RewardedVideoAd instance behind a lazily created singleton. It tracks
 * whether a load is in flight and whether the current video granted its reward. Callers set the
 * unit id, register a RewardCallback and then call loadRewardedVideo. showRewardedVideo resets
 * both flags, and the listener reloads after every close and reports whether onRewarded fired.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import logging.AdLog;

public class RewardedVideoManager {
    public static RewardedVideoManager instance;
    public boolean loading;
    public boolean rewardGranted;
    public String rewardAdUnitId;
    public RewardedVideoAd rewardedVideoAd;

    /**
     * The context of the first call builds the instance; contexts passed later are ignored.
     */
    public static RewardedVideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardedVideoManager(context);
        }
        return instance;
    }

    public RewardedVideoManager(Context context) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
    }

    public void loadRewardedVideo() {
        // Skips when a video is already loaded, when no unit id is set, or while a request is
        // pending. loading stays true until the listener reports loaded or failed.
        if (!rewardedVideoAd.isLoaded() && rewardAdUnitId != null && !rewardAdUnitId.equals("") && !loading) {
            loading = true;
            rewardedVideoAd.loadAd(rewardAdUnitId, new AdRequest.Builder().build());
        }
    }

    public void setRewardCallback(final RewardCallback callback) {
        // A null callback leaves whatever listener was set before.
        if (callback == null) return;
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            public void onRewarded(RewardItem item) {
                rewardGranted = true;
            }

            public void onRewardedVideoAdLeftApplication() {
            }

            public void onRewardedVideoAdClosed() {
                loadRewardedVideo();
                // Example: onRewarded fired during playback, so the result is true and the flag
                // resets for the next video. A video closed early never sets the flag, so the
                // result is false.
                if (rewardGranted) {
                    rewardGranted = false;
                    if (callback != null) callback.onRewardResult(true);
                } else {
                    if (callback != null) callback.onRewardResult(false);
                }
            }

            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                AdLog.log("Admob Video reward failed: " + errorCode);
                // Clearing loading lets the next loadRewardedVideo call retry.
                loading = false;
            }

            public void onRewardedVideoAdLoaded() {
                loading = false;
            }

            public void onRewardedVideoAdOpened() {
            }

            public void onRewardedVideoCompleted() {
            }

            public void onRewardedVideoStarted() {
            }
        });
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public void setRewardAdUnitId(String adUnitId) {
        this.rewardAdUnitId = adUnitId;
    }

    public boolean isRewardedVideoLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    public void showRewardedVideo() {
        // Clearing loading keeps the reload in onRewardedVideoAdClosed from being skipped by the
        // !loading check.
        rewardGranted = false;
        loading = false;
        rewardedVideoAd.show();
    }
}
