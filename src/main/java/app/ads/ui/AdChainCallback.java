/*
 * AdManager2's native chain hands each result to onNativeAdLoaded, which picks a branch by the
 * object's runtime class; an unknown object and a load failure both end in onAdFailed. The card
 * and banner paths exclude each other: showCard hides the banner container and showBanner hides
 * the card, so a later ad replaces an earlier one. All views used belong to the NativeAdFragment
 * passed in, which must have inflated them before any callback arrives.
 */
package app.ads.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import ads.NativeAdCallback;
import app.ads.NativeAdBinder;
import sweet.snap.art.filters.selfies.R;

/**
 * Puts the ad that AdManager2's native chain delivers into the fragment's card: a Google unified
 * native ad into tnaRoot and its media view, a Facebook native ad through NativeAdBinder with the
 * Facebook media view, a MoPub native ad's own view into the banner container, and the views that
 * still have to load (an unloaded Google AdView, an IronSource banner) into the banner container,
 * where they are loaded. When no network has an ad, the own promo feed is shown if showMyAd is
 * set, else the ad area is hidden.
 */
class AdChainCallback implements NativeAdCallback {
    final NativeAdFragment fragment;

    AdChainCallback(NativeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailed() {
        if (fragment.showMyAd) {
            fragment.loadAd();
        } else {
            // Hiding the whole container also hides any card or banner shown before.
            fragment.adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNativeAdLoaded(Object obj) {
        if (obj instanceof UnifiedNativeAd) {
            bindUnifiedNativeAd((UnifiedNativeAd) obj);
        } else if (obj instanceof com.facebook.ads.NativeAd) {
            showCard(fragment.facebookMediaView);
            ImageView icon = fragment.cardView.findViewById(R.id.ad_app_icon);
            NativeAdBinder.registerNativeAd(fragment.activity, (com.facebook.ads.NativeAd) obj, fragment.cardView,
                    icon, fragment.facebookMediaView, 0, false);
        } else if (obj instanceof AdView) {
            AdView adView = (AdView) obj;
            // The listener is set before loadAd so that a failure of this late load still reaches
            // onAdFailed and its fallback.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    onAdFailed();
                }
            });
            showBanner(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (obj instanceof IronSourceBannerLayout) {
            showBanner((IronSourceBannerLayout) obj);
            IronSource.loadBanner((IronSourceBannerLayout) obj);
        } else if (obj instanceof com.mopub.nativeads.NativeAd) {
            com.mopub.nativeads.NativeAd nativeAd = (com.mopub.nativeads.NativeAd) obj;
            // The MoPub ad builds its own view, parented to the banner container for its layout
            // parameters, then fills it and registers it for impressions and clicks.
            View adView = nativeAd.createAdView(fragment.activity, fragment.bannerContainer);
            nativeAd.renderAdView(adView);
            nativeAd.prepare(adView);
            showBanner(adView);
        } else {
            onAdFailed();
        }
    }

    /** The card is shown with the given media view in place of the cover and the other media view. */
    void showCard(View mediaView) {
        // All three media views are hidden first so that only mediaView ends up visible, whichever
        // of them it is.
        fragment.bannerContainer.setVisibility(View.GONE);
        fragment.adContainer.setVisibility(View.VISIBLE);
        fragment.cardView.setVisibility(View.VISIBLE);
        fragment.coverImage.setVisibility(View.GONE);
        fragment.adMediaView.setVisibility(View.GONE);
        fragment.facebookMediaView.setVisibility(View.GONE);
        mediaView.setVisibility(View.VISIBLE);
    }

    void showBanner(View banner) {
        fragment.adContainer.setVisibility(View.VISIBLE);
        fragment.cardView.setVisibility(View.GONE);
        fragment.bannerContainer.setVisibility(View.VISIBLE);
        // Old banners are removed so the container holds one ad view at a time.
        fragment.bannerContainer.removeAllViews();
        fragment.bannerContainer.addView(banner);
    }

    /**
     * Each asset view is registered with the UnifiedNativeAdView so clicks and impressions are
     * attributed, and setNativeAd comes after all of them are set.
     */
    void bindUnifiedNativeAd(UnifiedNativeAd ad) {
        showCard(fragment.adMediaView);
        UnifiedNativeAdView adView = fragment.unifiedAdView;
        fragment.adMediaView.setOnHierarchyChangeListener(new ChildImageScaler(fragment));
        adView.setMediaView(fragment.adMediaView);

        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(ad.getHeadline());
        adView.setHeadlineView(headline);

        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        // The layout may lack the button; then no call-to-action view is registered.
        if (callToAction != null) {
            callToAction.setText(ad.getCallToAction());
            adView.setCallToActionView(callToAction);
        }

        View advertiserView = adView.findViewById(R.id.advertiserView);
        // A null advertiser hides the whole advertiser row instead of showing an empty label.
        if (ad.getAdvertiser() == null) {
            advertiserView.setVisibility(View.GONE);
        } else {
            TextView advertiser = adView.findViewById(R.id.ad_advertiser);
            advertiser.setText(ad.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
            adView.setAdvertiserView(advertiser);
        }

        adView.setNativeAd(ad);
        // Video lifecycle events of this ad go to a VideoEventListener for the same fragment.
        ad.getVideoController().setVideoLifecycleCallbacks(new VideoEventListener(fragment));
    }
}
