/*
 * Receives the server's answer to a third-party login and then fails, connects, or moves on to
 * profile entry. To connect, it records the account in App and in settings, broadcasts a request
 * to connect to the chat server, then shows the spinner and schedules a 30-second timeout on the
 * activity's handler, which the login result broadcasts cancel.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Third-party login result for NewPageLonin. A known account ("uid") connects with the password
 * the server gave; without one the user goes on to fill in a profile and register.
 */
class ThirdPartReceiver extends BroadcastReceiver {
	final NewPageLonin activity;

	ThirdPartReceiver(NewPageLonin activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!Events.NOTIFY_UI_THIRD_PART_LOGIN_RESULT.equals(intent.getAction())) {
			return;
		}
		activity.handler.removeMessages(NewPageLonin.LOGIN_TIMEOUT);
		activity.dismissLoadingProgress();
		String status = intent.getStringExtra("status_code");
		// A missing status counts as success; only a status that is present and different fails.
		// With no "code" extra the failure uses 1, which LoginFailureHandler treats as a refused
		// account or password.
		if (status != null && !"success".equals(status)) {
			new LoginFailureHandler(activity).onLoginFailed(intent.getIntExtra("code", 1));
			return;
		}
		String username = intent.getStringExtra("uid");
		String password = intent.getStringExtra("password");
		if (username != null && !"".equals(username)) {
			App.isUserLogoff = false;
			// commit writes to storage synchronously, so the flag is saved before the connect
			// broadcast goes out.
			App.settings.edit().putBoolean("isUserLogoff", false).commit();
			App.isAlreadyLogoff = false;
			App.loginIsPhone = false;
			App.myAccount.setLoginType(activity.loginType);
			App.myAccount.setUsername(username);
			App.myAccount.setPassword(password);
			Intent connect = new Intent(Events.ACTION_CONNECT_TO_XMPP_SERVER);
			connect.setPackage(activity.getPackageName());
			activity.sendBroadcast(connect);
			activity.handler.sendEmptyMessage(NewPageLonin.START_LOGING);
			activity.handler.sendEmptyMessageDelayed(NewPageLonin.LOGIN_TIMEOUT, 30 * 1000);
		} else {
			activity.gotoPersonInfo(password);
		}
	}
}
