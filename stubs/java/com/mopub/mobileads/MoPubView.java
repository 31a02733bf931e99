/*
 * Stand-in for MoPub's banner MoPubView: a plain, empty view. loadAd posts
 * onBannerFailed(NO_FILL) on the main looper, or onBannerLoaded when a test set MoPub.fill.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {

    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    /** Unused: nothing is requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Unused: the view stays empty. */
    public void setAdSize(MoPubAdSize adSize) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (MoPub.fill) {
                // Reported as loaded while the view stays empty; MoPub's puts the ad's creative
                // into the view first.
                listener.onBannerLoaded(this);
            } else {
                listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public enum MoPubAdSize {
        HEIGHT_50, HEIGHT_90, HEIGHT_250
    }

    public interface BannerAdListener {

        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
