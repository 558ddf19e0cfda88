/*
 * Takes the outcome of the screenshot save and updates the owning screen on the looper of the
 * thread that created the handler.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class SaveResultHandler extends Handler {

    final NewFriendInfo owner;

    SaveResultHandler(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The saving flag and the progress are cleared for every message, including codes other
        // than 1 and 2, which otherwise do nothing.
        owner.isSaving = false;
        owner.dismissLoadingProgress();
        // 1: screenshot saved, 2: saving failed
        switch (msg.what) {
            case 1:
                owner.onScreenshotSaved();
                break;
            case 2:
                ToastUtil.getInstance().showCenterToast(owner.getString(R.string.string_save_fail));
                break;
        }
    }
}
