/*
 * Receives the device-ID lookup result and stores an identifier in MyConstants.IMEI before
 * resuming startup through scheduleJump. Both outcomes first remove pending what=100 messages from
 * permissionHandler, so a queued message with that code is not delivered afterwards.
 */
package com.elvavan.cnmeach.module.startup;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.AppUtils;
import com.elvavan.cnmeach.common.util.LogService;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.orhanobut.logger.Logger;

import talrera.cn.demo.deviceid.listener.DeviceIdListener;

class ImeiCallback implements DeviceIdListener {
    final WelcomeActivity activity;

    ImeiCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(@NonNull String oaid) {
        Logger.d("移动开发者联盟获取到的设备id--> " + oaid);
        activity.permissionHandler.removeMessages(100);
        LogService.appendLog(activity, "移动开发者联盟获取到的设备id--> " + oaid);
        // An empty id falls back to AppUtils.getDeviceId(), and that value is stored even if it is
        // empty too.
        if (!TextUtils.isEmpty(oaid)) {
            MyConstants.IMEI = oaid;
        } else {
            MyConstants.IMEI = AppUtils.getDeviceId();
        }
        activity.scheduleJump();
    }

    @Override
    public void onFailure() {
        Logger.d("移动开发者联盟获取设备id失败");
        activity.permissionHandler.removeMessages(100);
        LogService.appendLog(activity, "移动开发者联盟获取设备id失败");
        String deviceId2 = AppUtils.getDeviceId();
        // Unlike onSuccess, an empty fallback leaves any existing IMEI value unchanged.
        if (!TextUtils.isEmpty(deviceId2)) {
            MyConstants.IMEI = deviceId2;
        }
        activity.scheduleJump();
    }
}
