/*
 * Animation end listener that finishes the given AnimationActivity as soon as the attached
 * animation ends, with no view changes before closing.
 */
package com.elvavan.cnmeach.module.animation;

import android.view.animation.Animation;

import com.elvavan.cnmeach.common.util.animation.AnimationEndListener;

class FinishOnAnimationEndListener extends AnimationEndListener {
	final AnimationActivity activity;
	FinishOnAnimationEndListener(AnimationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Finishing is the only action here, so any views still shown stay as they are until the
		// activity goes away.
		activity.finish();
	}
}
