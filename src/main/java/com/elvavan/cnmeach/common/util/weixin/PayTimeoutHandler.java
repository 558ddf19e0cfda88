/*
 * Maps message codes to loading UI on the owner's activity: 0 and 2 show the progress, 1 and 3
 * dismiss it and toast a connection-timeout string, and other codes do nothing.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class PayTimeoutHandler extends Handler {
	PayTimeoutHandler(TalreraPlay talreraPlay) {
		this.play = talreraPlay;
	}

	final TalreraPlay play;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			play.activity.showLoadingProgress();
			break;
		case 1:
			play.activity.dismissLoadingProgress();
			ToastUtil.getInstance().showCenterToast(
					App.ctx.getResources().getString(
							R.string.string_connection_server_timeout));
			break;
		case 2:
			play.activity.showLoadingProgress();
			break;
		// The payment-success paths send 2 to the owner's handler and, 60000 ms later, 3.
		case 3:
			play.activity.dismissLoadingProgress();
			ToastUtil.getInstance().showCenterToast(
					App.ctx.getResources().getString(
							R.string.string_connection_server_timeout));
			break;
		default:
			break;
		}
	}
}
