/*
 * First step of the QQ flow on NewPageLonin. It reuses TencentListener's logging, but on success
 * it stores the open id and type 5 and then requests the profile. That stored open id is what
 * TencentListener.onComplete later sends.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.util.Mylog2;

import org.json.JSONObject;

/**
 * QQ login answer for NewPageLonin: keeps the open id, then asks QQ for the profile.
 */
class ThirdPartListener extends TencentListener {

	ThirdPartListener(NewPageLonin activity) {
		super(activity);
	}

	@Override
	void log(String msg) {
		Mylog2.logDebug("腾讯登录" + msg);
	}

	@Override
	public void onComplete(JSONObject json) {
		activity.thirdPartUid = json.optString("openid");
		activity.loginType = 5;
		activity.requestUserInfo();
	}
}
