/*
 * Turns messages from the payment step into UI. Message 1 parses a result string; on status 9000
 * it starts the owner's follow-up, and on any other status it toasts a status message. Message 2
 * toasts a check result, and any other message is ignored.
 */
package com.elvavan.cnmeach.common.util.weixin;

import alipay.Result;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;

class AlipayResultHandler extends Handler {
	AlipayResultHandler(TalreraPlay talreraPlay) {
		this.play = talreraPlay;
	}

	final TalreraPlay play;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			Result payResult = new Result((String) msg.obj);
			String payResultStatus = payResult.resultStatus;
			if (TextUtils.equals(payResultStatus, "9000")) {

				play.handler.sendEmptyMessage(2);
				// Message 2 goes out at once and message 3 after 60000 ms, then the order is
				// broadcast for a server status check.
				play.handler.sendEmptyMessageDelayed(3, 60000L);

				Intent intent = new Intent(
						Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
				intent.putExtra("order", play.mOrder);
				play.activity.sendBroadcast(intent);
			} else {
				String msgString = play.getPayResultMessage(payResultStatus,
						play.activity);
				ToastUtil.getInstance().showCenterToast(msgString);
			}
			break;
		case 2: {
			ToastUtil.getInstance().showCenterToast(
					"检查结果为：" + msg.obj);
			break;
		}
		default:
			break;
		}
	}
}
