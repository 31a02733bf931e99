/*
 * Stand-in for the MoPub SDK's entry point. No network and no real ads: init completes on the
 * main looper, lifecycle calls do nothing, and by default every load of these stand-ins fails
 * with MoPubErrorCode.NO_FILL / NativeErrorCode.NETWORK_NO_FILL, posted on the main looper, so the
 * app's fallback chains run. A test may set fill.
 */
package com.mopub.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class MoPub {

    /** Tests only: true makes every load deliver a plain ad instead of failing with no fill. */
    public static boolean fill;

    private MoPub() {
    }

    /**
     * The configuration is ignored and nothing is set up before the listener fires; MoPub's
     * initializes its mediated networks first.
     */
    public static void initializeSdk(Activity activity, SdkConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
