/*
 * Dialog action callback that finishes the label activity when the dialog action fires, closing
 * the label screen.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.DialogCallbacks;

class LabelActivityCloseListener implements DialogCallbacks.OnActionListener {

	final OrganizationLabelActivity activity;

	LabelActivityCloseListener(OrganizationLabelActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.finish();
	}

	
}
