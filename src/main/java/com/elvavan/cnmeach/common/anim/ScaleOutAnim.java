/*
 * Shrinks the target from full size to nothing on both axes together, ending at scale 0 on both
 * axes.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleOutAnim extends BaseViewAnimator {

	@Override
	protected void prepare(View target) {
		getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1, 0),
				ObjectAnimator.ofFloat(target, "scaleY", 1, 0)
                
        );
	}
}
