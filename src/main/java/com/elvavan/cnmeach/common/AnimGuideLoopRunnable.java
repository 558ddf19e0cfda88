/*
 * Plays one round of a looping guide animation on an arrow view and a hand view of an
 * AnimGuidePage. Each run stores itself in the public runnable field and hands itself to the end
 * listener of the hand animation, which starts the next round.
 */
package com.elvavan.cnmeach.common;

import android.view.View;

import com.elvavan.cnmeach.common.anim.ArrowSlideAnim;
import com.elvavan.cnmeach.common.anim.ClipDrawableAnim;
import com.daimajia.androidanimations.library.YoYo;

class AnimGuideLoopRunnable implements Runnable {

  /**
   * Null until the first run; after that it is always this same object.
   */
  public java.lang.Runnable runnable;

  final AnimGuidePage page;

  final View arrowView;

  final View handView;

  AnimGuideLoopRunnable(final AnimGuidePage page, final View arrowView, final View handView) {
    super();
    this.page = page;
    this.arrowView = arrowView;
    this.handView = handView;
  }

  @Override
  public void run() {
    // The listener re-posts this field, so it must be set before the animations start.
    runnable = this;
    // Both animations run for 1200 ms; only the hand animation carries the listener that schedules
    // the next round.
    YoYo.with(new ClipDrawableAnim()).duration(1200L).playOn(arrowView);
    YoYo.with(new ArrowSlideAnim()).duration(1200L).onEnd(new AnimGuideAnimatorListener(this)).playOn(
      handView);
  }
}
