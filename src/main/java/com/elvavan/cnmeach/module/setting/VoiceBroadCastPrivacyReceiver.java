/*
 * Receives privacy broadcasts for the voice broadcast settings screen. It hides the loading
 * progress for every broadcast, and on a successful set it inverts the stored new-voice flag and
 * redraws the switch.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

class VoiceBroadCastPrivacyReceiver extends BroadcastReceiver {
        final VoiceBroadCastSettingActivity activity;

        VoiceBroadCastPrivacyReceiver(VoiceBroadCastSettingActivity activity1) {
            this.activity = activity1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.dismissLoadingProgress();
            // The success broadcast carries no value, so the flag is toggled from its current
            // state. Any other action only hides the progress.
            if (intent.getAction().equals(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS)) {
                if (App.sysSettings.isNewvoice()) {
                    App.sysSettings.setNewvoice(false);
                } else {
                    App.sysSettings.setNewvoice(true);
                }
                activity.refreshSwitch();
            }
        }
    }
