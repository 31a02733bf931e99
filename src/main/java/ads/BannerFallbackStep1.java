/*
 * Receives the result of the first banner provider tried by loadBannerChain. On failure it tries
 * entry 1 of the network order and passes on to BannerFallbackStep2; on success it tells the
 * caller. It stores the settings that the later steps reach through it.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

class BannerFallbackStep1 implements BannerAdCallback {
    final BannerAdCallback callback;
    final ViewGroup rlContainer;
    final Activity activity;
    final int index;
    final boolean hide;

    BannerFallbackStep1(BannerAdCallback callback, ViewGroup rlContainer, Activity activity, int index, boolean hide) {
        this.callback = callback;
        this.rlContainer = rlContainer;
        this.activity = activity;
        this.index = index;
        this.hide = hide;
    }

    @Override
    public void onAdFailed() {
        // The order is read from AdSettings at failure time and not captured at the start, so a
        // changed order changes which provider runs next.
        if (AdSettings.getInstance().getNetworkOrder().size() > 1) {
            // hide is false on this path, because hide true reports success. The container is
            // shown again before the next provider fills it.
            rlContainer.setVisibility(View.VISIBLE);
            AdManager2.loadBannerByProvider(activity, rlContainer, index, hide, AdSettings.getInstance().getNetworkOrder().get(1), new BannerFallbackStep2(this));
        } else {
            if (callback != null) callback.onAdFailed();
        }
    }

    @Override
    public void onAdLoaded() {
        if (callback != null) callback.onAdLoaded();
    }
}
