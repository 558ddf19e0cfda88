/*
 * Keeps one config string and the time it was last saved in a private SharedPreferences file, held
 * in a static field that init sets only on its first call. Before init, saveConfig does nothing
 * and both getters return the caller's default.
 */
package cn.jiguang.verifysdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存 jverify 的配置信息
 */
public class ConfigStore {

    private static SharedPreferences prefs = null;

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("cn.jiguang.jverify", Context.MODE_PRIVATE);
        }
    }

    public static void saveConfig(String config) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("config", config);
            // The save time in epoch milliseconds is written with every config, so getConfigBirth
            // tracks the latest saveConfig call.
            editor.putLong("config_birth", System.currentTimeMillis());
            editor.apply();
        }
    }

    public static String getConfig(String def) {
        if (prefs != null) {
            return prefs.getString("config", def);
        } else {
            return def;
        }
    }

    public static long getConfigBirth(long def) {
        if (prefs != null) {
            return prefs.getLong("config_birth", def);
        } else {
            return def;
        }
    }
}
