/*
 * Moves the target's X translation from minus the parent's right edge to 30 px, keeping Y at 0;
 * e.g. right 720 gives X -720→30.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideOutLeftAnim extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(
		ObjectAnimator.ofFloat(target, "translationX", -((View)target.getParent()).getRight() , 30f),
		ObjectAnimator.ofFloat(target, "translationY",  0 , 0f));
	}
}
