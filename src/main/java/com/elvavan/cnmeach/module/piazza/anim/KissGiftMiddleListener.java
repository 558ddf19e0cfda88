/*
 * End callback for the middle kiss image's rotate-scale; it holds its starter, but call does
 * nothing, so no step follows it.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftMiddleListener implements YoYo.AnimatorCallback {
  final KissGiftMiddleStarter starter;

  KissGiftMiddleListener(KissGiftMiddleStarter kissGiftMiddleStarter) {
    starter = kissGiftMiddleStarter;
  }

  public void call(Animator animator) {
  }
}
