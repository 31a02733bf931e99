/*
 * Tells whether the closed rewarded video earned its reward.
 */
package ads;

public interface RewardCallback {
    void onRewardResult(boolean success);
}
