/*
 * Click handler for a tweet's voice button. It records the clicked row in PlazaFragment's static
 * selectedTweetItem, then hands the tweet to the row's handler under code 21.
 */
package com.elvavan.cnmeach.common.view;

import android.os.Message;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;

/**
 * Voice post: message 21 selects the tweet for playback; the voice bar then plays this row.
 */
class PlazaSweetAudioClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;
	final Tweet tweet;

	PlazaSweetAudioClickListener(PlazaSweetListItem item, Tweet tweet) {
		this.item = item;
		this.tweet = tweet;
	}

	@Override
	public void onClick(View v) {
		PlazaFragment.selectedTweetItem = item;
		Message msg = new Message();
		msg.what = 21;
		msg.obj = tweet;
		// dispatchMessage runs the handler at once on this thread, so the selection above is
		// already set when the handler reads it.
		item.mHandler.dispatchMessage(msg);
	}
}
