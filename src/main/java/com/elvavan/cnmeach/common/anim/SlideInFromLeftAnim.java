/*
 * Slides the target in from the left: X runs from minus the parent's right edge to 30 and Y from
 * 250 more than that to 0. E.g. right 1080 gives X -1080→30, Y -830→0.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideInFromLeftAnim extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "translationX", -((View)target.getParent()).getRight() , 30f),
				ObjectAnimator.ofFloat(target, "translationY",  -((View)target.getParent()).getRight()+250 , 0f));
	}
}
