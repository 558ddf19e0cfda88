/*
 * Runs as the denial action of a permission request. It logs the refusal and resumes startup
 * through scheduleJump without touching MyConstants.IMEI.
 */
package com.elvavan.cnmeach.module.startup;

import com.elvavan.cnmeach.common.util.LogService;
import com.yanzhenjie.permission.Action;

import java.util.List;

class PermissionDeniedListener implements Action<List<String>> {
    final WelcomeActivity activity;

    PermissionDeniedListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        LogService.appendLog(activity, "用户拒绝了获取手机识别码imei ");
        activity.scheduleJump();
    }
}
