package com.elvavan.cnmeach.common;

import com.daimajia.androidanimations.library.b_2;
import com.nineoldandroids.animation.a;

class AnimGuideAnimatorListener implements b_2.b {

  final AnimGuidePage$2 task;

  AnimGuideAnimatorListener(final AnimGuidePage$2 task) {
    super();
    this.task = task;
  }

  @Override
  public void a(final a animator) {
    // schedule the guide animation again so it keeps looping
    task.arrowView.postDelayed(task.runnable, 500L);
  }
}
