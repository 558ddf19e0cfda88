/*
 * Handler tied to an AboutActivity: a message with what 2 closes all registered activities through
 * App.killAllActivities, and any other message is ignored.
 */
package com.elvavan.cnmeach.module.about;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class KillAppHandler extends Handler {

	final AboutActivity activity;

	KillAppHandler(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:

			App.killAllActivities();

			break;

		default:
			break;
		}
	}
	
}
