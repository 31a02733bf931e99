/*
 * Handles the second fullscreen provider's outcome. A failure tries entry 2 through
 * FullscreenFallbackStep3, and a close or a short list ends with closeCallback.onClose.
 */
package ads;

class FullscreenFallbackStep2 implements InterstitialCallback {
    public FullscreenFallbackStep2(FullscreenFallbackStep1 fallbackStep1) {
        this.fallbackStep1 = fallbackStep1;
    }

    final FullscreenFallbackStep1 fallbackStep1;

    @Override
    public void onAdFailed() {
        if (AdSettings.getInstance().getNetworkOrder().size() > 2) {
            // Reads activity, checked and scaled through fallbackStep1, so every provider in the
            // chain shows with the same settings.
            AdManager2.showFullscreenByProvider(fallbackStep1.activity, fallbackStep1.checked, AdSettings.getInstance().getNetworkOrder().get(2), fallbackStep1.scaled, new FullscreenFallbackStep3(this));
        } else {
            if (fallbackStep1.closeCallback != null) fallbackStep1.closeCallback.onClose();
        }
    }

    @Override
    public void onAdClosed() {
        if (fallbackStep1.closeCallback != null) fallbackStep1.closeCallback.onClose();
    }
}
