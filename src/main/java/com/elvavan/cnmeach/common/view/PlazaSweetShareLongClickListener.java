/*
 * On a long press, sends message 25 synchronously to the list item's handler. The message carries
 * the tweet body as parsed by HandleCopyContentUtils and the tweet itself.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.common.util.alutils.HandleCopyContentUtils;

class PlazaSweetShareLongClickListener implements View.OnLongClickListener {
	final PlazaSweetListItem item;
	
	PlazaSweetShareLongClickListener(PlazaSweetListItem item) {
		this.item = item;
	}
	@Override
	public boolean onLongClick(View v) {
		// The long-pressed view must be a TextView, or the cast throws.
		TextView t = (TextView) v;

		String body = t.getText().toString();
		Message msg = new Message();
		String plaza_comment_content = HandleCopyContentUtils.getInstance(item.context).parseContent(
				item.mTweet.getBody());
		msg.what = 25;
		Intent data = new Intent();
		data.putExtra("content", plaza_comment_content);
		data.putExtra("tweet", item.mTweet);
		msg.obj = data;
		item.mHandler.dispatchMessage(msg);
		// False leaves the long click unconsumed.
		return false;
	}
}
