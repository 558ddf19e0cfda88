package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Ends the left side by making its view fully transparent.
 */
class SuvLeftAlphaListener implements b_2.b {
  final SuvLeftListener listener;

  SuvLeftAlphaListener(SuvLeftListener suvLeftListener) {
    listener = suvLeftListener;
  }

  public void a(Animator animator) {
    // The view stays transparent after this; nothing shown here restores it.
    listener.listener.starter.left.setAlpha(0);
  }
}
