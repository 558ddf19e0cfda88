/*
 * Holds a GiftPopWindow and, when run, sets its sendNotice to GONE, skipping the step if the
 * notice is null.
 */
package com.elvavan.cnmeach.common.view.gift;

import android.view.View;

/**
 * Hides the send notice of the gift window once its display time is over.
 */
class HideRunnable implements Runnable {
	final GiftPopWindow window;

	HideRunnable(GiftPopWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		if (window.sendNotice != null) {
			window.sendNotice.setVisibility(View.GONE);
		}
	}
}
