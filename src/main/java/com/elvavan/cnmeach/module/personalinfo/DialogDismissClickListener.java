/*
 * DialogInterface button listener that only closes the helper's dialog, whichever button was
 * pressed.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogDismissClickListener implements
        DialogInterface.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    DialogDismissClickListener(final NewFriendInfo owner,
                               final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button that uses this listener simply dismisses
        // the dialog.
        dialogUtil.dismissDialog();
    }
}
