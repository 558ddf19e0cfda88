/*
 * Second stage of the ChaoPao sequence, run when ChaoPaoStarter's zoom-in ends: it reveals
 * coolLayout and the image, starts the image's frame animation, and schedules both the hide step
 * and the slide-out.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutWithOffset;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class ChaoPaoListener implements YoYo.AnimatorCallback {
  final ChaoPaoStarter starter;

  ChaoPaoListener(ChaoPaoStarter chaoPaoStarter) {
    starter = chaoPaoStarter;
  }

  public void call(Animator animator) {
    starter.animView.coolLayout.setVisibility(View.VISIBLE);
    // The slide-out waits 2000 ms and lasts 800 ms, so with the 800 ms zoom-in the final callback
    // comes 800 + 2000 + 800 = 3600 ms after ChaoPaoStarter.run.
    YoYo.with(new SlideOutWithOffset()).delay(2000L).duration(800L)
        .onEnd(new ChaoPaoGiftListener(this)).playOn(starter.animView.contentLayout);
    starter.image.setVisibility(View.VISIBLE);
    ((AnimationDrawable) starter.image.getBackground()).start();
    starter.animView.postDelayed(new ChaoPaoHideRunnable(this), 2000L);
  }
}
