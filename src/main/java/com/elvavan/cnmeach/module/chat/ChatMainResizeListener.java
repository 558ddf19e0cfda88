/*
 * On each layout change, posts KeyboardShownRunnable to ChatMain's handler when the new height j
 * exceeds 50, otherwise KeyboardHiddenRunnable; j is also printed to standard output.
 */
package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.ResizeLayout;

class ChatMainResizeListener
    implements ResizeLayout.OnResizeListener {
    final ChatMain chatMain;

    ChatMainResizeListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public void onLayoutChanged(int i, int j, int k, int l) {
        System.out.println((new StringBuilder()).append("cccc:").append(j).toString());
        
        if (j > 50) {
            chatMain.mHandler.post(new KeyboardShownRunnable(this));
        } else {
            chatMain.mHandler.post(new KeyboardHiddenRunnable(this));
        }
    }
}
