/*
 * Turns a numeric login failure code into feedback for the user, closing the loading spinner first
 * in every case.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

/**
 * Tells the user why a login failed. A code from the server (above 0) means the account or the
 * password was refused; anything else means the server was not reached.
 */
class LoginFailureHandler extends Handler {
	final BaseActivity activity;

	LoginFailureHandler(BaseActivity activity) {
		// Bound to the main looper, so the posted task runs on the UI thread even when this
		// handler is built on another thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	void onLoginFailed(int code) {
		activity.dismissLoadingProgress();
		// 10010 to 10012 come from DistributorInfoThread: the distributor was not reached
		if (code > 0 && code < 10010) {
			post(new AuthFailToastTask(this));
		} else {
			ToastUtil.getInstance().showCenterToast(activity.getString(R.string.txt_login_failed));
		}
	}
}
