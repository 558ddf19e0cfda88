/*
 * Dialog action callback whose execute() makes ChatMain fetch its data again, so a dialog can
 * trigger a reload without holding the screen itself.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

class ChatDialogCallback implements OnActionListener {
    final ChatMain chatMain;

    ChatDialogCallback(ChatMain main) {
        chatMain = main;
    }

    @Override
    public void execute() {
        chatMain.fetchData();
    }
}
