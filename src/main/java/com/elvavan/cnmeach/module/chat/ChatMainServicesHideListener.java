/*
 * Click handler that hides ChatMain's chat services panel by calling setIsVisableChatServices with
 * false.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatMainServicesHideListener
    implements android.view.View.OnClickListener {
    final ChatMain chatMain;

    ChatMainServicesHideListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onClick(View view) {
        chatMain.setIsVisableChatServices(false);
    }
}
