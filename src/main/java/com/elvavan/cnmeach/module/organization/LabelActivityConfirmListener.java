/*
 * Dialog action callback that submits the label activity's chosen labels through submitOrgLabels
 * when the dialog action fires.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class LabelActivityConfirmListener implements DialogCallbacks.OnActionListener {

	final OrganizationLabelActivity activity;

	LabelActivityConfirmListener(OrganizationLabelActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.submitOrgLabels();
	}
	
}
