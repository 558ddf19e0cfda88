/*
 * Closes the exit dialog through the AlertDialogUtil it was built with and does nothing more. The
 * organization and the manager screen are left exactly as they were.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Cancel of the exit dialog of OrganizationManagerActivity: only closes the dialog.
 */
class ExitCancelListener implements View.OnClickListener {
	final OrganizationManagerActivity activity;
	final AlertDialogUtil dialogUtil;

	ExitCancelListener(OrganizationManagerActivity activity, AlertDialogUtil dialogUtil) {
		this.activity = activity;
		this.dialogUtil = dialogUtil;
	}

	@Override
	public void onClick(View v) {
		dialogUtil.dismissDialog();
	}
}
