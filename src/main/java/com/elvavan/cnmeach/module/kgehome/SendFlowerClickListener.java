/*
 * Send-button handler for OrgSendFlowerAdapter rows. Free sends are broadcast directly, and any
 * other send goes through the adapter's confirm dialog.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.gift.BuyLuckPopWindow;

import net.dalrira.PlazaSendFlowerInfo;

class SendFlowerClickListener implements View.OnClickListener {

	final OrgSendFlowerAdapter adapter;

	SendFlowerClickListener(final OrgSendFlowerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		PlazaSendFlowerInfo sender = (PlazaSendFlowerInfo) v.getTag();
		if (sender.getFreeCount() > 0) {
			// The loading view is shown even when the checks below then skip the send.
			BuyLuckPopWindow.loading.setVisibility(View.VISIBLE);
			// A free send goes out only while the network is available and more than 2000 ms after
			// the previous one. For example, a second click 1500 ms later only shows loading.
			if (App.isNetWorkAviable && System.currentTimeMillis() - (adapter.lastClick) > 2000) {
				adapter.sendFlower(sender);
				adapter.lastClick = System.currentTimeMillis();
			}
		} else {
			adapter.showConfirmSendFlowerDialog(sender, adapter.context);
		}
	}
}
