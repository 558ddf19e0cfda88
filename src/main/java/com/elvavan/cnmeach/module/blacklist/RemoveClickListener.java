/*
 * Confirm button of the remove dialog: it closes the dialog, then asks the activity to broadcast a
 * removal request for the user fixed when the dialog was built.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

class RemoveClickListener implements View.OnClickListener {
	final UserBlackListActivity activity;
	final AlertDialogUtil dialog;
	final User user;

	RemoveClickListener(UserBlackListActivity activity, AlertDialogUtil dialog, User user){
		this.activity = activity;
		this.dialog = dialog;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
		activity.sendRemoveRequest(user);
	}
}
