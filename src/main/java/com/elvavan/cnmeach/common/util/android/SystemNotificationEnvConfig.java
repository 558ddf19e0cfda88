package com.elvavan.cnmeach.common.util.android;

public class SystemNotificationEnvConfig {

    public static class SystemSettingsState {
    }
}
