/*
 * Sets the view given at construction back to clickable whenever the runnable runs.
 */
package com.elvavan.cnmeach.module.discover;

import android.view.View;

/**
 * Makes a view clickable again once the pause after a click is over.
 */
class DisableViewRunnable implements Runnable {
	final FaXianAdapter adapter;
	final View view;

	DisableViewRunnable(FaXianAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
