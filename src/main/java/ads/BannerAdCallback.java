/*
 * Callback pair a banner loader uses to report its outcome.
 */
package ads;

/**
 * onAdLoaded also fires when ads are removed, so it means "continue", not that a banner is
 * showing.
 */
public interface BannerAdCallback {
    void onAdLoaded();
    void onAdFailed();
}
