/*
 * Dialog action that closes the dialog and then opens the master-and-apprentice details screen
 * from the owning screen.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeDetailsActivity;

class OpenMasterDetailsCallback implements DialogCallbacks.OnActionListener {

    final NewFriendInfo owner;
    final AlertDialogCreator dialogCreator;

    OpenMasterDetailsCallback(final NewFriendInfo owner,
                              final AlertDialogCreator dialogCreator) {
        this.owner = owner;
        this.dialogCreator = dialogCreator;
    }

    @Override
    public void execute() {
        dialogCreator.dismissDialog();
        Intent fensiIntent = new Intent(owner,
                MasterAndApprenticeDetailsActivity.class);
        // The details activity receives the int extra view_type set to 1; the owner's
        // startMyActivity launches it after the dialog has been dismissed above.
        fensiIntent.putExtra("view_type", 1);
        owner.startMyActivity(fensiIntent);
    }
}
