/*
 * Starts a WeChat login through WeixinUtil, with the login listener set before login is called. It
 * maps the returned user info into a ThirdPartyRespond.User and posts the outcome on the default
 * EventBus before finishing. The WeixinUtil is released in onDestroy.
 */
package com.talrera.common.register;

import android.app.Activity;
import android.os.Bundle;

import com.elvavan.cnmeach.common.util.weixin.WeixinUtil;

import de.greenrobot.event.EventBus;

/**
 * Screen without a view that signs in with WeChat and posts the outcome as a ThirdPartyRespond.
 */
public class RegisterByWechatActivity extends Activity implements WeixinUtil.WeixinLoginListener {

	private WeixinUtil weixinUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weixinUtil = new WeixinUtil(getApplicationContext());
		weixinUtil.setLoginListener(this);
		weixinUtil.login(this);
	}

	@Override
	protected void onDestroy() {
		if (weixinUtil != null) {
			weixinUtil.release();
			weixinUtil = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSuccess(WeixinUtil.WeixinUserInfo info) {
		ThirdPartyRespond.User user = new ThirdPartyRespond.User();
		user.setOpenId(info.getOpenId());
		user.setUnionId(info.getUnionId());
		user.setAccessToken(info.getAcessToken());
		user.setNick(info.getNickName());
		user.setAvatar(info.getHead());
		// Any gender other than male, including null, becomes 2. Unlike the QQ and Sina screens,
		// there is no 0 case here.
		user.setSex("male".equals(info.getGender()) ? 1 : 2);
		// A null or empty openid is posted as a failure but still carries the user info.
		post(info.getOpenId() == null || info.getOpenId().length() == 0
				? ThirdPartyRespond.CODE_FAILED : ThirdPartyRespond.CODE_SUCCESS, user);
	}

	@Override
	public void onCancel() {
		post(ThirdPartyRespond.CODE_CANCEL, null);
	}

	@Override
	public void onError(Exception e) {
		post(ThirdPartyRespond.CODE_FAILED, null);
	}

	private void post(int code, ThirdPartyRespond.User user) {
		EventBus.getDefault().post(new ThirdPartyRespond(ThirdPartyRespond.Platform.wechat, code, user));
		finish();
	}
}
