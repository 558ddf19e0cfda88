/*
 * Runnable that finishes the given NewAnimationActivity whenever a handler or thread runs it.
 */
package com.elvavan.cnmeach.module.animation;

class FinishActivityTask implements Runnable {
	final NewAnimationActivity activity;
	FinishActivityTask(NewAnimationActivity a){ activity = a; }
	public void run(){ activity.finish(); }
};
