/*
 * Touch handler for the bubble area, doing the same as the float touch handler: it closes open
 * float dialogs and hides the bubble text of both pet fragments without consuming the touch.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatMainPaopaoTouchListener
    implements android.view.View.OnTouchListener {
    final ChatMain chatMain;

    ChatMainPaopaoTouchListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        try {
            if (chatMain.petFragment.isShowFloatDialog) {
                chatMain.petFragment.hideFloatDialog();
            }
            // 4 is View.INVISIBLE; separate try blocks keep a failure in one fragment from
            // skipping the other.
            chatMain.petFragment.tvPaopao.setVisibility(4);
        }
        catch (Exception exception1)
        {
            exception1.printStackTrace();
        }
        
        try
        {
            if (chatMain.myPetFragment.isShowFloatDialog) {
                chatMain.myPetFragment.hideFloatDialog();
            }
            chatMain.myPetFragment.tvPaopao.setVisibility(4);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
