/*
 * Click handler that sends the empty message 10244 to chatMsgUtil's handler and leaves all further
 * work to that handler.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;

class ChatHandlerClickListener implements View.OnClickListener {

	final ChatAdapter adapter;

    ChatHandlerClickListener(ChatAdapter chatAdapter) {
        adapter = chatAdapter;
    }

	@Override
	public void onClick(View arg0) {
		adapter.chatMsgUtil.handler.sendEmptyMessage(10244);
	}
}
