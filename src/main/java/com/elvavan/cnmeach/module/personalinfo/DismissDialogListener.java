/*
 * Click handler that closes the AlertDialogUtil dialog it was given and changes nothing else on
 * NewFriendInfo.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogListener implements View.OnClickListener {

    final NewFriendInfo personalInfo;
    /**
     * The dialog must be non-null by the time a click arrives, or dismissDialog throws
     * NullPointerException.
     */
    final AlertDialogUtil dialogUtil;

    DismissDialogListener(NewFriendInfo newFriendInfo, AlertDialogUtil dialog) {
        this.personalInfo = newFriendInfo;
        this.dialogUtil = dialog;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.dismissDialog();
    }
}
