/*
 * Runnable that makes the given ImageView visible and then starts the supplied animation on it;
 * visibility comes first so the animation is drawn from its first frame.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ShowViewAnimationTask implements Runnable {
	final NewAnimationActivity activity; final ImageView view; final Animation animation;
	ShowViewAnimationTask(NewAnimationActivity a, ImageView v, Animation anim){
		activity=a; view=v; animation=anim;
	}
	public void run(){
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
};
