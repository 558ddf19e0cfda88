/*
 * Runnable that shows kissImage2, starts its frame animation, plays a 300 ms TwoPhaseRotateScale
 * on it, then hands the view and drawable to TextDateUtils.hideViewAfterAnimation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftFlashStarter implements Runnable {
    final KissGiftAnimView view;

    KissGiftFlashStarter(KissGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.kissImage2.setVisibility(View.VISIBLE);
        // The background has to be an AnimationDrawable, or this cast throws ClassCastException.
        AnimationDrawable fly = (AnimationDrawable)view.kissImage2.getBackground();
        fly.start();
        // Same first four values and first pair as KissGiftScaleStarter; only the last value of
        // the second pair differs, 1.5 instead of 1.0.
        YoYo.with(new TwoPhaseRotateScale(20.0f, 0.0f, 0.0f, 20.0f, new float[] {
                1.0f, 0.7f }, new float[] { 0.7f, 1.5f })).duration(300L).onEnd(new KissGiftFlashListener(this)).playOn(view.kissImage2);
        TextDateUtils.hideViewAfterAnimation(view.kissImage2,fly);
    }
}
