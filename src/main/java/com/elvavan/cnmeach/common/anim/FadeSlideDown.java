/*
 * Fades a view in while sliding it vertically from a caller-given offset, and a VisibilityListener
 * makes the view VISIBLE when the animation starts and GONE when it ends.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class FadeSlideDown extends BaseViewAnimator {

	private int startOffsetY = 0;

	public FadeSlideDown(int offsetY) {
		startOffsetY = offsetY;
	}

	@Override
	public void reset(View target) {
		super.reset(target);
		ViewHelper.setAlpha(target, 0);
	}

	@Override
	public void prepare(View target) {
		// The view must already be laid out when this runs: a top of 100 and a height of 50 give
		// an end translationY of 150.
		int targetY = target.getTop() + target.getHeight();
		getAnimatorAgent().addListener(new VisibilityListener(this, target));
		// Moves from the constructor offset to targetY, so the end position follows the view's
		// own layout.
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
				ObjectAnimator.ofFloat(target, "translationY", startOffsetY,
						targetY));
	}
}
