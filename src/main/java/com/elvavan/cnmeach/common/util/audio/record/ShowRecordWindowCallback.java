/*
 * A permission callback that, once permission is granted, opens the task's record window at the
 * bottom of the anchor view's window. A denial leaves the window closed.
 */
package com.elvavan.cnmeach.common.util.audio.record;

import android.view.Gravity;
import android.view.View;

import com.elvavan.cnmeach.common.util.PermissionUtil;

/**
 * Shows the record window at the bottom of the anchor's window once the microphone may be used.
 */
class ShowRecordWindowCallback implements PermissionUtil.PermissionCallback {
    final ALAudioRecordTask task;
    final View anchor;

    ShowRecordWindowCallback(ALAudioRecordTask task, View anchor) {
        this.task = task;
        this.anchor = anchor;
    }

    @Override
    public void onGranted(int resultCode) {
        // Shows the window only when the task's info and its window exist and the window is not
        // already showing, so a repeat grant does not show it twice.
        if (task.info != null && task.info.getWindow() != null && !task.info.getWindow().isShowing()) {
            task.info.getWindow().showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * A denial does nothing, so the window stays hidden.
     */
    @Override
    public void onDenied(int resultCode) {
    }
}
