/*
 * Receives an Object from AdManager.loadNativeAd: a UnifiedNativeAd or an AdView. Otherwise
 * reports a failure.
 */
package ads;

public interface NativeAdCallback {
    void onAdFailed();

    void onNativeAdLoaded(Object obj);
}
