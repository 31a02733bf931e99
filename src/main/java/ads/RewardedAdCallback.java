/*
 * Outcome of AdManager.handleRewardFailure: video shown now, or closed, with true meaning a load
 * was started.
 */
package ads;

public interface RewardedAdCallback {
    void onRewardClosed(boolean locked);

    void onRewardReady();
}
