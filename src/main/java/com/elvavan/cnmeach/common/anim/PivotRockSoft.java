/*
 * Rocks a view between -3 and 3 degrees about a pivot at its left edge and at its height minus its
 * bottom padding.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class PivotRockSoft extends BaseViewAnimator {

  @Override
  public void prepare(View target) {
    float pivot = target.getHeight() - target.getPaddingBottom();
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", -3, 3),
        ObjectAnimator.ofFloat(target, "pivotX", 0, 0),
        ObjectAnimator.ofFloat(target, "pivotY", pivot, pivot));
  }
}
