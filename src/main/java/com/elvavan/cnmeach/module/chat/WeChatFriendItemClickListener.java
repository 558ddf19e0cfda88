/*
 * The clicked position indexes straight into activity.friendsEvent.users, so that list must line
 * up one for one with the rows. The user is passed under the key user, and the page opens through
 * startMyActivity.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

// 点击好友条目，打开 NewFriendInfo 页面
class WeChatFriendItemClickListener implements AdapterView.OnItemClickListener {

	final WeChatFriendActivity activity;

    WeChatFriendItemClickListener(WeChatFriendActivity mWeChatFriendActivity) {
        activity = mWeChatFriendActivity;
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, NewFriendInfo.class);
		intent.putExtra("user", activity.friendsEvent.users.get(arg2));
		activity.startMyActivity(intent);
	}
}
