/*
 * Click handler that passes the row's tweet to the row's handler as message 20. The handler runs
 * directly through dispatchMessage rather than being queued.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.Tweet;

/**
 * Replay of the tweet's magic animation: message 20 carries the tweet.
 */
class PlazaSweetMagicClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;
	final Tweet tweet;

	PlazaSweetMagicClickListener(PlazaSweetListItem item, Tweet tweet) {
		this.item = item;
		this.tweet = tweet;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 20;
		msg.obj = tweet;
		item.mHandler.dispatchMessage(msg);
	}
}
