/*
 * Runs dissolveOrganization on the held OrganizationManagerActivity when the dialog's confirm
 * action fires. Unlike ExitConfirmListener, it dismisses no dialog itself.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

/**
 * Confirm of the new-style exit dialog of OrganizationManagerActivity: dissolves the organization.
 */
class ExitDialogConfirmListener implements OnActionListener {
	final OrganizationManagerActivity activity;

	ExitDialogConfirmListener(OrganizationManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.dissolveOrganization();
	}
}
