/*
 * Handler subclass whose only job is to carry a final reference to an AnimationActivity for the
 * code that holds it.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Handler;

/**
 * Handler of AnimationActivity; the box listeners reach the activity through it.
 */
class ActivityHolder extends Handler {

	final AnimationActivity activity;

	ActivityHolder(AnimationActivity activity) {
		this.activity = activity;
	}
}
