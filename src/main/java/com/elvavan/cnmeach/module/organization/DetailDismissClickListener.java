/*
 * DialogInterface button handler that dismisses the fragment's AlertDialogUtil dialog, not the
 * DialogInterface passed in, and ignores which button was pressed.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DetailDismissClickListener implements DialogInterface.OnClickListener{
	final OrganizationDetailFragment fragment;
	final AlertDialogUtil dialog;
	
	DetailDismissClickListener(OrganizationDetailFragment fragment, AlertDialogUtil dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismissDialog();
	}
}
