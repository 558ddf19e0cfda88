/*
 * Dialog action callback that passes the confirm action on to the owning screen's
 * handleDialogConfirm method.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class ActionCallback implements DialogCallbacks.OnActionListener {

    final NewFriendInfo owner;

    ActionCallback(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.handleDialogConfirm();
    }
}
