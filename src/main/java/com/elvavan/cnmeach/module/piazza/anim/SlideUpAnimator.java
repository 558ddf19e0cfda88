package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.a_2;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Slides the view up from 80 dp below while it fades in from fully transparent.
 */
public class SlideUpAnimator extends BaseViewAnimator {
    @Override
    public void reset(View view) {
        super.reset(view);
        // Reset also sets this value to 0 on the view after the base reset.
        ViewHelper.a(view, 0.0F);
    }

    @Override
    public void a(View view) {
        // Converts 80 dp to pixels so the distance does not depend on screen density.
        int y = a_2.a(view.getContext(), 80.0F);
        getAnimatorAgent().a(ObjectAnimator.ofFloat(view, "translationX", 0, 0),
                ObjectAnimator.ofFloat(view, "translationY", y, 0), ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
