/*
 * Shows kissImage6, starts its frame animation and plays a 300 ms TwoPhaseRotateScale on it
 * alongside, then passes the view and its drawable to TextDateUtils.hideViewAfterAnimation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftLeftStarter implements Runnable {
  final KissGiftAnimView view;

  KissGiftLeftStarter(KissGiftAnimView kissGiftAnimView) {
    view = kissGiftAnimView;
  }

  public void run() {
    view.kissImage6.setVisibility(View.VISIBLE);
    // The cast requires kissImage6's background to be an AnimationDrawable; any other drawable
    // throws ClassCastException here, before any animation starts.
    AnimationDrawable background = (AnimationDrawable) view.kissImage6
        .getBackground();
    background.start();
    YoYo.with(new TwoPhaseRotateScale(20.0F, 0.0F, 0.0F, 20.0F, new float[] { 0.8F,
        0.5F }, new float[] { 0.5F, 0.8F })).duration(300L).onEnd(new KissGiftLeftListener(this))
        .playOn(view.kissImage6);
    TextDateUtils.hideViewAfterAnimation(view.kissImage6, background);
  }
}
