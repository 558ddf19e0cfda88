package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Reports the end of the SUV exit slide to the host.
 */
class SuvInnerListener implements b_2.b {
  final SuvListener listener;

  SuvInnerListener(SuvListener suvListener) {
    listener = suvListener;
  }

  public void a(Animator animator) {
    // This is the only SUV step that calls the host callback.
    listener.starter.animView.animCallback.a(animator);
  }
}
