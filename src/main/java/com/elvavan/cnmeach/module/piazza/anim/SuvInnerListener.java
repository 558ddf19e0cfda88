/*
 * Called when the SUV's delayed slide-out ends; it forwards the Animator through
 * listener.starter.animView to animCallback, which ends the SUV sequence.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SuvInnerListener implements YoYo.AnimatorCallback {
  final SuvListener listener;

  SuvInnerListener(SuvListener suvListener) {
    listener = suvListener;
  }

  public void call(Animator animator) {
    listener.starter.animView.animCallback.call(animator);
  }
}
