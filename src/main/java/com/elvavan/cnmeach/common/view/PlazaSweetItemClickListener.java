/*
 * Forwards every click to the item's onItemClick, passing the clicked view along.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;

class PlazaSweetItemClickListener implements View.OnClickListener {
	final PlazaSweetListItem item;

	PlazaSweetItemClickListener(PlazaSweetListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		item.onItemClick(view);
	}
}
