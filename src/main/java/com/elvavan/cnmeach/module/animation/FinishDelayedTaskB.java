/*
 * Runnable that finishes the activity reached through FlashImageDelayedListener and its
 * ShowZhaAnimationTaskB, posted one second after the flash frame.
 */
package com.elvavan.cnmeach.module.animation;

class FinishDelayedTaskB implements Runnable {
	final FlashImageDelayedListener parent;
	FinishDelayedTaskB(FlashImageDelayedListener p){ parent = p; }
	public void run(){
		parent.parent.activity.finish();
	}
}
