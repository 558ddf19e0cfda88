package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * System broadcasts for the chat screen: when the screen goes off a running recording is
 * stopped.
 */
class ChatSystemReceiver extends BroadcastReceiver {
    final ChatMain chatMain;

    ChatSystemReceiver(ChatMain chatmain) {
        chatMain = chatmain;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && chatMain.isRecordPopupShowing()) {
            chatMain.stopAacRecord();
        }
    }
}
