/*
 * Raises a view by 120 pixels and grows it to 110% in both axes, with all three properties running
 * together under one accelerating interpolator.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class LiftAndScale extends BaseViewAnimator {

	@Override
	public void reset(View target) {
		super.reset(target);
	}

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().setInterpolator(new AccelerateInterpolator());
		// Each animator repeats its end value as a third keyframe, so the target is reached at
		// half the interpolated progress and then held.
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "translationY", 0, -120f,
						-120f),
				ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.1f, 1.1f),
				ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.1f, 1.1f));
	}
}
