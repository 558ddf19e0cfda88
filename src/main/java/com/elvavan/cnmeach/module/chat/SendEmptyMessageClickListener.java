/*
 * Click handler that sends an empty message with what code 10243 to the chat util handler; the
 * handler does all further work.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class SendEmptyMessageClickListener
    implements android.view.View.OnClickListener {
    final ChatAdapter adapter;

    SendEmptyMessageClickListener(ChatAdapter chatadapter) {
        adapter = chatadapter;
    }

    public void onClick(View view) {
        adapter.chatMsgUtil.handler.sendEmptyMessage(10243);
    }
}
