/*
 * Slides the target in from the parent's right edge to 30 px left of its layout position. Y stays
 * at 0 throughout.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideBackAnim extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "translationX", ((View)target.getParent()).getRight() , -30f),
				ObjectAnimator.ofFloat(target, "translationY",  0, 0));
	}
}
