/*
 * Goes through the remaining splash providers after the first one closes. Entries 1 and 2 get
 * nested anonymous callbacks and entry 3 receives the caller's callback directly, so at most four
 * providers run. Unlike the other fallback steps, it keeps the list it was given instead of
 * reading AdSettings again.
 */
package ads;

import android.app.Activity;

import java.util.List;

class SplashFallbackStep1 implements RewardedAdCallback {
    SplashFallbackStep1(RewardedAdCallback callback, List providers, Activity activity) {
        this.callback = callback;
        this.providers = providers;
        this.activity = activity;
    }
    private final RewardedAdCallback callback;
    /**
     * Raw List. Each entry is cast to String when it is used, so an element that is not a String
     * throws ClassCastException.
     */
    private final List providers;
    private final Activity activity;

    @Override
    public void onRewardReady() {
        // Ready events pass straight through at every level and never stop the chain.
        if(callback!=null)callback.onRewardReady();
    }

    @Override
    public void onRewardClosed(boolean watched) {
        // Any close starts the next provider while entries remain, whatever watched holds. For
        // example, with [am, fb], am closing starts fb; when fb closes, the size check of 2 fails
        // and callback receives fb's watched value.
        if (providers.size() > 1) {
            AdManager2.loadSplashByProvider(activity, (String) providers.get(1), new RewardedAdCallback() {
                @Override
                public void onRewardReady() {
                    if(callback!=null)callback.onRewardReady();
                }

                @Override
                public void onRewardClosed(boolean watched) {
                    if (providers.size() > 2) {
                        AdManager2.loadSplashByProvider(activity, (String) providers.get(2), new RewardedAdCallback() {
                            @Override
                            public void onRewardReady() {
                                if(callback!=null)callback.onRewardReady();
                            }

                            @Override
                            public void onRewardClosed(boolean watched) {
                                if (providers.size() > 3) {
                                    AdManager2.loadSplashByProvider(activity, (String) providers.get(3), callback);
                                } else {
                                    if (callback != null)
                                        callback.onRewardClosed(watched);
                                }
                            }
                        });
                    } else {
                        if (callback != null)
                            callback.onRewardClosed(watched);
                    }
                }
            });
        } else {
            if (callback != null)
                callback.onRewardClosed(watched);
        }
    }
}
