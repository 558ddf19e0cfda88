/*
 * Stores two background-music switches in App.settings. Both read as on when unset or when
 * settings are not yet initialised, and each setter commits synchronously.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

/**
 * 背景音乐的两个分开关: 广场魔法动画和个人资料页, 默认都开, 存在设置里.
 */
public class BgmSettings {

    private static final String KEY_PLAZA_MAGIC = "bgm_plaza_magic";
    private static final String KEY_PERSONAL_INFO = "bgm_personal_info";

    public static boolean isPlazaMagicBgmOn() {
        return App.settings == null || App.settings.getBoolean(KEY_PLAZA_MAGIC, true);
    }

    public static void setPlazaMagicBgmOn(boolean on) {
        // The setters need App.settings to exist; unlike the getters they have no null guard.
        App.settings.edit().putBoolean(KEY_PLAZA_MAGIC, on).commit();
    }

    public static boolean isPersonaInfoBgmOn() {
        return App.settings == null || App.settings.getBoolean(KEY_PERSONAL_INFO, true);
    }

    public static void setPersonaInfoBgmOn(boolean on) {
        App.settings.edit().putBoolean(KEY_PERSONAL_INFO, on).commit();
    }
}
