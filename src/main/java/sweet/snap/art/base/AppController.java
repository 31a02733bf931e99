/*
 * Sets up process-wide ad, analytics and editor state for the app. The static block runs once,
 * when the class loads and before any instance exists. It sets the ad configuration keys, then
 * calls StartupInitializer and AnalyticsHelper in that order. onCreate publishes the instance and
 * names the shared preferences and the ad manager after the store app name. It then attaches the
 * activity lifecycle forwarder and the fonts, and fills the overlay list that the editor reads.
 */
package sweet.snap.art.base;

import ads.AdConfigKeys;
import ads.AdManager2;

import analytics.AnalyticsHelper;

import android.os.StrictMode;

import app.collage2.FilterResources;

import app.ui.PrefsUtils;
import app.ui.widget.FontManager;

import core.BaseApplication;

import remote.RemoteConfig;

import startup.StartupInitializer;

import state.StickerState;

import sweet.snap.art.filters.selfies.R;
import sweet.snap.art.helper.util.AdmobAppOpenManager;
import sweet.snap.art.ui.sticker.view.StickerGridItem;

import java.util.ArrayList;

public class AppController extends BaseApplication {
    /**
     * Assigned in onCreate, so getInstance returns null to any caller that runs earlier, including
     * the static block below.
     */
    public static AppController instance;

    static {
        // The key setters run before StartupInitializer.initialize and AnalyticsHelper.configure,
        // so the keys are already set when those two calls run.
        AdConfigKeys.setConfigKeyB("");
        AdConfigKeys.setConfigKeyC("");
        AdConfigKeys.setConfigKeyD("");
        AdConfigKeys.setConfigKeyW("");
        AdConfigKeys.setConfigKeyE(""); AdConfigKeys.setConfigKeyG("");
        AdConfigKeys.setConfigKeyI("");
        AdConfigKeys.setConfigKeyJ("");
        AdConfigKeys.setConfigKeyH("");
        AdConfigKeys.setConfigKeyF("");
        AdConfigKeys.setConfigKeyL("");
        AdConfigKeys.setConfigKeyR("");
        AdConfigKeys.setConfigKeyS("");
        AdConfigKeys.setConfigKeyT(""); AdConfigKeys.setConfigKeyV("");
        AdConfigKeys.setConfigKeyM("vZE61qkcaAse9+9sYivTtg==");
        StartupInitializer.initialize();
        AnalyticsHelper.configure(new byte[]{84, 105, 65, 110, 71, 85, 81, 86, 47, 72, 84, 81, 120, 66, 86, 52, 78, 68, 105, 84, 111, 73, 99, 77, 90, 71, 103, 115, 81, 100, 76, 110, 49, 78, 114, 69, 110, 88, 110, 57, 75, 105, 48, 61});
    }

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // A VmPolicy built with no detections enabled replaces whatever VM policy was in force.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        RemoteConfig.setBaseUrl("https://data.example/ads/");
        PrefsUtils.PREFS_NAME = getString(R.string.store_app_name);
        AdManager2.initAdsWithDefaults(getApplicationContext(), getString(R.string.store_app_name));
        // The new object is not kept here; its constructor registers it with the application and
        // with ProcessLifecycleOwner, which hold it from then on.
        new AdmobAppOpenManager(this);
        FontManager.init(this);
        // The default overlay patterns (StickerState) that the editor's overlay page lists and
        // blends over the photo: the light overlays, "none" first.
        StickerState.items = new ArrayList<>();
        for (int overlayId : FilterResources.overlayIds) {
            StickerState.items.add(new StickerGridItem(overlayId, ""));
        }

        initServices();
    }

    public final void initServices() {
    }
}
