/*
 * Button handler that closes the AlertDialogUtil dialog given at construction, leaving the detail
 * fragment unchanged.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DetailCloseClickListener implements View.OnClickListener{
	final OrganizationDetailFragment fragment;
	final AlertDialogUtil dialog;
	
	DetailCloseClickListener(OrganizationDetailFragment fragment, AlertDialogUtil dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismissDialog();
	}
}
