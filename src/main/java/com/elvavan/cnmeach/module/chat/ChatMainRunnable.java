/*
 * Runnable that calls ChatMain.loadGuardTip when run, so the guard tip can be posted or scheduled.
 */
package com.elvavan.cnmeach.module.chat;

class ChatMainRunnable implements Runnable {
    final ChatMain chatMain;

    ChatMainRunnable(ChatMain main) {
        chatMain = main;
    }

    @Override
    public void run() {
        chatMain.loadGuardTip();
    }
}
