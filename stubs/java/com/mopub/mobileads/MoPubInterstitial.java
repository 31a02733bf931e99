/*
 * Stand-in for MoPub's MoPubInterstitial. load() posts onInterstitialFailed(NO_FILL) on the main
 * looper, so isReady() stays false; when a test set MoPub.fill it posts onInterstitialLoaded
 * instead, and show() then posts onInterstitialShown and onInterstitialDismissed.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPub;

public class MoPubInterstitial {

    private InterstitialAdListener listener;
    private boolean ready;

    /**
     * The activity and ad unit id are ignored; MoPub's keeps them to request the ad.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = MoPub.fill;
            if (listener == null) {
                return;
            }
            if (MoPub.fill) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(this);
                // Both come in one post with nothing shown; MoPub's sends dismissed only when the
                // user closes the ad.
                listener.onInterstitialDismissed(this);
            }
        });
    }

    public interface InterstitialAdListener {

        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
