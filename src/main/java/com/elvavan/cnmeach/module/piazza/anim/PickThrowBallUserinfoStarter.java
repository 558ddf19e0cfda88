package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.ZoomIn;
import com.daimajia.androidanimations.library.b_2;

/**
 * Plays a 1000 ms zoom on the userinfo image; the listener then hides it.
 */
class PickThrowBallUserinfoStarter implements Runnable {
  final PickThrowBallShowUserinfoAnimView animView;
  final ImageView userinfo;

  PickThrowBallUserinfoStarter(
      PickThrowBallShowUserinfoAnimView pickThrowBallShowUserinfoAnimView,
      ImageView imageView) {
    animView = pickThrowBallShowUserinfoAnimView;
    userinfo = imageView;
  }

  public void run() {
    // The listener runs when this zoom ends.
    b_2.a(new ZoomIn()).a(1000L).a(new PickThrowBallUserinfoListener(this)).a(userinfo);
  }
}
