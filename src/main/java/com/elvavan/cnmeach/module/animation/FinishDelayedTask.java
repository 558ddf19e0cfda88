/*
 * Runnable that finishes the activity held by ShakeImageLoadingListener, which posts it 5000 ms
 * after shaking begins.
 */
package com.elvavan.cnmeach.module.animation;

class FinishDelayedTask implements Runnable {
	final ShakeImageLoadingListener listener;
	FinishDelayedTask(ShakeImageLoadingListener l){ listener = l; }
	public void run(){ listener.activity.finish(); }
}
