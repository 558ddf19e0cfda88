/*
 * Option-menu handler for a text message. Positions 0 to 3 copy, collect, delete and add the text
 * to common terms; other positions do nothing.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.calnovan.IqRequests;

class ChatMediaOptionListener implements DialogCallbacks.OnItemClickListener {
    final ChatMain chatMain;

    ChatMediaOptionListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                this.chatMain.copyMessageText();
                return;
            case 1:
                // Collecting is gated as it is for images: a level of zero shows the VIP dialog
                // instead.
                if (App.myVcard.getYellowDiamondLevel() > 0) {
                    // Type "text" carries the message body and leaves the file id empty.
                    IqRequests.addCollect(this.chatMain.selectedMessage.getSimpleJid(), "text", this.chatMain.selectedMessage.getBody(), "", "");
                    return;
                } else {
                    this.chatMain.showOpenVipDialog();
                    return;
                }
            case 2:
                this.chatMain.deleteMessage();
                return;
            case 3:
                this.chatMain.addToCommonTerms();
                return;
            default:
                return;
        }
    }
}
