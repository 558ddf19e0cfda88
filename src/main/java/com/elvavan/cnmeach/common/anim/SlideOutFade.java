package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.a_2;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class SlideOutFade extends BaseViewAnimator {

  @Override
  public void reset(View target) {
    super.reset(target);
    ViewHelper.a(target, 0);
  }

  @Override
  public void a(View target) {
    // 40dp turned into pixels for this device, so travel distance matches across screen densities.
    int distance = a_2.a(target.getContext(), 40);

    // Vertical translation is pinned at 0, cancelling any leftover vertical offset.
    getAnimatorAgent().a(ObjectAnimator.ofFloat(target, "translationX", 0, distance), ObjectAnimator.ofFloat(target, "translationY", 0, 0),
        ObjectAnimator.ofFloat(target, "alpha", 1, 0));
  }
}
