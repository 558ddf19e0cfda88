/*
 * Moves a view vertically through the caller's translationY keyframes under an accelerating
 * interpolator, with alpha set back to 1 after the superclass reset.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class TranslateYSequence extends FlyInAnim {

  private float[] yOffsets;

  public TranslateYSequence(float... yOffsets) {
    this.yOffsets = yOffsets;
  }

  @Override
  public void reset(View target) {
    super.reset(target);
    ViewHelper.setAlpha(target, 1);
  }

  @Override
  protected void prepare(View target) {
    getAnimatorAgent().setInterpolator(new AccelerateInterpolator());
    // One value animates from the current translationY to that value, and several values are
    // spread evenly over the duration.
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", yOffsets));
  }
}
