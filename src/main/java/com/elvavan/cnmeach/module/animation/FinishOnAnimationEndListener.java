package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

/**
 * Finishes the activity as soon as the animation it is attached to ends.
 */
class FinishOnAnimationEndListener extends AnimationEndListener {
	final NewAnimationActivity activity; 
	FinishOnAnimationEndListener(NewAnimationActivity a){ activity = a; }
	public void onAnimationEnd(Animation animation){ activity.finish(); }
};
