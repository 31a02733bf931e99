/*
 * Sends every message to Log.d under one fixed tag, so all of its output can be filtered together.
 */
package logging;

import android.util.Log;

/**
 * Debug log of the ad and storage code, under one tag.
 */
public class AdLog {
    public static final String TAG = "AdLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
