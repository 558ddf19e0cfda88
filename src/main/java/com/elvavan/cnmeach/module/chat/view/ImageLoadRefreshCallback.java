/*
 * Callback for an image task. doInBackground loads the chat history into the chat view.
 * onPostExecute then appends the loaded records to the adapter, redraws it, and updates the "more"
 * control.
 */
package com.elvavan.cnmeach.module.chat.view;

import com.elvavan.cnmeach.common.util.image.ImageTaskCallback;

class ImageLoadRefreshCallback implements ImageTaskCallback {
	final ChatListView chatView;

	ImageLoadRefreshCallback(ChatListView chatView) {
		this.chatView = chatView;
	}

	@Override
	public Object onPreExecute() {
		return null;
	}

	@Override
	public Object doInBackground(Object param) {
		chatView.loadChatHistory();
		return null;
	}

	@Override
	public Object onPostExecute(Object result) {
		chatView.adapter.appedList(chatView.records, false);
		chatView.adapter.notifyDataSetChanged();
		// The flag is cleared before updateMoreVisibility, so that call already sees the load as
		// finished.
		chatView.loadingHistory = false;
		chatView.updateMoreVisibility();
		return null;
	}
}
