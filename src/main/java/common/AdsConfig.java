/*
 * Gives callers one static check on whether ads may show, read from the shared AdSwitch instance
 * on every call.
 */
package common;

import app.config.AdSwitch;

/**
 * Whether the app shows ads: the on/off switch that the remote ad config sets (off until a config
 * switches it on).
 */
public class AdsConfig {
    public static boolean isAdsEnabled() {
        return AdSwitch.getInstance().isEnabled();
    }
}
