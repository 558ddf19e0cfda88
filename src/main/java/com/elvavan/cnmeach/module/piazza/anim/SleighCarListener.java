package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutRightAnim;
import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * After the entry, shows the effects, starts the frame animation, and schedules the exit and
 * cleanup.
 */
class SleighCarListener implements b_2.b {
  final SleighCarStarter starter;

  SleighCarListener(SleighCarStarter sleighCarStarter) {
    starter = sleighCarStarter;
  }

  public void a(Animator animator) {
    starter.animView.coolView.setVisibility(View.VISIBLE);
    // Starts after a 2000 ms delay, runs 800 ms, then reports to the host.
    b_2.a(new SlideOutRightAnim()).b(2000L).a(800L)
        .a(new SleighCarGiftListener(this)).a(starter.animView.contentLayout);
    // The image must be visible before its frame animation starts.
    starter.image.setVisibility(View.VISIBLE);
    ((AnimationDrawable) starter.image.getBackground()).start();
    // Cleanup runs at 2000 ms, the same moment the exit slide begins.
    starter.animView.postDelayed(new SleighCarHideRunnable(this), 2000L);
  }
}
