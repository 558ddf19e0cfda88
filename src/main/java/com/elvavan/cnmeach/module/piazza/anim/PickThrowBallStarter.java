/*
 * Plays ZoomInSmall on the ball for 1300 ms; PickThrowBallListener then uses both fields, ball to
 * hide and rescale it and animView to reach the host's animCallback.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.widget.ImageView;

import com.elvavan.cnmeach.common.anim.ZoomInSmall;
import com.daimajia.androidanimations.library.YoYo;

class PickThrowBallStarter implements Runnable {
  final ImageView ball;
  final PickThrowBallAnimView animView;

  PickThrowBallStarter(PickThrowBallAnimView pickThrowBallAnimView,
      ImageView imageView) {
    ball = imageView;
    animView = pickThrowBallAnimView;
  }

  public void run() {
    YoYo.with(new ZoomInSmall()).duration(1300L).onEnd(new PickThrowBallListener(this)).playOn(ball);
  }
}
