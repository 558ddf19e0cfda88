/*
 * Dialog action that first closes its AlertDialogCreator dialog and then opens the master and
 * apprentice details screen with view_type 1.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;
import com.elvavan.cnmeach.module.apprentice.MasterAndApprenticeDetailsActivity;

class MasterApprenticeDialogListener implements DialogCallbacks.OnActionListener {
    final ChatAddMenuController owner;
    final AlertDialogCreator dialog;

    MasterApprenticeDialogListener(ChatAddMenuController owner, AlertDialogCreator dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        dialog.dismissDialog();
        // The Intent is built with chatMain as its context but started through owner.activity's
        // startMyActivity.
        Intent intent = new Intent(owner.chatMain, MasterAndApprenticeDetailsActivity.class);
        intent.putExtra("view_type", 1);
        owner.activity.startMyActivity(intent);
    }
}
