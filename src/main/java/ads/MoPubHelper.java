/*
 * Wraps the MoPub SDK behind static calls for native ads with a Facebook renderer, banners,
 * interstitials and rewarded ads, and forwards activity lifecycle events to the SDK. initMopub
 * initializes the SDK once, guarded by the initialized flag, and loads the first interstitial into
 * the shared interstitial field. showInterstitial then reuses that field and reloads it after each
 * dismissal. An interval and a last-show time throttle interstitial shows. Empty ids or a missing
 * network are reported through the callbacks as failures without a request.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.FacebookAdapterConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubFullscreenActivity;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.AdLog;
import sweet.snap.art.filters.selfies.R;
import app.util.UiUtils;

public class MoPubHelper {
    /**
     * Shared interstitial that showInterstitial reads; each loadInterstitial call replaces it with
     * a new instance.
     */
    public static MoPubInterstitial interstitial;
    /**
     * Set as soon as initialization starts, before the SDK reports completion, and cleared only by
     * resetInitialized.
     */
    public static boolean initialized;

    /**
     * Builds one request with two renderers for the same layout: a Facebook renderer and a static
     * MoPub renderer. Both bind the headline, body, icon and image or media views, and bind the
     * call-to-action view only when includeCTA is true. The loaded NativeAd is passed to
     * onNativeAdLoaded for the caller to render. An empty id reports failure without making a
     * request.
     */
    public static void loadNativeAd(
            final Context context,
            final String idMopub,
            int layoutId,
            boolean includeCTA,
            final NativeAdCallback callback) {
        if (UiUtils.isStringEmpty(idMopub)) {
            if (callback != null) { callback.onAdFailed(); }
            return;
        }
        MoPubNative.MoPubNativeNetworkListener listener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                if (callback != null) { callback.onNativeAdLoaded(nativeAd); }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                AdLog.log("Mopub native failed: " + errorCode.toString());
                if (callback != null) { callback.onAdFailed(); }
            }
        };

        MoPubNative moPubNative = new MoPubNative(context, idMopub, listener);

        ViewBinder.Builder builder = new ViewBinder.Builder(layoutId)
                .titleId(R.id.ad_headline)
                .textId(R.id.ad_body)
                .mainImageId(R.id.imvCover)
                .iconImageId(R.id.ad_app_icon)
                .privacyInformationIconImageId(R.id.imv_ad_label);
        if (includeCTA) {
            builder.callToActionId(R.id.ad_call_to_action) ;
        }

        MoPubStaticNativeAdRenderer adRender = new MoPubStaticNativeAdRenderer(builder.build()) ;

        FacebookAdRenderer.FacebookViewBinder.Builder fbBinder = new FacebookAdRenderer.FacebookViewBinder.Builder(layoutId)
                .titleId(R.id.ad_headline)
                .textId(R.id.ad_body)
                .mediaViewId(R.id.native_ad_media)
                .adIconViewId(R.id.ad_app_icon)
                .adChoicesRelativeLayoutId(R.id.ad_choices_container)
                ;

        if (includeCTA) {
            fbBinder.callToActionId(R.id.ad_call_to_action);
        }
        FacebookAdRenderer facebookRender = new FacebookAdRenderer(fbBinder.build());

        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("native_banner", true);
        // Passes the native_banner flag to the mediated adapters through local extras.
        moPubNative.setLocalExtras(localExtras);
        // The Facebook renderer is registered before the static one.
        moPubNative.registerAdRenderer(facebookRender);
        moPubNative.registerAdRenderer(adRender);
        // Requests five assets: title, text, call-to-action text, main image and icon image.
        EnumSet<RequestParameters.NativeAdAsset> assets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.ICON_IMAGE);

        RequestParameters requestParameters = new RequestParameters.Builder().desiredAssets(assets).build();
        moPubNative.makeRequest(requestParameters);
    }

    /**
     * Calls onComplete on every path: at once when the id is empty or initialization has already
     * started, and otherwise after the SDK finishes. On success it also loads an interstitial with
     * the same unit id, so the id passed here also serves as the interstitial unit.
     */
    public static void initMopub(final Activity activity, final String adUnitId, final OpenAdListener listener) {
        if (UiUtils.isStringEmpty(adUnitId) || initialized) {
            if (listener != null) { listener.onComplete(); }
            return;
        }
        // Set before the asynchronous init, so a second call made during initialization returns at
        // once instead of initializing again.
        initialized = true;
        final Map<String, String> facebookNativeBanner = new HashMap<>();
        facebookNativeBanner.put("native_banner", "true");
        // This configuration is built but not used; the SDK is initialized with a plain configuration
        new SdkConfiguration.Builder(adUnitId)
                .withMediatedNetworkConfiguration(FacebookAdapterConfiguration.class.getName(), facebookNativeBanner)
                .build();
        MoPub.initializeSdk(activity, new SdkConfiguration.Builder(adUnitId).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                AdLog.log("Init Mopub successful");
                loadInterstitial(activity, adUnitId, null);
                if (listener != null) { listener.onComplete(); }
            }
        });
    }

    /**
     * Creates a fresh interstitial in the shared field and starts its load. A load listener is
     * attached only when a callback is given; without one, as from initMopub, load results go
     * unobserved until showInterstitial sets its own listener. An empty id or a null activity
     * returns without touching the current interstitial.
     */
    public static void loadInterstitial(final Activity activity, final String interstitialAdUnitId, final InterstitialLoadCallback callback) {
        if (UiUtils.isStringEmpty(interstitialAdUnitId) || activity == null) return;
        interstitial = new MoPubInterstitial(activity, interstitialAdUnitId);
        if (callback != null) {
            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    if (callback != null) { callback.onAdLoaded();}
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    AdLog.log("Mopub init interstitial failed: " + errorCode.toString());
                    if (callback != null) { callback.onAdFailed(); }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {

                }
            });
        }
        interstitial.load();
    }

    /**
     * Registers the SDK-wide rewarded listener and starts loading the unit. Every close reloads
     * the same unit and reports true, whether or not the completion event fired, and load failures
     * are only logged.
     */
    public static void setRewardedListener(final Context context, final String id, final RewardCallback callback) {
        if (UiUtils.isStringEmpty(id)) return;
        MoPubRewardedAds.setRewardedAdListener(new MoPubRewardedAdListener() {
            @Override
            public void onRewardedAdLoadSuccess(String adUnitId) {
            }

            @Override
            public void onRewardedAdLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                AdLog.log("MOPUB onRewardedAdLoadFailure "+errorCode.toString());
            }

            @Override
            public void onRewardedAdStarted(String adUnitId) {

            }

            @Override
            public void onRewardedAdShowError(String adUnitId, MoPubErrorCode errorCode) {
            }

            @Override
            public void onRewardedAdClicked(String adUnitId) {

            }

            @Override
            public void onRewardedAdClosed(String adUnitId) {
                MoPubRewardedAds.loadRewardedAd(id);
                if (callback != null) {callback.onRewardResult(true);}
            }

            @Override
            public void onRewardedAdCompleted(Set<String> adUnitIds, MoPubReward reward) {

            }
        });
        MoPubRewardedAds.loadRewardedAd(id);
    }

    /**
     * Each lifecycle forwarder passes the activity to the matching MoPub call unless the activity
     * is null or is the SDK's own fullscreen activity.
     */
    public static void forwardCreate(final Activity activity) {
        if (activity != null && !(activity instanceof MoPubFullscreenActivity)) {
            MoPub.onCreate(activity);
        }
    }

    public static void forwardDestroy(final Activity activity) {
        if (activity != null && !(activity instanceof MoPubFullscreenActivity)) {
            MoPub.onDestroy(activity);
        }
    }

    public static void forwardPause(final Activity activity) {
        if (activity != null && !(activity instanceof MoPubFullscreenActivity)) {
            MoPub.onPause(activity);
        }
    }

    public static void forwardResume(final Activity activity) {
        if (activity != null && !(activity instanceof MoPubFullscreenActivity)) {
            MoPub.onResume(activity);
        }
    }

    public static void forwardStart(final Activity activity) {
        if (activity != null && !(activity instanceof MoPubFullscreenActivity)) {
            MoPub.onStart(activity);
        }
    }

    public static void forwardStop(final Activity activity) {
        if (activity != null && !(activity instanceof MoPubFullscreenActivity)) {
            MoPub.onStop(activity);
        }
    }

    /**
     * Lets initMopub run the SDK initialization again on its next call.
     */
    public static void resetInitialized() {
        initialized = false;
    }

    /**
     * Throttle state that showInterstitial reads, with a default interval of 0 ms and a last show
     * at time 0.
     */
    public static long interstitialIntervalMs;
    public static long lastInterstitialTime;
    public static void setInterstitialInterval(long interstitialIntervalMs) {
        MoPubHelper.interstitialIntervalMs = interstitialIntervalMs;
    }

    /**
     * Sizes the view by bannerSize: 2 gives HEIGHT_250, 3 gives HEIGHT_90 and 1 gives HEIGHT_50,
     * while any other value leaves the view's default size. The view is added to the container
     * before loading; success makes the container visible and failure hides it. An empty id or a
     * missing network hides the container and reports failure.
     */
    public static void loadBannerView(final Context context, final ViewGroup container, int bannerSize, final String bannerId, final BannerAdCallback callback) {
        if (UiUtils.isStringEmpty(bannerId) || !UiUtils.isNetworkAvailable(context)) {
            container.setVisibility(View.GONE);
            if (callback != null) { callback.onAdFailed(); }
            return;
        }
        MoPubView view = new MoPubView(context);
        view.setAdUnitId(bannerId);
        if (bannerSize == 2) {
            view.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
        } else if (bannerSize == 3) {
            view.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
        } else if (bannerSize == 1) {
            view.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        }
        view.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                container.setVisibility(View.VISIBLE);
                if (callback != null) { callback.onAdLoaded(); }
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                AdLog.log("Mopub banner failed: " + errorCode.toString());
                container.setVisibility(View.GONE);
                if (callback != null) { callback.onAdFailed(); }
            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });
        container.addView(view);
        view.loadAd();
    }

    /**
     * Needs an interstitial created by initMopub or loadInterstitial. If none exists yet, it
     * starts a load with the interstitial id from AdSettings and reports failure for this call.
     */
    public static void showInterstitial(Activity activity, final InterstitialCallback callback) {
        if (!UiUtils.isNetworkAvailable(activity)) {
            if (callback != null) { callback.onAdFailed(); }
            return;
        }
        if (interstitial == null) {
            loadInterstitial(activity, AdSettings.getInstance().getSdkInterstitialId(activity), null);
            if (callback != null) { callback.onAdFailed(); }
            return;
        }
        // Replaces any load listener set by loadInterstitial. After dismissal this listener
        // reloads the shared interstitial so the next show can use it.
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                AdLog.log("Mopub interstitial failed: " + errorCode.toString());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                if (callback != null) { callback.onAdClosed(); }
                // Reloads through the static field, which holds whichever interstitial was created
                // last.
                MoPubHelper.interstitial.load();
            }
        });

        // Skip showing while still inside the interval since the last shown interstitial
        if ((System.currentTimeMillis() - lastInterstitialTime) <= interstitialIntervalMs) {
            // A throttled call reports onAdClosed. For example, with an interval of 60000 and a
            // last show 45000 ms ago, 45000 <= 60000, so nothing is shown.
            if (callback != null) { callback.onAdClosed(); }
            return;
        }


        if (interstitial.isReady()) {
            interstitial.show();
            lastInterstitialTime = System.currentTimeMillis();
        } else {
            // When the ad is not ready, this reloads the same instance and reports failure for
            // this call.
            interstitial.load();
            if (callback != null) { callback.onAdFailed(); }
        }

    }

    /**
     * An empty unit id reports onRewardClosed(false), while a unit with no ad ready starts a load
     * and reports onRewardClosed(true), so the flag differs between the two cases. When an ad is
     * ready, onRewardReady fires right after the show is requested, and the outcome arrives
     * through the listener set by setRewardedListener.
     */
    public static void showRewardedVideo(final Context context, final String mopubAdUnit, final RewardedAdCallback callback) {
        if (UiUtils.isStringEmpty(mopubAdUnit)) {
            if (callback != null) { callback.onRewardClosed(false); }
            return;
        }

        boolean ready = MoPubRewardedAds.hasRewardedAd(mopubAdUnit);
        if (ready) {
            MoPubRewardedAds.showRewardedAd(mopubAdUnit);
            if (callback != null) { callback.onRewardReady(); }
        } else {
            AdLog.log("showVideoReward MOPUB: "+ready);
            MoPubRewardedAds.loadRewardedAd(mopubAdUnit);
            if (callback != null) { callback.onRewardClosed(true); }

        }
    }
}
