/*
 * Dialog confirm action that opens the subscription prop flow from the owning screen and then
 * closes the dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.PropsLauncher;

class ConfirmAndDismissCallback implements DialogCallbacks.OnActionListener {

    final NewFriendInfo owner;
    final AlertDialogCreator dialogCreator;

    ConfirmAndDismissCallback(final NewFriendInfo owner,
                              final AlertDialogCreator dialogCreator) {
        this.owner = owner;
        this.dialogCreator = dialogCreator;
    }

    @Override
    public void execute() {
        // The owning screen is the context for the launch; the dialog is dismissed only after the
        // launch call returns.
        PropsLauncher.launchSubscribeProp(owner);
        dialogCreator.dismissDialog();
    }
}
