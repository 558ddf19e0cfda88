/*
 * List-dialog click handler that closes the dialog and passes the chosen item's position to the
 * owning screen's itemSelect.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DialogItemSelectClickListener implements DialogInterface.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    DialogItemSelectClickListener(final NewFriendInfo owner,
                                  final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        dialogUtil.dismissDialog();
        // The dialog is dismissed first, so the selection is handled after it is closed; position
        // is the index the dialog reports.
        owner.itemSelect(position);
    }
}
