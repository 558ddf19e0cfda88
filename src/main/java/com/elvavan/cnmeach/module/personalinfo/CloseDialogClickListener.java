/*
 * Click listener for a dialog button whose one effect is closing the dialog held by the helper.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CloseDialogClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    CloseDialogClickListener(final NewFriendInfo owner,
                             final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // Nothing on the owning screen changes; only the dialog goes away.
        dialogUtil.dismissDialog();
    }
}
