/*
 * Cancel listener that holds a create-screen ProcessTask; its onCancel does nothing, so cancelling
 * the dialog does not touch the task.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.DialogInterface;

class CreateTaskCancelListener implements DialogInterface.OnCancelListener{
	final OrganizationCreateActivity.ProcessTask task;
	CreateTaskCancelListener(OrganizationCreateActivity.ProcessTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
