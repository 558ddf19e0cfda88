package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Completion hook for the left slide-out that does nothing.
 */
class ChatLeftDanCheListener implements b_2.b {
  final ChatLeftDanCheStarter starter;

  ChatLeftDanCheListener(ChatLeftDanCheStarter chatLeftDanCheStarter) {
    starter = chatLeftDanCheStarter;
  }

  /**
   * Left empty, so the image keeps whatever state the slide-out leaves it in.
   */
  public void a(Animator animator) {
  }
}
