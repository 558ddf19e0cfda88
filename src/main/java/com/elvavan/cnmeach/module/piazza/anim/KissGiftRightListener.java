/*
 * End callback for the right kiss image's rotate-scale; it holds its starter, but call does
 * nothing, so nothing follows.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftRightListener implements YoYo.AnimatorCallback {
  final KissGiftRightStarter starter;

  KissGiftRightListener(KissGiftRightStarter kissGiftRightStarter) {
    starter = kissGiftRightStarter;
  }

  public void call(Animator animator) {
  }
}
