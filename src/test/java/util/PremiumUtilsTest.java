/*
 * Checks that PremiumUtils.isPremium follows the device-allowed flag in the app's shared
 * preferences.
 */
package util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import app.ui.PrefsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class PremiumUtilsTest {

    /** Unpaid until the device's purchase state is stored (here by the test itself). */
    @Test
    public void unpaidUntilThePurchaseIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh test context has no stored flag, so this starts false.
        assertFalse(PremiumUtils.isPremium(context));
        // commit writes synchronously, so the next read already sees true.
        context.getSharedPreferences(PrefsUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PrefsUtils.KEY_DEVICE_ALLOWED, true).commit();
        assertTrue(PremiumUtils.isPremium(context));
    }
}
