/*
 * Stand-in for the IronSource SDK's internal rewarded-video callback dispatcher (obfuscated name
 * X), called by app.miromex.AdUnitRouter and by the IronSource stand-in: it posts availability
 * changes and show failures on the main looper to the listener set with
 * IronSource.setRewardedVideoListener.
 */
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class X {

    private static final X INSTANCE = new X();

    private X() {
    }

    public static X a() {
        return INSTANCE;
    }

    /** Rewarded video became available or not. */
    public void a(boolean available) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IronSource.rewardedVideoAvailable = available;
            if (IronSource.rewardedVideoListener != null) {
                IronSource.rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
            }
        });
    }

    /** Rewarded video load failed: none is available. */
    public void a(IronSourceError error) {
        a(false);
    }

    /** Rewarded video show failed. */
    public void b(IronSourceError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (IronSource.rewardedVideoListener != null) {
                IronSource.rewardedVideoListener.onRewardedVideoAdShowFailed(error);
            }
        });
    }
}
