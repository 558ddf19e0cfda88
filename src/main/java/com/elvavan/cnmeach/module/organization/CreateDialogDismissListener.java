/*
 * Button handler that dismisses its AlertDialogUtil dialog on click, with no other effect on the
 * create screen or its edit request.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CreateDialogDismissListener implements View.OnClickListener{
	final OrganizationCreateActivity activity;
	final AlertDialogUtil dialog;
	
	CreateDialogDismissListener(OrganizationCreateActivity act, AlertDialogUtil dialog) {
		activity = act;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismissDialog();
	}
}
