/*
 * Starts a QQ login as soon as the activity is created and gets the outcome through IUiListener.
 * It turns the returned JSON into a ThirdPartyRespond.User, posts a ThirdPartyRespond on the
 * default EventBus, then finishes.
 */
package com.talrera.common.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Screen without a view that signs in with QQ and posts the outcome as a ThirdPartyRespond.
 */
public class RegisterByQQActivity extends Activity implements IUiListener {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	private Tencent tencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
		// The scope all asks for every permission, and this activity is the listener for the
		// outcome.
		tencent.login(this, "all", this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the activity result lets the Tencent SDK deliver the login outcome to this
		// listener.
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onComplete(Object response) {
		// optString gives an empty string for a missing key, so the User fields here are never
		// null.
		JSONObject json = (JSONObject) response;
		ThirdPartyRespond.User user = new ThirdPartyRespond.User();
		user.setOpenId(json.optString("openid"));
		user.setAccessToken(json.optString("access_token"));
		user.setNick(json.optString("nickname"));
		user.setAvatar(json.optString("figureurl_qq_2"));
		// A gender of 男 maps to 1, 女 maps to 2, and anything else maps to 0.
		user.setSex("男".equals(json.optString("gender")) ? 1 : "女".equals(json.optString("gender")) ? 2 : 0);
		// Success needs ret 0 and a non-empty openid. A missing ret counts as -1, and failure is
		// then posted along with the partly filled user.
		boolean ok = json.optInt("ret", -1) == 0 && user.getOpenId().length() > 0;
		post(ok ? ThirdPartyRespond.CODE_SUCCESS : ThirdPartyRespond.CODE_FAILED, user);
	}

	@Override
	public void onError(UiError e) {
		post(ThirdPartyRespond.CODE_FAILED, null);
	}

	@Override
	public void onCancel() {
		post(ThirdPartyRespond.CODE_CANCEL, null);
	}

	/**
	 * Every outcome posts and finishes together, so the screen never stays open after an answer.
	 */
	private void post(int code, ThirdPartyRespond.User user) {
		EventBus.getDefault().post(new ThirdPartyRespond(ThirdPartyRespond.Platform.qq, code, user));
		finish();
	}
}
