/*
 * Last step of the sleigh car chain: after the delayed right slide-out of contentLayout ends, it
 * forwards the Animator through listener.starter.animView to animCallback.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SleighCarGiftListener implements YoYo.AnimatorCallback {
  final SleighCarListener listener;

  SleighCarGiftListener(SleighCarListener sleighCarListener) {
    listener = sleighCarListener;
  }

  public void call(Animator animator) {
    listener.starter.animView.animCallback.call(animator);
  }
}
