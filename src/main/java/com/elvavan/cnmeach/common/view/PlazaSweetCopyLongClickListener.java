/*
 * On a long press, sends message 24 synchronously to the list item's handler. The message carries
 * the author's nick and jid and the tweet body as processed by HandleCopyContentUtils.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.common.util.alutils.HandleCopyContentUtils;

class PlazaSweetCopyLongClickListener implements View.OnLongClickListener {
	final PlazaSweetListItem item;
	PlazaSweetCopyLongClickListener(PlazaSweetListItem item) {
		this.item = item;
	}
	@Override
	public boolean onLongClick(View v) {
		String body = item.mTweet.getBody();
		String plaza_comment_content = HandleCopyContentUtils.getInstance(item.context)
				.parseContent(item.mTweet.getBody());

		Message msg = new Message();
		msg.what = 24;
		Intent data = new Intent();
		data.putExtra("nick", item.mTweet.getNick());
		data.putExtra("jid", item.mTweet.getUsername());
		// When parsing yields null, the content extra is left out entirely.
		if (plaza_comment_content != null) {
			data.putExtra("content", plaza_comment_content);
		}
		msg.obj = data;
		item.mHandler.dispatchMessage(msg);
		// Returning false leaves the long click unconsumed, so other long-click handling can still
		// run.
		return false;
	}
}
