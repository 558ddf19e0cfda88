/*
 * Slides a view right from its laid-out position by a distance equal to its parent's right
 * coordinate. The parent must be a View.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideOutToRight extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "translationX", 0,
						((View) target.getParent()).getRight()));
	}
}
