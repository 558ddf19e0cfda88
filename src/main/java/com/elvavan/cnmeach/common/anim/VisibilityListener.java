/*
 * An animator listener for FadeSlideDown that makes its target VISIBLE when the animation starts
 * and GONE when it ends. Cancel and repeat leave visibility unchanged.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class VisibilityListener implements Animator.AnimatorListener {
	final FadeSlideDown owner;
	final View target;

	VisibilityListener(FadeSlideDown owner, View view) {
		this.owner = owner;
		this.target = view;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		target.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		target.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// do nothing
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		// do nothing
	}
}
