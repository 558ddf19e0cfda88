/*
 * Closes the share dialog and then posts a new InviteFri event on the default EventBus. Whichever
 * subscriber is registered for that event carries out the invite-friends step; this class only
 * triggers it.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

import de.greenrobot.event.EventBus;

import net.dalrira.InviteFri;

class InviteFriendsClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    InviteFriendsClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View view) {
        this.shareDialog.dismiss();
        EventBus.getDefault().post(new InviteFri());
    }
}
