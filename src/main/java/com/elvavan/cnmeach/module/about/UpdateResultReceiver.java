/*
 * Receives the version-check result broadcast for AboutActivity. It closes the loading indicator
 * and passes the integer "result" extra to handleUpdateResult.
 */
package com.elvavan.cnmeach.module.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class UpdateResultReceiver extends BroadcastReceiver {

	final AboutActivity activity;

	UpdateResultReceiver(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs before the action check, so the indicator closes for any intent delivered here.
		activity.dismissLoadingProgress();

		String action = intent.getAction();
		if (action != null && action.equals(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT)) {
			// 处理结果
			int result = intent.getIntExtra("result", 0);
			activity.handleUpdateResult(result);
		}
	}
	
}
