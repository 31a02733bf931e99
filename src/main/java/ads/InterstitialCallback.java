/*
 * Result of AdManager.showInterstitial: onAdClosed when the ad ends or is skipped, onAdFailed
 * otherwise.
 */
package ads;

public interface InterstitialCallback {
    void onAdClosed();

    void onAdFailed();
}
