/*
 * Runnable posted by ChatMainResizeListener when the new height exceeds 50; it calls grovelPets on
 * the listener's ChatMain.
 */
package com.elvavan.cnmeach.module.chat;

class KeyboardShownRunnable extends Object
    implements Runnable {
    final ChatMainResizeListener listener;

    KeyboardShownRunnable(ChatMainResizeListener chatmainresizelistener) {
        listener = chatmainresizelistener;
    }

    public void run() {
        listener.chatMain.grovelPets();
    }
}
