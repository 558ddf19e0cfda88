/*
 * Shows kissImage8, starts its frame animation and plays a 300 ms TwoPhaseRotateScale on it, then
 * passes the view and drawable to TextDateUtils.hideViewAfterAnimation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftRightStarter implements Runnable {
  final KissGiftAnimView view;

  KissGiftRightStarter(KissGiftAnimView kissGiftAnimView) {
    view = kissGiftAnimView;
  }

  public void run() {
    view.kissImage8.setVisibility(View.VISIBLE);
    AnimationDrawable background = (AnimationDrawable) view.kissImage8
        .getBackground();
    background.start();
    // Uses -20 with the scale arrays {1.8, 1.0} and {1.0, 1.8}; the background cast above throws
    // ClassCastException unless kissImage8 holds an AnimationDrawable.
    YoYo.with(
        new TwoPhaseRotateScale(-20.0F, 0.0F, 0.0F, -20.0F, new float[] { 1.8F, 1.0F },
            new float[] { 1.0F, 1.8F })).duration(300L)
        .onEnd(new KissGiftRightListener(this)).playOn(view.kissImage8);
    TextDateUtils.hideViewAfterAnimation(view.kissImage8, background);
  }
}
