/*
 * Builds a new Retrofit client on every call and enqueues one GET; fetch and load are the same
 * call under other names. The callback executor posts to the main looper, so onResponse and
 * onFailure run on the UI thread while the request itself runs in the background.
 */
package remote;

import android.os.Handler;
import android.os.Looper;

import promo.AdResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The own promo feed: GET a JSON file (e.g. "ads.json") under RemoteConfig's base URL, parsed
 * into an AdResponse and handed to the callback on the main thread.
 */
public class AdApi {

    interface FeedService {
        @GET
        Call<AdResponse> get(@Url String url);
    }

    public static void fetchAds(Callback<AdResponse> callback, String relativeUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The base URL comes through getBaseUrl, so the app.server override applies; Retrofit
        // requires it to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RemoteConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        retrofit.create(FeedService.class).get(relativeUrl).enqueue(callback);
    }

    public static void fetch(Callback<AdResponse> callback, String relativeUrl) {
        fetchAds(callback, relativeUrl);
    }

    public static void load(Callback<AdResponse> callback, String relativeUrl) {
        fetchAds(callback, relativeUrl);
    }
}
