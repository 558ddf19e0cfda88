/*
 * YoYo animator that moves a view diagonally into its resting place from an offset below and to
 * the right of it.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import android.util.TypedValue;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideDiagonalFadeAnimator extends BaseViewAnimator {
    @Override
    public void reset(View view) {
        super.reset(view);
        // reset leaves the view transparent, but prepare animates alpha from 1 to 1, so the view
        // becomes opaque as soon as the animation starts instead of fading.
        ViewHelper.setAlpha(view, 0.0F);
    }

    @Override
    public void prepare(View view) {
        // The offsets, 40 dp across and 80 dp down, are converted to pixels and truncated; at
        // density 2.0 the view starts 80 px to the right of and 160 px below its place.
        int x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, view.getContext().getResources().getDisplayMetrics());
        int y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0F, view.getContext().getResources().getDisplayMetrics());
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(view, "translationX", x, 0),
                ObjectAnimator.ofFloat(view, "translationY", y, 0), ObjectAnimator.ofFloat(view, "alpha", 1, 1));
    }
}
