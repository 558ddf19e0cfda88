/*
 * Relays the apprentice-request result broadcast to InputActivity. The loading progress is
 * dismissed for every broadcast, even a null intent. Only the
 * NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT action is passed on to handleApprenticeBegResult.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

class ApprenticeBegResultReceiver extends BroadcastReceiver{
	final InputActivity activity;
	ApprenticeBegResultReceiver(InputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.dismissLoadingProgress();
		
		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		if (action
				.equals(Events.NOTIFY_UI_HANDLE_THE_APPRENTICE_BEG_RESULT)) {
			activity.handleApprenticeBegResult(intent);
		} 
		
		
	}

}
