/*
 * Opens a profile from a view tagged with a User. It uses the current user's own page when the
 * jids match and the friend page otherwise.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.NewPersonInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Opens the profile of the user of the tapped avatar (the view's tag).
 */
class ProtectPersonClickListener implements View.OnClickListener {
	final ProtectAdapter adapter;

	ProtectPersonClickListener(ProtectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		User user = (User) v.getTag();
		if (user == null)
			return;
		Intent intent;
		// A null jid never matches, so such a user goes to NewFriendInfo.
		if (user.getJid() != null && user.getJid().equals(App.myVcard.getJid())) {
			intent = new Intent(adapter.context, NewPersonInfo.class);
			// The own page is opened with "first" set to false. The friend page instead receives
			// the whole User object.
			intent.putExtra("first", false);
		} else {
			intent = new Intent(adapter.context, NewFriendInfo.class);
			intent.putExtra("user", user);
		}
		adapter.context.startActivity(intent);
	}
}
