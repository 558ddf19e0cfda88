/*
 * YoYo animator that fades a view in.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class FadeInAnimator extends BaseViewAnimator {

    @Override
    public void reset(View view) {
        super.reset(view);
    }

    @Override
    public void prepare(View view) {
        // The three values 0, 0, 1 become evenly spaced keyframes, so the view stays fully
        // transparent for the first half of the animation's progress and fades to opaque over the
        // second half.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 0, 1));
    }
}
