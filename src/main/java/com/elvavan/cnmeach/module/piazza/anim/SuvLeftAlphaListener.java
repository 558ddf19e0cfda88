/*
 * Runs after the second FlyInAnim pass on the left image and sets its alpha to 0, so the image
 * stays in place but is no longer seen.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SuvLeftAlphaListener implements YoYo.AnimatorCallback {
  final SuvLeftListener listener;

  SuvLeftAlphaListener(SuvLeftListener suvLeftListener) {
    listener = suvLeftListener;
  }

  public void call(Animator animator) {
    listener.listener.starter.left.setAlpha(0);
  }
}
