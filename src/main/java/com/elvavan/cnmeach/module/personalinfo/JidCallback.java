/*
 * Dialog action that copies the displayed user's jid through the owning screen, reading mUser when
 * the action fires.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class JidCallback implements DialogCallbacks.OnActionListener {

    final NewFriendInfo owner;

    JidCallback(final NewFriendInfo owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.copyJid(owner.mUser.getJid());
    }
}
