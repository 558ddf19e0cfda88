/*
 * Slides a view in from the left, starting one parent right-edge coordinate to the left of its
 * laid-out position. The parent must be a View.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInFromLeft extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX",
				-((View) target.getParent()).getRight(), 0));

	}
}
