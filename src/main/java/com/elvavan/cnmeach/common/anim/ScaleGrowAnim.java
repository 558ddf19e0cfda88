/*
 * Grows the target from zero size to full size on both axes together, scaling about the view's
 * pivot.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleGrowAnim extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f),
				ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f)
                
        );
	}
}
