package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Completion hook for the left kiss animation; it keeps its starter but does nothing.
 */
class KissGiftLeftListener implements b_2.b {
  final KissGiftLeftStarter starter;

  KissGiftLeftListener(KissGiftLeftStarter kissGiftLeftStarter) {
    starter = kissGiftLeftStarter;
  }

  /**
   * Left empty, so the end of the animation triggers no follow-up.
   */
  public void a(Animator animator) {
  }
}
