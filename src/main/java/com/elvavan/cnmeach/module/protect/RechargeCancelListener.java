/*
 * Cancel button of OpenGuardActivity's recharge dialog. It only closes the dialog, so no recharge
 * is started.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Closes the recharge dialog without recharging.
 */
class RechargeCancelListener implements View.OnClickListener {
	final OpenGuardActivity activity;
	final AlertDialogUtil dialog;

	RechargeCancelListener(OpenGuardActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}
}
