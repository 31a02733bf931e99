/*
 * Provides three entry points for setup, preparation and release, each with an empty body.
 */
package ads;

import android.content.Context;

public class PlaceholderAds {
    public static void setup(Context context, String appId) {

    }

    public static void prepare(Context context) {

    }

    public static void release(Context context) {

    }
}
