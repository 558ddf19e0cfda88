/*
 * View click listener whose click closes the dialog of the given helper and does nothing more.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    DismissDialogClickListener(final NewFriendInfo owner,
                               final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // The owning screen is not touched; dismissal is the whole effect.
        dialogUtil.dismissDialog();
    }
}
