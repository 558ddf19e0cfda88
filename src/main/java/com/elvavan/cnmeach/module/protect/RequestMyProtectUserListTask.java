/*
 * Background task that sends an ACTION_REQUEST_GET_MY_PROTECT_USER_LIST broadcast with no extras
 * and returns null, so the task itself delivers no data.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.os.AsyncTask;

import com.elvavan.cnmeach.common.entity.Events;

class RequestMyProtectUserListTask extends AsyncTask {
	final MyProtectActivity activity;

	RequestMyProtectUserListTask(final MyProtectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] arg0) {
		return requestMyProtectUserList(); // the params (execute("") gives an Object[]) are not used
	}

	/**
	 * Builds and sends the request intent, then returns null; onPostExecute receives nothing
	 * useful.
	 */
	protected String requestMyProtectUserList(String... params) {
		Intent requestIntent = new Intent(Events.ACTION_REQUEST_GET_MY_PROTECT_USER_LIST);
		activity.sendBroadcast(requestIntent);
		return null;
	}
}
