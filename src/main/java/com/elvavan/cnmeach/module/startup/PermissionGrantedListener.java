/*
 * Runs as the granted action of a permission request. It logs, reads the device ID from
 * TelephonyManager into MyConstants.IMEI, and resumes startup through scheduleJump. The list of
 * granted permissions is not used.
 */
package com.elvavan.cnmeach.module.startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.elvavan.cnmeach.common.util.LogService;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.yanzhenjie.permission.Action;

import java.util.List;

class PermissionGrantedListener implements Action<List<String>> {
    final WelcomeActivity activity;

    PermissionGrantedListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAction(List<String> data) {
        LogService.appendLog(activity, "用户同意了获取手机识别码imei ");
        TelephonyManager telephonyManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the stored IMEI is left as it was, but startup still
        // continues.
        if (telephonyManager != null) {
            MyConstants.IMEI = telephonyManager.getDeviceId();
        }
        activity.scheduleJump();
    }
}
