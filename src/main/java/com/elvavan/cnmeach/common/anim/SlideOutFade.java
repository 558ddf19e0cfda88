/*
 * Slides a view 40 dp to the right while it fades from opaque to transparent.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import android.util.TypedValue;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideOutFade extends BaseViewAnimator {

  @Override
  public void reset(View target) {
    super.reset(target);
    ViewHelper.setAlpha(target, 0);
  }

  @Override
  public void prepare(View target) {
    // The 40 dp are converted with the display density and truncated to int: a density of 2.0
    // gives 80 pixels, and 1.5 gives 60.
    int distance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, target.getContext().getResources().getDisplayMetrics());

    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationX", 0, distance), ObjectAnimator.ofFloat(target, "translationY", 0, 0),
        ObjectAnimator.ofFloat(target, "alpha", 1, 0));
  }
}
