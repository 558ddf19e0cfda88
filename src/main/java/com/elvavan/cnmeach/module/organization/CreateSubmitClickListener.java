/*
 * Submits the create request from a dialog button. It closes the dialog and stops if
 * App.isSendDataEnable() is false. Otherwise it shows the loading indicator, broadcasts
 * ACTION_REQUEST_ORGANIZATION_CREATE carrying editRequest, and starts a fresh ProcessTask.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class CreateSubmitClickListener implements View.OnClickListener{
	final OrganizationCreateActivity activity;
	final AlertDialogUtil dialog;
	
	CreateSubmitClickListener(OrganizationCreateActivity act, AlertDialogUtil dialog) {
		activity = act;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is dismissed first, so it closes even when sending is disabled and nothing
		// else happens.
		dialog.dismissDialog();

		if (!App.isSendDataEnable()) {
			return;
		}

		activity.showLoadingProgress();

		Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_CREATE);
		intent.putExtra("mOrganizationEditReq", activity.editRequest);
		activity.sendBroadcast(intent);
		
		// Any running task is finished before it is replaced, so only the new task stays
		// referenced by processTask.
		if(activity.processTask != null){
			activity.processTask.finish();
		}
		activity.processTask = activity.new ProcessTask();
		activity.processTask.execute("");
	}
}
