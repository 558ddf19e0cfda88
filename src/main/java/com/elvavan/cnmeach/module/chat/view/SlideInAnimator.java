/*
 * Moves a view down into place by animating translationY from -300 px to 0. The duration and any
 * interpolator come from the YoYo caller.
 */
package com.elvavan.cnmeach.module.chat.view;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInAnimator extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "translationY", -300.0F, 0.0F)});
	}
}
