/*
 * Runnable posted by ChatMainResizeListener when the new height is 50 or less; it calls
 * standUpPets on ChatMain.
 */
package com.elvavan.cnmeach.module.chat;

class KeyboardHiddenRunnable
    implements Runnable {
    final ChatMainResizeListener listener;

    KeyboardHiddenRunnable(ChatMainResizeListener chatmainresizelistener) {
        listener = chatmainresizelistener;
    }

    public void run() {
        listener.chatMain.standUpPets();
    }
}
