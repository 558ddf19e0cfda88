/*
 * Handles an unsubscribe success for the shown user by setting the subscription to an empty string
 * and refreshing the user and subscribe views.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.TextDateUtils;

class UnsubscribeReceiver extends BroadcastReceiver{
	final FriendInfo friendInfo;
    
	UnsubscribeReceiver(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent) {
			return;
		}
		String action = intent.getAction();
		if (TextDateUtils.isNullOrBlankString(action)) {
			return;
		}
		if (action.equals(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS)) {
			String userJid = intent.getStringExtra("jid");
			if (!TextDateUtils.isNullOrBlankString(userJid)) {
				// The subscription is held on this page's friendInfo.user, so the jid check keeps a
				// broadcast about another user from resetting it.
				if (friendInfo.user.getJid().equals(userJid)) {
					friendInfo.user.setSubscription("");
					friendInfo.updateUserViews();
					// Unlike the subscribe receiver, this one dismisses the progress only on a
					// matching success. A blank jid, another user's jid or any other action leaves
					// it showing.
					friendInfo.dismissLoadingProgress();
					friendInfo.updateSubscribeViews();
				}
			}
		}
	}
}
