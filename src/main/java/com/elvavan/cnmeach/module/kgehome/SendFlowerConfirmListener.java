/*
 * Confirm action of the paid send dialog, bound to the single PlazaSendFlowerInfo it was created
 * with.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.view.gift.BuyLuckPopWindow;

import net.dalrira.PlazaSendFlowerInfo;

class SendFlowerConfirmListener implements OnActionListener {

	final OrgSendFlowerAdapter adapter;
	final PlazaSendFlowerInfo info;
	
	SendFlowerConfirmListener(final OrgSendFlowerAdapter adapter, final PlazaSendFlowerInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void execute() {
		// Loading shows on every confirm, but the broadcast is sent only while
		// App.isNetWorkAviable is true. No 2000 ms spacing applies here.
		BuyLuckPopWindow.loading.setVisibility(View.VISIBLE);
		if (App.isNetWorkAviable) {
			adapter.sendFlower(info);
		}
	}
}
