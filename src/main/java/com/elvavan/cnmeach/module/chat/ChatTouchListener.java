package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tracks a touch on the message area; a tap (down and up without a move) hides the soft
 * keyboard. Returns false so the list still scrolls.
 */
class ChatTouchListener implements View.OnTouchListener {
    final ChatMain chatMain;

    ChatTouchListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                chatMain.isTouchDown = true;
                chatMain.isTouchMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                chatMain.isTouchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (chatMain.isTouchDown && !chatMain.isTouchMoved) {
                    chatMain.hideSoftInput();
                }
                chatMain.isTouchDown = false;
                break;
        }
        return false;
    }
}
