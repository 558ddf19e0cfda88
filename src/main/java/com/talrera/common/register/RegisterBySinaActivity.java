/*
 * Starts Sina SSO authorization on create and passes activity results back to SinaSsoHandler. Its
 * callbacks become a ThirdPartyRespond posted on the default EventBus, and then the screen
 * finishes. The token callback only stores the access token; the profile callback then builds the
 * User with it.
 */
package com.talrera.common.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.User;

import de.greenrobot.event.EventBus;
import sina.SinaSsoHandler;

/**
 * Screen without a view that signs in with Sina Weibo and posts the outcome as a ThirdPartyRespond.
 * The Weibo uid is handed over as the union id, which is what the login sends.
 */
public class RegisterBySinaActivity extends Activity implements SinaSsoHandler.AuthListener {

	private SinaSsoHandler sinaHandler;
	/**
	 * Starts empty, so a profile that arrives without an earlier token callback is posted with an
	 * empty access token.
	 */
	private String accessToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sinaHandler = new SinaSsoHandler(this);
		sinaHandler.authorize(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler needs this forwarded result to learn the outcome of the Weibo
		// authorization.
		sinaHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	public void onTokenReceived(Oauth2AccessToken token) {
		// This must run before onAuthSuccess for the token to be in the posted user.
		accessToken = token.getToken();
	}

	@Override
	public void onAuthSuccess(User weiboUser) {
		ThirdPartyRespond.User user = new ThirdPartyRespond.User();
		user.setOpenId(weiboUser.id);
		user.setUnionId(weiboUser.id);
		user.setAccessToken(accessToken);
		user.setNick(weiboUser.screen_name);
		user.setAvatar(weiboUser.avatar_hd);
		// Weibo gives "m" for male and "f" for female.
		user.setSex("m".equals(weiboUser.gender) ? 1 : "f".equals(weiboUser.gender) ? 2 : 0);
		post(ThirdPartyRespond.CODE_SUCCESS, user);
	}

	@Override
	public void onAuthFail() {
		// Failure and cancel post an empty User, because the ThirdPartyRespond constructor
		// replaces null.
		post(ThirdPartyRespond.CODE_FAILED, null);
	}

	@Override
	public void onAuthCancel() {
		post(ThirdPartyRespond.CODE_CANCEL, null);
	}

	private void post(int code, ThirdPartyRespond.User user) {
		EventBus.getDefault().post(new ThirdPartyRespond(ThirdPartyRespond.Platform.sinaweibo, code, user));
		finish();
	}
}
