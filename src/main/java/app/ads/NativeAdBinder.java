/*
 * Loads Audience Network native ads and binds their text, ad-choices icon and call-to-action into
 * an app layout. loadNativeAd requests an ad and hands it to NativeAdCallback only after checking
 * it is the requested ad, loaded and not invalidated. The caller then passes that ad to
 * registerNativeAd, which fills the views through bindNativeAdViews and registers the returned
 * clickable views with the ad. The layout must contain the view ids that bindNativeAdViews looks
 * up without null checks.
 */
package app.ads;

import ads.NativeAdCallback;

import logging.AdLog;

import sweet.snap.art.filters.selfies.R;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder {
    /**
     * Fills the native ad views with data from the given NativeAd.
     *
     * @param nativeAd    the object containing the ad assets
     * @param adView      the view to be populated
     * @param mediaHeight height to set on the media view, 0 keeps the current one
     * @return the views that should react to clicks
     */
    public static List<View> bindNativeAdViews(Context context, NativeAd nativeAd, View adView, View customClickView,
                                               MediaView mediaView, int mediaHeight, boolean hideBody) {

        NativeAdLayout nativeAdLayout = adView.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        adChoicesContainer.setVisibility(View.VISIBLE);
        // Old children are removed before the new AdOptionsView goes in at index 0, so rebinding
        // the same layout shows a single ad-choices icon.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.ad_headline);
        TextView nativeAdSocialContext = adView.findViewById(R.id.ad_advertiser);
        TextView nativeAdBody = adView.findViewById(R.id.ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.ad_sponsor);
        Button nativeAdCallToAction = adView.findViewById(R.id.ad_call_to_action);
        View nativeAdStars = adView.findViewById(R.id.ad_stars);

        // Example: mediaHeight 300 sets the media view height to 300 pixels and requests a new
        // layout pass; 0 keeps the height from the layout.
        if (mediaHeight != 0) {
            mediaView.getLayoutParams().height = mediaHeight;
            mediaView.requestLayout();
        }

        // Set the text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // With hideBody true the body view is left untouched and keeps whatever text it had.
        if(!hideBody) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // The sponsor label and call-to-action button are optional in the layout and null-checked;
        // the other views are used directly.
        if (sponsoredLabel != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            sponsoredLabel.setVisibility(View.VISIBLE);
        }
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Click targets are, in order, title, media, social context, the optional custom view and
        // the call-to-action if present.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(mediaView);
        clickableViews.add(nativeAdSocialContext);
        if (customClickView != null){
            clickableViews.add(customClickView);
        }

        if (nativeAdCallToAction != null) {
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call-to-action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            clickableViews.add(nativeAdCallToAction);
        }

        // After binding, the ad_media view and stars are always hidden and the social-context text
        // is forced visible, whatever the layout's defaults are.
        adView.findViewById(R.id.ad_media).setVisibility(View.GONE);
        nativeAdStars.setVisibility(View.GONE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);

        return clickableViews;
    }


    /**
     * A null or empty id fails synchronously; otherwise the result arrives asynchronously through
     * the listener, which reports exactly one of onAdFailed or onNativeAdLoaded per load event.
     */
    public static void loadNativeAd(Context context, String id, final NativeAdCallback callback) {
        if (id == null || id.equals("")){
            AdLog.log("FB NativeAds failed adsId = null");
            if (callback != null) callback.onAdFailed();
            return;
        }
        final NativeAd nativeAd = new NativeAd(context, id);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                AdLog.log("FB NativeAds failed: " + adError.getErrorMessage());
                if (callback != null) callback.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The loaded ad must be the one requested here
                if (nativeAd == null || nativeAd != ad) {
                    AdLog.log("FB NativeAds failed: null");
                     if (callback != null) callback.onAdFailed();
                    return;
                }
                // Loaded and invalidated are checked separately, so a stale ad is rejected even
                // when it reports itself as loaded.
                if (!nativeAd.isAdLoaded()) {
                    AdLog.log("FB NativeAds failed: not loaded");
                    if (callback != null) callback.onAdFailed();
                    return;
                }

                if (nativeAd.isAdInvalidated()) {
                    AdLog.log("FB NativeAds failed: isAdInvalidated");
                    if (callback != null) callback.onAdFailed();
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();
                // The callback receives the ad with no views registered, ready for
                // registerNativeAd to attach it to a layout.
                if (callback != null) callback.onNativeAdLoaded(nativeAd);
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * A null ad does nothing. mediaView serves both for sizing during binding and as the ad's
     * media view; customClickView is passed as the icon view and is also in the clickable list.
     */
    public static void registerNativeAd(Context context, NativeAd ad, View contentView,
                                        ImageView customClickView, MediaView mediaView, int mediaHeight, boolean hideBody) {
        // Register the Title and CTA button to listen for clicks.
        if (ad != null){
            List<View> clickableViews = NativeAdBinder.bindNativeAdViews(context, ad, contentView,
                    customClickView, mediaView, mediaHeight, hideBody);
            ad.registerViewForInteraction(contentView, mediaView, customClickView, clickableViews);
        }
    }

}
