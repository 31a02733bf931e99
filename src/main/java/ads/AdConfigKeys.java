package ads;

import android.content.Context;

import analytics.AnalyticsHelper;

/**
 * Default lookup keys, one per ad slot, used when AdSettings has no key of its own for that slot.
 * Each getter resolves its key through AnalyticsHelper.getValue on every call, so a change to the
 * stored value takes effect on the next call without restarting. A key that was never set stays
 * null and is passed to getValue as null.
 */
public class AdConfigKeys {
    public static String defaultSplashAdId;
    public static String defaultBannerAdId;
    public static String defaultInterstitialAdId;
    public static String defaultNativeAdId;
    public static String defaultRewardAdId;
    public static String defaultSdkAppId;
    public static String defaultRewardedVideoId;
    public static String defaultExitAdId;
    public static String defaultNativeBannerId;
    public static String defaultHomeInterstitialId;
    public static String defaultFbAdId;
    public static String defaultSaAdId;
    public static String defaultIsAdId;
    public static String defaultFbBannerId;
    public static String defaultFbInterstitialId;
    public static String defaultFbNativeId;
    public static String defaultAlAdId;
    public static String defaultIsInterstitialId;
    public static String defaultSdkInterstitialId;
    public static String defaultVideoId;
    public static String defaultIsNativeId;
    public static String defaultTagId;

    /**
     * All getters below follow this pattern. They return the value resolved for the key, never the
     * key itself, so callers should not cache the result expecting it to track later config
     * changes.
     */
    public static String getDefaultSplashAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultSplashAdId);
    }

    /**
     * Stores the lookup key, not an ad id. All setters below follow this pattern and overwrite any
     * earlier key without checking for null or empty input.
     */
    public static void setDefaultSplashAdId(String key) {
        defaultSplashAdId = key;
    }

    public static String getDefaultBannerAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultBannerAdId);
    }

    public static void setDefaultBannerAdId(String key) {
        defaultBannerAdId = key;
    }

    public static String getDefaultInterstitialAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultInterstitialAdId);
    }

    public static void setDefaultInterstitialAdId(String key) {
        defaultInterstitialAdId = key;
    }

    public static String getDefaultNativeAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultNativeAdId);
    }

    public static void setDefaultNativeAdId(String key) {
        defaultNativeAdId = key;
    }

    public static String getDefaultRewardAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultRewardAdId);
    }

    public static void setDefaultRewardAdId(String key) {
        defaultRewardAdId = key;
    }

    public static String getDefaultSdkAppId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultSdkAppId);
    }

    public static void setDefaultSdkAppId(String key) {
        defaultSdkAppId = key;
    }

    public static String getDefaultRewardedVideoId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultRewardedVideoId);
    }

    public static void setDefaultRewardedVideoId(String key) {
        defaultRewardedVideoId = key;
    }

    public static String getDefaultExitAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultExitAdId);
    }

    public static void setDefaultExitAdId(String key) {
        defaultExitAdId = key;
    }

    public static String getDefaultNativeBannerId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultNativeBannerId);
    }

    public static void setDefaultNativeBannerId(String key) {
        defaultNativeBannerId = key;
    }

    public static String getDefaultHomeInterstitialId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultHomeInterstitialId);
    }

    public static void setDefaultHomeInterstitialId(String key) {
        defaultHomeInterstitialId = key;
    }

    public static String getDefaultFbAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultFbAdId);
    }

    public static void setDefaultFbAdId(String key) {
        defaultFbAdId = key;
    }

    public static String getDefaultSaAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultSaAdId);
    }

    public static void setDefaultSaAdId(String key) {
        defaultSaAdId = key;
    }

    public static String getDefaultIsAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultIsAdId);
    }

    public static void setDefaultIsAdId(String key) {
        defaultIsAdId = key;
    }

    public static String getDefaultFbBannerId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultFbBannerId);
    }

    public static void setDefaultFbBannerId(String key) {
        defaultFbBannerId = key;
    }

    public static String getDefaultFbInterstitialId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultFbInterstitialId);
    }

    public static void setDefaultFbInterstitialId(String key) {
        defaultFbInterstitialId = key;
    }

    public static String getDefaultFbNativeId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultFbNativeId);
    }

    public static void setDefaultFbNativeId(String key) {
        defaultFbNativeId = key;
    }

    public static String getDefaultAlAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultAlAdId);
    }

    public static void setDefaultAlAdId(String key) {
        defaultAlAdId = key;
    }

    public static String getDefaultIsInterstitialId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultIsInterstitialId);
    }

    public static void setDefaultIsInterstitialId(String key) {
        defaultIsInterstitialId = key;
    }

    public static String getDefaultSdkInterstitialId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultSdkInterstitialId);
    }

    public static void setDefaultSdkInterstitialId(String key) {
        defaultSdkInterstitialId = key;
    }

    public static String getDefaultVideoId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultVideoId);
    }

    public static void setDefaultVideoId(String key) {
        defaultVideoId = key;
    }

    public static String getDefaultIsNativeId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultIsNativeId);
    }

    public static void setDefaultIsNativeId(String key) {
        defaultIsNativeId = key;
    }

    public static String getDefaultTagId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultTagId);
    }

    public static void setDefaultTagId(String key) {
        defaultTagId = key;
    }

    // Accepted but not stored.
    public static void setIgnoredKey(String key) {
    }

    // Accepted but not stored.
    public static void setIgnoredExtraKey(String key) {
    }
}
