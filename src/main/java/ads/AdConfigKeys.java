/*
 * Holds the default ad keys as static slots that AdSettings falls back to when its own key for the
 * same slot is null or empty. Each getter passes the slot's current key to
 * AnalyticsHelper.getValue with the given context and returns the result; the key is null if the
 * slot was never set. Each plain setter just overwrites its slot. The config-named setters forward
 * to those plain setters. Several of them fill slots whose names differ from the config name, and
 * two forward to methods that drop the value. A separate map keeps letter-keyed values that no
 * getter here reads.
 */
package ads;

import android.content.Context;

import analytics.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

public class AdConfigKeys {
    /**
     * Each slot holds a key that getValue resolves, not a resolved id. All slots start null and
     * are process-wide statics, so the last setter call wins for every caller.
     */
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
     * All getters follow this form: the slot is read at call time, so a setter called later
     * changes what the next call resolves.
     */
    public static String getDefaultSplashAdId(Context context) {
        return AnalyticsHelper.getInstance().getValue(context, defaultSplashAdId);
    }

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

    /**
     * The stored config ids by their config name (am_ba, fb_re ...), each into the slot that
     * AdConfigParser.applyAdConfig fills from the same name.
     */
    public static void setAmBa(String key) {
        // am_ba fills the banner slot read by AdSettings.getBannerAdId, which
        // AdManager.loadNativeAd also uses when no native id is given.
        setDefaultBannerAdId(key);
    }

    public static void setAmIn(String key) {
        // Fallback for getInterstitialAdId, which showInterstitial uses to create the main
        // interstitial when none exists.
        setDefaultInterstitialAdId(key);
    }

    public static void setAmHomeIn(String key) {
        // Fills defaultNativeAdId, the fallback for getNativeAdId, which showInterstitial uses
        // when it creates the home interstitial.
        setDefaultNativeAdId(key);
    }

    public static void setAmVi(String key) {
        // Fallback for getRewardAdId. storeConfig, prepareRewardedVideo and handleRewardFailure
        // resolve that getter, and isNetworkEnabled checks it when "am" is first or no order is
        // set.
        setDefaultRewardAdId(key);
    }

    public static void setAmNa(String key) {
        // am_na goes to the splash slot, read through getSplashAdId.
        setDefaultSplashAdId(key);
    }

    public static void setAmOa(String key) {
        // am_oa is accepted and discarded.
        setIgnoredKey(key);
    }

    public static void setFbBa(String key) {
        // fb_ba fills defaultRewardedVideoId, read through getRewardedVideoId.
        setDefaultRewardedVideoId(key);
    }

    public static void setFbRe(String key) {
        // fb_re is the fallback for getExitAdId.
        setDefaultExitAdId(key);
    }

    public static void setFbIn(String key) {
        // fb_in fills defaultNativeBannerId, read through getNativeBannerId.
        setDefaultNativeBannerId(key);
    }

    public static void setFbHomeIn(String key) {
        // Fallback for getHomeInterstitialId.
        setDefaultHomeInterstitialId(key);
    }

    public static void setFbVi(String key) {
        // fb_vi fills defaultFbAdId, which isNetworkEnabled checks when "fb" is the first network.
        setDefaultFbAdId(key);
    }

    public static void setFbNa(String key) {
        // fb_na fills defaultSdkAppId, read through getSdkAppId.
        setDefaultSdkAppId(key);
    }

    public static void setSaId(String key) {
        // Fallback for getSaAdId only. getSaAdIdOrEmpty never reads this slot, so this default
        // alone never triggers the PlaceholderAds setup in initConfigWithSecrets.
        setDefaultSaAdId(key);
    }

    public static void setAlBa(String key) {
        // al_ba fills defaultFbBannerId.
        setDefaultFbBannerId(key);
    }

    public static void setAlRe(String key) {
        // al_re fills defaultFbNativeId.
        setDefaultFbNativeId(key);
    }

    public static void setAlIn(String key) {
        // al_in fills defaultFbInterstitialId. initConfigWithExtras resolves the AdSettings field
        // directly, so this default never reaches NoOpAdHelper.logAd.
        setDefaultFbInterstitialId(key);
    }

    public static void setAlVi(String key) {
        // Fallback for getAlAdId, which isNetworkEnabled checks when "al" is first.
        setDefaultAlAdId(key);
    }

    public static void setAlNa(String key) {
        // al_na is accepted and discarded.
        setIgnoredExtraKey(key);
    }

    public static void setIsId(String key) {
        // Fallback for getIsAdId, checked when "is" is first. initConfigWithVideo reads the isAdId
        // field directly, so this default does not start IronSource.
        setDefaultIsAdId(key);
    }

    public static void setMpBa(String key) {
        // mp_ba fills defaultIsInterstitialId.
        setDefaultIsInterstitialId(key);
    }

    public static void setMpRe(String key) {
        // mp_re fills defaultSdkInterstitialId.
        setDefaultSdkInterstitialId(key);
    }

    public static void setMpIn(String key) {
        // mp_in fills defaultVideoId. initConfigFull resolves the videoId field directly, so MoPub
        // is never started from this default.
        setDefaultVideoId(key);
    }

    public static void setMpVi(String key) {
        // mp_vi fills defaultIsNativeId.
        setDefaultIsNativeId(key);
    }

    public static void setMpNa(String key) {
        // mp_na fills defaultTagId.
        setDefaultTagId(key);
    }

    /**
     * Keys AppController sets when it is loaded, kept as given under their letter; no slot reads
     * them.
     */
    public static final Map<String, String> configKeys = new HashMap<>();

    public static void setConfigKeyB(String key) {
        // Only the letters B to J, L, M, R, S, T, V and W are written. Each setter calls put, so
        // repeating a letter replaces its earlier value, and a null key is stored as a null value.
        configKeys.put("B", key);
    }

    public static void setConfigKeyC(String key) {
        configKeys.put("C", key);
    }

    public static void setConfigKeyD(String key) {
        configKeys.put("D", key);
    }

    public static void setConfigKeyE(String key) {
        configKeys.put("E", key);
    }

    public static void setConfigKeyF(String key) {
        configKeys.put("F", key);
    }

    public static void setConfigKeyG(String key) {
        configKeys.put("G", key);
    }

    public static void setConfigKeyH(String key) {
        configKeys.put("H", key);
    }

    public static void setConfigKeyI(String key) {
        configKeys.put("I", key);
    }

    public static void setConfigKeyJ(String key) {
        configKeys.put("J", key);
    }

    public static void setConfigKeyL(String key) {
        configKeys.put("L", key);
    }

    public static void setConfigKeyM(String key) {
        configKeys.put("M", key);
    }

    public static void setConfigKeyR(String key) {
        configKeys.put("R", key);
    }

    public static void setConfigKeyS(String key) {
        configKeys.put("S", key);
    }

    public static void setConfigKeyT(String key) {
        configKeys.put("T", key);
    }

    public static void setConfigKeyV(String key) {
        configKeys.put("V", key);
    }

    public static void setConfigKeyW(String key) {
        configKeys.put("W", key);
    }
}
