/*
 * Row click handler for ProtectAdapter. The adapter's isMyProtect mode decides whether a row opens
 * MyGuardInfoActivity or falls through to the profile listener.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * A row of the users the current user guards opens that guard's info; other rows open the profile.
 */
class ProtectContentClickListener implements View.OnClickListener {
	final ProtectAdapter adapter;

	ProtectContentClickListener(ProtectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A row whose view has no User tag is ignored.
		User user = (User) v.getTag();
		if (user == null)
			return;
		// For other lists, the same view is passed to ProtectPersonClickListener, which reads the
		// tag again and opens the profile.
		if (adapter.isMyProtect) {
			Intent intent = new Intent(adapter.context, MyGuardInfoActivity.class);
			intent.putExtra("jid", user.getJid());
			intent.putExtra("nick", user.getNick());
			adapter.context.startActivity(intent);
		} else {
			new ProtectPersonClickListener(adapter).onClick(v);
		}
	}
}
