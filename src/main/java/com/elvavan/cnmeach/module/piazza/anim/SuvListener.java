/*
 * Run when SuvStarter's 800 ms zoom ends, it splits the sequence into branches that run at the
 * same time: the SUV's delayed slide-out, the coolView hide timer, and the left and right image
 * flights.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.elvavan.cnmeach.common.anim.FlyInAnim;
import com.elvavan.cnmeach.common.anim.SlideOutWithOffset;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class SuvListener implements YoYo.AnimatorCallback {
  final SuvStarter starter;

  SuvListener(SuvStarter suvStarter) {
    starter = suvStarter;
  }

  public void call(Animator animator) {
    starter.animView.coolView.setVisibility(View.VISIBLE);
    YoYo.with(new SlideOutWithOffset()).delay(2000L).duration(800L)
        .onEnd(new SuvInnerListener(this)).playOn(starter.suv);
    starter.animView.postDelayed(new SuvHideRunnable(this), 2000L);
    // The two flights differ only in the third FlyInAnim argument, -60 against 60; each runs twice
    // for 1000 ms, so both images go transparent about 800 + 1000 + 1000 = 2800 ms after
    // SuvStarter.run.
    YoYo.with(new FlyInAnim(0.0F, 30.0F, -60.0F, -60.0F)).duration(1000L)
        .onEnd(new SuvLeftListener(this)).playOn(starter.left);
    YoYo.with(new FlyInAnim(0.0F, 30.0F, 60.0F, -60.0F)).duration(1000L)
        .onEnd(new SuvRightListener(this)).playOn(starter.right);
  }
}
