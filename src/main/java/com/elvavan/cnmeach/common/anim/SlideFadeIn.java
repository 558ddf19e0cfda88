/*
 * Slides a view from its laid-out position by the constructor's offset in pixels, to the right for
 * a positive value. Reset sets alpha to 0, and the animation holds alpha at 1 throughout.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideFadeIn extends BaseViewAnimator {

	private int offsetX;

	public SlideFadeIn(int maxOffset) {
		this.offsetX = maxOffset;
	}

	@Override
	public void reset(View target) {
		super.reset(target);
		ViewHelper.setAlpha(target, 0);
	}

	@Override
	public void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "translationX", 0, offsetX),
				ObjectAnimator.ofFloat(target, "translationY", 0, 0),
				ObjectAnimator.ofFloat(target, "alpha", 1, 1));
	}
}
