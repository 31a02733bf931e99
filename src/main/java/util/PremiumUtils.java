/*
 * Premium checks read one stored flag through PrefsUtils.isDeviceAllowed; every call reads it
 * again, and nothing is cached here.
 */
package util;

import android.content.Context;

import app.ui.PrefsUtils;

/**
 * The premium purchase (no ads, premium packs): the device's one stored purchase state, which
 * nothing in the app writes, as there is no billing service. Reads unpaid until it is stored.
 */
public class PremiumUtils {
    public static boolean isPremium(Context context) {
        return PrefsUtils.isDeviceAllowed(context);
    }
}
