/*
 * Handles the first fullscreen provider's outcome for showAdWithCloseChain. A failure moves to
 * entry 1 of the network order through FullscreenFallbackStep2. A close ends the chain with
 * closeCallback.onClose.
 */
package ads;

import android.app.Activity;

class FullscreenFallbackStep1 implements InterstitialCallback {
    public FullscreenFallbackStep1(CloseCallback closeCallback, Activity activity, boolean checked, boolean scaled, InterstitialCallback innerCallback) {
        this.closeCallback = closeCallback;
        this.activity = activity;
        this.checked = checked;
        this.scaled = scaled;
        this.innerCallback = innerCallback;
    }

    final CloseCallback closeCallback;
    final Activity activity;
    final boolean checked;
    final boolean scaled;
    /**
     * Kept only so that FullscreenFallbackStep3 can give it to the fourth provider.
     */
    final InterstitialCallback innerCallback;

    @Override
    public void onAdFailed() {
        if (AdSettings.getInstance().getNetworkOrder().size() > 1) {
            // checked and scaled carry through unchanged. Because null, sa, al and unknown codes
            // report closed, they end the chain here instead of advancing it.
            AdManager2.showFullscreenByProvider(activity, checked, AdSettings.getInstance().getNetworkOrder().get(1), scaled, new FullscreenFallbackStep2(this));
        } else {
            if (closeCallback != null) closeCallback.onClose();
        }
    }

    @Override
    public void onAdClosed() {
        if (closeCallback != null) closeCallback.onClose();
    }
}
