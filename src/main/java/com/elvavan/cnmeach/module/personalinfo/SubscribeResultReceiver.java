/*
 * Applies subscribe results to the open FriendInfo. A success for this page's user sets the
 * subscription to "to", refreshes the views and passes on the "people" extra. A failure is handed
 * on with its code.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;

class SubscribeResultReceiver extends BroadcastReceiver{
	final FriendInfo friendInfo;
	SubscribeResultReceiver(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent) {
			return;
		}
		String action = intent.getAction();
		// The progress is dismissed before the action is checked, so a success for another user or
		// an unrelated action still ends it.
		friendInfo.dismissLoadingProgress();
		if (action.equals(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS)) {
			String userJid = intent.getStringExtra("jid");
			String people = intent.getStringExtra("people");
			if (!TextDateUtils.isNullOrBlankString(userJid)) {
				if (friendInfo.user.getJid().equals(userJid)) {
					friendInfo.user.setSubscription("to");
					friendInfo.updateUserViews();
					friendInfo.onSubscribeSuccess(people);
				}
			}
		} else if (action.equals(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL)) {
			// A failure without a code reads as 409, and failures are not filtered by jid.
			int errcode = intent.getIntExtra("code", 409);
			friendInfo.onSubscribeFail(errcode);
		}
	}

}
