/*
 * Touch handler that closes any open float dialog and hides the bubble text in both pet fragments,
 * then returns false so the touch still reaches the view.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatMainFloatTouchListener
    implements android.view.View.OnTouchListener {
    final ChatMain chatMain;

    ChatMainFloatTouchListener(ChatMain chatmain) {
        chatMain = chatmain;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        try {
            if (chatMain.petFragment.isShowFloatDialog) {
                chatMain.petFragment.hideFloatDialog();
            }
            // Visibility 4 is View.INVISIBLE; each fragment has its own try block, so an exception
            // from one, such as a null fragment, still lets the other be hidden.
            chatMain.petFragment.tvPaopao.setVisibility(4);
        }
        catch (Exception exception1) {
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
        
        return false;
    }
}
