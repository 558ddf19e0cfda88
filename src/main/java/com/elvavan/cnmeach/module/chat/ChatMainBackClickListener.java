/*
 * Back button handler that finishes the chat screen, but ignores the click while the voice record
 * popup is showing.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatMainBackClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatMainBackClickListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onClick(View view) {
        if (!chatMain.isRecordPopupShowing()) {
            chatMain.isWorked = false;
            chatMain.finish();
        }
    }
}
