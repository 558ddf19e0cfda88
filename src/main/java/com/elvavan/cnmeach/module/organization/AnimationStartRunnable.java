/*
 * Runnable that starts the supplied AnimationDrawable when executed, so the start can be deferred
 * to whoever runs it; a null drawable makes it a no-op.
 */
package com.elvavan.cnmeach.module.organization;

import android.graphics.drawable.AnimationDrawable;

class AnimationStartRunnable implements Runnable {

	final OrganizationHotRankDetailsAdapter adapter;
	final AnimationDrawable drawable;

	AnimationStartRunnable(OrganizationHotRankDetailsAdapter adapter, AnimationDrawable drawable) {
		super();
		this.adapter = adapter;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (drawable != null) {
			drawable.start();
		}
	}
	
}
