package com.elvavan.cnmeach.module.chat;

import android.view.View;

/**
 * Opens the "more operations" dialog of the chat screen.
 */
class ChatMenuClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatMenuClickListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onClick(View view) {
        chatMain.showMoreOperationDialog();
    }
}
