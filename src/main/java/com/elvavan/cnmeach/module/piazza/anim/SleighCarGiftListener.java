package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Reports the end of the sleigh exit slide to the host.
 */
class SleighCarGiftListener implements b_2.b {
  final SleighCarListener listener;

  SleighCarGiftListener(SleighCarListener sleighCarListener) {
    listener = sleighCarListener;
  }

  public void a(Animator animator) {
    // Passes the finished animator to the host callback.
    listener.starter.animView.animCallback.a(animator);
  }
}
