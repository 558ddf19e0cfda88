/*
 * Routes login broadcasts back into NewPageLonin. The home-page and failure results cancel pending
 * timeouts directly, while the success result goes through the activity's handler, which drops
 * LOGIN_TIMEOUT itself and leaves the spinner open.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Login results for NewPageLonin: home page, failure (with the server's "code") and success.
 */
class LoginReceiver extends BroadcastReceiver {
	final NewPageLonin activity;

	LoginReceiver(NewPageLonin activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Events.NOTIFY_UI_GOTO_HOME_PAGE.equals(action)) {
			activity.removeLoginTimeouts();
			activity.dismissLoadingProgress();
			App.isInLoginActivity = false;
			activity.gotoMainOrGuide();
			activity.finish();
		} else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
			activity.removeLoginTimeouts();
			// A missing "code" extra becomes -1, which LoginFailureHandler shows as the generic
			// failure toast.
			new LoginFailureHandler(activity).onLoginFailed(intent.getIntExtra("code", -1));
		} else if (Events.NOTIFY_UI_LOGIN_SUCCESS.equals(action)) {
			activity.handler.sendEmptyMessage(NewPageLonin.LOGIN_SUCCESS);
		}
	}
}
