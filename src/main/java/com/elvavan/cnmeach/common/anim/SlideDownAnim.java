/*
 * Slides the target in from the parent's right edge to -30 px on X. At the same time Y goes from 0
 * by the gap in measured heights, e.g. a 200 px view in an 800 px parent ends at 600.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SlideDownAnim extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", ((View)target.getParent()).getRight() , -30f),
                ObjectAnimator.ofFloat(target, "translationY",  0, ((View)target.getParent()).getMeasuredHeight()- target.getMeasuredHeight()));
    }
}
