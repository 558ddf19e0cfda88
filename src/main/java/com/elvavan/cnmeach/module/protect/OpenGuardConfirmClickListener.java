/*
 * Confirm handler bound to one ProtectInfo: it closes the activity's dialog, then requests use of
 * that item's id for the activity's current jid.
 */
package com.elvavan.cnmeach.module.protect;

import android.view.View;

import net.dalrira.ProtectInfo;

class OpenGuardConfirmClickListener implements View.OnClickListener {
	final ProtectInfo info;
	final OpenGuardActivity activity;

	OpenGuardConfirmClickListener(final OpenGuardActivity activity,
			final ProtectInfo info) {
		super();
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismissDialog();
		activity.requestUseProtect(activity.jid, info.getId());
	}
}
