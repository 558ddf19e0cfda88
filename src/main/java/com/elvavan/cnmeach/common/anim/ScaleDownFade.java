/*
 * Shrinks a view from 150% to its normal size. Reset sets alpha to 0, and the animation then holds
 * alpha at 1 from its first frame.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ScaleDownFade extends BaseViewAnimator {

	@Override
	public void reset(View target) {
		super.reset(target);
		ViewHelper.setAlpha(target, 0);
	}

	@Override
	public void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1),
				ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1),
				ObjectAnimator.ofFloat(target, "alpha", 1, 1));
	}
}
