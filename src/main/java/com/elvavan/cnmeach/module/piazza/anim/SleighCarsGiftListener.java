/*
 * Final step of the SleighCars chain: once the slide-out of the starter's view finishes, it passes
 * the Animator to animView's animCallback.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SleighCarsGiftListener implements YoYo.AnimatorCallback {
  final SleighCarsListener listener;

  SleighCarsGiftListener(SleighCarsListener sleighCarsListener) {
    listener = sleighCarsListener;
  }

  public void call(Animator animator) {
    listener.starter.animView.animCallback.call(animator);
  }
}
