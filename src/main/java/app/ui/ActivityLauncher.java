/*
 * Both methods only write the event string to the debug log under TAG; open adds nothing to
 * logEvent.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

/**
 * Usage events ("Home-Frame", "Frame-SaveNormal" ...), written to the debug log.
 */
public class ActivityLauncher {
    public static final String TAG = "AppEvent";

    /** The user opens the named screen or tool. */
    public static void open(Context context, String event) {
        logEvent(context, event);
    }

    public static void logEvent(Context context, String event) {
        Log.d(TAG, event);
    }
}
