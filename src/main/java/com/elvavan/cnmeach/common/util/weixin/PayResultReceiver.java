/*
 * Turns payment broadcasts into steps on the owning TalreraPlay by matching the intent action
 * against a chain of Events constants. Result broadcasts dismiss the loading progress and toast.
 * Order-upload success picks the next payment call by an int type. A UPPayInfo with code 200 and a
 * non-blank tn goes to getUPPay. Weixin success sends handler messages 2 and 3 and broadcasts a
 * status check with mOrder.
 */
package com.elvavan.cnmeach.common.util.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.orhanobut.logger.Logger;

import net.dalrira.UPPayInfo;

/**
 * Receives payment broadcasts and drives the owning TalreraPlay's activity and handler; only the
 * first two actions tolerate a null action string.
 */
class PayResultReceiver extends BroadcastReceiver {
	PayResultReceiver(TalreraPlay talreraPlay) {
		this.play = talreraPlay;
	}

	final TalreraPlay play;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_SUCCESS
					.equals(action)) {
				play.activity.dismissLoadingProgress();
				ToastUtil.getInstance().showCenterToast(
						play.activity.getString(R.string.string_page_recharge_success));
				// Drops any pending message 1 from the owner's handler so it is not delivered
				// after this result.
				play.handler.removeMessages(1);
			} else if (Events.NOTIFY_UI_SUBMIT_RECHARGE_ORDER_FAIL
					.equals(action)) {
				play.activity.dismissLoadingProgress();
				ToastUtil.getInstance().showCenterToast(
						play.activity.getString(R.string.string_page_recharge_fail));
				play.handler.removeMessages(1);
			} else if (action.equals(Events.NOTIFY_UI_RECHARGE_SUCCESS)) {
				play.activity.dismissLoadingProgress();
				ToastUtil.getInstance().showCenterToast(
						play.activity.getString(R.string.string_page_recharge_success));
				Logger.t("pay").i("成功支付");
				// Only this success branch finishes the activity; the failure branch below leaves
				// it open.
				play.activity.finish();
			} else if (action.equals(Events.NOTIFY_UI_RECHARGE_FAIL)) {
				play.activity.dismissLoadingProgress();
				// If the error extra is missing, concatenation appends the text null to the toast.
				String string = intent.getStringExtra("error");
				ToastUtil.getInstance().showCenterToast(
						play.activity.getString(R.string.string_page_recharge_fail)
								+ string);
			} else if (action
					.equals(Events.NOTIFY_UI_UPLOAD_RECHARGE_INFO_SUCCESS)) {
				int type = intent.getIntExtra("type", -1);
				// Type defaults to -1 when absent; that value, like any value other than 2, 5 or
				// 7, does nothing and leaves message 1 queued.
				switch (type) {
				case 2:
					play.handler.removeMessages(1);
					play.activity.dismissLoadingProgress();
					play.launchAlipay(play.mOrder, play.mFee, play.activity);
					break;
				case 5:
					play.handler.removeMessages(1);
					// Unlike types 2 and 7, this path leaves the loading progress showing.
					play.launchWeixinPay();
					break;
				case 7:
					play.handler.removeMessages(1);
					play.activity.dismissLoadingProgress();
					break;
				default:
					break;
				}
			} else if (action.equals(Events.ACTION_PAGE_OPENED)) {
				try {
					// getCurrentFocus returns null when nothing has focus; the resulting exception
					// is caught and printed.
					App.imm.hideSoftInputFromWindow(play.activity.getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (action.equals(Events.NOTIFY_UI_UPPAY_UPLOAD_RECHARGE_INFO)) {
				play.activity.dismissLoadingProgress();
				UPPayInfo info = (UPPayInfo) intent
						.getSerializableExtra("uppinfo");
				if (info != null) {
					// A 200 with a blank tn does nothing more, and a missing info object is
					// ignored without a toast.
					if (info.getResultCode() == 200) {
						if (!TextDateUtils.isNullOrBlankString(info.getTn())) {
							play.getUPPay(info.getTn());
						}
					} else {
						ToastUtil.getInstance().showCenterToast(
								play.activity.getString(R.string.string_request_uppay_server));
					}
				}
			} else if (action.equals(Events.NOTIFY_UI_WEIXIN_PAY_SUCCESS)) {

				play.handler.sendEmptyMessage(2);
				play.handler.sendEmptyMessageDelayed(3, 60000L);

				Intent nintent = new Intent(
						Events.ACTION_REQUEST_CHECK_RECHARGE_STATUS);
				nintent.putExtra("order", play.mOrder);
				play.activity.sendBroadcast(nintent);
			}
		}
	}
}
