/*
 * Runnable that shows the given ImageView and attaches the zha_xiaoren animation, whose end
 * listener, FlashImageDelayedListener, swaps in flash_22_ and finishes the activity one second
 * later.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;

class ShowZhaAnimationTaskB implements Runnable { 
	final NewAnimationActivity activity; final ImageView view; 
	ShowZhaAnimationTaskB(NewAnimationActivity a, ImageView v){activity=a; view=v;}
	public void run(){
		view.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zha_xiaoren);
		animation.setAnimationListener(new FlashImageDelayedListener(this)); 
		// setAnimation attaches without calling startAnimation; with the default start time the
		// animation runs once the now-visible view draws.
		view.setAnimation(animation);
	}
};
