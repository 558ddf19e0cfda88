/*
 * Loops a counting animation on one view. Each end increments the shared
 * AnimationUtils.counterAnimationCount and hides the view. Until the count passes 80, it resets
 * the layout params and replays the same set; after that it clears the view and calls
 * finishAnimation.
 */
package com.elvavan.cnmeach.common.util.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

// 跑数动画播放完成的回调，超过80次后结束
final class CounterAnimationListener implements Animation.AnimationListener {
	final View view;
	final AnimationSet animationSet;

	CounterAnimationListener(View view, AnimationSet animationSet) {
		this.view = view;
		this.animationSet = animationSet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The counter is static and is not reset here. If it starts at 0, the 81st end raises it
		// to 81 and stops the loop.
		AnimationUtils.counterAnimationCount++;
		view.setVisibility(View.GONE);
		if (AnimationUtils.counterAnimationCount > 80) {
			view.setVisibility(View.GONE);
			view.clearAnimation();
			AnimationUtils.finishAnimation();
		} else {
			view.setLayoutParams(AnimationUtils.createCounterLayoutParams());
			AnimationUtils.playCounterAnimation(view, animationSet);
		}
	}
}
