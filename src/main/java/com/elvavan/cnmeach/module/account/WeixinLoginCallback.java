/*
 * Maps a WeChat sign-in result onto GetAccountActivity's thirdPart fields and then starts the
 * server login. An empty or missing open id, a cancel and an error all end the same way: the
 * spinner closes and the failure toast appears.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;

/**
 * WeChat sign-in answer for GetAccountActivity: keeps the profile and sends the third-party login
 * (type 6).
 */
class WeixinLoginCallback implements WeixinUtil.WeixinLoginListener {
	final GetAccountActivity activity;

	WeixinLoginCallback(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(WeixinUtil.WeixinUserInfo userInfo) {
		if (userInfo.getOpenId() == null || "".equals(userInfo.getOpenId())) {
			onCancel();
			return;
		}
		activity.thirdPartOpenId = userInfo.getOpenId();
		activity.thirdPartNick = userInfo.getNickName();
		activity.thirdPartGender = userInfo.getGender();
		activity.thirdPartAvatar = userInfo.getHead();
		activity.thirdPartUnionId = userInfo.getUnionId();
		activity.thirdPartType = 6;
		App.weixinHeadUrl = userInfo.getHead();
		App.myAccount.setLoginType(6);
		// The result receiver is re-registered and the spinner shown before the login request goes
		// out, so a receiver is already listening when the answer comes back.
		activity.reRegisterThirdPartReceiver();
		activity.showLoadingProgress();
		activity.SendThirdPartLogin(6, activity.thirdPartOpenId, activity.thirdPartUnionId);
		activity.updateRegisterStep("weixin", "7");
	}

	@Override
	public void onCancel() {
		activity.dismissLoadingProgress();
		ToastUtil.getInstance().showCenterToast(activity.getString(R.string.string_weixin_login_faile));
	}

	@Override
	public void onError(Exception e) {
		onCancel();
	}
}
