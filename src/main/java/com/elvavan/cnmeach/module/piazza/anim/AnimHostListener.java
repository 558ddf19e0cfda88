/*
 * YoYo end-of-animation callback tied to a BaseGiftAnimStarter; call receives the finished
 * Animator and takes no action.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class AnimHostListener implements YoYo.AnimatorCallback {
  final BaseGiftAnimStarter host;

  AnimHostListener(BaseGiftAnimStarter baseGiftAnimStarter) {
    host = baseGiftAnimStarter;
  }

  public void call(Animator animator) {
  }
}
