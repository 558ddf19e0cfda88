/*
 * Closes the type dialog through the held AlertDialogCreator. pendingOrgType and the organization
 * are left untouched.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

/**
 * Cancels the organization type change: closes the dialog and keeps the current type.
 */
class OrgTypeCancelListener implements OnActionListener {
	final OrganizationManagerActivity activity;
	final AlertDialogCreator dialogCreator;

	OrgTypeCancelListener(OrganizationManagerActivity activity, AlertDialogCreator dialogCreator) {
		this.activity = activity;
		this.dialogCreator = dialogCreator;
	}

	@Override
	public void execute() {
		dialogCreator.dismissDialog();
	}
}
