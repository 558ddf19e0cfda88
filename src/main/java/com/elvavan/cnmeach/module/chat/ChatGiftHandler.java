package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;

import net.dalrira.Gifts;

/**
 * Plays on the UI thread the animation of a gift posted from elsewhere (msg.obj is the Gifts).
 */
class ChatGiftHandler extends Handler {
    final ChatMain chatMain;

    ChatGiftHandler(ChatMain chatmain) {
        chatMain = chatmain;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Gifts) {
            chatMain.playGiftAnimation((Gifts) msg.obj);
        }
    }
}
