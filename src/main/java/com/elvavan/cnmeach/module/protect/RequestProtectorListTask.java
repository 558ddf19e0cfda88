/*
 * Background task that sends an ACTION_REQUEST_GET_PROTECTOR_LIST broadcast with the jid given at
 * construction under the "jid" extra, and returns null, so it delivers no data itself.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.entity.Events;

class RequestProtectorListTask extends AsyncTask {

	final String jid;
	final MyProtectActivity activity;

	RequestProtectorListTask(final MyProtectActivity activity, final String jid) {
		super();
		this.activity = activity;
		// The jid is fixed for each task instance, so querying another user takes a new task.
		this.jid = jid;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return requestProtectorList(); // the params (execute("") gives an Object[]) are not used
	}

	protected String requestProtectorList(String... params) {
		Intent requestIntent = new Intent(Events.ACTION_REQUEST_GET_PROTECTOR_LIST);
		requestIntent.putExtra("jid", jid);
		activity.sendBroadcast(requestIntent);
		return null;
	}
}
