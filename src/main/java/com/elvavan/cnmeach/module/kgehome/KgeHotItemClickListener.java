/*
 * Row click handler from KgeHotAdapter. It records the row's KgeHot as the fragment's selection
 * and opens the flower popup anchored at the clicked view.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

class KgeHotItemClickListener implements View.OnClickListener {

	final KgeHot hot;
	final KgeHotAdapter holder;

	KgeHotItemClickListener(final KgeHotAdapter holder, final KgeHot hot) {
		this.holder = holder;
		this.hot = hot;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.selectedHot = hot;
		holder.fragment.showFlowerPopup(v,holder.fragment.selectedHot);
	}
}
