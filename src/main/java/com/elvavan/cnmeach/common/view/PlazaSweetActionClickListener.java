/*
 * Passes every click to praiseVoice on the owning list item; the clicked view is ignored.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

class PlazaSweetActionClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;

	PlazaSweetActionClickListener(PlazaSweetListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.praiseVoice();
	}
}
