/*
 * Button handler that closes the dialog, replaces the fragment's ProcessTask with a new running
 * one, and then calls sendExitRequest.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

class DetailRefreshClickListener implements View.OnClickListener{
	final OrganizationDetailFragment fragment;
	final AlertDialogUtil dialog;
	
	DetailRefreshClickListener(OrganizationDetailFragment fragment, AlertDialogUtil dialog){
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismissDialog();
		// The old task is finished first, so the fragment references only one ProcessTask at a
		// time.
		if(fragment.processTask != null){
			fragment.processTask.finish();
		}
		fragment.processTask = fragment.new ProcessTask();
		fragment.processTask.execute("");
		fragment.sendExitRequest();
	}
}
