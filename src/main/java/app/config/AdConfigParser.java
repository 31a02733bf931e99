/*
 * Applies a JSON array of config objects to the ad setup. Each element's keys are scanned: the
 * "common" key supplies fallback values, and the key equal to the current group supplies primary
 * values. Group lists and ids are applied during the loop. After the loop, helpers settle each
 * setting with group values ahead of common ones. They cover network order, native order, the "sa"
 * network, AdSwitch state, the hide-my-ad pref and the interval. The outcome goes out as a
 * PROCESS_RESPONSE broadcast, whose status extra (1 success, 2 failure) ProcessResponseReceiver
 * maps to its listener. All helpers are static and write only to the AdSettings, AdSwitch and
 * PrefsStore singletons.
 */
package app.config;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdManager2;
import ads.AdSettings;
import app.util.PrefsStore;
import com.google.gson.Gson;

public class AdConfigParser {

    /**
     * apply ad config,init ad
     */
    public static int applyAdConfig(Context context, JSONObject config, String module) {
        try {
            // getJSONObject throws if the module is missing, which lands in the catch and returns
            // 0. The optString calls below return "" for absent keys instead of throwing.
            JSONObject node = config.getJSONObject(module);

            String amBa = node.optString("am_ba");
            String amIn = node.optString("am_in");
            String amHomeIn = node.optString("am_home_in");

            String amVi = node.optString("am_vi");

            String amNa = node.optString("am_na");
            String amOa = node.optString("am_oa");

            String fbBa = node.optString("fb_ba");
            String fbIn = node.optString("fb_in");
            String fbHomeIn = node.optString("fb_home_in");
            String fbRe = node.optString("fb_re");
            String fbNa = node.optString("fb_na");
            String fbVi = node.optString("fb_vi");

            String saId = node.optString("sa_id");

            String alBa = node.optString("al_ba");
            String alIn = node.optString("al_in");
            String alRe = node.optString("al_re");
            String alVi = node.optString("al_vi");
            String alNa = node.optString("al_na");

            String isId = node.optString("is_id");

            String mpBa = node.optString("mp_ba");
            String mpRe = node.optString("mp_re");
            String mpIn = node.optString("mp_in");
            String mpNa = node.optString("mp_na");
            String mpVi = node.optString("mp_vi");

            // The ids are written to preferences before initConfigFull runs, so the stored copy is
            // updated even if initialization fails.
            applyAdIdentifiers(context, amBa, amIn, amHomeIn, amVi, amNa, amOa, fbBa, fbRe, fbIn, fbHomeIn, fbVi, fbNa, saId, alBa, alRe, alIn, alVi, alNa, isId, mpBa, mpRe, mpIn, mpVi, mpNa);

            return AdSettings.getInstance().initConfigFull(context, amBa, amIn, amHomeIn, amVi, amNa, amOa,
                    fbBa, fbRe, fbIn, fbHomeIn, fbVi, fbNa,
                    saId, alBa,
                    alRe, alIn, alVi, alNa, isId, mpBa, mpRe, mpIn, mpVi, mpNa);
        } catch (JSONException e) {
            e.printStackTrace();
            // A return of 0, including this failure path, makes processConfigEntries call
            // AdManager2.preloadChain after its loop.
            return 0;
        }
    }

