/*
 * Stand-in for Google Mobile Ads' banner AdView: a plain, empty view. loadAd posts
 * onAdFailedToLoad(3) (no fill) on the main looper, or onAdLoaded when a test set MobileAds.fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** Unused: nothing is requested. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Unused: the view stays empty. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads even with no ad size or unit ID set, whereas the SDK's AdView throws in that case.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (MobileAds.fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(MobileAds.ERROR_CODE_NO_FILL);
            }
        });
    }
}
