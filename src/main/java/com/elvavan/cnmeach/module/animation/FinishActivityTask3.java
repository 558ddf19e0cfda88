/*
 * Runnable that finishes the given NewAnimationActivity whenever a handler or thread runs it.
 */
package com.elvavan.cnmeach.module.animation;

class FinishActivityTask3 implements Runnable { 
	final NewAnimationActivity activity;
	FinishActivityTask3(NewAnimationActivity a){ activity = a; }
	public void run(){
		activity.finish(); 
	}
};
