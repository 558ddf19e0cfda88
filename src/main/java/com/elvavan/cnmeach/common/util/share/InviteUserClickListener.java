/*
 * Closes the share dialog, then opens the invite-user flow by calling InviteUserActivity.initeUser
 * with the dialog's context and the argument 2.
 */
package com.elvavan.cnmeach.common.util.share;

import android.view.View;

import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.invite.InviteUserActivity;

class InviteUserClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    InviteUserClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View view) {
        this.shareDialog.dismiss();
        // The cast requires the dialog's context to be a BaseActivity; any other context makes
        // this click throw ClassCastException.
        InviteUserActivity.initeUser(((BaseActivity)this.shareDialog.context), 2);
    }
}
