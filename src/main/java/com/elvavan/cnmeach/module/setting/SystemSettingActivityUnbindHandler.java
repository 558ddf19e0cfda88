/*
 * Handler that broadcasts ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT from the activity for each message
 * it receives. It reads none of the message's fields, so every message sends the same unbind
 * request.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.common.entity.Events;

class SystemSettingActivityUnbindHandler extends Handler {
        final SystemSettingActivity activity;

        SystemSettingActivityUnbindHandler(SystemSettingActivity activity1) {
            this.activity = activity1;
        }

        @Override
        public void handleMessage(Message message) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_UNBIND_CUSTOM_ACCOUNT);
            activity.sendBroadcast(intent);
        }
    }
