/*
 * Mirror of the left branch: when the first 1000 ms flight of the right image ends, it replays
 * FlyInAnim(0, 30, 60, -60) on it and chains SuvRightAlphaListener.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.elvavan.cnmeach.common.anim.FlyInAnim;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SuvRightListener implements YoYo.AnimatorCallback {
  final SuvListener listener;

  SuvRightListener(SuvListener suvListener) {
    listener = suvListener;
  }

  public void call(Animator animator) {
    YoYo.with(new FlyInAnim(0.0F, 30.0F, 60.0F, -60.0F))
        .onEnd(new SuvRightAlphaListener(this)).duration(1000L).playOn(listener.starter.right);
  }
}
