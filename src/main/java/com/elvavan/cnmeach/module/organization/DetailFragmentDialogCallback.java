/*
 * Dialog action callback whose execute hands off to the detail fragment's sendSignRepairRequest,
 * so confirming the dialog triggers that request.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class DetailFragmentDialogCallback implements DialogCallbacks.OnActionListener {

	final OrganizationDetailFragment fragment;

	DetailFragmentDialogCallback(OrganizationDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		fragment.sendSignRepairRequest();
	}

}
