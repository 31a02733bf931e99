package app.config;

import android.content.Context;

import adclient.AdClient;
import adclient.AdLoadListener;
import adclient.AdRequest;
import logging.AdLog;

public class AdClientManager {

    /**
     * Created in the static block. load re-creates it only if the field has been set to null.
     */
    public static AdClient client;

    static {
        client = new AdClient();
    }

    public static void init(Context context) {
        client.initialize(context, true);
    }

    public static void load(Context context, String networkName, AdRequest requestIntent, AdLoadListener loadListener) {
        if (client == null) {
            client = new AdClient();
            AdLog.log("null client");
        }

        // A null context skips the load without calling loadListener.
        if (context != null) {
            client.load(context, networkName, requestIntent, loadListener);
        }
    }
}
