/*
 * Reuses the parent's failure logging under its own log prefix and replaces only the success step,
 * which ignores the reply JSON and calls requestUserInfo.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.util.Mylog2;

import org.json.JSONObject;

/**
 * QQ login answer for GetAccountActivity: once QQ has signed the user in, the profile is asked for.
 */
class TencentLoginCallback extends TencentUserInfoCallback {

	TencentLoginCallback(GetAccountActivity activity) {
		super(activity);
	}

	@Override
	void log(String msg) {
		Mylog2.logDebug("腾讯登录" + msg);
	}

	@Override
	public void onComplete(JSONObject json) {
		activity.requestUserInfo();
	}
}
