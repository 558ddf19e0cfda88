/*
 * Dialog button listener that closes the dialog through its AlertDialogUtil.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final AlertDialogUtil alertDialogUtil;
	final WeixinUtil weixinUtil;

	DismissDialogListener(WeixinUtil weixinUtil,
			AlertDialogUtil alertDialogUtil) {
		this.weixinUtil = weixinUtil;
		this.alertDialogUtil = alertDialogUtil;
	}

	/**
	 * Runs for any button index; the click only calls dismissDialog, and the WeixinUtil stored
	 * with it is not touched.
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		alertDialogUtil.dismissDialog();
	}
}
