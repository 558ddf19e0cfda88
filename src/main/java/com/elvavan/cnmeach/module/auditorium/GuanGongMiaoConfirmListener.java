/*
 * Runs when a confirm action fires. If the activity holds a non-empty pendingId, that id goes to
 * GuanGongMiaoActivity.handleConfirm. In every case the App.isFromNoAgainSworn flag is cleared
 * afterwards.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

class GuanGongMiaoConfirmListener implements OnActionListener {

    final GuanGongMiaoActivity activity;

    GuanGongMiaoConfirmListener(GuanGongMiaoActivity guanGongMiaoActivity) {
        this.activity = guanGongMiaoActivity;
    }

    @Override
    public void execute() {
        if (!TextUtils.isEmpty(this.activity.pendingId)) {
            GuanGongMiaoActivity.handleConfirm(this.activity, this.activity.pendingId);
        }
        // Cleared even when pendingId is null or empty, so the flag never outlives one confirm.
        App.isFromNoAgainSworn = false;
    }
}
