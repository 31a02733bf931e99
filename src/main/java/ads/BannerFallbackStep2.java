/*
 * Handles the second banner provider's outcome. A failure tries entry 2 of the network order,
 * reading every setting through s1, and chains BannerFallbackStep3.
 */
package ads;

import android.view.View;

class BannerFallbackStep2 implements BannerAdCallback {
    /**
     * s1 holds the caller's callback, container, activity, index and hide flag.
     */
    final BannerFallbackStep1 s1;

    BannerFallbackStep2(BannerFallbackStep1 s1) {
        this.s1 = s1;
    }

    @Override
    public void onAdFailed() {
        if (AdSettings.getInstance().getNetworkOrder().size() > 2) {
            s1.rlContainer.setVisibility(View.VISIBLE);
            AdManager2.loadBannerByProvider(s1.activity, s1.rlContainer, s1.index, s1.hide, AdSettings.getInstance().getNetworkOrder().get(2), new BannerFallbackStep3(this));
        } else {
            if (s1.callback != null) s1.callback.onAdFailed();
        }
    }

    @Override
    public void onAdLoaded() {
        if (s1.callback != null) s1.callback.onAdLoaded();
    }
}
