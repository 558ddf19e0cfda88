/*
 * Dialog button listener that calls WeixinUtil.confirmPay with the activity captured at
 * construction, whichever button index it is given.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmPayListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final WeixinUtil weixinUtil;

	ConfirmPayListener(WeixinUtil weixinUtil, Activity activity) {
		this.weixinUtil = weixinUtil;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		weixinUtil.confirmPay(activity);
	}
}
