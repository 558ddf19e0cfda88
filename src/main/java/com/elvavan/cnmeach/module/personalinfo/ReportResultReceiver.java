/*
 * Reports the outcome of a user report on FriendInfo with a short toast.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;

class ReportResultReceiver extends BroadcastReceiver{
	final FriendInfo friendInfo;
 
	ReportResultReceiver(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (TextDateUtils.isNullOrBlankString(action)) {
			return;
		}
		// Only the success action shows the success toast. Every other non-blank action this
		// receiver gets shows the failure toast, while a null intent or a null or blank action
		// shows nothing.
		if (action.equals(Events.NOTIFY_UI_REPORT_USER_SUCCESS)) {
			Toast.makeText(friendInfo,
					friendInfo.getString(R.string.string_friend_info_report_success),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(friendInfo,
					friendInfo.getString(R.string.string_friend_info_report_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
}
