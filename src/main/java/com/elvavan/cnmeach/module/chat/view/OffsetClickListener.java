/*
 * Click handler that raises the chat view's myoffset by one and then refreshes the adapter with
 * that new offset.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

class OffsetClickListener implements View.OnClickListener {
	final ChatListView chatView;

	OffsetClickListener(ChatListView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onClick(View view) {
		chatView.myoffset++;
		chatView.refreshAdapter(false);
	}
}
