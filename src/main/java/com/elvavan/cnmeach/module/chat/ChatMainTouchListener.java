/*
 * Touch handler that, on every touch event, posts what code 43 to ChatMain's handler and hides
 * chatLayout (8 is View.GONE); it returns false so the view still handles the touch.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatMainTouchListener
    implements android.view.View.OnTouchListener {
    final ChatMain chatMain;

    ChatMainTouchListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        android.os.Message message = chatMain.mHandler.obtainMessage();
        message.what = 43;
        chatMain.mHandler.sendMessage(message);
        chatMain.chatLayout.setVisibility(8);
        return false;
    }
}
