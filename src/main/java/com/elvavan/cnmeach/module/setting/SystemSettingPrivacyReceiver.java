/*
 * Receives privacy-status broadcasts for SystemSetting and hides the loading progress for each one
 * before looking at the action. A successful get refreshes the privacy views. A successful set
 * flips the stored new-voice flag and redraws the voice switch.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

class SystemSettingPrivacyReceiver extends BroadcastReceiver {
        final SystemSetting setting;

        SystemSettingPrivacyReceiver(SystemSetting setting1) {
            this.setting = setting1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            setting.dismissLoadingProgress();
            String action = intent.getAction();
            if (Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS.equals(action)) {
                setting.updatePrivacyViews();
                return;
            }
            if (action.equals(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS)) {
                // The broadcast carries no new value, so the flag is inverted from its current
                // state; for example, true becomes false. Any other action only hides the
                // progress.
                if (App.sysSettings.isNewvoice()) {
                    App.sysSettings.setNewvoice(false);
                } else {
                    App.sysSettings.setNewvoice(true);
                }
                setting.updateVoiceSwitch();
                return;
            }
        }
    }
