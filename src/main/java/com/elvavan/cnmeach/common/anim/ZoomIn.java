/*
 * Grows a view from zero to full size in both axes together, around its current pivot point.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ZoomIn extends BaseViewAnimator {
	@Override
	protected void prepare(View target) {
		getAnimatorAgent()
				.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0, 1),
						ObjectAnimator.ofFloat(target, "scaleY", 0, 1));
	}
}
