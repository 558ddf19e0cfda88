/*
 * Handles the profile reply after ThirdPartListener has stored the open id. On success it copies
 * the nickname, gender and avatar into NewPageLonin, puts the avatar in App and sends the
 * third-party login with that stored open id, so thirdPartUid must already be set. Every failure
 * callback only writes the exception message to the debug log; nothing here closes a spinner or
 * tells the user.
 */
package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.util.Mylog2;
import com.tencent.open.utils.HttpUtils.HttpStatusException;
import com.tencent.open.utils.HttpUtils.NetworkUnavailableException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import tencent.ITencent;

/**
 * QQ profile answer for NewPageLonin: fills the profile and sends the third-party login (type 5);
 * failures are only logged.
 */
class TencentListener implements ITencent.TencentUserInfoListener {
	final NewPageLonin activity;

	TencentListener(NewPageLonin activity) {
		this.activity = activity;
	}

	void log(String msg) {
		Mylog2.logDebug("腾讯用户信息" + msg);
	}

	@Override
	public void onComplete(JSONObject json) {
		log(json.toString());
		activity.nickname = json.optString("nickname");
		// Only a gender equal to the literal here maps to "male"; any other value, including a
		// missing field, becomes "female".
		activity.gender = "男".equals(json.optString("gender")) ? "male" : "female";
		// A missing figureurl_qq_2 gives an empty URL, since optString returns "" for an absent
		// key.
		activity.avatarUrl = json.optString("figureurl_qq_2").replace("\\", "");
		com.elvavan.cnmeach.App.weixinHeadUrl = activity.avatarUrl;
		activity.loginType = 5;
		activity.SendThirdPartLogin(5, activity.thirdPartUid);
	}

	@Override
	public void onIOException(IOException e) {
		log(e.getMessage());
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
		log(e.getMessage());
	}

	@Override
	public void onJSONException(JSONException e) {
		log(e.getMessage());
	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException e) {
		log(e.getMessage());
	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException e) {
		log(e.getMessage());
	}

	@Override
	public void onNetworkUnavailableException(NetworkUnavailableException e) {
		log(e.getMessage());
	}

	@Override
	public void onHttpStatusException(HttpStatusException e) {
		log(e.getMessage());
	}

	@Override
	public void onUnknowException(Exception e) {
		log(e.getMessage());
	}
}
