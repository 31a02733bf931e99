/*
 * Handles the third fullscreen provider's outcome. A failure tries entry 3, the last one, using
 * innerCallback, which turns that provider's failure or close into closeCallback.onClose.
 */
package ads;

class FullscreenFallbackStep3 implements InterstitialCallback {
    public FullscreenFallbackStep3(FullscreenFallbackStep2 fallbackStep2) {
        this.fallbackStep2 = fallbackStep2;
    }

    private final FullscreenFallbackStep2 fallbackStep2;

    @Override
    public void onAdFailed() {
        if (AdSettings.getInstance().getNetworkOrder().size() > 3) {
            AdManager2.showFullscreenByProvider(fallbackStep2.fallbackStep1.activity, fallbackStep2.fallbackStep1.checked, AdSettings.getInstance().getNetworkOrder().get(3), fallbackStep2.fallbackStep1.scaled, fallbackStep2.fallbackStep1.innerCallback);
        } else {
            // With three or fewer entries the chain ends here, and the caller gets onClose whether
            // the last try failed or closed.
            if (fallbackStep2.fallbackStep1.closeCallback != null)
                fallbackStep2.fallbackStep1.closeCallback.onClose();
        }
    }

    @Override
    public void onAdClosed() {
        if (fallbackStep2.fallbackStep1.closeCallback != null)
            fallbackStep2.fallbackStep1.closeCallback.onClose();
    }
}
