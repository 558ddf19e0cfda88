/*
 * A transient activity that turns a WeChat callback intent into onReq or onResp calls. Each
 * request or response goes to the static WeiXin.callback when one is set, and the screen finishes
 * afterward. A response also ends a pending Moments share of a task by updating
 * App.isNewInvateTask.
 */
package com.elvavan.cnmeach.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wxapi.WeiXin;

/**
 * The screen WeChat calls back with the answer to a sign-in or a share. It hands the answer to
 * whoever waits for it (WeiXin.callback) and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/** Set when a task shares to Moments; cleared by the next share answer. */
	public static boolean isCircleOfFriends = false;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null, false);
		// Finishes at once when the SDK does not handle the intent.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		if (WeiXin.callback != null) {
			WeiXin.callback.onReq(req);
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (isCircleOfFriends) {
			// The Moments share of a task is over, whatever its outcome.
			isCircleOfFriends = false;
			// The flag survives only if it was already set and the answer is ERR_OK. A cancel or
			// an error clears it.
			App.isNewInvateTask = resp.errCode == BaseResp.ErrCode.ERR_OK && App.isNewInvateTask;
		}
		if (WeiXin.callback != null) {
			WeiXin.callback.onResp(resp);
		}
		finish();
	}
}
