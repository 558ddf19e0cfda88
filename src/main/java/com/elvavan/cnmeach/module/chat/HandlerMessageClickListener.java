/*
 * Click handler that posts an empty message with what code 42 to the chat activity's handler,
 * leaving the actual work to that handler.
 */
package com.elvavan.cnmeach.module.chat;

import android.os.Message;
import android.view.View;

class HandlerMessageClickListener implements View.OnClickListener {
    
    final ChatAddMenuController owner;

    HandlerMessageClickListener(ChatAddMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Message msg = owner.chatMain.mHandler.obtainMessage();
        msg.what = 42;
        owner.chatMain.mHandler.sendMessage(msg);
    }
}
