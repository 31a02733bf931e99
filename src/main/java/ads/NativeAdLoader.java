/*
 * Loads one AdMob unified native ad for the given unit id. It hands the ad to the callback, or
 * logs the error code and reports onAdFailed.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import logging.AdLog;

public class NativeAdLoader {
    public static void loadNativeAdView(Context context, String adId, final NativeAdCallback callback) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        // Both listeners are registered on the same builder, so the AdLoader built in the last
        // statement delivers both success and failure.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                if (callback != null) callback.onNativeAdLoaded(ad);
            }
        }).build();
        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                AdLog.log("Admob Native View failed: " + errorCode);
                if (callback != null) callback.onAdFailed();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
