/*
 * Runnable that redraws only the row for one message, through updateSingleRow on the adapter's
 * list view, instead of refreshing the whole list.
 */
package com.elvavan.cnmeach.module.chat;

import net.dalrira.Message;

class ChatRowRefreshRunnable implements Runnable {

	final ChatAdapter adapter;
	final Message message;

    ChatRowRefreshRunnable(ChatAdapter chatAdapter, Message message) {
        adapter = chatAdapter;
        this.message = message;
    }

	@Override
	public void run() {
		adapter.updateSingleRow(adapter.chatMsgUtil.mListView, message);
	}
}