    /**
     * read the string array stored under module.key
     *
     * @return the values, or null if the module or key is missing
     */
    public static List<String> parseStringList(JSONObject config, String module, String key) {
        try {
            // getJSONArray throws when the key is missing or not an array, so callers get null. An
            // empty array yields an empty list instead, and callers check both cases.
            JSONArray jsonArray = config.getJSONObject(module).getJSONArray(key);
            ArrayList<String> list = new ArrayList<>();

            if (jsonArray != null) {
                int length = jsonArray.length();

                for (int i = 0; i < length; i++) {
                    // optString turns non-string elements into text; for example [1,"x"] becomes
                    // ["1","x"].
                    list.add(jsonArray.optString(i));
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * set ads on/off
     */
    public static void applyConsentFlag(int cacheStatus, int cacheIsOn) {
        // Three-state precedence: the group value decides when it is 1 or 0. Otherwise the common
        // value decides. If neither is 1 or 0, AdSwitch keeps its current state. For example (-1,
        // 1) enables it.
        if (cacheStatus == 1) {
            AdSwitch.getInstance().setEnabled(true);
        } else if (cacheStatus == 0) {
            AdSwitch.getInstance().setEnabled(false);
        } else {
            if (cacheIsOn == 1) {
                AdSwitch.getInstance().setEnabled(true);
            } else if (cacheIsOn == 0) {
                AdSwitch.getInstance().setEnabled(false);
            }
        }
    }

    /**
     * remove "sa" from the network order when disabled, otherwise notify the ad manager
     *
     * @param context        Context
     */
    public static void clearSaState(Context context, int cacheStatus, int cacheIsOn) {
        // Uses the same precedence as applyConsentFlag. A resolved 1 drops "sa" from the list
        // getNetworkOrder returns, and a resolved 0 calls onAdsInitialized. If neither value is 1
        // or 0, nothing happens.
        if (cacheStatus == 1) {
            if (AdSettings.getInstance().hasNetworkOrder()) {
                AdSettings.getInstance().getNetworkOrder().remove("sa");
            }
        } else if (cacheStatus == 0) {
            AdManager2.onAdsInitialized(context);
        } else {
            if (cacheIsOn == 1) {
                if (AdSettings.getInstance().hasNetworkOrder()) {
                    AdSettings.getInstance().getNetworkOrder().remove("sa");
                }
            } else if (cacheIsOn == 0) {
                AdManager2.onAdsInitialized(context);
            }
        }
    }

    /**
     * store the ad unit ids in preferences
     *
     * @param context   Context
     */
    public static void applyAdIdentifiers(Context context, String amBa, String amIn, String amHomeIn, String amVi, String amNa, String amOa,
                                          String fbBa, String fbRe, String fbIn, String fbHomeIn, String fbVi, String fbNa, String saId,
                                          String alBa,
                                          String alRe, String alIn,
                                          String alVi, String alNa, String isId,
                                          String mpBa, String mpRe, String mpIn, String mpVi, String mpNa) {
        // Every value is passed on, including "" for keys that were absent in the module object.
        PrefsStore.setAmBa(context, amBa);
        PrefsStore.setAmIn(context, amIn);
        PrefsStore.setAmHomeIn(context, amHomeIn);
        PrefsStore.setAmNa(context, amNa);
        PrefsStore.setAmVi(context, amVi);
        PrefsStore.setAmOa(context, amOa);

        PrefsStore.setFbBa(context, fbBa);
        PrefsStore.setFbIn(context, fbIn);
        PrefsStore.setFbHomeIn(context, fbHomeIn);
        PrefsStore.setFbNa(context, fbNa);
        PrefsStore.setFbRe(context, fbRe);
        PrefsStore.setFbVi(context, fbVi);

        PrefsStore.setSaId(context, saId);

        PrefsStore.setAlBa(context, alBa);
        PrefsStore.setAlIn(context, alIn);
        PrefsStore.setAlRe(context, alRe);
        PrefsStore.setAlVi(context, alVi);
        PrefsStore.setAlNa(context, alNa);

        PrefsStore.setIsId(context, isId);

        PrefsStore.setMpBa(context, mpBa);
        PrefsStore.setMpIn(context, mpIn);
        PrefsStore.setMpRe(context, mpRe);
        PrefsStore.setMpVi(context, mpVi);
        PrefsStore.setMpNa(context, mpNa);
    }

    /**
     * store the list as json when it is not empty
     *
     * @param context   Context
     */
    public static void saveAdList(Context context, List<String> adTypeList) {
        // The list must be non-null because size() is called on it. An empty list leaves the
        // previously stored reward type list as it was.
        if (adTypeList.size() > 0) {
            Gson jsonHelper = new Gson();
            String json = jsonHelper.toJson(adTypeList);
            PrefsStore.setAdRewardTypeList(context, json);
        }
    }

    /**
     * fall back to the common list when the group list is empty
     *
     * @param context Context
     */
    public static void applyRewardList(Context context, List<String> adList, List<String> adRewardList) {
        // Acts only when the group's ads_list is null or empty. The common list then becomes the
        // network order and is stored under the same pref that saveRewardList writes.
        if (!(adList != null && adList.size() > 0)) {
            if (adRewardList != null && adRewardList.size() > 0) {
                AdSettings.getInstance().setNetworkOrder(adRewardList);

                if (adRewardList.size() > 0) {
                    Gson jsonHelper = new Gson();
                    String json = jsonHelper.toJson(adRewardList);
                    PrefsStore.setAdTypeList(context, json);
                }
            }
        }
    }

    /**
     * apply and store the first non-empty list
     */
    public static void applyFirstNonEmptyList(Context context, List<String> first, List<String> second, List<String> third) {
        // Priority is group ads_reward_list, then common ads_reward_list, then the current network
        // order. Only the first non-empty one becomes the native order.
        if (first != null && first.size() > 0) {
            AdSettings.getInstance().setNativeOrder(first);
            saveAdList(context, first);
        } else if (second != null && second.size() > 0) {
            AdSettings.getInstance().setNativeOrder(second);
            saveAdList(context, second);
        } else if (third != null && third.size() > 0) {
            AdSettings.getInstance().setNativeOrder(third);
            saveAdList(context, third);
        }
    }

    /**
     * send config parse done
     *
     * @param context   Context
     * @param isSuccess  status
     * @param currentVersion
     */
    public static void sendProcessResponse(Context context, boolean isSuccess, int currentVersion) {
        Intent intent = new Intent();
        intent.setAction("com.photo.frame.PROCESS_RESPONSE");
        intent.addCategory("android.intent.category.DEFAULT");
        // status 1 means success and 2 means failure; update_app carries the version outcome (0, 1
        // or 2) from processConfigEntries.
        intent.putExtra("status", isSuccess ? 1 : 2);
        intent.putExtra("update_app", currentVersion);
        context.sendBroadcast(intent);
    }

    /**
     * apply ad status to global
     *
     * @param context    Context
     * @param status     ad status
     * @param globalStatus global status
     */
    public static void applyAdVisibility(Context context, int status, int globalStatus) {
        // Uses the same group-over-common precedence as applyConsentFlag. The result is only
        // persisted through AdSwitch.persist; the in-memory AdSwitch state is not changed.
        if (status == 1) {
            AdSwitch.getInstance().persist(context, true);
        } else if (status == 0) {
            AdSwitch.getInstance().persist(context, false);
        } else {
            if (globalStatus == 1) {
                AdSwitch.getInstance().persist(context, true);
            } else if (globalStatus == 0) {
                AdSwitch.getInstance().persist(context, false);
            }
        }
    }

    /**
     * apply the list as network order and store it when not empty
     *
     * @param context    Context
     */
    public static void saveRewardList(Context context, List<String> nextAllList) {
        if (nextAllList != null && nextAllList.size() > 0) {
            AdSettings.getInstance().setNetworkOrder(nextAllList);
            if (nextAllList.size() > 0) {
                Gson jsonHelper = new Gson();
                String json = jsonHelper.toJson(nextAllList);
                PrefsStore.setAdTypeList(context, json);
            }
        }
    }


    /**
     * store the json form of the list under key, or an empty string
     */
    public static void saveListValue(Context context, List<String> cacheList, String key) {
        // Null or empty lists store "", so a list from an earlier config does not linger under the
        // key.
        String value = cacheList != null && cacheList.size() > 0 ? new Gson().toJson(cacheList) : "";
        PrefsStore.putPrefString(context, key, value);
    }

    /**
     * Parse redirect
     *
     * @param context      Context
     */
    public static void applyRedirect(Context context, JSONObject config, String currentGroup) {
        try {
            JSONObject moduleObj = config.getJSONObject(currentGroup);
            // getBoolean throws when is_redirect is missing or not a boolean, and then nothing is
            // stored.
            boolean redirect = moduleObj.getBoolean("is_redirect");
            PrefsStore.setRedirect(context, redirect);

            if (redirect) {
                // If is_redirect is true but this object is missing, the true flag is already
                // saved while the details keep their old values.
                JSONObject miroMex = moduleObj.getJSONObject("redirect");

                String des = miroMex.optString("des");
                String appPackageName = miroMex.optString("package");
                String icon = miroMex.optString("icon");
                String appName = miroMex.optString("appName");

                PrefsStore.setRedirectDes(context, des);
                PrefsStore.setRedirectPackage(context, appPackageName);
                PrefsStore.setRedirectIcon(context, icon);
                PrefsStore.setRedirectAppName(context, appName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static int processConfigArray(Context context, JSONArray config, String currentGroup, int currentVersion) {
        // Always broadcasts the outcome, unlike processConfigEntries called with isSend false.
        return processConfigEntries(context, config, currentGroup, currentVersion, true);
    }

    public static int finishProcess(Context context) {
        return finish(context, true);
    }

    public static int finish(Context context, boolean isNetwork) {
        // Preloads ads without applying any config. When isNetwork is true it broadcasts failure
        // with version outcome 0.
        AdManager2.preloadChain(context);

        if (isNetwork) {
            sendProcessResponse(context, false, 0);
        }
        return 0;
    }

    public static int processConfigEntries(Context context, JSONArray config, String currentGroup, int currentVersion, boolean isSend) {
        // A null array returns 0 with no broadcast and no preload.
        if (config == null) {
            return 0;
        }
        // -1 marks a flag that was not found. The three-state helpers after the loop read it as
        // "fall back to common", or "leave unchanged" when common is also -1.
        List<String> rewardList = null;
        List<String> adList = null;
        List<String> commonAdList = null;
        List<String> commonRewardList = null;
        int commonIsOn = -1;
        int status = -1;
        int isOn = -1;
        int commonStatus = -1;
        int commonHideMyAd = -1;
        long interval = 0;
        long intervalDef = 0;
        int ourVersionCode = 0;
        int result = 0;
        int hideMyAd = -1;

        try {
            // If the group key appears in several elements, the later element overwrites the
            // earlier values.
            for (int i = 0; i < config.length(); i++) {
                JSONObject configItem = config.getJSONObject(i);
                Iterator<String> keys = configItem.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys other than the current group and "common" are ignored.
                    if (!key.equals(currentGroup)) {
                        if (key.equals("common")) {
                            // A missing nation_allow or nation_forbid array gives null. AdSettings
                            // receives that null, and the pref is stored as "".
                            List<String> skipMain = parseStringList(configItem, "common", "nation_allow");
                            List<String> skipMainB = parseStringList(configItem, "common", "nation_forbid");

                            AdSettings.getInstance().setInterstitialOrder(skipMain);
                            saveListValue(context, skipMain, "nation_allow");

                            AdSettings.getInstance().setRewardOrder(skipMainB);
                            saveListValue(context, skipMainB, "nation_forbid");

                            commonAdList = parseStringList(configItem, key, "ads_list");
                            commonRewardList = parseStringList(configItem, key, "ads_reward_list");

                            try {
                                // true maps to 1 and false to 0. A missing or non-boolean value
                                // gives -1, so the group value alone decides.
                                commonStatus = configItem.getJSONObject(key).getBoolean("disable_sa") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonStatus = -1;
                            }

                            try {
                                commonIsOn = configItem.getJSONObject(key).getBoolean("hide_ad_home") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonIsOn = -1;
                            }

                            try {
                                commonHideMyAd = configItem.getJSONObject(key).getBoolean("hide_my_ad") ? 1 : 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                commonHideMyAd = -1;
                            }

                            try {
                                intervalDef = configItem.getJSONObject(key).getLong("interval");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // -1 is never applied, because only a positive interval is used
                                // after the loop.
                                intervalDef = -1;
                            }
                        }
                    } else {
                        try {
                            JSONObject innerConfig = configItem.getJSONObject(key);
                            int cacheGroupStatus = innerConfig.getInt("status");
                            int cacheVersionCode = innerConfig.getInt("version_code");

                            // Example with currentVersion 10: version_code 12 with status 1 gives
                            // 1, and with status 2 gives 2. version_code 10 gives 0 whatever the
                            // status.
                            if (cacheVersionCode > currentVersion) {
                                if (cacheGroupStatus == 1) {
                                    ourVersionCode = 1;
                                } else if (cacheGroupStatus == 2) {
                                    ourVersionCode = 2;
                                } else {
                                    ourVersionCode = 0;
                                }
                            } else {
                                ourVersionCode = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ourVersionCode = 0;
                        }

                        // status 2 with a newer version code stops parsing and reports it right away
                        if (ourVersionCode == 2) {
                            // Ad ids, lists, redirect and interval are skipped in this case. With
                            // isSend false it returns 2 silently.
                            if (isSend) {
                                sendProcessResponse(context, true, 2);
                            }
                            return ourVersionCode;
                        }

                        adList = parseStringList(configItem, key, "ads_list");
                        // The group ads_list becomes the network order during the loop. The common
                        // fallback is applied only after the loop, in applyRewardList.
                        saveRewardList(context, adList);

                        // A result of 0 triggers preloadChain after the loop.
                        result = applyAdConfig(context, configItem, key);

                        try {
                            status = configItem.getJSONObject(key).getBoolean("disable_sa") ? 1 : 0;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            status = -1;
                        }

                        rewardList = parseStringList(configItem, key, "ads_reward_list");

                        try {
                            isOn = configItem.getJSONObject(key).getBoolean("hide_ad_home") ? 1 : 0;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isOn = -1;
                        }

                        try {
                            hideMyAd = configItem.getJSONObject(key).getBoolean("hide_my_ad") ? 1 : 0;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideMyAd = -1;
                        }

                        applyRedirect(context, configItem, key);

                        try {
                            interval = configItem.getJSONObject(key).getLong("interval");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            interval = -1;
                        }
                    }
                }
            }

            // Order matters: applyRewardList may set the network order that applyFirstNonEmptyList
            // then uses as its last fallback.
            applyRewardList(context, adList, commonAdList);
            applyFirstNonEmptyList(context, rewardList, commonRewardList, AdSettings.getInstance().getNetworkOrder());
            clearSaState(context, status, commonStatus);
            applyConsentFlag(isOn, commonIsOn);
            applyAdVisibility(context, hideMyAd, commonHideMyAd);
            // Example: group 30 and common 60 gives 30. Group missing (-1) and common 60 gives 60.
            // If neither is positive, the timeout is not touched.
            if (interval > 0) {
                PrefsStore.setPerInner(context, interval);
                AdManager2.applyTimeout(interval);
            } else {
                if (intervalDef > 0) {
                    PrefsStore.setPerInner(context, intervalDef);
                    AdManager2.applyTimeout(intervalDef);
                }
            }

            if (ourVersionCode == -1) {
                ourVersionCode = 0;
            }
            if (result == 0) {
                AdManager2.preloadChain(context);
            }

            if (isSend) {
                sendProcessResponse(context, true, ourVersionCode);
            }
            return ourVersionCode;
        } catch (JSONException e) {
            if (isSend) {
                sendProcessResponse(context, false, ourVersionCode);
            }
            return ourVersionCode;
        } catch (Exception e) {
            if (isSend) {
                sendProcessResponse(context, false, ourVersionCode);
            }
            return ourVersionCode;
        }
    }
}
