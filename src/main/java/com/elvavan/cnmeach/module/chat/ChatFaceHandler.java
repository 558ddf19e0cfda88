/*
 * Passes msg.arg1 as the page index to ChatMain.setIndicatorItem; it reads no other field of the
 * message.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the face-page indicator to the page in msg.arg1.
 */
class ChatFaceHandler extends Handler {
    final ChatMain chatMain;

    ChatFaceHandler(ChatMain chatmain) {
        chatMain = chatmain;
    }

    @Override
    public void handleMessage(Message msg) {
        chatMain.setIndicatorItem(msg.arg1);
    }
}
