/*
 * On a user-update broadcast, dismisses the loading progress first. Only when the carried User has
 * the page's jid does it merge that user into FriendInfo, refresh the views and store the user's
 * hot degree for that jid in the local database.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;

class UserUpdateReceiver extends BroadcastReceiver{
	final FriendInfo friendInfo;
    
	UserUpdateReceiver(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		friendInfo.dismissLoadingProgress();
		User user = (User) intent.getSerializableExtra("user");
		if (user != null && user.getJid().equals(friendInfo.user.getJid())) {
			friendInfo.updateUserInfo(user);
			friendInfo.refreshUserViews();
			App.dbUtil.updateFavoiteHotDegree(user.getJid(),
					user.getHotdegree());
		}
			
	}
}
