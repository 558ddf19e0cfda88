/*
 * Button handler whose click only dismisses the AlertDialogUtil dialog passed to its constructor,
 * with no other effect on the chat screen.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogClickListener implements View.OnClickListener {
    final ChatMain chatMain;
    final AlertDialogUtil dialogUtil;

    DismissDialogClickListener(ChatMain chatMain, AlertDialogUtil alertDialogUtil) {
        this.chatMain = chatMain;
        this.dialogUtil = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        this.dialogUtil.dismissDialog();
    }
}
