/*
 * When a message with what 0 is dispatched, enables the create button if the edit request reports
 * itself valid and disables it otherwise; other codes do nothing.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Message;

class CreateButtonStateHandler extends Handler{
	final OrganizationCreateActivity activity;
	
	CreateButtonStateHandler(OrganizationCreateActivity act){
		activity = act;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.editRequest.isCreateAvalidate()) {
				activity.createImageButton.setEnabled(true);
			} else {
				activity.createImageButton.setEnabled(false);
			}

			break;

		default:
			break;
		}
	}
}
