/*
 * Singleton holding the ad keys and network order lists the app configures, and resolving each key
 * to an ad id on request. Each getter passes its stored key to AnalyticsHelper.getValue. When the
 * key is null or empty, it instead returns the AdConfigKeys default for the same slot, which also
 * goes through getValue. Keys arrive through the nested initConfig methods, which set fields layer
 * by layer and end in storeConfig. storeConfig hands the reward id to RewardedVideoManager and
 * starts AdManager2.preloadChain. The order lists decide which network's id isNetworkEnabled
 * checks and whether isMpFirst is true.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import app.util.UiUtils;
import logging.AdLog;
import analytics.AnalyticsHelper;
import java.util.List;

public class AdSettings {
    /**
     * Created on the first getInstance call and shared afterwards. Fields are public, so they can
     * also be assigned directly.
     */
    public static AdSettings instance;
    /**
     * Each String field holds a key, not a resolved id. Null and "" both count as unset and select
     * the AdConfigKeys default.
     */
    public String bannerAdId;
    public String exitAdId;
    public String fbAdId;
    public String fbBannerId;
    public String fbInterstitialId;
    public String fbNativeId;
    public String alAdId;
    public String saAdId;
    public String interstitialAdId;
    /**
     * Order lists are stored as the same list object the caller passed, so later changes to that
     * list show through here.
     */
    public List<String> interstitialOrder;
    public List<String> networkOrder;
    public List<String> nativeOrder;
    public String nativeAdId;
    public String nativeBannerId;
    public String homeInterstitialId;
    public String rewardAdId;
    public List<String> rewardOrder;
    public String isAdId;
    public String isInterstitialId;
    public String videoId;
    public String sdkInterstitialId;
    public String isNativeId;
    public String tagId;
    public String rewardedVideoId;
    public String sdkAppId;
    public String splashAdId;

    public static AdSettings getInstance() {
        // No instance exists until the first call; every later call returns that same one.
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }

    /**
     * Example: bannerAdId "" returns AdConfigKeys.getDefaultBannerAdId(context), which is getValue
     * on defaultBannerAdId. bannerAdId "k1" returns getValue(context, "k1"). The other getters
     * follow this pattern except getSaAdIdOrEmpty.
     */
    public String getBannerAdId(Context context) {
        if (bannerAdId == null || bannerAdId.equals("")) {
            return AdConfigKeys.getDefaultBannerAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, bannerAdId);
    }

    public String getInterstitialAdId(Context context) {
        if (interstitialAdId == null || interstitialAdId.equals("")) {
            return AdConfigKeys.getDefaultInterstitialAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, interstitialAdId);
    }

    public String getNativeAdId(Context context) {
        if (nativeAdId == null || nativeAdId.equals("")) {
            return AdConfigKeys.getDefaultNativeAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, nativeAdId);
    }

    public String getRewardAdId(Context context) {
        if (rewardAdId == null || rewardAdId.equals("")) {
            return AdConfigKeys.getDefaultRewardAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, rewardAdId);
    }

    public String getExitAdId(Context context) {
        if (exitAdId == null || exitAdId.equals("")) {
            return AdConfigKeys.getDefaultExitAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, exitAdId);
    }

    public String getNativeBannerId(Context context) {
        if (nativeBannerId == null || nativeBannerId.equals("")) {
            return AdConfigKeys.getDefaultNativeBannerId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, nativeBannerId);
    }

    public String getSdkAppId(Context context) {
        if (sdkAppId == null || sdkAppId.equals("")) {
            return AdConfigKeys.getDefaultSdkAppId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, sdkAppId);
    }

    public String getSplashAdId(Context context) {
        if (splashAdId == null || splashAdId.equals("")) {
            return AdConfigKeys.getDefaultSplashAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, splashAdId);
    }

    public String getRewardedVideoId(Context context) {
        if (rewardedVideoId == null || rewardedVideoId.equals("")) {
            return AdConfigKeys.getDefaultRewardedVideoId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, rewardedVideoId);
    }

    public String getHomeInterstitialId(Context context) {
        if (homeInterstitialId == null || homeInterstitialId.equals("")) {
            return AdConfigKeys.getDefaultHomeInterstitialId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, homeInterstitialId);
    }

    public String getFbAdId(Context context) {
        if (fbAdId == null || fbAdId.equals("")) {
            return AdConfigKeys.getDefaultFbAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, fbAdId);
    }

    public String getFbBannerId(Context context) {
        if (fbBannerId == null || fbBannerId.equals("")) {
            return AdConfigKeys.getDefaultFbBannerId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, fbBannerId);
    }

    public String getFbInterstitialId(Context context) {
        if (fbInterstitialId == null || fbInterstitialId.equals("")) {
            return AdConfigKeys.getDefaultFbInterstitialId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, fbInterstitialId);
    }

    public String getFbNativeId(Context context) {
        if (fbNativeId == null || fbNativeId.equals("")) {
            return AdConfigKeys.getDefaultFbNativeId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, fbNativeId);
    }

    public String getAlAdId(Context context) {
        if (alAdId == null || alAdId.equals("")) {
            return AdConfigKeys.getDefaultAlAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, alAdId);
    }

    public String getSaAdId(Context context) {
        if (saAdId == null || saAdId.equals("")) {
            return AdConfigKeys.getDefaultSaAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, saAdId);
    }

    /**
     * Unlike getSaAdId, there is no default fallback: an unset key yields "".
     * initConfigWithSecrets relies on this so that PlaceholderAds is set up only for an explicitly
     * given key.
     */
    public String getSaAdIdOrEmpty(Context context) {
        if (saAdId == null || saAdId.equals("")) {
            return "";
        }
        return AnalyticsHelper.getInstance().getValue(context, saAdId);
    }

    public String getIsAdId(Context context) {
        if (isAdId == null || isAdId.equals("")) {
            return AdConfigKeys.getDefaultIsAdId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, isAdId);
    }

    public String getIsInterstitialId(Context context) {
        if (isInterstitialId == null || isInterstitialId.equals("")) {
            return AdConfigKeys.getDefaultIsInterstitialId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, isInterstitialId);
    }

    public String getVideoId(Context context) {
        if (videoId == null || videoId.equals("")) {
            return AdConfigKeys.getDefaultVideoId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, videoId);
    }

    public String getSdkInterstitialId(Context context) {
        if (sdkInterstitialId == null || sdkInterstitialId.equals("")) {
            return AdConfigKeys.getDefaultSdkInterstitialId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, sdkInterstitialId);
    }

    public String getIsNativeId(Context context) {
        if (isNativeId == null || isNativeId.equals("")) {
            return AdConfigKeys.getDefaultIsNativeId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, isNativeId);
    }

    public String getTagId(Context context) {
        if (tagId == null || tagId.equals("")) {
            return AdConfigKeys.getDefaultTagId(context);
        }
        return AnalyticsHelper.getInstance().getValue(context, tagId);
    }

    public void setInterstitialOrder(List<String> interstitialOrder) {
        this.interstitialOrder = interstitialOrder;
    }

    public void setNativeOrder(List<String> nativeOrder) {
        this.nativeOrder = nativeOrder;
    }

    public void setNetworkOrder(List<String> order) {
        String orderStr = "";
        if (order != null) {
            for (int i = 0; i < order.size(); i++) {
                // Builds a comma-separated text only for the log line. ["am", "fb"] logs "ListAd:
                // am, fb", and a null or empty list logs "ListAd: ". The list is stored either
                // way.
                orderStr = orderStr + order.get(i) + (i == order.size() - 1 ? "" : ", ");
            }
        }
        AdLog.log("ListAd: " + orderStr);
        this.networkOrder = order;
    }

    public void setRewardOrder(List<String> rewardOrder) {
        this.rewardOrder = rewardOrder;
    }

    public List<String> getNetworkOrder() {
        return networkOrder;
    }

    public List<String> getNativeOrder() {
        return nativeOrder;
    }

    /**
     * Only the first network counts. Example: order ["fb", "am"] is enabled only if getFbAdId is
     * non-empty, whatever the reward id.
     */
    public boolean isNetworkEnabled(Context context) {
        String check = "";
        if (networkOrder != null && networkOrder.size() > 0) {
            String nw = networkOrder.get(0);
            // "am" is checked through the reward id, not the banner id.
            if (nw.equals("am")) {
                check = getRewardAdId(context);
            } else if (nw.equals("fb")) {
                check = getFbAdId(context);
            } else if (nw.equals("al")) {
                check = getAlAdId(context);
            } else if (nw.equals("sa")) {
                check = getSaAdId(context);
            } else if (nw.equals("is")) {
                check = getIsAdId(context);
            } else {
                // Any other first name, such as "mp", returns false without checking any id.
                return false;
            }
        } else {
            // With no order, the reward id decides.
            check = getRewardAdId(context);
        }
        return !UiUtils.isStringEmpty(check);
    }

    public boolean hasNativeOrder() {
        // Null and empty lists both count as no order.
        return nativeOrder != null && nativeOrder.size() > 0;
    }

    public boolean hasNetworkOrder() {
        return networkOrder != null && networkOrder.size() > 0;
    }

    /**
     * True only when "mp" is first; a null or empty order gives false.
     */
    public boolean isMpFirst() {
        if (networkOrder != null && networkOrder.size() > 0) {
            return networkOrder.get(0).equals("mp");
        }
        return false;
    }

    /**
     * Sets the five base keys, then hands the resolved reward id to RewardedVideoManager only when
     * it is non-empty; a blank result leaves any earlier unit id there. Preloading starts only
     * after every key is stored. Returns 1 on every path.
     */
    public final int storeConfig(Context context, String bannerId, String interstitialId, String nativeId, String rewardId, String splashId, String unused) {
        bannerAdId = bannerId;
        interstitialAdId = interstitialId;
        nativeAdId = nativeId;
        rewardAdId = rewardId;
        splashAdId = splashId;
        // Must follow the assignments because getRewardAdId reads rewardAdId, falling back to the
        // default when it is empty.
        String resolvedKey = getRewardAdId(context);
        if (!(resolvedKey == null || resolvedKey.equals(""))) {
            RewardedVideoManager.getInstance(context).setRewardAdUnitId(resolvedKey);
        }
        AdManager2.preloadChain(context);
        return 1;
    }

    /**
     * Innermost layer of the init chain. Full calls Video, which calls Extras, then Secrets, then
     * Ids, then this method, then storeConfig. Each layer assigns its own fields before
     * delegating, so every key is set before preloading starts. SDK setup runs outer layer first:
     * MoPub, IronSource, the fb helper, then PlaceholderAds.
     */
    public int initConfig(Context context, String bannerId, String interstitialId, String nativeId, String rewardId, String splashId, String extraId) {
        return storeConfig(context, bannerId, interstitialId, nativeId, rewardId, splashId, extraId);
    }

    public int initConfigWithIds(Context context, String bannerId, String interstitialId, String nativeId, String rewardId, String splashId, String extraId, String rewardedVideoKey, String exitKey, String nativeBannerKey, String homeInterstitialKey, String fbKey, String sdkAppKey) {
        rewardedVideoId = rewardedVideoKey;
        nativeBannerId = nativeBannerKey;
        homeInterstitialId = homeInterstitialKey;
        exitAdId = exitKey;
        fbAdId = fbKey;
        sdkAppId = sdkAppKey;
        return initConfig(context, bannerId, interstitialId, nativeId, rewardId, splashId, extraId);
    }

    public int initConfigWithSecrets(Context context, String bannerId, String interstitialId, String nativeId, String rewardId, String splashId, String extraId, String rewardedVideoKey, String exitKey, String nativeBannerKey, String homeInterstitialKey, String fbKey, String sdkAppKey, String saKey) {
        // Assigned before resolving so that getSaAdIdOrEmpty sees the new key.
        saAdId = saKey;
        String resolvedSaKey = getSaAdIdOrEmpty(context);
        if (!UiUtils.isStringEmpty(resolvedSaKey)) {
            // setup, release and prepare run in this order with the resolved key. This happens
            // before initConfigWithIds assigns its six fields.
            PlaceholderAds.setup(context, resolvedSaKey);
            PlaceholderAds.release(context);
            PlaceholderAds.prepare(context);
        }
        return initConfigWithIds(context, bannerId, interstitialId, nativeId, rewardId, splashId, extraId, rewardedVideoKey, exitKey, nativeBannerKey, homeInterstitialKey, fbKey, sdkAppKey);
    }

    public int initConfigWithExtras(Context context, String bannerId, String interstitialId, String nativeId, String rewardId, String splashId, String extraId, String rewardedVideoKey, String exitKey, String nativeBannerKey, String homeInterstitialKey, String fbKey, String sdkAppKey, String saKey, String fbBannerKey, String fbNativeKey, String fbInterstitialKey, String alKey, String extraKey) {
        // Stays "" unless a key is given, so the next check then skips the helper.
        String resolvedFbInterstitialKey = "";
        fbBannerId = fbBannerKey;
        fbInterstitialId = fbInterstitialKey;
        fbNativeId = fbNativeKey;
        alAdId = alKey;
        if (!(fbInterstitialId == null || fbInterstitialId.equals(""))) {
            resolvedFbInterstitialKey = AnalyticsHelper.getInstance().getValue(context, fbInterstitialId);
        }
        // Calls the helper only when the resolved key is non-null and non-empty and the context is
        // an Activity. With any other context the fields are still set and the chain continues.
        if (!(resolvedFbInterstitialKey == null || resolvedFbInterstitialKey.equals("") || !(context instanceof Activity))) {
            NoOpAdHelper.logAd((Activity) context, resolvedFbInterstitialKey);
        }
        return initConfigWithSecrets(context, bannerId, interstitialId, nativeId, rewardId, splashId, extraId, rewardedVideoKey, exitKey, nativeBannerKey, homeInterstitialKey, fbKey, sdkAppKey, saKey);
    }

    public int initConfigWithVideo(Context context, String bannerId, String interstitialId, String nativeId, String rewardId, String splashId, String extraId, String rewardedVideoKey, String exitKey, String nativeBannerKey, String homeInterstitialKey, String fbKey, String sdkAppKey, String saKey, String fbBannerKey, String fbNativeKey, String fbInterstitialKey, String alKey, String extraKey, String isKey) {
        // Same guard shape as the other layers: IronSource starts only for an Activity context and
        // a non-empty resolved key.
        String resolvedIsKey = "";
        isAdId = isKey;
        if (!(isAdId == null || isAdId.equals(""))) {
            resolvedIsKey = AnalyticsHelper.getInstance().getValue(context, isAdId);
        }
        if (!(resolvedIsKey == null || resolvedIsKey.equals("") || !(context instanceof Activity))) {
            IronSourceHelper.initIronSource((Activity) context, resolvedIsKey);
        }
        return initConfigWithExtras(context, bannerId, interstitialId, nativeId, rewardId, splashId, extraId, rewardedVideoKey, exitKey, nativeBannerKey, homeInterstitialKey, fbKey, sdkAppKey, saKey, fbBannerKey, fbNativeKey, fbInterstitialKey, alKey, extraKey);
    }

    public int initConfigFull(Context context, String bannerId, String interstitialId, String nativeId, String rewardId, String splashId, String extraId, String rewardedVideoKey, String exitKey, String nativeBannerKey, String homeInterstitialKey, String fbKey, String sdkAppKey, String saKey, String fbBannerKey, String fbNativeKey, String fbInterstitialKey, String alKey, String extraKey, String isKey, String isInterstitialKey, String sdkInterstitialKey, String videoKey, String isNativeKey, String tagKey) {
        // Of the five keys set here, only videoId is resolved; the other four are just stored for
        // their getters.
        String resolvedKey = "";
        isInterstitialId = isInterstitialKey;
        videoId = videoKey;
        sdkInterstitialId = sdkInterstitialKey;
        tagId = tagKey;
        isNativeId = isNativeKey;
        if (!(videoId == null || videoId.equals(""))) {
            resolvedKey = AnalyticsHelper.getInstance().getValue(context, videoId);
        }
        // The MoPub guard mirrors the inner layers. Because this layer runs first, MoPub is set up
        // before any inner layer's SDK call.
        if (!(resolvedKey == null || resolvedKey.equals("") || !(context instanceof Activity))) {
            MoPubHelper.resetInitialized();
            MoPubHelper.initMopub((Activity) context, resolvedKey, null);
        }
        return initConfigWithVideo(context, bannerId, interstitialId, nativeId, rewardId, splashId, extraId, rewardedVideoKey, exitKey, nativeBannerKey, homeInterstitialKey, fbKey, sdkAppKey, saKey, fbBannerKey, fbNativeKey, fbInterstitialKey, alKey, extraKey, isKey);
    }
}
