/*
 * Looks up the tapped row's LookUser in the activity's users list by position and opens that
 * user's profile through InterestedActivity.showUserInfo.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;
import android.widget.AdapterView;

import net.dalrira.LookUser;

class InterestedItemClickListener implements AdapterView.OnItemClickListener {

	final InterestedActivity activity;
	
	InterestedItemClickListener(InterestedActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InterestedActivity.showUserInfo(this.activity, (LookUser) this.activity.users.get(position));
	}

}
