/*
 * Cancel button of the cancel-guard dialog. It only closes the dialog, so no request is sent and
 * the guard stays as it is.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Keeps the guard: closes the dialog.
 */
class CancelGuardDismissListener implements View.OnClickListener {
    final MyGuardInfoActivity activity;
    final AlertDialogUtil dialog;

    CancelGuardDismissListener(MyGuardInfoActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
