/*
 * Handles the version-check result and privacy status broadcasts for SystemSettingActivity. Every
 * broadcast first dismisses the loading indicator. The version result then asks for the update
 * alert, and a privacy success redraws the switches.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * Version check result and privacy status for the settings screen.
 */
class SystemSettingStatusReceiver extends BroadcastReceiver {
        final SystemSettingActivity activity;

        SystemSettingStatusReceiver(SystemSettingActivity activity1) {
            this.activity = activity1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismissed for every action, including one that matches neither branch below.
            activity.dismissLoadingProgress();
            String action = intent.getAction();
            if (Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT.equals(action)) {
                activity.updateVersionAlert();
            } else if (Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS.equals(action)) {
                activity.refreshSwitches();
            }
        }
    }
