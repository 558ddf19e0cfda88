/*
 * Receiver tied to one GetAccountActivity that branches on the action. A home-page notice moves on
 * to the guide or main screen, and a login failure goes to LoginFailureHandler. Sign-up and
 * email-check results close the spinner, and a version-check result stamps the check time.
 */
package com.elvavan.cnmeach.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;

/**
 * Login, register and version-check results for GetAccountActivity.
 */
class AccountNotifyReceiver extends BroadcastReceiver {
	final GetAccountActivity activity;

	AccountNotifyReceiver(GetAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Events.NOTIFY_UI_GOTO_HOME_PAGE.equals(action)) {
			// Only a login started here goes on from here; a sign-up goes on from the screen in front.
			if (!ActivityManager.getActivityManager().isActivityOnTop(activity)) {
				return;
			}
			activity.removeLoginMessages();
			activity.dismissLoadingProgress();
			Intent home = new Intent();
			home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The guide appears only when both flags are set; otherwise the main screen opens with
			// "first" set to true.
			if (App.isFirstUse && App.isShowGuideActivity) {
				home.setClass(activity, GuideActivity.class);
			} else {
				home.setClass(activity, MainActivity.class);
				home.putExtra("first", true);
			}
			activity.startMyActivity(home);
			// Finishing after the start keeps this sign-in screen off the back stack.
			activity.finish();
		} else if (Events.NOTIFY_UI_LOGIN_FAILED.equals(action)) {
			activity.removeLoginMessages();
			// A result without a "code" extra is passed on as -1.
			new LoginFailureHandler(activity).onLoginFailed(intent.getIntExtra("code", -1));
		} else if (Events.NOTIFY_UI_REGISTER_SUCCESS.equals(action)
				|| Events.NOTIFY_UI_GET_CHECK_EMAIL_VALIDATION_RESULT.equals(action)) {
			activity.dismissLoadingProgress();
		} else if (Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT.equals(action)) {
			// checkVersionUpdate asks at most once a day from this time.
			App.settings.edit().putLong("last_check_version_time", System.currentTimeMillis()).commit();
		}
	}
}
