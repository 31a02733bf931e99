/*
 * Sends ad-network GET requests through one static AsyncHttpClient created when the class loads.
 * The URL comes from RemoteConfig.serverUrl for the network name. init cancels the client's
 * pending requests tied to a context.
 */
package app.config;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import logging.AdLog;
import remote.RemoteConfig;

public class AdClientManager {

    public static AsyncHttpClient client;

    static {
        client = new AsyncHttpClient();
    }

    public static void init(Context context) {
        client.cancelRequests(context, true);
    }

    public static void load(Context context, String networkName, RequestParams requestIntent, ResponseHandlerInterface loadListener) {
        // The field is public and writable, so load rebuilds the client if it has been set to
        // null.
        if (client == null) {
            client = new AsyncHttpClient();
            AdLog.log("null client");
        }

        // With a null context no request is sent, so the handler is never called.
        if (context != null) {
            client.get(context, RemoteConfig.serverUrl(networkName), requestIntent, loadListener);
        }
    }
}
