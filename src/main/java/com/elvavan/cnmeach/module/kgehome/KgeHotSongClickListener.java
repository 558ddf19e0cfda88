/*
 * Row click handler that stores the row's KgeHot as the fragment's selection and sends a praise
 * broadcast with its msgid, orgid and username.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

class KgeHotSongClickListener implements View.OnClickListener {

	final KgeHot hot;
	final KgeHotAdapter holder;

	KgeHotSongClickListener(final KgeHotAdapter holder, final KgeHot hot) {
		this.holder = holder;
		this.hot = hot;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.selectedHot = hot;
		holder.fragment.sendPraiseBroadcast(hot.msgid, hot.orgid, hot.username);
	}
}
