/*
 * Handles the third native provider's outcome. A failure tries entry 3 and passes the caller's own
 * callback, so the fourth provider's result, loaded or failed, goes to the caller directly.
 */
package ads;

class RewardFallbackStep3 implements NativeAdCallback {

    /**
     * called when an AD is loaded successfully
     */
    @Override
    public void onNativeAdLoaded(Object view) {
        if (step2.step1.callback != null)
            step2.step1.callback.onNativeAdLoaded(view);
    }

    /**
     * called when an AD fails to load
     */
    @Override
    public void onAdFailed() {
        // Four entries is the limit: any entries after index 3 in the network order are never
        // tried.
        if (AdSettings.getInstance().getNetworkOrder().size() > 3) {
            AdManager2.loadRewardByProvider(step2.step1.activity, AdSettings.getInstance().getNetworkOrder().get(3), step2.step1.layoutId, step2.step1.flag, step2.step1.callback);
        } else {
            if (step2.step1.callback != null) step2.step1.callback.onAdFailed();
        }
    }

    private final RewardFallbackStep2 step2;

    RewardFallbackStep3(RewardFallbackStep2 step2) {
        this.step2 = step2;
    }
}
