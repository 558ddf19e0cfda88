/*
 * Grows the target from its normal size to four times larger on both axes together, scaling about
 * the view's pivot.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ExpandAnim extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
        		ObjectAnimator.ofFloat(target, "scaleX", 1, 4),
        		ObjectAnimator.ofFloat(target, "scaleY", 1, 4)
                
        );
    }
}
