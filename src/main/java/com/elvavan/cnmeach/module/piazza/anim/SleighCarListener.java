/*
 * Second stage, run when SleighCarStarter's 800 ms entrance ends: coolView and the image appear,
 * the image's frame animation starts, and two steps are queued 2000 ms out, the hide runnable and
 * an 800 ms right slide-out.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutRightAnim;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SleighCarListener implements YoYo.AnimatorCallback {
  final SleighCarStarter starter;

  SleighCarListener(SleighCarStarter sleighCarStarter) {
    starter = sleighCarStarter;
  }

  public void call(Animator animator) {
    starter.animView.coolView.setVisibility(View.VISIBLE);
    // The slide-out ends 800 + 2000 + 800 = 3600 ms after SleighCarStarter.run, and
    // SleighCarGiftListener notifies the host at that point.
    YoYo.with(new SlideOutRightAnim()).delay(2000L).duration(800L)
        .onEnd(new SleighCarGiftListener(this)).playOn(starter.animView.contentLayout);
    starter.image.setVisibility(View.VISIBLE);
    ((AnimationDrawable) starter.image.getBackground()).start();
    starter.animView.postDelayed(new SleighCarHideRunnable(this), 2000L);
  }
}
