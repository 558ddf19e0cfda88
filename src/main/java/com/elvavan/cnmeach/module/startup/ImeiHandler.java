/*
 * Handles the startup timeout message. If no identifier has been stored yet, it fills
 * MyConstants.IMEI from AppUtils.getDeviceId() and then continues startup through scheduleJump.
 * Other message codes are ignored.
 */
package com.elvavan.cnmeach.module.startup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.AppUtils;
import com.elvavan.cnmeach.common.util.MyConstants;

class ImeiHandler extends Handler {
    final WelcomeActivity activity;

    ImeiHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // timeout while waiting for the device id
            case 100:
                // A value already set, for example by ImeiCallback, is kept rather than replaced.
                if (TextUtils.isEmpty(MyConstants.IMEI)) {
                    MyConstants.IMEI = AppUtils.getDeviceId();
                }
                activity.scheduleJump();
                break;
            default:
                break;
        }
    }
}
