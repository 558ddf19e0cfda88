/*
 * On each resize of the chat layout, compares the new height with the visible window height to
 * decide whether the soft keyboard is up. It stores the result in ChatMain, scrolls messages to
 * the bottom and posts a matching what code to ChatMain's handler.
 */
package com.elvavan.cnmeach.module.chat;

import android.graphics.Rect;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.ResizeLayout;

class ChatMainKeyboardListener implements ResizeLayout.OnResizeListener {
    final ChatMain chatMain;

    ChatMainKeyboardListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onLayoutChanged(int i, int j, int k, int l) {
        android.graphics.Rect rect = new Rect();
        chatMain.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Visible height measured from the top of the visible frame to the bottom of the screen;
        // for example, screen height 1920 with top 50 gives 1870.
        int i1 = App.screen_height - rect.top;
        chatMain.chatMsgHelper.scrollToBottom();
        // Full visible height means the soft keyboard is hidden
        if (j == i1) {
            chatMain.isKeyboardShown = false;
            chatMain.setChatControlerHasFocus(false);
            // Each branch posts its own what code, 501 here and 41 below, so the handler can
            // update the input area on the UI thread.
            android.os.Message message = chatMain.mHandler.obtainMessage();
            message.what = 501;
            chatMain.mHandler.sendMessage(message);
        } else {
            chatMain.isKeyboardShown = true;
            android.os.Message message1 = chatMain.mHandler.obtainMessage();
            message1.what = 41;
            chatMain.mHandler.sendMessage(message1);
            chatMain.setChatControlerHasFocus(true);
        }
    }
}
