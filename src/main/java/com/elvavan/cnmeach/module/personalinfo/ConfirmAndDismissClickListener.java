/*
 * Button listener that starts the subscription prop flow from the owning screen and then closes
 * the helper's dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.PropsLauncher;

class ConfirmAndDismissClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    ConfirmAndDismissClickListener(final NewFriendInfo owner,
                                   final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // The launch comes first, with the owner as context; the dismiss follows in the same
        // click.
        PropsLauncher.launchSubscribeProp(owner);
        dialogUtil.dismissDialog();
    }
}
