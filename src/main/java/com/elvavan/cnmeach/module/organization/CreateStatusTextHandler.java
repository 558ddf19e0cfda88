/*
 * Shows the chosen invite method's label: codes 0 to 2 pick the matching methodNames entry, and
 * any other code sets inviteText to empty text.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Handler;
import android.os.Message;

class CreateStatusTextHandler extends Handler{
	final OrganizationCreateActivity activity;
	
	CreateStatusTextHandler(OrganizationCreateActivity act){
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String text = "";
		switch (msg.what) {
		case 0:
			text = activity.methodNames[0];
			break;
		case 1:
			text = activity.methodNames[1];
			break;
		case 2:
			text = activity.methodNames[2];
			break;

		default:
			break;
		}

		activity.inviteText.setText(text);
	}
}
