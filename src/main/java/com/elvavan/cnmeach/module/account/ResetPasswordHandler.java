/*
 * Drives the reset-password screen from messages on its queue. Message 4 shows the loading
 * indicator and 5 shows a timeout toast. Message 6 reports a failure with an optional reason
 * string, 7 moves on to the next page and closes the activity, and 8 hides progress and clears
 * pending messages.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;

class ResetPasswordHandler extends Handler{

	final ResetPasswordActivity activity;
	
	ResetPasswordHandler(ResetPasswordActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		case 4: {
			activity.showLoadingProgress();
			break;
		}
		case 5: {
			activity.dismissLoadingProgress();
			ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_login_time_out));
			break;
		}
		case 6: {
			activity.dismissLoadingProgress();
			// Removing message 5 stops a queued timeout from showing its toast after the result
			// has already arrived.
			activity.handler.removeMessages(5);
			// A null reason falls back to the generic no-auth toast.
			if (msg.obj == null) {
				ToastUtil.getInstance().showCenterToast(
						activity.getString(R.string.string_login_fail_no_auth));
				return;
			}
			String reason = (String) msg.obj;
			// A forbidden device, a forbidden account or the retry-limit reason each get a dialog,
			// and any other reason string gets only the toast.
			if ("deviceid-forbiddened".equals(reason) || "account-forbiddened".equals(reason)) {
				reason = activity.getString(R.string.TxtLoginFailForbidened);
				activity.showMessageDialog(reason);
			} else if ("retryfailed".equals(reason)) {
				reason =  activity.getString(R.string.string_retry_auth_failed_for_5_times);
				activity.showMessageDialog(reason);
			} else {
				ToastUtil.getInstance().showCenterToast(
						activity.getString(R.string.string_login_fail_no_auth));
			}
			break;
		}
		case 7: {
			activity.dismissLoadingProgress();
			activity.handler.removeMessages(5);
			activity.gotoNextPage();
			// The app-wide flag is cleared before finishing, because the login flow is leaving the
			// screen.
			App.isInLoginActivity = false;
			activity.finish();
			break;
		}
		case 8: {
			activity.dismissLoadingProgress();
			activity.clearHandlerMessages();
			break;
		}
		}
	}
}
