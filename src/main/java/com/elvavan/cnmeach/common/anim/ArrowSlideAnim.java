/*
 * Slides the target 90 px right while Y goes from its height minus half the height of the
 * R.id.jiantou view in its parent to minus that view's full height.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ArrowSlideAnim extends BaseViewAnimator {

	@Override
	public void reset(View target) {
		super.reset(target);
	}

	@Override
	protected void prepare(View target) {

		View parent = (ViewGroup) target.getParent();

		View arrow = parent.findViewById(R.id.jiantou);

		// Uses integer division, so with the jiantou view 40 px and the target 30 px, Y runs from
		// 10 to -40.
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", 90f),
				 ObjectAnimator.ofFloat(target, "translationY", -arrow.getHeight()/2+target.getHeight(),-arrow.getHeight()));
	}
}
