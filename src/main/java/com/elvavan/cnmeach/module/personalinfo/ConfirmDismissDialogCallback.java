/*
 * Dialog confirm action that sends the user to the subscription prop flow and then closes the
 * creator's dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.common.util.PropsLauncher;

class ConfirmDismissDialogCallback implements DialogCallbacks.OnActionListener {

    final NewFriendInfo owner;
    final AlertDialogCreator dialogCreator;

    ConfirmDismissDialogCallback(final NewFriendInfo owner,
                                 final AlertDialogCreator dialogCreator) {
        this.owner = owner;
        this.dialogCreator = dialogCreator;
    }

    @Override
    public void execute() {
        // The launcher gets the owning screen as its context; the dismiss runs after it, in the
        // same call.
        PropsLauncher.launchSubscribeProp(owner);
        dialogCreator.dismissDialog();
    }
}
