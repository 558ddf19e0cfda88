/*
 * Confirms leaving from OrganizationManagerActivity's exit dialog by closing the dialog and then
 * asking that activity to dissolve the organization.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/**
 * Confirm of the exit dialog of OrganizationManagerActivity: the owner leaving dissolves the
 * organization.
 */
class ExitConfirmListener implements View.OnClickListener {
	final OrganizationManagerActivity activity;
	final AlertDialogUtil dialogUtil;

	ExitConfirmListener(OrganizationManagerActivity activity, AlertDialogUtil dialogUtil) {
		this.activity = activity;
		this.dialogUtil = dialogUtil;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before dissolveOrganization runs, so it is already gone whatever
		// that call then shows or finishes.
		dialogUtil.dismissDialog();
		activity.dissolveOrganization();
	}
}
