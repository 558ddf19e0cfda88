/*
 * Shows kissImage7, starts its frame animation and plays a 300 ms TwoPhaseRotateScale on it, then
 * passes the view and drawable to TextDateUtils.hideViewAfterAnimation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftMiddleStarter implements Runnable {
  final KissGiftAnimView view;

  KissGiftMiddleStarter(KissGiftAnimView kissGiftAnimView) {
    view = kissGiftAnimView;
  }

  public void run() {
    view.kissImage7.setVisibility(View.VISIBLE);
    AnimationDrawable background = (AnimationDrawable) view.kissImage7
        .getBackground();
    background.start();
    // Differs from the left and right starters only in the image and the numbers: -10 in place of
    // 20 or -20, and the scale arrays {1.0, 0.6} and {0.6, 1.0}, which mirror each other.
    YoYo.with(
        new TwoPhaseRotateScale(-10.0F, 0.0F, 0.0F, -10.0F, new float[] { 1.0F, 0.6F },
            new float[] { 0.6F, 1.0F })).duration(300L)
        .onEnd(new KissGiftMiddleListener(this)).playOn(view.kissImage7);
    TextDateUtils.hideViewAfterAnimation(view.kissImage7, background);
  }
}
