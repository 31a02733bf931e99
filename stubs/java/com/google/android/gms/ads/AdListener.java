/*
 * Stand-in for Google Mobile Ads' AdListener (old API): the callbacks the app overrides, all
 * empty by default. The stand-in ads call them on the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
