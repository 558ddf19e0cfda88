package com.elvavan.cnmeach.module.chat;

import android.view.View;

/**
 * Routes clicks on the chat screen's views to ChatMain.onClick, which switches on the view id.
 */
class ChatClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatClickListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onClick(View view) {
        chatMain.onClick(view);
    }
}
