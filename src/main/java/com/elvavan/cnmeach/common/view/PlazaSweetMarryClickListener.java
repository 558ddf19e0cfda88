/*
 * Click handler that wraps the row's current marry id in an Intent extra named marryId. It then
 * passes the Intent to the row's handler as message 310.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

/**
 * Wedding entry of a tweet: message 310 opens the wedding of the tweet's marry id.
 */
class PlazaSweetMarryClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;
	final Context context;

	PlazaSweetMarryClickListener(PlazaSweetListItem item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The id is read from item.mTweet at click time, so it follows whatever tweet the row
		// shows then rather than one fixed at construction.
		intent.putExtra("marryId", item.mTweet.getMarryId());
		Message msg = new Message();
		msg.what = 310;
		msg.obj = intent;
		item.mHandler.dispatchMessage(msg);
	}
}
