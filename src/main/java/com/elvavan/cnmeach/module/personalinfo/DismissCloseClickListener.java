/*
 * Click listener for a close button that dismisses the helper's dialog and leaves the owning
 * screen unchanged.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissCloseClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    DismissCloseClickListener(final NewFriendInfo owner,
                              final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is closed; no state on the screen changes.
        dialogUtil.dismissDialog();
    }
}
