/*
 * Ends the right image's two FlyInAnim passes by setting its alpha to 0, which hides it without
 * changing its visibility or layout.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SuvRightAlphaListener implements YoYo.AnimatorCallback {
  final SuvRightListener listener;

  SuvRightAlphaListener(SuvRightListener suvRightListener) {
    listener = suvRightListener;
  }

  public void call(Animator animator) {
    listener.listener.starter.right.setAlpha(0);
  }
}
