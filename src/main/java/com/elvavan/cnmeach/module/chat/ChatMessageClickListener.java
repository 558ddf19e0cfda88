/*
 * Click handler for a message view: it sends what code 10246 to the chat util handler with the
 * clicked view's tag as obj.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

import net.dalrira.Message;

class ChatMessageClickListener implements android.view.View.OnClickListener {
    final ChatAdapter adapter;
    final Message message;

    ChatMessageClickListener(ChatAdapter chatadapter, Message message1) {
        adapter = chatadapter;
        message = message1;
    }

    public void onClick(View view) {
        android.os.Message message1;
        message1 = adapter.chatMsgUtil.handler.obtainMessage(10246);
        message1.obj = view.getTag();
        // arg1 tells the handler the side: 1 when the adapter treats the message as right-side, 2
        // otherwise.
        if (adapter.isRightMessage(message)) {
            message1.arg1 = 1;
        } else {
            message1.arg1 = 2;
        }
        message1.sendToTarget();
    }
}
