/*
 * Turns messages into look-data requests, keyed on arg1 rather than what. A value of 19 requests
 * with false and 20 requests with true, and either request is sent only while
 * App.isSendDataEnable() is true. Every other arg1 is ignored.
 */
package com.elvavan.cnmeach.module.discover;

import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.App;

class FragmentHandler extends Handler {
	final FaXianFragment fragment;

	FragmentHandler(FaXianFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.arg1) {
		default:
			return;
		case 19:
			if (App.isSendDataEnable()) {
				this.fragment.requestLookData(false);
			}
			return;
		// Case 20 has no statements, so control leaves the switch and reaches the request with
		// true below.
		case 20:
		}
		if (!App.isSendDataEnable())
			return;
		this.fragment.requestLookData(true);
	}
}
