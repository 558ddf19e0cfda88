/*
 * Option-menu handler for an image message: position 0 collects the image, position 1 deletes the
 * message, and other positions do nothing.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

import net.calnovan.IqRequests;

class ChatImageOptionListener implements DialogCallbacks.OnItemClickListener {
    final ChatMain chatMain;

    ChatImageOptionListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // Collecting needs a yellow diamond level above zero; at level 0 the VIP dialog is
                // shown and no request is sent.
                if (App.myVcard.getYellowDiamondLevel() > 0) {
                    // Sends the sender's simple jid and the file id, with empty strings in the
                    // text fields.
                    IqRequests.addCollect(this.chatMain.selectedMessage.getSimpleJid(), "image", "", this.chatMain.selectedMessage.getFIleId(), "");
                    return;
                } else {
                    this.chatMain.showOpenVipDialog();
                    return;
                }
            case 1:
                this.chatMain.deleteMessage();
                return;
            default:
                return;
        }
    }
}
