/*
 * Positive-button listener for the old-style "already the latest version" dialog: onClick ignores
 * its dialog and which arguments and dismisses the stored AlertDialogUtil.
 */
package com.elvavan.cnmeach.module.about;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class LatestVersionUtilListener implements DialogInterface.OnClickListener{

	final AboutActivity activity;
	private final AlertDialogUtil util;

	LatestVersionUtilListener(AboutActivity aboutActivity,
			AlertDialogUtil util) {
		activity = aboutActivity;
		this.util = util;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		util.dismissDialog();
	}
	
}
