/*
 * Item callback for an AlertDialogCreator dialog that closes the dialog and passes the chosen
 * index to ChatMain.handleMusicMenuItem.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnItemClickListener;

class ChatOptionDialogCallback implements OnItemClickListener {

    final ChatMain chatMain;

    final AlertDialogCreator dialogCreator;

    ChatOptionDialogCallback(ChatMain chatMain, AlertDialogCreator dialogCreator) {
        super();
        this.chatMain = chatMain;
        this.dialogCreator = dialogCreator;
    }

    @Override
    public void onItemClick(int position) {
        // Dismissing first means the dialog is gone before the menu action runs.
        dialogCreator.dismissDialog();
        chatMain.handleMusicMenuItem(position);
    }
}
