/*
 * Click handler that dismisses the AlertDialogUtil dialog it was built with, then starts the
 * MyWallet activity using the OpenGuardActivity as the context.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

class OpenWalletClickListener implements View.OnClickListener {
	final AlertDialogUtil util;
	final OpenGuardActivity activity;

	OpenWalletClickListener(final OpenGuardActivity activity,
			final AlertDialogUtil util) {
		super();
		this.activity = activity;
		this.util = util;
	}

	@Override
	public void onClick(View v) {
		util.dismissDialog();
		Intent i = new Intent(activity, MyWallet.class);
		activity.startActivity(i);
	}
}
