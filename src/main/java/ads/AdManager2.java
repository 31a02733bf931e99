/*
 * Routes each kind of ad request (splash, rewarded, native, banner and fullscreen) to one of the
 * provider codes am, sa, fb, al, is and mp. The order of providers comes from lists held in the
 * AdSettings singleton. Each *ByProvider method turns one code into one helper call. For null,
 * unknown or unsupported codes it answers the callback at once, so a chain can move on. The chain
 * methods start with entry 0 and pass a FallbackStep object or a nested callback that tries
 * entries 1 to 3. initAds fills that shared state from stored preferences, starts the SDKs and
 * then preloads.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.PrefsStore;
import app.util.UiUtils;
import app.ads.AdProviderFb;
import app.ads.NativeAdBinder;
import analytics.AnalyticsHelper;

/**
 * 广告配置类
 */
public class AdManager2 {
    ///////////////////////////////自定义广告策略///////////////////////////////////////////////////////

    //线上配置类型
    public static List<String> parseList(String jArray) throws JSONException {// 类型如：[am,sa]
        // Turns JSON array text into a list of strings. For example, the text ["am","fb"] gives
        // [am, fb] and [] gives an empty list. Malformed text throws JSONException to the caller,
        // and every caller in initAds catches it.
        JSONArray jsonArray = new JSONArray(jArray);
        List<String> results = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optString keeps a non-string item as its text, so an item 1 becomes "1" rather than
            // being dropped.
            results.add(jsonArray.optString(i));
        }
        return results;
    }
    ///////////////////////////////显示广告///////////////////////////////////////////////////////

    public static void showSplashAd(Activity activity, final RewardedAdCallback callback) {
        // The native order is preferred over the network order. The single entry am is used only
        // when neither order is set.
        List<String> providers;
        if (AdSettings.getInstance().hasNativeOrder()) {
            providers = AdSettings.getInstance().getNativeOrder();
            loadSplashChain(activity, providers, callback);
        }else if (AdSettings.getInstance().hasNetworkOrder()) {
            providers = AdSettings.getInstance().getNetworkOrder();
            loadSplashChain(activity, providers, callback);
        }else{
            // Building SplashFallbackStep1 over the one-entry list means that when am closes, the
            // size check there fails and the close goes straight to callback.
            providers = new ArrayList<>();
            providers.add("am");
            loadSplashByProvider(activity,providers.get(0), new SplashFallbackStep1(callback, providers, activity));
        }
    }

    /**
     * 预加载广告
     */
    public static void preloadChain(final Context context) {
        // Each level tries the next network-order entry only after the previous one fails, up to
        // four entries. Because onAdLoaded is empty, a success at any level ends the chain. The
        // order is read again from AdSettings inside every callback.
        if (AdSettings.getInstance().hasNetworkOrder()) {
            preloadByProvider(context, AdSettings.getInstance().getNetworkOrder().get(0), new InterstitialLoadCallback() {
                @Override
                public void onAdFailed() {
                    if (AdSettings.getInstance().getNetworkOrder().size() > 1)
                        preloadByProvider(context, AdSettings.getInstance().getNetworkOrder().get(1), new InterstitialLoadCallback() {
                            @Override
                            public void onAdFailed() {
                                if (AdSettings.getInstance().getNetworkOrder().size() > 2)
                                    preloadByProvider(context, AdSettings.getInstance().getNetworkOrder().get(2), new InterstitialLoadCallback() {
                                        @Override
                                        public void onAdFailed() {
                                            // The fourth attempt gets a null callback, so its
                                            // result ends the chain without notice.
                                            if (AdSettings.getInstance().getNetworkOrder().size() > 3)
                                                preloadByProvider(context, AdSettings.getInstance().getNetworkOrder().get(3), null);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                        }
                                    });
                            }

                            @Override
                            public void onAdLoaded() {
                            }
                        });
                }

                @Override
                public void onAdLoaded() {
                }
            });
        }else{
            // With no stored order only am is preloaded, and a failure has no follow-up.
            preloadByProvider(context, "am", null);
        }
    }

    public static void preloadByProvider(final Context context, String provider, InterstitialLoadCallback l) {
        // null, sa, al and unknown codes report failure at once, and is and mp report success at
        // once. Only am and fb hand l to a helper, so only those two make preloadChain wait on a
        // real load.
        if (provider == null) {
            if (l != null) l.onAdFailed();
        } else if (provider.equals("sa")) {//SplashAd
            if (l != null) l.onAdFailed();
        } else if (provider.equals("am")) {//AM
            AdManager.initInterstitial(context, AdSettings.getInstance().getInterstitialAdId(context), l);
            // The second am preload gets a null callback, so only the first interstitial's result
            // decides whether preloadChain moves on.
            AdManager.initHomeInterstitial(context, AdSettings.getInstance().getNativeAdId(context), null);
        } else if (provider.equals("fb")) {//FB
            AdProviderFb.loadInterstitialAd(context, AdSettings.getInstance().getNativeBannerId(context), l);
            // As with am, only the first fb call receives l. The preloaded interstitial's outcome
            // is never reported.
            AdProviderFb.loadPreloadedInterstitial(context,AdSettings.getInstance().getHomeInterstitialId(context));
        } else if (provider.equals("al")) {
            if (l != null) l.onAdFailed();
        } else if (provider.equals("is")) {//Ironsource
            if (l != null) l.onAdLoaded();
        } else if (provider.equals("mp")) {//MP
            if (l != null) l.onAdLoaded();
        } else {
            if (l != null) l.onAdFailed();
        }
    }

    public static void showInterstitialAuto(Activity activity, RewardCallback callback) {

        // Uses the same list choice as showSplashAd: native order, then network order, then am
        // alone.
        List<String> providers;
        if (AdSettings.getInstance().hasNativeOrder()) {
            providers = AdSettings.getInstance().getNativeOrder();
        }else if (AdSettings.getInstance().hasNetworkOrder()) {
            providers = AdSettings.getInstance().getNetworkOrder();
        }else{
            providers = new ArrayList<>();
            providers.add("am");
        }
        showInterstitialChain(activity, providers, callback);
    }

    /**
     * 显示广告
     */
    public static void showInterstitialChain(Activity activity, List<String> providers, RewardCallback callback) {
        // Only the first recognised entry is shown, with the given callback, and unrecognised codes
        // are skipped. A null list does nothing and the callback is never called.
        if (providers != null) {
            for (String provider : providers) {
                String adProvider = "am";
                if (provider.equals("am")) {
                    adProvider = "am";
                } else if (provider.equals("sa")) {
                    adProvider = "sa";
                } else if (provider.equals("fb")) {
                    adProvider = "fb";
                } else if (provider.equals("al")) {
                    adProvider = "al";
                } else if (provider.equals("is")) {
                    adProvider = "is";
                } else if (provider.equals("mp")) {
                    adProvider = "mp";
                } else {
                    continue;
                }
                showInterstitialByProvider(activity, callback, adProvider);
                break;
            }
        }
    }

    public static void showInterstitialByProvider(Activity activity, RewardCallback callback, String provider) {
        // provider must be non-null, because equals is called on it. The sa branch does nothing,
        // so callback is never called for it. An unknown code reports onRewardResult(false).
        if (provider.equals("am")) {//AM
            AdManager.prepareRewardedVideo(activity, callback);
        } else if (provider.equals("sa")) {//SplashAd,开屏广告

        } else if (provider.equals("al")) {//AL
            NoOpAdHelper.showRewardAd(activity, AdSettings.getInstance().getAlAdId(activity), callback);
        } else if (provider.equals("is")) {//IS
            IronSourceHelper.setRewardedListener(activity, callback);
        } else if (provider.equals("fb")) {
            AdProviderFb.loadRewardedVideo(activity, AdSettings.getInstance().getFbAdId(activity), callback);
        }else if (provider.equals("mp")) {//MP
            MoPubHelper.setRewardedListener(activity, AdSettings.getInstance().getIsNativeId(activity), callback);
        } else {
            if (callback != null) callback.onRewardResult(false);
        }
    }

    /**
     * 加载开屏或者视频
     */
    public static void loadSplashChain(final Activity activity, final List<String> providers, final RewardedAdCallback callback) {
        // providers must hold at least one entry, since get(0) throws IndexOutOfBoundsException on
        // an empty list. SplashFallbackStep1 keeps this same list for entries 1 to 3.
        loadSplashByProvider(activity, providers.get(0), new SplashFallbackStep1(callback, providers, activity));
    }

    public static void loadSplashByProvider(Activity activity, String provider, RewardedAdCallback callback) {
        // null, sa and unknown codes report onRewardClosed(false) at once, which makes
        // SplashFallbackStep1 move on to the next entry.
        if (provider == null) {
            if (callback != null) callback.onRewardClosed(false);
        } else if (provider.equals("am")) {//AM
            AdManager.handleRewardFailure(activity, callback);
        } else if (provider.equals("sa")) {
            if (callback != null) callback.onRewardClosed(false);
        } else if (provider.equals("al")) {//AL
            NoOpAdHelper.rewardFailed(activity, AdSettings.getInstance().getAlAdId(activity), callback);
        } else if (provider.equals("is")) {//IS
            IronSourceHelper.showRewardedVideo(activity, callback);
        } else if (provider.equals("fb")) {
            AdProviderFb.showRewardedVideo(activity, AdSettings.getInstance().getFbAdId(activity), callback);
        } else if (provider.equals("mp")) {//MP
            MoPubHelper.showRewardedVideo(activity, AdSettings.getInstance().getIsNativeId(activity), callback);
        } else {
            if (callback != null) callback.onRewardClosed(false);
        }
    }

    public static void loadRewardChain(final Activity activity, final int layoutId, final boolean flag, final NativeAdCallback callback) {
        String provider = "am";
        // Native ads follow the network order, not the native order.
        if (AdSettings.getInstance().hasNetworkOrder()) {
            List<String> providers = AdSettings.getInstance().getNetworkOrder();
            provider = providers.get(0);
            // RewardFallbackStep1 wraps callback so that a failure here tries entry 1 before the
            // caller hears of it.
            loadRewardByProvider(activity, provider, layoutId, flag, new RewardFallbackStep1(callback, activity, layoutId, flag));
        }else{
            // With no stored order am is tried alone and callback gets its result directly, with
            // no fallback.
            loadRewardByProvider(activity, provider, layoutId, flag, callback);
        }
    }

    public static void loadReward(Activity activity, NativeAdCallback callback) {
        // layoutId 0 and flag false are passed through unchanged. In loadRewardByProvider only the
        // mp branch uses them.
        loadRewardChain(activity, 0, false, callback);
    }

    public static void loadRewardByProvider(Activity activity, String provider, int layoutId, boolean flag, NativeAdCallback callback) {
        // null, sa and unknown codes fail at once so that a RewardFallbackStep can advance. Every
        // other code hands callback to a helper.
        if (provider == null) {
            if (callback != null) callback.onAdFailed();
        } else if (provider.equals("am")) {//AM
            AdManager.loadNativeAd(activity, AdSettings.getInstance().getSplashAdId(activity), callback);
        } else if (provider.equals("sa")) {
            if (callback != null) callback.onAdFailed();
        } else if (provider.equals("fb")) {//FB
            NativeAdBinder.loadNativeAd(activity, AdSettings.getInstance().getSdkAppId(activity), callback);
        } else if (provider.equals("al")) {//AL
            NoOpAdHelper.notifyNativeFailed(activity, AdSettings.getInstance().getFbNativeId(activity), callback);
        } else if (provider.equals("is")) {//IS
            IronSourceHelper.loadNativeBanner(activity, callback);
        } else if (provider.equals("mp")) {//MP
            MoPubHelper.loadNativeAd(activity, AdSettings.getInstance().getTagId(activity), layoutId, flag, callback);
        } else {
            if (callback != null) callback.onAdFailed();
        }
    }

    /**
     * 加载积断
     *
     * @param activity
     */
    public static void loadInterstitialAd(Activity activity) {
        // Its only action is to start IronSourceHelper with the id from getIsAdId.
        IronSourceHelper.initIronSource(activity, AdSettings.getInstance().getIsAdId(activity));
    }

    public static void loadAllAds(Activity activity) {
        // Starts IronSource first and then makes the NoOpAdHelper.logAd call with the FB
        // interstitial id.
        loadInterstitialAd(activity);
        NoOpAdHelper.logAd(activity, AdSettings.getInstance().getFbInterstitialId(activity));
    }

    public static void loadBanner(Activity activity, ViewGroup rlContainer, int index) {
        // Calls with hide false and a null callback. The banner is requested, but the caller is
        // never told whether it loaded. loadAd and loadSponsoredAd both end up here.
        loadBannerNoCallback(activity, rlContainer, index, false);
    }

    public static void loadAd(Activity activity, ViewGroup rlContainer, int index) {
        loadBanner(activity, rlContainer, index);
    }

    public static void loadSponsoredAd(Activity activity, ViewGroup rlContainer, int index) {
        loadBanner(activity, rlContainer, index);
    }

    public static void loadBannerNoCallback(final Activity activity, final ViewGroup rlContainer, final int index, final boolean hide) {
        loadBannerChain(activity, rlContainer, index, null, hide);
    }

    public static void loadBannerChain(final Activity activity, final ViewGroup rlContainer, final int index, final BannerAdCallback callback, final boolean hide) {
        String provider = "am";
        // Uses the same start as loadRewardChain: entry 0 of the network order wrapped in
        // BannerFallbackStep1, or am alone with the caller's callback when no order is stored.
        if (AdSettings.getInstance().hasNetworkOrder()) {
            List<String> providers = AdSettings.getInstance().getNetworkOrder();
            provider = providers.get(0);
            loadBannerByProvider(activity, rlContainer, index, hide, provider, new BannerFallbackStep1(callback, rlContainer, activity, index, hide));
        } else {
            loadBannerByProvider(activity, rlContainer, index, hide, provider, callback);
        }
    }

    public static void loadBannerByProvider(Activity activity, ViewGroup rlContainer, int index, boolean hide, String provider, BannerAdCallback callback) {
        // hide takes precedence over provider: the container is set GONE and onAdLoaded is
        // reported. A BannerFallbackStep treats that as success, so with hide true no other
        // provider is ever tried.
        if (hide) {
            rlContainer.setVisibility(View.GONE);
            if (callback != null) callback.onAdLoaded();
            return;
        }
        // null, sa and unknown codes fail at once so the banner chain moves to its next entry.
        if (provider == null) {
            if (callback != null) callback.onAdFailed();
        } else if (provider.equals("am")) {//AM
            AdManager.loadBanner(activity, rlContainer, index, AdSettings.getInstance().getBannerAdId(activity), callback, hide);
        } else if (provider.equals("sa")) {
            if (callback != null) callback.onAdFailed();
        } else if (provider.equals("fb")) {//FB
            AdSettings adSettings = AdSettings.getInstance();
            // index 2 selects a second id for fb, al and mp. Any other index, such as 0 or 1, uses
            // the first id.
            AdProviderFb.loadBannerAd(activity, rlContainer, index, index == 2 ? adSettings.getExitAdId(activity) : adSettings.getRewardedVideoId(activity), callback);
        } else if (provider.equals("al")) {//AL
            if (index == 2) {
                // The al branch also narrows the slot passed on to 2 or 1. Any index other than 2
                // is sent as 1.
                NoOpAdHelper.hideBanner(activity, rlContainer, 2, AdSettings.getInstance().getFbNativeId(activity), callback);
            } else {
                NoOpAdHelper.hideBanner(activity, rlContainer, 1, AdSettings.getInstance().getFbBannerId(activity), callback);
            }
        } else if (provider.equals("is")) {//IS
            IronSourceHelper.loadBanner(activity, rlContainer, index, callback);
        } else if (provider.equals("mp")) {//MP
            AdSettings adSettings = AdSettings.getInstance();
            MoPubHelper.loadBannerView(activity, rlContainer, index, index == 2 ? adSettings.getVideoId(activity) : adSettings.getIsInterstitialId(activity), callback);
        } else {
            if (callback != null) callback.onAdFailed();
        }
    }

    public static void showAdWithCloseOptions(Activity act, boolean scaled, CloseCallback closeCallback) {
        // scaled true makes am use showHomeInterstitial and fb use showPreloadedInterstitial
        // instead of their main interstitial. These wrappers always pass checked as false.
        showAdWithCloseChain(act, closeCallback, false, scaled);
    }

    public static void showAdWithClose(Activity act, CloseCallback closeCallback) {
        showAdWithCloseChain(act, closeCallback, false, false);
    }

    public static void showInterstitial(Activity act, CloseCallback closeCallback) {
        showAdWithClose(act, closeCallback);
    }

    /**
     * 展示全屏广告
     */
    public static void showAdWithCloseChain(final Activity activity, final CloseCallback closeCallback, final boolean checked, final boolean scaled) {
        // Failure and close both become closeCallback.onClose, so the caller hears onClose however
        // the ad ended.
        final InterstitialCallback innerCallback = new InterstitialCallback() {
            @Override
            public void onAdFailed() {
                if (closeCallback != null) closeCallback.onClose();
            }

            @Override
            public void onAdClosed() {
                if (closeCallback != null) closeCallback.onClose();
            }
        };

        if (AdSettings.getInstance().hasNetworkOrder()) {
            List<String> providers = AdSettings.getInstance().getNetworkOrder();
            // FullscreenFallbackStep1 gets innerCallback too, so the fourth provider in the chain
            // reports through the same mapping.
            showFullscreenByProvider(activity, checked, providers.get(0), scaled, new FullscreenFallbackStep1(closeCallback, activity, checked, scaled, innerCallback));
        } else {
            // With no stored order am is tried alone, and a failure closes at once without
            // fallback.
            showFullscreenByProvider(activity, checked, "am", scaled, innerCallback);
        }
    }

    public static void showFullscreenByProvider(Activity activity, boolean checked, String provider, boolean scaled, InterstitialCallback iCallback) {
        // checked true skips every provider and reports closed, so in the am branch below checked
        // is always false.
        if (checked) {
            if (iCallback != null) iCallback.onAdClosed();
        } else if (provider == null) {
            // null, sa, al and unknown codes report onAdClosed, not onAdFailed. In a
            // FullscreenFallbackStep chain that ends the chain instead of trying the next entry.
            if (iCallback != null) iCallback.onAdClosed();
        } else if (provider.equals("sa")) {
            if (iCallback != null) iCallback.onAdClosed();
        } else if (provider.equals("am")) {//AM
            if (scaled)
                AdManager.showHomeInterstitial(activity, iCallback, checked);
            else
                AdManager.showMainInterstitial(activity, iCallback, checked);
        } else if (provider.equals("fb")) {//FB
            if (scaled)
                AdProviderFb.showPreloadedInterstitial(activity, iCallback);
            else AdProviderFb.showInterstitial(activity, iCallback);
        } else if (provider.equals("al")) {
            if (iCallback != null) iCallback.onAdClosed();
        } else if (provider.equals("is")) {//IS
            IronSourceHelper.showInterstitial(activity, iCallback);
        } else if (provider.equals("mp")) {//MP
            MoPubHelper.showInterstitial(activity, iCallback);
        } else {
            if (iCallback != null) iCallback.onAdClosed();
        }
    }

    /**
     * init基本广告参数
     */
    public static void initAdsWithDefaults(Context context, String prefName) {
        // Starts only the Google and FB SDKs; onAdsInitialized and NoOpAdHelper.initAds are
        // skipped.
        initAds(context, prefName, true, true, false, false);
    }

    /**
     * @param prefName 自己的配置文件名
     */
    public static void initAds(Context context, String prefName, boolean initGoogle, boolean initFb, boolean initSelf, boolean init19) {
        // Set before every PrefsStore read below.
        PrefsStore.setPrefsName(prefName);
        // Each stored id replaces the AdConfigKeys value only when it is non-empty. An empty or
        // missing preference leaves the value AdConfigKeys already holds.
        String adBannerId = PrefsStore.getAmBa(context);
        if (!UiUtils.isStringEmpty(adBannerId)) {
            AdConfigKeys.setAmBa(adBannerId);
        }
        String adInterId = PrefsStore.getAmIn(context);
        if (!UiUtils.isStringEmpty(adInterId)) {
            AdConfigKeys.setAmIn(adInterId);
        }
        String adHomeInterstitialId = PrefsStore.getAmHomeIn(context);
        if (!UiUtils.isStringEmpty(adHomeInterstitialId)) {
            AdConfigKeys.setAmHomeIn(adHomeInterstitialId);
        }
        String adFacebookBannerId = PrefsStore.getAmNa(context);
        if (!UiUtils.isStringEmpty(adFacebookBannerId)) {
            AdConfigKeys.setAmNa(adFacebookBannerId);
        }

        String adVideoId = PrefsStore.getAmVi(context);
        if (!UiUtils.isStringEmpty(adVideoId)) {
            AdConfigKeys.setAmVi(adVideoId);
        }
        String adOpenId = PrefsStore.getAmOa(context);
        if (!UiUtils.isStringEmpty(adOpenId)) {
            AdConfigKeys.setAmOa(adOpenId);
        }
        String adFbBanner = PrefsStore.getFbBa(context);
        if (!UiUtils.isStringEmpty(adFbBanner)) {
            AdConfigKeys.setFbBa(adFbBanner);
        }
        String adFbRe = PrefsStore.getFbRe(context);
        if (!UiUtils.isStringEmpty(adFbRe)) {
            AdConfigKeys.setFbRe(adFbRe);
        }
        String adFbInter = PrefsStore.getFbIn(context);
        if (!UiUtils.isStringEmpty(adFbInter)) {
            AdConfigKeys.setFbIn(adFbInter);
        }
        String adFbHomeInter = PrefsStore.getFbHomeIn(context);
        if (!UiUtils.isStringEmpty(adFbHomeInter)) {
            AdConfigKeys.setFbHomeIn(adFbHomeInter);
        }
        String adFbNative = PrefsStore.getFbNa(context);
        if (!UiUtils.isStringEmpty(adFbNative)) {
            AdConfigKeys.setFbNa(adFbNative);
        }
        String adFbVideo = PrefsStore.getFbVi(context);
        if (!UiUtils.isStringEmpty(adFbVideo)) {
            AdConfigKeys.setFbVi(adFbVideo);
        }
        String adSdkId = PrefsStore.getSaId(context);
        if (!UiUtils.isStringEmpty(adSdkId)) {
            AdConfigKeys.setSaId(adSdkId);
        }
        // A stored interval of zero or less is ignored. A positive one is sent through
        // applyTimeout to all four helpers.
        long perInner = PrefsStore.getPerInner(context);
        if (perInner > 0) {
            applyTimeout(perInner);
        }
        String adALBanner = PrefsStore.getAlBa(context);
        if (!UiUtils.isStringEmpty(adALBanner)) {
            AdConfigKeys.setAlBa(adALBanner);
        }
        String adALRe = PrefsStore.getAlRe(context);
        if (!UiUtils.isStringEmpty(adALRe)) {
            AdConfigKeys.setAlRe(adALRe);
        }
        String adALIn = PrefsStore.getAlIn(context);
        if (!UiUtils.isStringEmpty(adALIn)) {
            AdConfigKeys.setAlIn(adALIn);
        }
        String adALVi = PrefsStore.getAlVi(context);
        if (!UiUtils.isStringEmpty(adALVi)) {
            AdConfigKeys.setAlVi(adALVi);
        }
        String adALNa = PrefsStore.getAlNa(context);
        if (!UiUtils.isStringEmpty(adALNa)) {
            AdConfigKeys.setAlNa(adALNa);
        }
        String adISId = PrefsStore.getIsId(context);
        if (!UiUtils.isStringEmpty(adISId)) {
            AdConfigKeys.setIsId(adISId);
        }

        String adMPBanner = PrefsStore.getMpBa(context);
        if (!UiUtils.isStringEmpty(adMPBanner)) {
            AdConfigKeys.setMpBa(adMPBanner);
        }
        String adMPRe = PrefsStore.getMpRe(context);
        if (!UiUtils.isStringEmpty(adMPRe)) {
            AdConfigKeys.setMpRe(adMPRe);
        }
        String adMPIn = PrefsStore.getMpIn(context);
        if (!UiUtils.isStringEmpty(adMPIn)) {
            AdConfigKeys.setMpIn(adMPIn);
        }
        String adMPVi = PrefsStore.getMpVi(context);
        if (!UiUtils.isStringEmpty(adMPVi)) {
            AdConfigKeys.setMpVi(adMPVi);
        }
        String adMPNa = PrefsStore.getMpNa(context);
        if (!UiUtils.isStringEmpty(adMPNa)) {
            AdConfigKeys.setMpNa(adMPNa);
        }
        //adNetworkTypeList
        String adTypeLists = PrefsStore.getAdTypeList(context);
        if (!UiUtils.isStringEmpty(adTypeLists)) {
            try {
                // Parses inline exactly as parseList does. A malformed list is printed and the
                // network order keeps its previous value.
                JSONArray jsonArray = new JSONArray(adTypeLists);
                List<String> results = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    results.add(jsonArray.optString(i));
                }
                AdSettings.getInstance().setNetworkOrder(results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //adRewardTypeList
        String adRewardTypeListStr = PrefsStore.getAdRewardTypeList(context);
        if (!UiUtils.isStringEmpty(adRewardTypeListStr)) {
            try {
                // The reward type list becomes the native order, which is what showSplashAd and
                // showInterstitialAuto check first.
                List<String> results = parseList(adRewardTypeListStr);
                AdSettings.getInstance().setNativeOrder(results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The nation_allow and nation_forbid preferences fill the interstitial and reward orders.
        // On a parse error each order is left unchanged.
        String interstitialList = PrefsStore.getPrefString(context, "nation_allow");
        if(!UiUtils.isStringEmpty(interstitialList)){
            try {
                List<String> results = parseList(interstitialList);
                AdSettings.getInstance().setInterstitialOrder(results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String adRewardList = PrefsStore.getPrefString(context, "nation_forbid");
        if(!UiUtils.isStringEmpty(adRewardList)){
            try {
                List<String> results = parseList(adRewardList);
                AdSettings.getInstance().setRewardOrder(results);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each SDK start depends on its own flag, and none depends on the ids read above.
        if (initGoogle)
            MobileAds.initialize(context);

        if (initFb) {
            AdProviderFb.initialize(context);
        }

        if (initSelf)
            onAdsInitialized(context);

        if (init19)
            NoOpAdHelper.initAds(context);

        // Runs after the orders above are stored, so preloading uses the network order that was
        // just read.
        AdManager2.preloadChain(context);

        AnalyticsHelper.getInstance().init(context);
    }

    public static void onAdsInitialized(Context context) {
    }

    public static void applyTimeout(long perInner) {
        // The same interval goes to the AdManager, NoOpAdHelper, IronSourceHelper and MoPubHelper
        // interstitial settings.
        AdManager.setInterstitialInterval(perInner);
        NoOpAdHelper.setAdInterval(perInner);
        IronSourceHelper.setInterstitialInterval(perInner);
        MoPubHelper.setInterstitialInterval(perInner);
    }

    public static void loadOpenAd(Activity activity, OpenAdListener listener) {
        // Hands listener to MoPubHelper.initMopub together with the id from getSdkInterstitialId.
        MoPubHelper.initMopub(activity, AdSettings.getInstance().getSdkInterstitialId(activity), listener);
    }
}
