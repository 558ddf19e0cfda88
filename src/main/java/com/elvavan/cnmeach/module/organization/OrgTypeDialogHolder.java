/*
 * Calls requestOrgList on the held OrganizationActivityOld each time the view it is attached to is
 * clicked.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * The "more" button under the organization list of OrganizationActivityOld: asks for the next
 * page of organizations.
 */
class OrgTypeDialogHolder implements View.OnClickListener {
	final OrganizationActivityOld activity;

	OrgTypeDialogHolder(OrganizationActivityOld activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestOrgList();
	}
}
