/*
 * Checks the application object that the runner creates from the manifest: it is the instance
 * AppController.getInstance returns, the settings store and the ad-config store share one
 * preferences name, and the remote config's base URL is fixed. It then drives a bare activity
 * through its whole lifecycle and drains the looper. The test passes only if none of those
 * callbacks throws.
 */
package sweet.snap.art.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import app.ui.PrefsUtils;
import app.util.PrefsStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import remote.RemoteConfig;
import sweet.snap.art.filters.selfies.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AppControllerTest {

    /**
     * The manifest's application starts the ad layer with no ad network and no stored config:
     * settings and ad config share the store_app_name preferences, the feed base is as written,
     * and an activity's whole lifecycle runs through the ad lifecycle forwarding.
     */
    @Test
    public void startRunsTheAdLayerWithoutAnAdNetwork() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        assertEquals("PhotoEditor", PrefsUtils.PREFS_NAME);
        assertEquals("PhotoEditor", PrefsStore.prefsName);
        assertEquals("https://data.example/ads/", RemoteConfig.getBaseUrl());

        // Has no assertion: it passes as long as the lifecycle calls and the idle below throw
        // nothing.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
