/*
 * Keeps a purchase flag and a use counter in a private SharedPreferences file. Every method
 * reopens the file by the current PREFS_NAME, so that value has to be set before the first call.
 * shouldShowEditorHint reads the counter and then bumps it through update.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, in the preferences file PREFS_NAME (AppController sets it to the store
 * app name).
 */
public class PrefsUtils {
    public static String PREFS_NAME;

    /** Purchase state of this device; nothing in the app writes it (there is no billing service). */
    public static final String KEY_DEVICE_ALLOWED = "device_allowed";
    /** Uses of the editing tools so far. */
    public static final String KEY_USE_COUNT = "use_count";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True only when the device has bought the premium packs; reads false until the purchase
     * state has been stored.
     */
    public static boolean isDeviceAllowed(Context context) {
        return prefs(context).getBoolean(KEY_DEVICE_ALLOWED, false);
    }

    /**
     * Counts one more use of the editing tools.
     */
    public static void update(Context context) {
        SharedPreferences prefs = prefs(context);
        // A missing count reads as 0, so the first call stores 1; apply writes in the background.
        prefs.edit().putInt(KEY_USE_COUNT, prefs.getInt(KEY_USE_COUNT, 0) + 1).apply();
    }

    /**
     * The editor's footer hint shows on the first use of the tools only; this call counts as a
     * use.
     */
    public static boolean shouldShowEditorHint(Context context) {
        // The check happens before counting: the first call sees 0 and returns true, and every
        // later call sees at least 1 and returns false.
        boolean first = prefs(context).getInt(KEY_USE_COUNT, 0) == 0;
        update(context);
        return first;
    }
}
