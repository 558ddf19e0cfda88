/*
 * Deferred task that shows the harassment tip with argument 1, but only if the tip layout exists
 * when it runs.
 */
package com.elvavan.cnmeach.module.chat;

class ChatMainPostRunnable
    implements Runnable {
    final ChatMain chatMain;

    ChatMainPostRunnable(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void run() {
        if (chatMain.harassTipLayout != null) {
            chatMain.showHarassTip(1);
        }
    }
}
