/*
 * Positive-button listener for the old-style "check update connection failed" dialog: onClick
 * ignores its arguments and dismisses the stored AlertDialogUtil.
 */
package com.elvavan.cnmeach.module.about;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class UpdateFailUtilListener implements DialogInterface.OnClickListener{

	final AboutActivity activity;
	private final AlertDialogUtil util;

	UpdateFailUtilListener(AboutActivity aboutActivity,
			AlertDialogUtil util) {
		activity = aboutActivity;
		this.util = util;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		util.dismissDialog();
	}
	
}
