package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Completion hook that keeps a BaseGiftAnimStarter but does nothing with it.
 */
class AnimHostListener implements b_2.b {
  final BaseGiftAnimStarter host;

  AnimHostListener(BaseGiftAnimStarter baseGiftAnimStarter) {
    host = baseGiftAnimStarter;
  }

  /**
   * Left empty, so the animation end is ignored.
   */
  public void a(Animator animator) {
  }
}
