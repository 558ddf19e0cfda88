/*
 * Menu item handler for the detail fragment. It dismisses the AlertDialogUtil dialog first and
 * then passes the chosen index to handleMenuAction, so any dialog that action opens is not closed
 * here.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.DialogInterface;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DetailOptionClickListener implements DialogInterface.OnClickListener{
	final OrganizationDetailFragment fragment;
	final AlertDialogUtil dialog;
	
	DetailOptionClickListener(OrganizationDetailFragment fragment, AlertDialogUtil dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismissDialog();
		fragment.handleMenuAction(which);
	}
}
