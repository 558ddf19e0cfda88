/*
 * Scales the target up from nothing to full size on both axes together; the integer arguments 0
 * and 1 widen to floats.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleInAnim extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(
				ObjectAnimator.ofFloat(target, "scaleX", 0, 1),
				ObjectAnimator.ofFloat(target, "scaleY", 0, 1)
                
        );
	}
}
