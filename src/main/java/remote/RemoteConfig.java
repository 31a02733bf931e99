/*
 * Keeps the promo base URL in one static field and rewrites server URLs when the app.server
 * property names another host.
 */
package remote;

/**
 * Where the app's own server is. AppController sets the base URL of the promo feed; AdApi resolves
 * feed names such as "ads.json" against it.
 */
public class RemoteConfig {
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        // Passing through serverUrl means the feed's base follows the app.server override too.
        return serverUrl(baseUrl);
    }

    /**
     * The app's server URLs as written, or, when the system property app.server is set (e.g.
     * "http://127.0.0.1:8080", the server stand-in of runs and tests), the same path on that server.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
