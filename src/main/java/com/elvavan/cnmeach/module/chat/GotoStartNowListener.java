/*
 * Opens the VIP offer dialog over the given ChatMain.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.DialogHelper;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

/**
 * "Open now" on the VIP-only gift notice: shows the VIP offer.
 */
class GotoStartNowListener implements OnActionListener {
    final ChatMain chatMain;

    GotoStartNowListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    public void execute() {
        DialogHelper.showYellowVipDialog(chatMain);
    }
}
