/*
 * End callback for the DanChe slide-out; it keeps a reference to its starter, but call takes no
 * action, so nothing follows the slide.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class ChatLeftDanCheListener implements YoYo.AnimatorCallback {
  final ChatLeftDanCheStarter starter;

  ChatLeftDanCheListener(ChatLeftDanCheStarter chatLeftDanCheStarter) {
    starter = chatLeftDanCheStarter;
  }

  public void call(Animator animator) {
  }
}
