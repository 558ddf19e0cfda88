/*
 * Click handler that forwards the row's current tweet to the row's dispatchTweetMessage. It holds
 * no state of its own beyond the row.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

/**
 * The poster's own flower button: shows who sent flowers to this tweet (message 23).
 */
class PlazaSweetOwnFlowerClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;

	PlazaSweetOwnFlowerClickListener(PlazaSweetListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.dispatchTweetMessage(item.mTweet);
	}
}
