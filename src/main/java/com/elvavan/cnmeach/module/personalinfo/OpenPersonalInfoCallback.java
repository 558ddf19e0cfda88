/*
 * Dialog action that leaves the owning screen for the PersonalInfo activity.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class OpenPersonalInfoCallback implements DialogCallbacks.OnActionListener {

    final NewFriendInfo owner;
    final AlertDialogCreator dialogCreator;

    OpenPersonalInfoCallback(final NewFriendInfo owner,
                             final AlertDialogCreator dialogCreator) {
        this.owner = owner;
        this.dialogCreator = dialogCreator;
    }

    @Override
    public void execute() {
        Intent in = new Intent(owner, PersonalInfo.class);
        // Effects are stopped and the screen is prepared to leave before the new activity starts;
        // the dialog is dismissed last.
        owner.stopEffects();
        owner.prepareToLeave();
        owner.startMyActivity(in);
        dialogCreator.dismissDialog();
    }
}
