/*
 * Cancel listener that holds a background-screen ProcessTask; its onCancel does nothing, so
 * cancelling the dialog does not touch the task.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.DialogInterface;

class ProcessTaskCancelListener implements DialogInterface.OnCancelListener{
	final OrganizationBackgroudActivity.ProcessTask task;
	ProcessTaskCancelListener(OrganizationBackgroudActivity.ProcessTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
