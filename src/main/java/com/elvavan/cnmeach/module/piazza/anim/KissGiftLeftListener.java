/*
 * End callback for the left kiss image's rotate-scale; it holds its starter, but call does
 * nothing, so no step follows.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class KissGiftLeftListener implements YoYo.AnimatorCallback {
  final KissGiftLeftStarter starter;

  KissGiftLeftListener(KissGiftLeftStarter kissGiftLeftStarter) {
    starter = kissGiftLeftStarter;
  }

  public void call(Animator animator) {
  }
}
