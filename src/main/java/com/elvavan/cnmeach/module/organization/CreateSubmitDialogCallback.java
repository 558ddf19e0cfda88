/*
 * Dialog action that sends the create request. It dismisses the AlertDialogCreator dialog and
 * returns early if App.isSendDataEnable() is false. Otherwise it shows the loading indicator,
 * broadcasts ACTION_REQUEST_ORGANIZATION_CREATE with editRequest, and starts a new ProcessTask.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.OnActionListener;
import com.elvavan.cnmeach.common.entity.Events;

class CreateSubmitDialogCallback implements OnActionListener{
	final OrganizationCreateActivity activity;
	final AlertDialogCreator dialogCreator;
	
	CreateSubmitDialogCallback(OrganizationCreateActivity act, AlertDialogCreator dialogCreator) {
		activity = act;
		this.dialogCreator = dialogCreator;
	}

	@Override
	public void execute() {
		dialogCreator.dismissDialog();
		
		if(!App.isSendDataEnable()){
			return;
		}
		
		activity.showLoadingProgress();
		
		Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_CREATE);
    	// The edit request travels in the broadcast under the extra key mOrganizationEditReq.
    	intent.putExtra("mOrganizationEditReq", activity.editRequest);
		activity.sendBroadcast(intent);
		
		// The old task is finished first so one ProcessTask stays tied to the activity;
		// CreateResultReceiver finishes it again when any result broadcast arrives.
		if(activity.processTask != null){
			activity.processTask.finish();
		}
		activity.processTask = activity.new ProcessTask();
		activity.processTask.execute("");
	}
}
