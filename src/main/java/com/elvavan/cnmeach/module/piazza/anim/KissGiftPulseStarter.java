/*
 * Runnable that shows kissImage3, starts its frame animation, plays a 300 ms TwoPhaseRotateScale
 * on it, then hands the view and drawable to TextDateUtils.hideViewAfterAnimation.
 */
package com.elvavan.cnmeach.module.piazza.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.elvavan.cnmeach.common.anim.TwoPhaseRotateScale;
import com.elvavan.cnmeach.common.util.TextDateUtils;
import com.daimajia.androidanimations.library.YoYo;

class KissGiftPulseStarter implements Runnable {
    final KissGiftAnimView view;

    KissGiftPulseStarter(KissGiftAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.kissImage3.setVisibility(View.VISIBLE);
        // The background has to be an AnimationDrawable, or this cast throws ClassCastException.
        AnimationDrawable fly = (AnimationDrawable)view.kissImage3.getBackground();
        fly.start();
        // Leads with 50 and 30 where the other kiss starters use 20 or -20; the second pair ends
        // at 1.2, as in KissGiftShakeStarter.
        YoYo.with(new TwoPhaseRotateScale(50.0f, 0.0f, 0.0f, 30.0f, new float[] {
                1.0f, 0.7f }, new float[] { 0.7f, 1.2f })).duration(300L).onEnd(new KissGiftPulseListener(this)).playOn(view.kissImage3);
        TextDateUtils.hideViewAfterAnimation(view.kissImage3,fly);
    }
}
