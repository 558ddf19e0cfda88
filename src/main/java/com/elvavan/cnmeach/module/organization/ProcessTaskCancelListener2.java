/*
 * Cancel listener tied to a detail fragment process task; its onCancel body is empty, so
 * cancelling the dialog does nothing here.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.DialogInterface;

class ProcessTaskCancelListener2 implements DialogInterface.OnCancelListener {

	final OrganizationDetailFragment.ProcessTask task;
	
	ProcessTaskCancelListener2(OrganizationDetailFragment.ProcessTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
	
	
}
