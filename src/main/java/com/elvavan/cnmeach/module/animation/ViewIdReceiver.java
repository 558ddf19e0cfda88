/*
 * Broadcast receiver that starts a ShareCropTask for the activity's viewId when an incoming
 * intent's viewid extra matches it.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ViewIdReceiver extends BroadcastReceiver {
	final NewShareCropMagicViewActivity activity;
	ViewIdReceiver(NewShareCropMagicViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver in activity.viewIdReceiver is unregistered before the intent is checked, so
		// a non-matching broadcast also ends listening.
		activity.unregisterReceiver(activity.viewIdReceiver);

		if (intent != null) {
			String viewId = intent.getStringExtra("viewid");
			// isEmpty catches a missing extra, so a null viewId never reaches equals.
			if (!TextUtils.isEmpty(viewId) && viewId.equals(activity.viewId)) {
				activity.new ShareCropTask().execute(new String[]{activity.viewId});
			}
		}
	}
}
