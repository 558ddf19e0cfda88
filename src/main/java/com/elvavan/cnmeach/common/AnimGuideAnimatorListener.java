/*
 * Animation callback that, when YoYo invokes it, posts the loop task's runnable back onto the
 * task's arrow view after 500 ms, so the guide animation starts again.
 */
package com.elvavan.cnmeach.common;

import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

class AnimGuideAnimatorListener implements YoYo.AnimatorCallback {

  final AnimGuideLoopRunnable task;

  AnimGuideAnimatorListener(final AnimGuideLoopRunnable task) {
    super();
    this.task = task;
  }

  @Override
  public void call(final Animator animator) {
    // schedule the guide animation again so it keeps looping
    task.arrowView.postDelayed(task.runnable, 500L);
  }
}
