/*
 * Click handler that dismisses the AlertDialogUtil dialog passed in at construction, whatever view
 * was clicked.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CancelDialogListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;
    final AlertDialogUtil dialogUtil;

    CancelDialogListener(NewFriendInfo newFriendInfo, AlertDialogUtil dia) {
        this.personalInfo = newFriendInfo;
        this.dialogUtil = dia;
    }

    @Override
    public void onClick(View v) {
        // Any button wired to this listener closes the dialog and does nothing else.
        dialogUtil.dismissDialog();
    }
}
