/*
 * View click listener for a confirm button that starts the subscription prop flow and then
 * dismisses the helper's dialog.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.PropsLauncher;

class DialogConfirmClickListener implements View.OnClickListener {

    final NewFriendInfo owner;
    final AlertDialogUtil dialogUtil;

    DialogConfirmClickListener(final NewFriendInfo owner,
                               final AlertDialogUtil dialogUtil) {
        this.owner = owner;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // Same order as the other confirm listeners: the launch comes first, the dismiss second.
        PropsLauncher.launchSubscribeProp(owner);
        dialogUtil.dismissDialog();
    }
}
