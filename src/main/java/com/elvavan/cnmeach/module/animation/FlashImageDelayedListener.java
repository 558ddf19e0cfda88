/*
 * End listener for the animation that ShowZhaAnimationTaskB attaches: when it ends, the task's
 * view switches to the flash_22_ drawable and FinishDelayedTaskB finishes the activity one second
 * later.
 */
package com.elvavan.cnmeach.module.animation;

import android.os.Handler;
import android.view.animation.Animation;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class FlashImageDelayedListener extends AnimationEndListener { 
	final ShowZhaAnimationTaskB parent;
	FlashImageDelayedListener(ShowZhaAnimationTaskB p){ parent = p; }
	public void onAnimationEnd(Animation animation) { 
		parent.view.setImageResource(R.drawable.flash_22_); 
		// new Handler() binds to the looper of the thread delivering the animation callback, the
		// UI thread.
		new Handler().postDelayed(new FinishDelayedTaskB(this), 1000);
	} 
};
