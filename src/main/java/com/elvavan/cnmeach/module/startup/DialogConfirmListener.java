/*
 * Click handler for the limit-ad-tracking notice. It dismisses the dialog first and then calls
 * scheduleJump on the WelcomeActivity reached through the parent task's AdIdFetchTask.
 */
package com.elvavan.cnmeach.module.startup;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogConfirmListener implements View.OnClickListener {
    final AdIdDialogTask parentTask;
    final AlertDialogUtil dialog;

    DialogConfirmListener(AdIdDialogTask parentTask, AlertDialogUtil dialog) {
        this.parentTask = parentTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog();
        parentTask.adIdFetchTask.activity.scheduleJump();
    }
}
