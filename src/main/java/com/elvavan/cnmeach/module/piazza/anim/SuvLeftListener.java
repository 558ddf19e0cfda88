package com.elvavan.cnmeach.module.piazza.anim;

import com.elvavan.cnmeach.common.anim.FlyInAnim;
import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Runs the left fly-in a second time once the first has finished.
 */
class SuvLeftListener implements b_2.b {
  final SuvListener listener;

  SuvLeftListener(SuvListener suvListener) {
    listener = suvListener;
  }

  public void a(Animator animator) {
    // Same values as the first left fly-in; this time the end handler sets the view transparent.
    b_2.a(new FlyInAnim(0.0F, 30.0F, -60.0F, -60.0F))
        .a(new SuvLeftAlphaListener(this)).a(1000L).a(listener.starter.left);
  }
}
