package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.Animator;

/**
 * Hides the userinfo image when its zoom ends and reports to the host.
 */
class PickThrowBallUserinfoListener implements b_2.b {
  final PickThrowBallUserinfoStarter starter;

  PickThrowBallUserinfoListener(PickThrowBallUserinfoStarter pickThrowBallUserinfoStarter) {
    starter = pickThrowBallUserinfoStarter;
  }

  public void a(Animator animator) {
    // Uses GONE, so the image no longer takes up layout space.
    starter.userinfo.setVisibility(View.GONE);
    starter.animView.animCallback.a(animator);
  }
}
