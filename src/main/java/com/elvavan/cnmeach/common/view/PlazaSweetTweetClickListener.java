/*
 * Sends the tweet captured at construction to the list item's handler as message 11, run
 * synchronously through dispatchMessage.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.Tweet;

class PlazaSweetTweetClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;
	final Tweet tweet;
	
	PlazaSweetTweetClickListener(PlazaSweetListItem item, Tweet tweet) {
		this.item = item;
		this.tweet = tweet;
	}
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 11;
		msg.obj = tweet;
		item.mHandler.dispatchMessage(msg);	
	}
}
