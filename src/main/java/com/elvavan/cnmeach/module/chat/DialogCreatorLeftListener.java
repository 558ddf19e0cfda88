/*
 * Closes the notice it is given and starts MyWallet from the given ChatMain.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/**
 * Confirm on the not-enough-money notice: closes it and opens the wallet to recharge.
 */
class DialogCreatorLeftListener implements OnActionListener {
    final ChatMain chatMain;
    final AlertDialogCreator creator;

    DialogCreatorLeftListener(ChatMain chatMain, AlertDialogCreator creator) {
        this.chatMain = chatMain;
        this.creator = creator;
    }

    public void execute() {
        creator.dismissDialog();
        Intent intent = new Intent(chatMain, MyWallet.class);
        // With CLEAR_TOP, a MyWallet already in the task is brought forward and the activities
        // above it are closed, instead of a second one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        chatMain.startMyActivity(intent);
    }
}
