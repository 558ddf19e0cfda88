/*
 * Opens the profile of the user whose LookUser is stored as the clicked view's tag. The jid is
 * wrapped in a User and passed to the adapter's jumpToUser. All three picture ids and all three
 * head ids lead to the same call, and clicks on any other id do nothing.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.LookUser;

class HeadClickListener implements View.OnClickListener {
	final FaXianAdapter adapter;

	HeadClickListener(FaXianAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The view's tag must be a LookUser, because the cast and getJid run before the id is
		// checked.
		LookUser lookUser = (LookUser) view.getTag();
		User user = new User(lookUser.getJid());
		switch (view.getId()) {
		default:
			return;
		case R.id.iv_pic1:
		case R.id.iv_pic2:
		case R.id.iv_pic3:
			this.adapter.jumpToUser(user);
			return;
		case R.id.iv_head1:
			this.adapter.jumpToUser(user);
			return;
		case R.id.iv_head2:
			this.adapter.jumpToUser(user);
			return;
		case R.id.iv_head3:
			this.adapter.jumpToUser(user);
		}
	}
}
