/*
 * Platform dialog listener that closes its AlertDialogUtil and hands the clicked index to
 * handleMusicMenuItem, matching ChatOptionDialogCallback for the other dialog wrapper.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** 音乐选择监听接口 */
class ChatOptionDismissListener implements DialogInterface.OnClickListener {

    final ChatMain chatMain;

    /** Dialog */
    final AlertDialogUtil dialog;

    ChatOptionDismissListener(ChatMain chatMain, AlertDialogUtil dialog) {
        super();
        this.chatMain = chatMain;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface arg0, int which) {
        this.dialog.dismissDialog();
        // which is the clicked item's index, passed on unchanged as the menu position.
        chatMain.handleMusicMenuItem(which);
    }

}
