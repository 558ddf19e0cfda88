package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Ends the right side by making its view fully transparent.
 */
class SuvRightAlphaListener implements b_2.b {
  final SuvRightListener listener;

  SuvRightAlphaListener(SuvRightListener suvRightListener) {
    listener = suvRightListener;
  }

  public void a(Animator animator) {
    // The view stays transparent after this; nothing shown here restores it.
    listener.listener.starter.right.setAlpha(0);
  }
}
