/*
 * Hands a scene from a posted message to ChatMain.selectScene on the handler's thread.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Handler;
import android.os.Message;

import net.dalrira.BaseScene;

/**
 * Selects on the UI thread a scene posted from a background task (msg.obj is the BaseScene).
 */
class ChatSceneHandler extends Handler {
    final ChatMain chatMain;

    ChatSceneHandler(ChatMain chatmain) {
        chatMain = chatmain;
    }

    @Override
    public void handleMessage(Message msg) {
        // Anything else, including a null obj, is dropped without a call.
        if (msg.obj instanceof BaseScene) {
            chatMain.selectScene((BaseScene) msg.obj);
        }
    }
}
