/*
 * An empty or missing open id is treated like a cancel. Otherwise the WeChat profile goes into
 * NewPageLonin and App, the login is sent with the open id and union id, and a register-step
 * record is updated. Cancel and error share one path: close the spinner and show the failure
 * toast.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;

/**
 * WeChat sign-in answer for NewPageLonin: keeps the profile and sends the third-party login (type 6).
 */
class WeixinListener implements WeixinUtil.WeixinLoginListener {
	final NewPageLonin activity;

	WeixinListener(NewPageLonin activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(WeixinUtil.WeixinUserInfo userInfo) {
		if (userInfo.getOpenId() == null || "".equals(userInfo.getOpenId())) {
			onCancel();
			return;
		}
		activity.thirdPartUid = userInfo.getOpenId();
		activity.nickname = userInfo.getNickName();
		activity.gender = userInfo.getGender();
		activity.avatarUrl = userInfo.getHead();
		activity.unionId = userInfo.getUnionId();
		activity.loginType = 6;
		App.weixinHeadUrl = userInfo.getHead();
		App.myAccount.setLoginType(6);
		// Unlike the GetAccountActivity variant, this path neither re-registers the result
		// receiver nor shows the spinner.
		activity.SendThirdPartLogin(6, activity.thirdPartUid, activity.unionId);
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
