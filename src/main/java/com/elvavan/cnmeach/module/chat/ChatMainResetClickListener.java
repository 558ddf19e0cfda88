/*
 * Click handler that clears ChatMain.isWorked, posts what code 41 and gives the chat controls
 * focus, the same steps the keyboard listener takes when the keyboard appears.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatMainResetClickListener
    implements android.view.View.OnClickListener {
    final ChatMain chatMain;

    ChatMainResetClickListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onClick(View view) {
        chatMain.isWorked = false;
        android.os.Message message = chatMain.mHandler.obtainMessage();
        message.what = 41;
        chatMain.mHandler.sendMessage(message);
        chatMain.setChatControlerHasFocus(true);
    }
}
