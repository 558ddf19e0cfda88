/*
 * Click handler that opens the invite dialog on the organization create screen, whatever view was
 * clicked.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

class CreateActionClickListener implements View.OnClickListener{
	final OrganizationCreateActivity activity;
	
	CreateActionClickListener(OrganizationCreateActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.showInviteDialog();
	}
}
