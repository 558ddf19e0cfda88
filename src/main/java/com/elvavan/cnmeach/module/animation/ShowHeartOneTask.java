/*
 * Runnable that starts the activity's heart animation with the value 30 and the heart_01 drawable.
 */
package com.elvavan.cnmeach.module.animation;

import com.elvavan.cnmeach.R;

class ShowHeartOneTask implements Runnable {
	final NewAnimationActivity activity;
	ShowHeartOneTask(NewAnimationActivity a){ activity = a; }
	public void run(){
		activity.startHeartAnimation(30, R.drawable.heart_01);
	}
};
