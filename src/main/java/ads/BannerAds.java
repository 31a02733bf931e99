/*
 * Forwards a banner request for the given container and slot index unchanged to
 * AdManager2.loadBanner.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The banner entry point under the name the frame editor uses.
 */
public class BannerAds {
    public static void loadBanner(Activity activity, ViewGroup container, int index) {
        AdManager2.loadBanner(activity, container, index);
    }
}
