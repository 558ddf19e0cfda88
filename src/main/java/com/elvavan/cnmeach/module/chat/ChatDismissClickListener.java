/*
 * Dialog click listener that closes the AlertDialogUtil it was built with, whichever button was
 * pressed.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class ChatDismissClickListener implements DialogInterface.OnClickListener {

    final ChatMain chatMain;

    /** Dialog */
    final AlertDialogUtil dialog;

    ChatDismissClickListener(ChatMain chatMain, AlertDialogUtil dialog) {
        super();
        this.chatMain = chatMain;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses through the stored wrapper, not the DialogInterface passed in.
        this.dialog.dismissDialog();
    }

}
