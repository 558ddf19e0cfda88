/*
 * Dialog action that dismisses its AlertDialogCreator dialog, finishes any existing ProcessTask,
 * starts a new one and then calls sendExitRequest on the fragment.
 */
package com.elvavan.cnmeach.module.organization;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;

class DetailRefreshDialogCallback implements OnActionListener{
	final OrganizationDetailFragment fragment;
	final AlertDialogCreator dialogCreator;
	
	DetailRefreshDialogCallback(OrganizationDetailFragment fragment, AlertDialogCreator dialogCreator){
		this.fragment = fragment;
		this.dialogCreator = dialogCreator;
	}

	@Override
	public void execute() {
		dialogCreator.dismissDialog();
		
		if(fragment.processTask != null){
			fragment.processTask.finish();
		}
		// The new task is started before sendExitRequest, so it is already running when the
		// request goes out.
		fragment.processTask = fragment.new ProcessTask();
		fragment.processTask.execute("");
		fragment.sendExitRequest();
	}
}
