/*
 * Animation listener that sets the animated view INVISIBLE when its animation ends and does
 * nothing on start or repeat.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Hides the view once its run has finished, until the next start.
 */
class FlowerAnimEndListener implements Animation.AnimationListener {

	final AnimOgleFlower owner;
	final View view;
	final AnimationSet animSet;

	FlowerAnimEndListener(AnimOgleFlower owner, View view, AnimationSet animSet) {
		this.owner = owner;
		this.view = view;
		this.animSet = animSet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps the view's space, so nearby views don't move between
		// runs.
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
