/*
 * Handles the second native provider's outcome. A loaded view goes to the original callback
 * through step1, and a failure tries entry 2 of the network order and chains RewardFallbackStep3.
 */
package ads;

class RewardFallbackStep2 implements NativeAdCallback {

    /**
     * called when an AD is loaded successfully
     */
    @Override
    public void onNativeAdLoaded(Object view) {
        if (step1.callback != null)
            step1.callback.onNativeAdLoaded(view);
    }

    /**
     * called when an AD fails to load
     */
    @Override
    public void onAdFailed() {
        // With exactly two entries in the order, reaching this branch means both providers failed,
        // so the caller gets onAdFailed.
        if (AdSettings.getInstance().getNetworkOrder().size() > 2) {
            AdManager2.loadRewardByProvider(step1.activity, AdSettings.getInstance().getNetworkOrder().get(2), step1.layoutId, step1.flag, new RewardFallbackStep3(this));
        } else {
            if (step1.callback != null) step1.callback.onAdFailed();
        }
    }

    final RewardFallbackStep1 step1;

    RewardFallbackStep2(RewardFallbackStep1 step1) {
        this.step1 = step1;
    }
}
