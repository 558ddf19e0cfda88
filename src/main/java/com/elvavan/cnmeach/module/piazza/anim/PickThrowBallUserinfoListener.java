/*
 * After the 1000 ms zoom on the user-info image finishes, it removes the image from the layout
 * with GONE and then passes the Animator on to the view's animCallback.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class PickThrowBallUserinfoListener implements YoYo.AnimatorCallback {
  final PickThrowBallUserinfoStarter starter;

  PickThrowBallUserinfoListener(PickThrowBallUserinfoStarter pickThrowBallUserinfoStarter) {
    starter = pickThrowBallUserinfoStarter;
  }

  public void call(Animator animator) {
    starter.userinfo.setVisibility(View.GONE);
    starter.animView.animCallback.call(animator);
  }
}
