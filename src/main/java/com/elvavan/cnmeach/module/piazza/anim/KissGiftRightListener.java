package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Completion hook for the right kiss animation; it keeps its starter and does nothing.
 */
class KissGiftRightListener implements b_2.b {
  final KissGiftRightStarter starter;

  KissGiftRightListener(KissGiftRightStarter kissGiftRightStarter) {
    starter = kissGiftRightStarter;
  }

  /**
   * Left empty, so the animation end triggers nothing.
   */
  public void a(Animator animator) {
  }
}
