/*
 * Handles Tencent SDK results for ShareUtil. It uses the shared flags isQzoneShare and authPending
 * to decide whether a successful result means a login finished, so the share should start, or the
 * share itself finished.
 */
package com.elvavan.cnmeach.common.util;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class ShareUiListener implements IUiListener {

	final ShareUtil util;

	ShareUiListener(ShareUtil util) {
		this.util = util;
	}

	@Override
	public void onError(UiError e) {
		// Errors re-issue the share to the same target, chosen by isQzoneShare.
		if (util.isQzoneShare) {
			util.shareQzone();
		} else {
			util.shareQQ();
		}
	}

	@Override
	public void onComplete(Object arg0) {
		// The result must be a JSONObject; a non-zero "ret" is ignored.
		JSONObject json = (JSONObject) arg0;
		try {
			int ret = json.getInt("ret");
			if (ret == 0) {
				// The flag is cleared before the share is re-issued, so the next successful result
				// posts code 103 instead of sharing again.
				if (util.authPending) {
					util.authPending = false;
					if (util.isQzoneShare) {
						util.shareQzone();
					} else {
						util.shareQQ();
					}
				} else {
					util.authPending = false;
					Message msg = new Message();
					msg.what = 103;
					util.handler.sendMessage(msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancellation produces no feedback.
	 */
	@Override
	public void onCancel() {
		
	}
	
}
