/*
 * Handles the first native provider's outcome from loadRewardChain. A loaded ad goes straight to
 * the caller. A failure tries entry 1 of the network order with the same layoutId and flag and
 * chains RewardFallbackStep2.
 */
package ads;

import android.app.Activity;

class RewardFallbackStep1 implements NativeAdCallback {

    /**
     * called when an AD is loaded successfully
     */
    @Override
    public void onNativeAdLoaded(Object view) {
        if (callback != null) callback.onNativeAdLoaded(view);
    }

    /**
     * called when an AD fails to load
     */
    @Override
    public void onAdFailed() {
        // The order is read from AdSettings at failure time, so with a single entry the caller
        // hears onAdFailed at once.
        if (AdSettings.getInstance().getNetworkOrder().size() > 1) {
            AdManager2.loadRewardByProvider(activity, AdSettings.getInstance().getNetworkOrder().get(1), layoutId, flag, new RewardFallbackStep2(this));
        } else {
            if (callback != null) callback.onAdFailed();
        }
    }

    /**
     * These values are reached by the later steps through step1, so every native provider gets the
     * same layout and flag.
     */
    final NativeAdCallback callback;
    final Activity activity;
    final int layoutId;
    final boolean flag;

    RewardFallbackStep1(NativeAdCallback callback, Activity activity, int layoutId, boolean flag) {
        this.callback = callback;
        this.activity = activity;
        this.layoutId = layoutId;
        this.flag = flag;
    }
}
