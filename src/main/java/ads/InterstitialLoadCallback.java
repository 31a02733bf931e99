/*
 * Outcome of AdManager's interstitial init methods; onAdFailed fires only for an empty id.
 */
package ads;

public interface InterstitialLoadCallback {
    void onAdLoaded();

    void onAdFailed();
}
