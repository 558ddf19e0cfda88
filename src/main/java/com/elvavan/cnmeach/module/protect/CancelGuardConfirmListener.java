/*
 * Confirm button of the cancel-guard dialog. It closes the dialog, then sends the dissolve request
 * for the user shown on MyGuardInfoActivity.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import net.calnovan.IqRequests;

/**
 * Ends the current user's guard of the user shown; the answer arrives as a CancelGuardEvent.
 */
class CancelGuardConfirmListener implements View.OnClickListener {
    final MyGuardInfoActivity activity;
    final AlertDialogUtil dialog;

    CancelGuardConfirmListener(MyGuardInfoActivity activity, AlertDialogUtil dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        // The guarded user's jid goes first and the current user's jid second. The dialog is
        // already closed whatever the request returns.
        IqRequests.dissolveNagual(activity.jid, App.myVcard.getJid());
    }
}
