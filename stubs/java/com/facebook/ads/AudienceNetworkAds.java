/*
 * Stand-in for Facebook Audience Network 6.x: the SDK entry point. No network and no real ads:
 * by default every load of these stand-ins reports onError with a "No fill" AdError, posted on the
 * main looper, so the app's fallback chains run. A test may set fill.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    /** Tests only: true makes every load deliver a plain ad instead of failing with no fill. */
    public static boolean fill;

    private AudienceNetworkAds() {
    }

    /** Nothing to start. */
    public static void initialize(Context context) {
    }
}
