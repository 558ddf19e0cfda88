/*
 * Runs the animation view's animEndCallback.onGifEvent, letting whoever set that callback know the
 * animation has ended.
 */
package com.elvavan.cnmeach.module.chat.view;

class CoolRoseStartRunnable implements Runnable {
	final CoolRoseAnimView animView;

	CoolRoseStartRunnable(CoolRoseAnimView animView) {
		this.animView = animView;
	}

	@Override
	public void run() {
        animView.animEndCallback.onGifEvent();
	}
}
