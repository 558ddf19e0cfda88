/*
 * Rocks a view between -5 and 5 degrees about its left edge at the height of its bottom padding
 * line.
 */
package com.elvavan.cnmeach.common.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class PivotRockStrong extends BaseViewAnimator {

  @Override
  public void prepare(View target) {
    float pivot = target.getHeight() - target.getPaddingBottom();
    // The pivot animators have equal start and end values, so they only pin the pivot for the
    // whole run.
    getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", -5, 5),
        ObjectAnimator.ofFloat(target, "pivotX", 0, 0),
        ObjectAnimator.ofFloat(target, "pivotY", pivot, pivot));
  }
}
