/*
 * Keeps the app's string, boolean and long settings in one private SharedPreferences file, named
 * by the static prefsName, which defaults to FRM. Each string accessor pairs one fixed key with
 * putPrefString or getPrefString; the boolean and long values are written and read inline. Every
 * call reopens the file by name. Writes go through apply(), so later reads see them at once while
 * the disk write happens in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    /**
     * Every accessor reads this field and setPrefsName can change it. Values written under one
     * name are not visible after switching to another, so the name should be set before the first
     * read or write.
     */
    public static String prefsName = "FRM";

    /**
     * Reads the value that setSaId stores under sa_id.
     */
    public static String getSaId(Context context) {
        return getPrefString(context, "sa_id");
    }

    /**
     * Returns null when the key was never stored, so every string getter here can return null.
     */
    public static String getPrefString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * Each setter and getter pair must use the same literal key; a mismatch stores and reads two
     * different entries without any error.
     */
    public static void setAdRewardTypeList(Context context, String adRewardTypeList) {
        putPrefString(context, "ad_reward_type_list", adRewardTypeList);
    }

    public static void setAdTypeList(Context context, String adTypeList) {
        putPrefString(context, "ad_type_list", adTypeList);
    }

    public static void setRedirectAppName(Context context, String redirect_app_name) {
        putPrefString(context, "redirect_app_name", redirect_app_name);
    }

    public static void setRedirectDes(Context context, String redirect_des) {
        putPrefString(context, "redirect_des", redirect_des);
    }

    public static void setRedirectIcon(Context context, String redirect_icon) {
        putPrefString(context, "redirect_icon", redirect_icon);
    }

    public static void setRedirectPackage(Context context, String redirect_package) {
        putPrefString(context, "redirect_package", redirect_package);
    }

    /**
     * The am_, al_, fb_ and mp_ setters each write one string under a key spelled like the method
     * name, for example setAmHomeIn writes am_home_in.
     */
    public static void setAmBa(Context context, String am_ba) {
        putPrefString(context, "am_ba", am_ba);
    }

    public static void setAmHomeIn(Context context, String am_home_in) {
        putPrefString(context, "am_home_in", am_home_in);
    }

    public static void setAmIn(Context context, String am_in) {
        putPrefString(context, "am_in", am_in);
    }

    public static void setAmNa(Context context, String am_na) {
        putPrefString(context, "am_na", am_na);
    }

    public static void setAmOa(Context context, String am_oa) {
        putPrefString(context, "am_oa", am_oa);
    }

    public static void setAmVi(Context context, String am_vi) {
        putPrefString(context, "am_vi", am_vi);
    }

    public static void setAlBa(Context context, String al_ba) {
        putPrefString(context, "al_ba", al_ba);
    }

    public static void setAlIn(Context context, String al_in) {
        putPrefString(context, "al_in", al_in);
    }

    public static void setAlNa(Context context, String al_na) {
        putPrefString(context, "al_na", al_na);
    }

    public static void setAlRe(Context context, String al_re) {
        putPrefString(context, "al_re", al_re);
    }

    public static void setAlVi(Context context, String al_vi) {
        putPrefString(context, "al_vi", al_vi);
    }

    public static void setFbBa(Context context, String fb_ba) {
        putPrefString(context, "fb_ba", fb_ba);
    }

    public static void setFbHomeIn(Context context, String fb_home_in) {
        putPrefString(context, "fb_home_in", fb_home_in);
    }

    public static void setFbIn(Context context, String fb_in) {
        putPrefString(context, "fb_in", fb_in);
    }

    public static void setFbNa(Context context, String fb_na) {
        putPrefString(context, "fb_na", fb_na);
    }

    public static void setFbRe(Context context, String fb_re) {
        putPrefString(context, "fb_re", fb_re);
    }

    /**
     * The parameter is named fb_vr, but the value goes to key fb_vi, which getFbVi reads.
     */
    public static void setFbVi(Context context, String fb_vr) {
        putPrefString(context, "fb_vi", fb_vr);
    }

    /**
     * Stored as a boolean under hide_my_ad. Reading this key through getPrefString would throw
     * ClassCastException, because the stored type differs.
     */
    public static void setHideMyAd(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hide_my_ad", value);
        editor.apply();
    }

    public static String getAdRewardTypeList(Context context) {
        return getPrefString(context, "ad_reward_type_list");
    }

    public static void setIsId(Context context, String isId) {
        putPrefString(context, "is_id", isId);
    }

    public static String getAdTypeList(Context context) {
        return getPrefString(context, "ad_type_list");
    }

    /**
     * Stored as a boolean under is_redirect, so it must be read with getBoolean, not
     * getPrefString.
     */
    public static void setRedirect(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_redirect", value);
        editor.apply();
    }

    public static String getAmBa(Context context) {
        return getPrefString(context, "am_ba");
    }

    public static void setMpBa(Context context, String mp_ba) {
        putPrefString(context, "mp_ba", mp_ba);
    }

    public static String getAmHomeIn(Context context) {
        return getPrefString(context, "am_home_in");
    }

    public static void setMpIn(Context context, String mp_in) {
        putPrefString(context, "mp_in", mp_in);
    }

    public static String getAmIn(Context context) {
        return getPrefString(context, "am_in");
    }

    public static void setMpNa(Context context, String mp_na) {
        putPrefString(context, "mp_na", mp_na);
    }

    public static String getAmNa(Context context) {
        return getPrefString(context, "am_na");
    }

    public static void setMpRe(Context context, String mp_re) {
        putPrefString(context, "mp_re", mp_re);
    }

    public static String getAmOa(Context context) {
        return getPrefString(context, "am_oa");
    }

    public static void setMpVi(Context context, String mp_vi) {
        putPrefString(context, "mp_vi", mp_vi);
    }

    public static String getAmVi(Context context) {
        return getPrefString(context, "am_vi");
    }

    /**
     * Stored as a long under per_inner. getPerInner reads it back and gives 0 when it is absent.
     */
    public static void setPerInner(Context context, long value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("per_inner", value);
        editor.apply();
    }

    public static String getAlBa(Context context) {
        return getPrefString(context, "al_ba");
    }

    /**
     * Affects every later call from any caller, because the field is static.
     */
    public static void setPrefsName(String prefsName) {
        PrefsStore.prefsName = prefsName;
    }

    public static String getAlIn(Context context) {
        return getPrefString(context, "al_in");
    }

    public static void setSaId(Context context, String saId) {
        putPrefString(context, "sa_id", saId);
    }

    public static String getAlNa(Context context) {
        return getPrefString(context, "al_na");
    }

    /**
     * Passing null as stringToStore removes the key, so a later getPrefString returns null.
     * apply() updates memory at once and writes to disk asynchronously without reporting failure.
     */
    public static void putPrefString(Context context, String key,
                                     String stringToStore) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, stringToStore);
        editor.apply();
    }

    public static String getAlRe(Context context) {
        return getPrefString(context, "al_re");
    }

    public static String getAlVi(Context context) {
        return getPrefString(context, "al_vi");
    }

    public static String getFbBa(Context context) {
        return getPrefString(context, "fb_ba");
    }

    public static String getFbHomeIn(Context context) {
        return getPrefString(context, "fb_home_in");
    }

    public static String getFbIn(Context context) {
        return getPrefString(context, "fb_in");
    }

    public static String getFbNa(Context context) {
        return getPrefString(context, "fb_na");
    }

    public static String getFbRe(Context context) {
        return getPrefString(context, "fb_re");
    }

    public static String getFbVi(Context context) {
        return getPrefString(context, "fb_vi");
    }

    public static String getIsId(Context context) {
        return getPrefString(context, "is_id");
    }

    public static String getMpBa(Context context) {
        return getPrefString(context, "mp_ba");
    }

    public static String getMpIn(Context context) {
        return getPrefString(context, "mp_in");
    }

    public static String getMpNa(Context context) {
        return getPrefString(context, "mp_na");
    }

    public static String getMpRe(Context context) {
        return getPrefString(context, "mp_re");
    }

    public static String getMpVi(Context context) {
        return getPrefString(context, "mp_vi");
    }

    /**
     * Returns 0 both when per_inner was never set and when it was set to 0; callers cannot tell
     * these apart.
     */
    public static long getPerInner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return prefs.getLong("per_inner", 0);
    }
}
