/*
 * Receives the outcome of a screenshot save on this handler's looper thread and updates
 * NewMissionDetailActivity. Message 1 carries a type in its data bundle, which is passed to
 * onScreenshotSaved; message 2 shows a save-failed toast.
 */
package com.elvavan.cnmeach.module.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class MissionDetailHandler extends Handler {

    final NewMissionDetailActivity activity;

    MissionDetailHandler(NewMissionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs for every message code, so the saving flag and the progress dialog are cleared
        // even for codes the switch ignores.
        activity.isSavingScreenshot = false;
        activity.dismissLoadingProgress();
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                int type = bundle.getInt("type");
                activity.onScreenshotSaved(type);
                break;
            case 2:
                ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_save_fail));
                break;
        }
    }
}
