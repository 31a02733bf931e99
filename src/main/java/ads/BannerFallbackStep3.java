/*
 * Handles the third banner provider's outcome. A failure tries entry 3 with the caller's own
 * callback, so the fourth and last provider reports straight to the caller.
 */
package ads;

import android.view.View;

class BannerFallbackStep3 implements BannerAdCallback {
    private final BannerFallbackStep2 s2;

    BannerFallbackStep3(BannerFallbackStep2 s2) {
        this.s2 = s2;
    }

    @Override
    public void onAdFailed() {
        if (AdSettings.getInstance().getNetworkOrder().size() > 3) {
            s2.s1.rlContainer.setVisibility(View.VISIBLE);
            // After this call no further step exists: a fourth failure goes directly to the
            // callback, or nowhere if it is null.
            AdManager2.loadBannerByProvider(s2.s1.activity, s2.s1.rlContainer, s2.s1.index, s2.s1.hide, AdSettings.getInstance().getNetworkOrder().get(3), s2.s1.callback);
        } else {
            if (s2.s1.callback != null) s2.s1.callback.onAdFailed();
        }
    }

    @Override
    public void onAdLoaded() {
        if (s2.s1.callback != null) s2.s1.callback.onAdLoaded();
    }
}
