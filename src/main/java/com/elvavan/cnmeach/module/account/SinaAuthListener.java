/*
 * Receives Sina Weibo authorization results for the bind-phone activity and records register step
 * 7, 6 or 8 for success, failure or cancel. On success it copies the user's id, screen name,
 * gender and HD avatar onto the activity, sets login type 4 and starts a third-party login with
 * that uid.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;
import sina.SinaSsoHandler;

class SinaAuthListener implements SinaSsoHandler.AuthListener{

	final BindPhoneActivity activity;
	
	SinaAuthListener(BindPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTokenReceived(Oauth2AccessToken token) {
		
	}
	@Override
	public void onAuthSuccess(User user) {
		activity.updateRegisterStep("sina", "7");
		Mylog2.logDebug("新浪微博--onAuthAuccess");
	
		activity.thirdPartyUid = user.id;
		activity.thirdPartyNickname = user.screen_name;
		activity.thirdPartyGender = user.gender;
		activity.loginType = 4;
		activity.thirdPartyAvatarUrl = user.avatar_hd;
		// The avatar URL is also stored in the app-wide weixinHeadUrl field.
		App.weixinHeadUrl = user.avatar_hd;
		// loginType must already be 4 here, because ThirdPartLoginReceiver later copies loginType
		// onto the account.
		activity.SendThirdPartLogin(4, activity.thirdPartyUid);
	}

	@Override
	public void onAuthFail() {
		Mylog2.logDebug("新浪微博--onAuthAuccess");
		activity.updateRegisterStep("sina", "6");
	}

	@Override
	public void onAuthCancel() {
		Mylog2.logDebug("新浪微博--onAuthAuccess");
		activity.updateRegisterStep("sina", "8");
	}
}
