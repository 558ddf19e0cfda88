/*
 * Turns share outcome codes into user feedback on the ShareUtil's activity. Codes 100 and 101 open
 * a one-button failure dialog, 102 and 103 show centered toasts, and any other code is ignored.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;

class ShareResultHandler extends Handler {
	
	final ShareUtil util;
	
	ShareResultHandler(ShareUtil util){
		this.util = util;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Failure with a network error: the share-fail text and the network-error text are joined
		// with ": ".
		case 100:
			String string = util.activity
					.getString(R.string.string_share_fail)
					+ ": "
					+ util.activity.getString(R.string.TxtNetworkError);
			util.activity.showOneButtonNoticeDialog(string, "");
			break;
		// Generic failure: only the share-fail text is shown.
		case 101:
			int errorCode = msg.arg1;
			String errorString = util.activity
					.getString(R.string.string_share_fail);
			util.activity.showOneButtonNoticeDialog(errorString, "");
			break;
		// Shows the Weibo-sharing progress text.
		case 102:
			ToastUtil.getInstance().showCenterToast(
					util.activity.getString(R.string.string_weibo_sharing));
			break;
		// Shows the share-success text; both the QQ listener and the Weibo callback post this
		// code.
		case 103:
			ToastUtil.getInstance().showCenterToast(
					util.activity.getString(R.string.string_get_share_success));
			break;
		default:
			break;
		}
	}

}
