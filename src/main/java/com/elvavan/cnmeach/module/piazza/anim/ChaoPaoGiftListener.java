/*
 * Final link of the ChaoPao chain: when the delayed slide-out ends, it reaches back through
 * ChaoPaoListener to the starter and forwards the Animator to the view's animCallback.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class ChaoPaoGiftListener implements YoYo.AnimatorCallback {
  final ChaoPaoListener listener;

  ChaoPaoGiftListener(ChaoPaoListener chaoPaoListener) {
    listener = chaoPaoListener;
  }

  public void call(Animator animator) {
    listener.starter.animView.animCallback.call(animator);
  }
}
