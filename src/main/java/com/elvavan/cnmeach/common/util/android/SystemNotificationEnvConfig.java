/*
 * Holds only the enum naming the four on/off combinations of sound and vibration.
 */
package com.elvavan.cnmeach.common.util.android;

/**
 * 提醒方式的设置.
 */
public class SystemNotificationEnvConfig {

    /** 声音和振动的组合 */
    public enum SystemSettingsState {
        SOUND_AND_VIBRATION_ALL_ON, SOUND_ONLY, VIBRATION_ONLY, SOUND_AND_VIBRATION_ALL_OFF
    }
}
