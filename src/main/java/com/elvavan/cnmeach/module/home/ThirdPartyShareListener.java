/*
 * Either success callback clears App.mTaskingId, which ends the report; only onResult also reloads
 * the task data through the activity. A failure only logs and leaves the id in place.
 */
package com.elvavan.cnmeach.module.home;

import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.Mylog2;

import net.calnovan.HttpDataAsynHelper;
import net.dalrira.HttpResultWrap;

/**
 * Answer to the report of a finished share task; a reported task is not reported again.
 */
class ThirdPartyShareListener implements HttpDataAsynHelper.HttpCallback {
    final MainActivity activity;

    ThirdPartyShareListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bundle data) {
        App.mTaskingId = null;
    }

    @Override
    public void onResult(HttpResultWrap object) {
        App.mTaskingId = null;
        activity.refreshTaskData();
    }

    @Override
    public void onFailure(Exception e) {
        Mylog2.logError("分享任务上报失败: " + e);
    }
}
