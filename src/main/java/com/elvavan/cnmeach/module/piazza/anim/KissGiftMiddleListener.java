package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Completion hook for the middle kiss animation; it keeps its starter and does nothing.
 */
class KissGiftMiddleListener implements b_2.b {
  final KissGiftMiddleStarter starter;

  KissGiftMiddleListener(KissGiftMiddleStarter kissGiftMiddleStarter) {
    starter = kissGiftMiddleStarter;
  }

  /**
   * Left empty, so nothing is chained after this animation.
   */
  public void a(Animator animator) {
  }
}
