package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.SlideOutWithOffset;
import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Shows the effect layout, starts the frame image, and schedules the exit and cleanup.
 */
class ChaoPaoListener implements b_2.b {
  final ChaoPaoStarter starter;

  ChaoPaoListener(ChaoPaoStarter chaoPaoStarter) {
    starter = chaoPaoStarter;
  }

  public void a(Animator animator) {
    starter.animView.coolLayout.setVisibility(View.VISIBLE);
    // Starts after a 2000 ms delay and runs 800 ms before the host callback fires.
    b_2.a(new SlideOutWithOffset()).b(2000L).a(800L)
        .a(new ChaoPaoGiftListener(this)).a(starter.animView.contentLayout);
    // The image must be visible before its frame animation starts.
    starter.image.setVisibility(View.VISIBLE);
    ((AnimationDrawable) starter.image.getBackground()).start();
    // Cleanup runs at 2000 ms, the same moment the exit slide begins.
    starter.animView.postDelayed(new ChaoPaoHideRunnable(this), 2000L);
  }
}
