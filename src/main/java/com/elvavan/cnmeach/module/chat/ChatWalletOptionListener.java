/*
 * Option-menu handler for a wallet message with a single action: position 0 calls
 * ChatMain.deleteMessage, and any other position does nothing.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class ChatWalletOptionListener implements DialogCallbacks.OnItemClickListener {
    final ChatMain chatMain;

    ChatWalletOptionListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                this.chatMain.deleteMessage();
                return;
            default:
                return;
        }
    }
}
