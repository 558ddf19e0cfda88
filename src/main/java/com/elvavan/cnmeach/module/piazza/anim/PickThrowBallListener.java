/*
 * Runs when the ball's 1300 ms zoom ends: it hides the ball, sets its scale back to 0.3 on both
 * axes, and only then forwards the Animator to the view's animCallback.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class PickThrowBallListener implements YoYo.AnimatorCallback {
  final PickThrowBallStarter starter; 

  PickThrowBallListener(PickThrowBallStarter pickThrowBallStarter) {
    starter = pickThrowBallStarter;
  }

  public void call(Animator animator) {
    starter.ball.setVisibility(View.GONE);
    starter.ball.setScaleX(0.3F);
    starter.ball.setScaleY(0.3F);
    starter.animView.animCallback.call(animator);
  }
}
