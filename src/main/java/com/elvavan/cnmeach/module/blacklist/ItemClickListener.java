/*
 * Opens the profile screen for a tapped blacklist row, passing the User as a serializable extra.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final UserBlackListActivity activity;

	ItemClickListener(UserBlackListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside userList are ignored, so a tap on a row with no backing user starts
		// nothing.
		if (activity.userList.size() > position) {
			Intent intent = new Intent(activity, NewFriendInfo.class);
			intent.putExtra("user", (Serializable) activity.userList.get(position));
			activity.startMyActivity(intent);
		}
	}
}
