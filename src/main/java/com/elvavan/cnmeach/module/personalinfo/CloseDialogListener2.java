/*
 * Dismisses the notice dialog handed in at construction when any view this listener is attached to
 * is clicked.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CloseDialogListener2 implements View.OnClickListener {

    final AlertDialogUtil dialogUtil;
    final NewFriendInfo personalInfo;

    CloseDialogListener2(NewFriendInfo newFriendInfo, AlertDialogUtil noticeSentDialog) {
        this.personalInfo = newFriendInfo;
        this.dialogUtil = noticeSentDialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; no other state on the page changes.
        dialogUtil.dismissDialog();
    }
}
