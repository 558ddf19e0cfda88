/*
 * Button listener that closes the dialog of the given helper, with no further action on the owning
 * screen.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CancelDialogClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    CancelDialogClickListener(final NewFriendInfo owner,
                              final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // Dismisses only; no result is passed back to the screen.
        dialogUtil.dismissDialog();
    }
}
