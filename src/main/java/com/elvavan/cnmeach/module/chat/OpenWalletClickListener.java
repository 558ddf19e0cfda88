/*
 * Button handler that closes its dialog and opens the wallet screen through
 * ChatMain.startMyActivity.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class OpenWalletClickListener implements View.OnClickListener {
    final ChatMain chatMain;
    final AlertDialogUtil dialogUtil;

    OpenWalletClickListener(ChatMain chatMain, AlertDialogUtil alertDialogUtil) {
        this.chatMain = chatMain;
        this.dialogUtil = alertDialogUtil;
    }

    @Override
    public void onClick(View v) {
        this.dialogUtil.dismissDialog();
        Intent intent = new Intent(this.chatMain, MyWallet.class);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing wallet screen in the task is
        // brought forward and the activities above it are closed.
        intent.setFlags(67108864);
        this.chatMain.startMyActivity(intent);
    }
}
