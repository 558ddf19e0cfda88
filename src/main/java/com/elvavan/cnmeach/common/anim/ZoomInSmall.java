/*
 * Grows a view from 30% to full size in both axes together, so it does not start from zero size.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomInSmall extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1),
				ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1));
	}
}
