/*
 * Runs when the entrance of the starter's view ends: it shows coolView, queues a right slide-out
 * of that same view with a 2000 ms delay and an 800 ms duration, and posts the hide step for the
 * same 2000 ms mark.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutRightAnim;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SleighCarsListener implements YoYo.AnimatorCallback {
  final SleighCarsStarter starter;

  SleighCarsListener(SleighCarsStarter sleighCarsStarter) {
    starter = sleighCarsStarter;
  }

  public void call(Animator animator) {
    starter.animView.coolView.setVisibility(View.VISIBLE);
    YoYo.with(new SlideOutRightAnim()).delay(2000L).duration(800L)
        .onEnd(new SleighCarsGiftListener(this)).playOn(starter.view);
    starter.animView.postDelayed(new SleighCarsHideRunnable(this), 2000L);
  }
}
