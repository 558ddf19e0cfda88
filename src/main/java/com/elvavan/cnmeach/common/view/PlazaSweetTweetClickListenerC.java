/*
 * Passes the captured tweet to the list item's handler as message 21, synchronously via
 * dispatchMessage, whatever view was clicked.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.Tweet;

class PlazaSweetTweetClickListenerC implements View.OnClickListener {
	final PlazaSweetListItem item;
	final Tweet tweet;
	
	PlazaSweetTweetClickListenerC(PlazaSweetListItem item, Tweet tweet) {
		this.item = item;
		this.tweet = tweet;
	}
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 21;
		msg.obj = tweet;
		item.mHandler.dispatchMessage(msg);		
	}
}
