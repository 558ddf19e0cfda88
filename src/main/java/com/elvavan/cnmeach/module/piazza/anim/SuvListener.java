package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.elvavan.cnmeach.common.anim.FlyInAnim;
import com.elvavan.cnmeach.common.anim.SlideOutWithOffset;
import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Runs once the SUV has arrived: shows the effect view, schedules the exit, and flies in both
 * sides.
 */
class SuvListener implements b_2.b {
  final SuvStarter starter;

  SuvListener(SuvStarter suvStarter) {
    starter = suvStarter;
  }

  public void a(Animator animator) {
    starter.animView.coolView.setVisibility(View.VISIBLE);
    // Starts after a 2000 ms delay and runs 800 ms; the host callback fires when it ends.
    b_2.a(new SlideOutWithOffset()).b(2000L).a(800L)
        .a(new SuvInnerListener(this)).a(starter.suv);
    // Hides the effect view at 2000 ms, just as the delayed slide-out begins.
    starter.animView.postDelayed(new SuvHideRunnable(this), 2000L);
    // The two fly-ins differ only in the sign of the third value, which mirrors the left and right
    // paths.
    b_2.a(new FlyInAnim(0.0F, 30.0F, -60.0F, -60.0F)).a(1000L)
        .a(new SuvLeftListener(this)).a(starter.left);
    b_2.a(new FlyInAnim(0.0F, 30.0F, 60.0F, -60.0F)).a(1000L)
        .a(new SuvRightListener(this)).a(starter.right);
  }
}
