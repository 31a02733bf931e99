/*
 * Hands out one lazily created instance whose getValue maps a stored ad unit key to the id to use,
 * which here is the key itself.
 */
package analytics;

import android.content.Context;

/**
 * Resolves the ad unit keys that AdSettings and AdConfigKeys store into ad unit ids. A key is
 * handed back as it is given, so the remote config and the stored preferences carry plain ids; a
 * key that was never set (null) resolves to "".
 */
public class AnalyticsHelper {
    private static AnalyticsHelper instance;

    /** The key material AppController passes when it is loaded, kept as given. */
    static byte[] configKey;

    public static void configure(byte[] key) {
        configKey = key;
    }

    /**
     * Created on the first call and then kept for the life of the process.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public String getValue(Context context, String key) {
        // Example: "abc" gives "abc" and null gives ""; the context is not consulted.
        return key == null ? "" : key;
    }

    /** Nothing to prepare: keys are used as given. */
    public void init(Context context) {
    }
}
