/*
 * View click listener that closes the helper's dialog and does nothing else.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CloseDialogListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    CloseDialogListener(final NewFriendInfo owner,
                        final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // The owner is kept, but a click only dismisses the dialog.
        dialogUtil.dismissDialog();
    }
}
