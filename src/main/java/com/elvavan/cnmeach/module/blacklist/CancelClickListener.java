/*
 * Cancel button of the remove dialog: it only closes the dialog, and leaves the list and any
 * pending request untouched.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CancelClickListener implements View.OnClickListener {
	final UserBlackListActivity activity;
	final AlertDialogUtil dialog;

	CancelClickListener(UserBlackListActivity activity, AlertDialogUtil dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog();
	}
}
