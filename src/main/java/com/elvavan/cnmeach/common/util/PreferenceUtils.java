/*
 * Reads and writes typed values in a per-user SharedPreferences file. Every getter and setter
 * looks the file up again through getSharedPreferences, so values follow whichever user
 * App.myVcard names at the moment of the call. Writes use apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.elvavan.cnmeach.App;

public class PreferenceUtils {
    /**
     * Key names for values kept in the per-user file; the stored strings, spellings included, must
     * stay as they are or earlier saved values stop being found.
     */
    public final static String KEY_AUDIO_INTRODUCE_PLAYED = "audio_introdece_played";
    public final static String KEY_APP_APRAISE = "app_apraise";
    public final static String KEY_HOME_EFFECT = "home_effect";
    public final static String KEY_TIPS_TIMES = "tips_times";
    public final static String KEY_CLICK_ME = "click_me";
    public final static String KEY_CHAT_GIFT_ANIM_VER = "chat_gift_anim_ver";
    public final static String KEY_HEAD_PENDANT = "head_pendant";

    /**
     * The file name is the user id followed by "zhiniao_pref"; for example, id 1001 gives
     * "1001zhiniao_pref". If building that name throws, such as when App.myVcard is null, the
     * shared un-prefixed file is used instead, so values written then are not seen later under the
     * user's own file.
     */
    public static SharedPreferences getSharedPreferences() {
        SharedPreferences pref = null;
        try {
            pref = App.ctx.getSharedPreferences(App.myVcard.getIdFromJid()
                    + "zhiniao_pref", Context.MODE_PRIVATE);
        } catch (Exception e) {
            pref = App.ctx.getSharedPreferences("zhiniao_pref",
                    Context.MODE_PRIVATE);
            e.printStackTrace();
        }
        return pref;
    }

    /**
     * Same per-user naming and fallback with the suffix "Recommend"; the typed helpers below never
     * use this file.
     */
    public static SharedPreferences getRecommendSharedPreferences() {
        SharedPreferences prefs = null;
        try {
            prefs = App.ctx.getSharedPreferences(
                    App.myVcard.getIdFromJid() + "Recommend",
                    Context.MODE_PRIVATE);
        } catch (Exception e) {
            prefs = App.ctx.getSharedPreferences("Recommend",
                    Context.MODE_PRIVATE);
            e.printStackTrace();
        }
        return prefs;
    }

    /**
     * Returns defValue when the key is absent; a key stored with a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getIntVal(String key, int defValue) {
        SharedPreferences pref = getSharedPreferences();
        return pref.getInt(key, defValue);
    }

    public static void saveIntVal(String key, int value) {
        SharedPreferences pref = getSharedPreferences();
        Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLongVal(String key, long defValue) {
        SharedPreferences pref = getSharedPreferences();
        return pref.getLong(key, defValue);
    }

    public static void saveLongVal(String key, long value) {
        SharedPreferences pref = getSharedPreferences();
        Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static String getStringVal(String key, String defValue) {
        SharedPreferences pref = getSharedPreferences();
        return pref.getString(key, defValue);
    }

    public static void saveStringVal(String key, String value) {
        SharedPreferences pref = getSharedPreferences();
        Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveFloatVal(String key, float value) {
        SharedPreferences prefs = getSharedPreferences();
        Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloatVal(String key, float defValue) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getFloat(key, defValue);
    }

    public static void saveBooleanVal(String key, boolean value) {
        SharedPreferences prefs = getSharedPreferences();
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanVal(String key, boolean defValue) {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.getBoolean(key, defValue);
    }
}
