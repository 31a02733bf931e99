/*
 * Stand-in for the IronSource SDK's internal interstitial callback dispatcher (obfuscated name
 * A), called by app.miromex.AdUnitRouter and by the IronSource stand-in: it posts load and show
 * failures on the main looper to the listener set with IronSource.setInterstitialListener.
 */
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class A {

    private static final A INSTANCE = new A();

    private A() {
    }

    public static A a() {
        return INSTANCE;
    }

    /** Interstitial load failed. */
    public void a(IronSourceError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A load failure also clears the shared ready flag, so isInterstitialReady answers
            // false.
            IronSource.interstitialReady = false;
            if (IronSource.interstitialListener != null) {
                IronSource.interstitialListener.onInterstitialAdLoadFailed(error);
            }
        });
    }

    /** Interstitial show failed. */
    public void b(IronSourceError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (IronSource.interstitialListener != null) {
                IronSource.interstitialListener.onInterstitialAdShowFailed(error);
            }
        });
    }
}
