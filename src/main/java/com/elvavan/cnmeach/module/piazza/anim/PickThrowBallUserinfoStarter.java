/*
 * Plays a 1000 ms ZoomIn on the user-info image and registers PickThrowBallUserinfoListener, which
 * reads userinfo and animView from this starter to hide the image and notify the host.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.ZoomIn;
import com.daimajia.androidanimations.library.YoYo;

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
    YoYo.with(new ZoomIn()).duration(1000L).onEnd(new PickThrowBallUserinfoListener(this)).playOn(userinfo);
  }
}
