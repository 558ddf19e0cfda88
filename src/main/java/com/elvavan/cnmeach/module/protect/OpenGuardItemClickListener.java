/*
 * Handles a tap on a price item by reading the ProtectInfo stored as the view's tag, and opens the
 * enable dialog only when the activity's jid is non-null.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

import net.dalrira.ProtectInfo;

class OpenGuardItemClickListener implements View.OnClickListener {
	final OpenGuardActivity activity;

	OpenGuardItemClickListener(final OpenGuardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProtectInfo info = (ProtectInfo) v.getTag();
		if (activity.jid != null) {
			activity.showEnableDialog(info);
		}
	}
}
