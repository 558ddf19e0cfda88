/*
 * Drives the spinner and the login toasts from message codes sent by the login screens and their
 * receivers. A timeout message is scheduled together with START_LOGING, and the failure and
 * success codes cancel it, so no timeout toast follows a result.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Progress and timeout of a login on the account screens: 4 starts the spinner, 5 is the timeout,
 * 6 a failure, 7 a success and 8 closes the spinner. Other codes go to GetAccountActivity.handleStep.
 */
class LoginHandler extends Handler {
	final BaseActivity activity;

	LoginHandler(GetAccountActivity activity) {
		this.activity = activity;
	}

	LoginHandler(NewPageLonin activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NewPageLonin.START_LOGING:
			activity.showLoadingProgress();
			break;
		case NewPageLonin.LOGIN_TIMEOUT:
			// Drops a START_LOGING that is still queued, so the spinner is not reopened after the
			// timeout has closed it.
			removeMessages(NewPageLonin.START_LOGING);
			activity.dismissLoadingProgress();
			ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_login_time_out));
			break;
		case NewPageLonin.LOGIN_FAILED:
			removeMessages(NewPageLonin.LOGIN_TIMEOUT);
			activity.dismissLoadingProgress();
			ToastUtil.getInstance().showCenterToast(activity.getString(R.string.txt_login_failed));
			break;
		case NewPageLonin.LOGIN_SUCCESS:
			// Success only cancels the timeout; the spinner stays open until CLOSE_PROGRESS_DIALOG
			// or the home-page broadcast closes it.
			removeMessages(NewPageLonin.LOGIN_TIMEOUT);
			break;
		case NewPageLonin.CLOSE_PROGRESS_DIALOG:
			activity.dismissLoadingProgress();
			break;
		default:
			// For NewPageLonin, any other code is dropped.
			if (activity instanceof GetAccountActivity) {
				((GetAccountActivity) activity).handleStep(msg.what);
			}
			break;
		}
	}
}
