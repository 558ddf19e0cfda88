/*
 * One-shot broadcast receiver: on any broadcast it stops the activity's viewIdReceiver, then loads
 * the animation for the activity's viewId when the intent carries that same viewid.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class AnimationCompletionReceiver extends BroadcastReceiver {
	final NewAnimationActivity activity;
	AnimationCompletionReceiver(NewAnimationActivity a){ activity = a; }
	public void onReceive(Context context, Intent intent) {
		// Unregistering comes before the null check, so even a null intent ends the listening.
		activity.unregisterReceiver(activity.viewIdReceiver);
		if (intent == null)
			return;

		String reqViewId = intent.getStringExtra("viewid");
		// TextUtils.isEmpty screens out a null or empty extra before equals; a different id starts
		// nothing.
		if (!TextUtils.isEmpty(reqViewId) && reqViewId.equals(activity.viewId))
			activity.new AnimationLoadTask().execute(new String[] { activity.viewId });
	}
};
